/*
 * Folds a postfix equality test in the output list: when the operator node follows two type-1
 * nodes, the earlier node becomes 1 if they match and 0 otherwise, and the other two nodes are
 * dropped.
 */
package com.ic.libICMath.builtinOperators;

import com.ic.libICMath.ICBuiltinOperator;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;

public class equals extends ICBuiltinOperator {
	public equals(ICCalculatorBase calc) {
		super(calc);
		operatorSymbol = '=';
	}
	
	public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
		if (position.prev != null && position.prev.data.type == 1) {
			if (position.prev.prev != null && position.prev.prev.data.type == 1) {
				// The doubles are compared exactly, so values that differ only by rounding give 0.
				if (position.prev.prev.data.number == position.prev.data.number) {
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
