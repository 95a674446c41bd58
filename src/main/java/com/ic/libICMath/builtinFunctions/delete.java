package com.ic.libICMath.builtinFunctions;

import com.ic.libICMath.ICBuiltinFunction;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;

/**
 * Removes a given user-defined variable from memory.
 * The given feature only works in evaluation environments that just remove a given data element. This means that both the previous element and the functions data element can be operated upon without causing interference.
 */

public class delete extends ICBuiltinFunction {
    public delete(ICCalculatorBase calc) {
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
    public String name = "delete";

    // Evaluate the function using trailing style eval
    @Override
    public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
        // Remove the preceding variable; the result is 1 if it existed, else 0
        if(position.prev != null && position.prev.data.variable != null && !position.prev.data.variable.equals("")) {
                // Type is set to 1 before the lookup, so the variable node becomes a numeric
                // result in both branches below.
                position.prev.data.type = 1;
                if(calc.variables.remove(position.prev.data.variable) != null) {
                    position.prev.data.number = 1;
                } else {
                    position.prev.data.number = 0;
                }
                // Only the function node is dropped. The former variable node stays in place
                // holding 1 or 0.
                output.remove(position);
        } else {
            // A missing preceding node or a null or empty variable name fails before
            // calc.variables is touched.
            calc.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
            return false;
        }

        return true;
    }
}
