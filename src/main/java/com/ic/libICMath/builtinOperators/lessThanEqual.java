/*
 * Binary operator bound to '≤' that compares the two number nodes before it and folds them into
 * the left one, which then holds 1 or 0. If either operand is missing or is not a number, the list
 * is left untouched; eval returns false on every path.
 */
package com.ic.libICMath.builtinOperators;

import com.ic.libICMath.ICBuiltinOperator;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;

public class lessThanEqual extends ICBuiltinOperator {
	public lessThanEqual(ICCalculatorBase calc) {
		super(calc);
		operatorSymbol = '≤';
	}
	
	/**
	 * Tests left <= right, with left two nodes back: "3 3 ≤" leaves one node holding 1.
	 */
	public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
		if (position.prev != null && position.prev.data.type == 1) {
			if (position.prev.prev != null && position.prev.prev.data.type == 1) {
				// A NaN operand makes the test false, giving 0.
				if (position.prev.prev.data.number <= position.prev.data.number) {
					position.prev.prev.data.number = 1;
				} else {
					position.prev.prev.data.number = 0;
				}
				output.remove(position.prev);
				output.remove(position);
			}
		}
		
		return false;
	}
}
