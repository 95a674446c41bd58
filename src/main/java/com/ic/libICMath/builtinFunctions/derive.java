/*
 * Magic builtin for a numeric derivative: the raw argument text before the node is split into
 * body, variable name and point. The body is parsed with the variable name as its basis and
 * evaluated at point plus and minus 1e-5. The point is parsed with the caller's basis and
 * evaluated at parentIn, so it may use an outer variable.
 */
package com.ic.libICMath.builtinFunctions;

import com.ic.libICMath.ICBuiltinFunction;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;
import com.ic.libICMath.ICFunction;
import com.ic.libICMath.ICMagicParser;

/**
 * Takes the slope of the body at a point, as in derive(x^2,x,3), by a central difference with a small step.
 * The given feature only works in evaluation environments that just remove a given data element. This means that both the previous element and the functions data element can be operated upon without causing interference.
 */

public class derive extends ICBuiltinFunction {
    public derive(ICCalculatorBase calc) {
        super(calc);
    }

    /**
     * Whether or not the function is an internal magic function.
     */
    public boolean isMagic = true;

    /**
     * The parameter count setting of the function.
     */
    public int parameterCount = 2;

    /**
     * The system name of the function.
     */
    public String name = "derive";

    // Evaluate the function using trailing style eval
    @Override
    public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
        // The raw text before the function holds body, variable and point
        if(position.prev != null && position.prev.data.type == 6) {
            ICMagicParser parser = new ICMagicParser(position.prev.data.magic);
            // Anything but three parts, or a part that fails to parse, falls through to the syntax
            // error with the list unchanged.
            if(parser.parts.size() == 3) {
                ICFunction body = parser.parse(0, parser.parts.get(1));
                ICFunction point = parser.parse(2, basis);
                if(body != null && point != null) {
                    double at = point.eval(parentIn);
                    double step = 1e-5;
                    // The raw text node is reused as the result, so the function node is the only
                    // one removed.
                    position.prev.data.type = 1;
                    // Central difference: derive(x^2,x,3) gives (3.00001² - 2.99999²) / 0.00002 =
                    // 0.00012 / 0.00002 = 6.
                    position.prev.data.number = (body.eval(at + step) - body.eval(at - step)) / (2 * step);
                    output.remove(position);
                    return true;
                }
            }
        }
        calc.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
        return false;
    }
}
