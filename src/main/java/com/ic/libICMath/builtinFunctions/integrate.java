/*
 * Magic builtin for a definite integral: the raw text is split into body, variable name, lower
 * bound and upper bound. The bounds are parsed with the caller's basis and evaluated at parentIn,
 * and the body is parsed with its own variable. Composite Simpson's rule over 1000 intervals then
 * samples the body 1001 times.
 */
package com.ic.libICMath.builtinFunctions;

import com.ic.libICMath.ICBuiltinFunction;
import com.ic.libICMath.ICCalculatorBase;
import com.ic.libICMath.ICLinkedList;
import com.ic.libICMath.ICFunction;
import com.ic.libICMath.ICMagicParser;

/**
 * Integrates the body from the first value to the last, as in integrate(x^2,x,0,3), by Simpson's rule.
 * The given feature only works in evaluation environments that just remove a given data element. This means that both the previous element and the functions data element can be operated upon without causing interference.
 */

public class integrate extends ICBuiltinFunction {
    public integrate(ICCalculatorBase calc) {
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
    public String name = "integrate";

    // Evaluate the function using trailing style eval
    @Override
    public boolean eval(ICLinkedList output, ICLinkedList.Node position, String basis, double parentIn) {
        // The raw text before the function holds body, variable, lower and upper bound
        if(position.prev != null && position.prev.data.type == 6) {
            ICMagicParser parser = new ICMagicParser(position.prev.data.magic);
            if(parser.parts.size() == 4) {
                ICFunction body = parser.parse(0, parser.parts.get(1));
                ICFunction lower = parser.parse(2, basis);
                ICFunction upper = parser.parse(3, basis);
                if(body != null && lower != null && upper != null) {
                    double a = lower.eval(parentIn);
                    double b = upper.eval(parentIn);
                    // Simpson's rule needs an even number of intervals.
                    int intervals = 1000;
                    // h may be negative or zero: bounds given high to low flip the sign, so
                    // integrate(x,x,1,0) = -0.5, and equal bounds give 0.
                    double h = (b - a) / intervals;
                    double result = body.eval(a) + body.eval(b);
                    for(int i = 1; i < intervals; i++) {
                        // Ends weigh 1, odd inner points 4 and even ones 2; for
                        // integrate(x^2,x,0,3), h = 0.003 and the sum times h/3 comes to 9 up to
                        // rounding, since Simpson's rule is exact for polynomials up to degree
                        // three.
                        result += (i % 2 == 1 ? 4 : 2) * body.eval(a + i * h);
                    }
                    // The raw text node takes the result and only the function node goes, as in
                    // derive.
                    position.prev.data.type = 1;
                    position.prev.data.number = result * h / 3;
                    output.remove(position);
                    return true;
                }
            }
        }
        calc.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
        return false;
    }
}
