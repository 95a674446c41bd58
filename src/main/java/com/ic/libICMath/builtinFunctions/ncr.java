/*
 * Builtin for combinations in postfix form: the arguments stand as two number nodes before the
 * function's node, n first, and all three fold into the node that held n. ncr(5,2) gives 10, and r
 * above n gives NaN through the factorial of a negative.
 */
package com.ic.libICMath.builtinFunctions;

import com.ic.libICMath.ICBuiltinFunction;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;
import com.ic.libICMath.ICMath;

/**
 * Counts the unordered choices of r items out of n. It takes exactly two parameters, n first.
 * The given feature only works in evaluation environments that just remove a given data element. This means that both the previous element and the functions data element can be operated upon without causing interference.
 */

public class ncr extends ICBuiltinFunction {
    public ncr(ICCalculatorBase calc) {
        super(calc);
    }

    /**
     * Whether or not the function is an internal magic function.
     */
    public boolean isMagic = false;

    /**
     * The parameter count setting of the function.
     */
    public int parameterCount = 1;

    /**
     * The system name of the function.
     */
    public String name = "ncr";

    // Evaluate the function using trailing style eval
    @Override
    public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
        // Exactly two parameters, so one comma: [n, r, ncr] collapses into the node that held n
        if(position.data.params == 1 && position.prev != null && position.prev.data.type == 1 && position.prev.prev != null && position.prev.prev.data.type == 1) {
            position.prev.prev.data.number = ICMath.ncr(position.prev.prev.data.number, position.prev.data.number);
            // Both the function node and the r node are dropped, as in log.
            output.remove(position);
            // position.prev is still the r node, since remove kept it. Removing the function node
            // first matters: that links r to the node after, and unlinking r then links n to that
            // node too. In the reverse order n would keep pointing at the dropped function node.
            output.remove(position.prev);
        } else {
            // Any other parameter count or operand type leaves the list unchanged.
            calc.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
            return false;
        }

        return true;
    }
}
