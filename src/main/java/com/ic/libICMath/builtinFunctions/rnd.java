/*
 * Builtin with no operand: eval turns its own node in the output list into a number node holding a
 * draw from calc.randGen.nextDouble(), and removes nothing. Any call with arguments is refused by
 * setting calc.evalError to SYNTAX_ERROR and returning false, which is why rnd(1) fails.
 */
package com.ic.libICMath.builtinFunctions;

import com.ic.libICMath.ICBuiltinFunction;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;

/**
 * Gives a random number from 0 up to but not including 1.
 * The given feature only works in evaluation environments that just remove a given data element. This means that both the previous element and the functions data element can be operated upon without causing interference.
 */

public class rnd extends ICBuiltinFunction {
    public rnd(ICCalculatorBase calc) {
        super(calc);
    }

    /**
     * Whether or not the function is an internal magic function.
     */
    public boolean isMagic = false;

    /**
     * The parameter count setting of the function.
     */
    public int parameterCount = -1;

    /**
     * The system name of the function.
     */
    public String name = "rnd";

    // Evaluate the function using trailing style eval
    @Override
    public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
        // Only empty parentheses are accepted; the function node itself becomes the result
        if(position.data.params == -1) {
            // Type 1 is the number type that round and tan look for on position.prev, so a later
            // function or operator can take this node as its operand.
            position.data.type = 1;
            // Draws from the shared calc.randGen, so the value depends on the last seed() call;
            // seeding with 5 twice gives the same draw both times.
            position.data.number = calc.randGen.nextDouble();
        } else {
            calc.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
            return false;
        }

        return true;
    }
}
