/*
 * Builtin that reseeds calc.randGen, the generator that rnd, rndb, rndi and rndn draw from, with
 * the number node just before it in the output list. The value is cast to long, which drops any
 * fraction, so seed(5.9) seeds the same as seed(5). Only the function node is removed. Without a
 * number before it, eval sets SYNTAX_ERROR and returns false.
 */
package com.ic.libICMath.builtinFunctions;

import com.ic.libICMath.ICBuiltinFunction;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;

/**
 * Seeds the random number generator with the given value.
 * The given feature only works in evaluation environments that just remove a given data element. This means that both the previous element and the functions data element can be operated upon without causing interference.
 */

public class seed extends ICBuiltinFunction {
    public seed(ICCalculatorBase calc) {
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
    public String name = "seed";

    // Evaluate the function using trailing style eval
    @Override
    public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
        // Seed calc.randGen with the preceding number and drop the function node
        if(position.prev != null && position.prev.data.type == 1) {
            // The operand node keeps the seed as the result, so seed(5) gives 5.
            calc.randGen.setSeed((long) position.prev.data.number);
            output.remove(position);
        } else {
            calc.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
            return false;
        }

        return true;
    }
}
