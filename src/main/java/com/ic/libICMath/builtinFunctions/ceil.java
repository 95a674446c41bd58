package com.ic.libICMath.builtinFunctions;

import com.ic.libICMath.ICBuiltinFunction;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;
import com.ic.libICMath.ICMath;

/**
 * Rounds the given number up to the nearest integer.
 * The given feature only works in evaluation environments that just remove a given data element. This means that both the previous element and the functions data element can be operated upon without causing interference.
 */

public class ceil extends ICBuiltinFunction {
    public ceil(ICCalculatorBase calc) {
        super(calc);
    }

    /**
     * Whether or not the function is an internal magic function.
     */
    public boolean isMagic = false;

    /**
     * The parameter count setting of the function.
     */
    public int parameterCount = 0;

    /**
     * The system name of the function.
     */
    public String name = "ceil";

    // Evaluate the function using trailing style eval
    @Override
    public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
        // Replace the preceding number with the result and drop the function node
        if(position.prev != null && position.prev.data.type == 1) {
            // The result overwrites the operand node in place, so [x, ceil] collapses to one node
            // holding ICMath.ceil(x) where x stood.
            position.prev.data.number = ICMath.ceil(position.prev.data.number);
            // The function node is removed only after the write, since the operand is reached
            // through position.prev.
            output.remove(position);
        } else {
            // Failure leaves the list untouched: no preceding node, or one whose type is not 1,
            // only sets calc.evalError and returns false.
            calc.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
            return false;
        }

        return true;
    }
}
