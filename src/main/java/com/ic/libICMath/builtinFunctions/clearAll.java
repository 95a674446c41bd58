package com.ic.libICMath.builtinFunctions;

import com.ic.libICMath.ICBuiltinFunction;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;

/**
 * Removes every user-defined variable and function and sets the constants again.
 * The given feature only works in evaluation environments that just remove a given data element. This means that both the previous element and the functions data element can be operated upon without causing interference.
 */

public class clearAll extends ICBuiltinFunction {
    public clearAll(ICCalculatorBase calc) {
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
    public String name = "clearAll";

    // Evaluate the function using trailing style eval
    @Override
    public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
        // Nothing is consumed: the function node itself becomes the result 1
        calc.variables.clear();
        calc.functions.clear();
        calc.setConstants();
        calc.invalidate();
        position.data.type = 1;
        position.data.number = 1;

        return true;
    }
}
