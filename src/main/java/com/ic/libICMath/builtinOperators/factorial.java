/*
 * Postfix operator bound to '!' that overwrites the number node before it with ICMath.factorial of
 * its value and removes its own node, leaving the list one node shorter. With no number before it
 * nothing changes, and eval returns false on both paths.
 */
package com.ic.libICMath.builtinOperators;

import com.ic.libICMath.ICBuiltinOperator;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;
import com.ic.libICMath.ICMath;

public class factorial extends ICBuiltinOperator {
	public factorial(ICCalculatorBase calc) {
		super(calc);
		operatorSymbol = '!';
	}
	
	/**
	 * Postfix on the one number before it: "5 !" leaves one node holding 120.
	 */
	public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
		if (position.prev != null && position.prev.data.type == 1) {
			position.prev.data.number = ICMath.factorial(position.prev.data.number);
			output.remove(position);
		}
		
		return false;
	}
}
