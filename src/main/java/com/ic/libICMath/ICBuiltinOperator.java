/*
 * Abstract base for single-character built-in operators; parameterCount defaults to one and the
 * calculator is shared statically.
 */
package com.ic.libICMath;

public abstract class ICBuiltinOperator
{
	public char operatorSymbol;
	public static ICCalculatorBase calc;
	public int parameterCount=1;
	
	public ICBuiltinOperator(ICCalculatorBase calc)
	{
	}
	
	public abstract boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn);
}
