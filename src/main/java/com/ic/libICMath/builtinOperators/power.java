/*
 * Folds a postfix power in the output list: when the operator node follows two type-1 nodes, the
 * earlier node keeps ICMath.pow of the pair and the other two nodes are dropped.
 */
package com.ic.libICMath.builtinOperators;

import com.ic.libICMath.ICBuiltinOperator;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;
import com.ic.libICMath.ICMath;

public class power extends ICBuiltinOperator {
	public power(ICCalculatorBase calc) {
		super(calc);
		operatorSymbol = '^';
	}
	
	public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
		if (position.prev != null && position.prev.data.type == 1) {
			if (position.prev.prev != null && position.prev.prev.data.type == 1) {
				// The earlier node is passed as the first argument and the later one as the
				// second, so the operand order is carried into the call.
				position.prev.prev.data.number = ICMath.pow(position.prev.prev.data.number, position.prev.data.number);
				output.remove(position.prev);
				output.remove(position);
			}
		}
		
		return false;
	}
}
