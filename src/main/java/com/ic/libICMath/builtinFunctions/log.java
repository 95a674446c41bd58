package com.ic.libICMath.builtinFunctions;

import com.ic.libICMath.ICBuiltinFunction;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;
import com.ic.libICMath.ICMath;

/**
 * Takes the logarithm of the given value. This function can either have a base passed in, or it can just assume the value of 10.
 * The given feature only works in evaluation environments that just remove a given data element. This means that both the previous element and the functions data element can be operated upon without causing interference.
 */

public class log extends ICBuiltinFunction {
    public log(ICCalculatorBase calc) {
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
    public String name = "log";

    // Evaluate the function using trailing style eval
    @Override
    public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
        // With an extra parameter the base is given, otherwise take log base 10
        if(position.data.params == 1) {
            // The first argument is the base, the second the value
            if(position.prev != null && position.prev.data.type == 1 && position.prev.prev != null && position.prev.prev.data.type == 1) {
                // The earlier node supplies the base and the later one the value. For example, [2,
                // 8, log] stores ICMath.log(2, 8) in the node that held 2.
                position.prev.prev.data.number = ICMath.log(position.prev.prev.data.number, position.prev.data.number);
                // Both the function node and the value node are dropped, so only the base node,
                // now holding the result, remains.
                output.remove(position);
                output.remove(position.prev);
            } else {
                // Both operands must exist and be of type 1; otherwise nothing is changed.
                calc.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
                return false;
            }
        } else if(position.data.params == 0) {
            // Replace the preceding number with its base 10 logarithm
            if(position.prev != null && position.prev.data.type == 1) {
                // 10 goes in the base slot, the same argument order as the two-operand call.
                position.prev.data.number = ICMath.log(10, position.prev.data.number);
                output.remove(position);
            } else {
                calc.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
                return false;
            }
        } else {
            // A params value other than 0 or 1 is rejected with the list unchanged.
            calc.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
            return false;
        }

        return true;
    }
}
