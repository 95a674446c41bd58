/*
 * Folds a postfix subtraction in the output list: when the operator node follows two type-1 nodes,
 * the earlier node keeps their difference and the other two nodes are dropped.
 */
package com.ic.libICMath.builtinOperators;

import com.ic.libICMath.ICBuiltinOperator;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;

public class minus extends ICBuiltinOperator {
	public minus(ICCalculatorBase calc) {
		super(calc);
		operatorSymbol = '-';
	}
	
	public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
		if (position.prev != null && position.prev.data.type == 1) {
			if (position.prev.prev != null && position.prev.prev.data.type == 1) {
				// The later node is subtracted from the earlier one, so 7, 2, - leaves 5.
				position.prev.prev.data.number = position.prev.prev.data.number - position.prev.data.number;
				output.remove(position.prev);
				output.remove(position);
			}
		}
		
		return false;
	}
}
