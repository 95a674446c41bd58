/*
 * Magic builtin whose arguments arrive as one raw text node before it, not as numbers. eval splits
 * that text with ICMagicParser into body, variable name, first value and last value. It evaluates
 * the bounds with the caller's basis and parentIn, then adds the body's value for each step of 1
 * from first to last. Any other shape sets SYNTAX_ERROR and returns false.
 */
package com.ic.libICMath.builtinFunctions;

import com.ic.libICMath.ICBuiltinFunction;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;
import com.ic.libICMath.ICFunction;
import com.ic.libICMath.ICMagicParser;

/**
 * Adds up the body for each whole step of its variable from the first value to the last, as in sum(k^2,k,1,10).
 * The given feature only works in evaluation environments that just remove a given data element. This means that both the previous element and the functions data element can be operated upon without causing interference.
 */

public class sum extends ICBuiltinFunction {
    public sum(ICCalculatorBase calc) {
        super(calc);
    }

    /**
     * Whether or not the function is an internal magic function.
     */
    public boolean isMagic = true;

    /**
     * The parameter count setting of the function.
     */
    public int parameterCount = 3;

    /**
     * The system name of the function.
     */
    public String name = "sum";

    // Evaluate the function using trailing style eval
    @Override
    public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
        // The raw text before the function holds body, variable, first and last value
        if(position.prev != null && position.prev.data.type == 6) {
            ICMagicParser parser = new ICMagicParser(position.prev.data.magic);
            // Exactly four parts are accepted, so sum(k,k,1) ends here as a syntax error.
            if(parser.parts.size() == 4) {
                // The body is read for its own variable, the bounds for the caller's basis.
                ICFunction body = parser.parse(0, parser.parts.get(1));
                ICFunction first = parser.parse(2, basis);
                ICFunction last = parser.parse(3, basis);
                if(body != null && first != null && last != null) {
                    double result = 0;
                    // The last value is evaluated once, before the loop, rather than on each pass.
                    double end = last.eval(parentIn);
                    // k steps by 1 and stops once it passes end: bounds 1 and 4 give k = 1, 2, 3,
                    // 4; bounds 1.5 and 4 give 1.5, 2.5, 3.5; a first value above the last leaves
                    // the total at 0.
                    for(double k = first.eval(parentIn); k <= end; k++) {
                        // For sum(k^2,k,1,4) this adds 1, 4, 9 and 16, for 30.
                        result += body.eval(k);
                    }
                    // The raw text node becomes the result and the function node goes.
                    position.prev.data.type = 1;
                    position.prev.data.number = result;
                    output.remove(position);
                    return true;
                }
            }
        }
        // A wrong part count or a part that does not parse leaves the list unchanged.
        calc.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
        return false;
    }
}
