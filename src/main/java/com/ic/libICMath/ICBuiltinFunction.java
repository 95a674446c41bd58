/*
 * Abstract base for named built-in functions with a parameter count, evaluated against one
 * calculator shared statically.
 */
package com.ic.libICMath;

public abstract class ICBuiltinFunction
{
	public String name;
	public int parameterCount;
	public static ICCalculatorBase calc;
	public boolean isMagic;
	
	public ICBuiltinFunction(ICCalculatorBase calc)
	{
	}
	
	public abstract boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn);
}
