/*
 * Folds a postfix addition in the output list: when the operator node follows two type-1 nodes,
 * the earlier node keeps their sum and the other two nodes are dropped.
 */
package com.ic.libICMath.builtinOperators;

import com.ic.libICMath.ICBuiltinOperator;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;

public class plus extends ICBuiltinOperator {
	public plus(ICCalculatorBase calc) {
		super(calc);
		operatorSymbol = '+';
	}
	
	public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
		if (position.prev != null && position.prev.data.type == 1) {
			if (position.prev.prev != null && position.prev.prev.data.type == 1) {
				position.prev.prev.data.number = position.prev.prev.data.number + position.prev.data.number;
				// The right operand node is removed first, then the operator node. The earlier
				// node, which now holds the sum, stays in place.
				output.remove(position.prev);
				output.remove(position);
			}
		}
		
		return false;
	}
}
