/*
 * Binary operator bound to ':' that writes into the calculator's variables through
 * calc.setVariable, then folds its two operands into one node. eval returns false whether or not
 * the assignment happens.
 */
package com.ic.libICMath.builtinOperators;

import com.ic.libICMath.ICBuiltinOperator;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;

public class assign extends ICBuiltinOperator {
	public assign(ICCalculatorBase calc) {
		super(calc);
		operatorSymbol = ':';
	}
	
	/**
	 * Stores right in the variable left names: "x 5 :=" sets x to 5 and leaves one node holding 5.
	 * The left node is already a number but still holds its variable name; without one nothing
	 * changes.
	 */
	public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
		if (position.prev != null && position.prev.data.type == 1) {
			if (position.prev.prev != null && position.prev.prev.data.type == 1 && position.prev.prev.data.variable != null) {
				calc.setVariable(position.prev.prev.data.variable, position.prev.data.number);
				// Copying the value into the left node makes the whole assignment evaluate to the
				// stored value, which the tests read as x:=5 giving 5.
				position.prev.prev.data.number = position.prev.data.number;
				output.remove(position.prev);
				output.remove(position);
			}
		}
		
		return false;
	}
}
