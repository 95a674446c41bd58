/*
 * Folds a postfix modulus in the output list: when the operator node follows two type-1 nodes, the
 * earlier node keeps ICMath.mod of the pair and the other two nodes are dropped.
 */
package com.ic.libICMath.builtinOperators;

import com.ic.libICMath.ICBuiltinOperator;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;
import com.ic.libICMath.ICMath;

public class modulus extends ICBuiltinOperator {
	public modulus(ICCalculatorBase calc) {
		super(calc);
		operatorSymbol = '%';
	}
	
	public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
		if (position.prev != null && position.prev.data.type == 1) {
			if (position.prev.prev != null && position.prev.prev.data.type == 1) {
				// The earlier node's value goes in as the first argument and the later node's
				// value as the second.
				position.prev.prev.data.number = ICMath.mod(position.prev.prev.data.number, position.prev.data.number);
				output.remove(position.prev);
				output.remove(position);
			}
		}
		
		return false;
	}
}
