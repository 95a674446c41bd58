/*
 * Folds a postfix division in the output list: when the operator node follows two type-1 nodes,
 * the earlier node keeps their quotient and the other two nodes are dropped.
 */
package com.ic.libICMath.builtinOperators;

import com.ic.libICMath.ICBuiltinOperator;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;

public class divide extends ICBuiltinOperator {
	public divide(ICCalculatorBase calc) {
		super(calc);
		operatorSymbol = '/';
	}
	
	public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
		if (position.prev != null && position.prev.data.type == 1) {
			if (position.prev.prev != null && position.prev.prev.data.type == 1) {
				// The earlier node is the dividend, so 6, 3, / leaves 2. A zero divisor gives
				// infinity or NaN under double arithmetic.
				position.prev.prev.data.number = position.prev.prev.data.number / position.prev.data.number;
				output.remove(position.prev);
				output.remove(position);
			}
		}
		
		// Returns false whether or not a reduction took place.
		return false;
	}
}
