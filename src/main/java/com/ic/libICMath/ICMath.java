/*
 * Static helpers that take and return doubles and never throw, so bad input shows as NaN, Infinity
 * or 0 in the result. The builtin classes read an operand from a token, call one of these and
 * write the result back. npr and ncr build on factorial, and the reciprocal trigonometric
 * functions build on the plain ones. Each trigonometric function reads the angle unit from calc on
 * every call, so a change of setting takes effect at once.
 */
package com.ic.libICMath;

/**
 * The names of the built-in functions and the math they call. builtInFunctions holds the names in
 * the order of ICCalculatorBase.builtInFunctions, so a 1-based builtIn id names both. The
 * trigonometric functions read and give angles in the unit of calc.settings.getAngleUnit().
 */
public class ICMath {
    /**
     * A token's builtIn minus one indexes this array, so "sum" is id 1 and "tanh" id 39;
     * ICMathToken.toString reads its names from here.
     */
    public static String[] builtInFunctions = new String[] { "sum", "product", "clearAll", "delete", "isPrime", "abs", "derive", "integrate", "seed", "rnd", "rndn", "rndi", "rndb", "ln", "npr", "ncr", "log", "round", "ipart", "fpart", "int", "floor", "ceil", "sign", "cos", "sin", "tan", "acos", "asin", "atan", "csc", "sec", "cot", "acsc", "asec", "acot", "cosh", "sinh", "tanh" };
    
    /**
     * The greatest whole number not above x.
     */
    public static double INT(double x)
    {
        // Differs from ipart only below zero: INT(-2.5) is -3 while ipart(-2.5) is -2, and
        // fpart(-2.5) is -2.5 - (-2) = -0.5.
        return Math.floor(x);
    }
    /**
     * x without its fraction, towards zero.
     */
    public static double ipart(double x)
    {
        if (x < 0)
            return Math.ceil(x);
        return Math.floor(x);
    }
    public static double fpart(double x)
    {
        return x - ipart(x);
    }
    public static double abs(double x)
    {
        return Math.abs(x);
    }
    public static double ceil(double x)
    {
        return Math.ceil(x);
    }
    public static double floor(double x)
    {
        return Math.floor(x);
    }
    /**
     * The nearest whole number; halves go up.
     */
    public static double round(double x)
    {
        // Halves go towards plus infinity: round(2.5) is floor(3.0) = 3, and round(-2.5) is
        // floor(-2.0) = -2.
        return Math.floor(x + 0.5);
    }
    public static double sign(double x)
    {
        return Math.signum(x);
    }
    public static double ln(double x)
    {
        return Math.log(x);
    }
    /**
     * 1 for a whole number of 2 or more with no divisor other than 1 and itself, else 0.
     */
    public static double isPrime(double x)
    {
        // Fractions, values below 2 and NaN, which equals nothing, not even its own floor, all
        // give 0.
        if (x < 2 || x != Math.floor(x))
            return 0;
        // Divisors only need to reach the square root: for 9 the loop tries 2, then 3 and finds 9
        // % 3 == 0; for 7 it tries 2 and stops at 3 because 9 > 7.
        for (double divisor = 2; divisor * divisor <= x; divisor++)
        {
            if (x % divisor == 0)
                return 0;
        }
        return 1;
    }
    /**
     * x! for a whole x of 0 or more; NaN for anything else.
     */
    public static double factorial(double x)
    {
        if (x < 0 || x != Math.floor(x))
            return Double.NaN;
        double result = 1;
        // 0 and 1 skip the loop and give 1; 3 gives 2, then 6. Once the product overflows to
        // Infinity, from 171 on, the loop stops early instead of running up to x.
        for (double i = 2; i <= x && result != Double.POSITIVE_INFINITY; i++)
        {
            result *= i;
        }
        return result;
    }
    public static double log(double base, double x)
    {
        // The base comes first, so log(2, 8) is ln 8 / ln 2, about 3; a base of 1 divides by ln 1
        // = 0 and gives Infinity.
        return Math.log(x) / Math.log(base);
    }
    public static double mod(double a, double b)
    {
        // Java's remainder takes the sign of a: mod(-7, 3) is -1, not 2.
        return a % b;
    }
    public static double pow(double a, double b)
    {
        return Math.pow(a, b);
    }
    /**
     * The ordered choices of r out of n.
     */
    public static double npr(double n, double r)
    {
        // npr(5, 2) = 120 / 6 = 20, and ncr(5, 2) then divides by 2! to give 10; r above n makes
        // factorial(n - r) NaN, so the result is NaN.
        return factorial(n) / factorial(n - r);
    }
    /**
     * The unordered choices of r out of n.
     */
    public static double ncr(double n, double r)
    {
        return npr(n, r) / factorial(r);
    }
    /**
     * The angle x, given in calc's unit, in radians.
     */
    private static double toRadians(double x, ICCalculatorBase calc)
    {
        // The unit is read on each call. Any value other than the three checked below is treated
        // as radians and passed through; 180 degrees gives pi, 100 gradians pi/2 and 0.25
        // revolution pi/2.
        int unit = calc.settings.getAngleUnit();
        if (unit == calc.ANGLE_UNIT_DEGREE)
            return x * Math.PI / 180;
        if (unit == calc.ANGLE_UNIT_GRADIAN)
            return x * Math.PI / 200;
        if (unit == calc.ANGLE_UNIT_REVOLUTION)
            return x * 2 * Math.PI;
        return x;
    }
    /**
     * The angle x, given in radians, in calc's unit.
     */
    private static double fromRadians(double x, ICCalculatorBase calc)
    {
        int unit = calc.settings.getAngleUnit();
        if (unit == calc.ANGLE_UNIT_DEGREE)
            return x * 180 / Math.PI;
        if (unit == calc.ANGLE_UNIT_GRADIAN)
            return x * 200 / Math.PI;
        if (unit == calc.ANGLE_UNIT_REVOLUTION)
            return x / (2 * Math.PI);
        return x;
    }
    public static double sin(double x, ICCalculatorBase calc)
    {
        return Math.sin(toRadians(x, calc));
    }
    public static double cos(double x, ICCalculatorBase calc)
    {
        return Math.cos(toRadians(x, calc));
    }
    public static double tan(double x, ICCalculatorBase calc)
    {
        return Math.tan(toRadians(x, calc));
    }
    public static double sec(double x, ICCalculatorBase calc)
    {
        return 1 / cos(x, calc);
    }
    public static double csc(double x, ICCalculatorBase calc)
    {
        // Where sin gives exactly 0, as at x = 0, the reciprocal is Infinity rather than an error.
        return 1 / sin(x, calc);
    }
    public static double cot(double x, ICCalculatorBase calc)
    {
        return 1 / tan(x, calc);
    }
    public static double asin(double x, ICCalculatorBase calc)
    {
        return fromRadians(Math.asin(x), calc);
    }
    public static double acos(double x, ICCalculatorBase calc)
    {
        return fromRadians(Math.acos(x), calc);
    }
    public static double atan(double x, ICCalculatorBase calc)
    {
        return fromRadians(Math.atan(x), calc);
    }
    public static double asec(double x, ICCalculatorBase calc)
    {
        // asec(2) is acos(0.5), 60 in degrees; for x strictly between -1 and 1, 1/x lies outside
        // acos's domain and the result is NaN.
        return acos(1 / x, calc);
    }
    public static double acsc(double x, ICCalculatorBase calc)
    {
        return asin(1 / x, calc);
    }
    public static double acot(double x, ICCalculatorBase calc)
    {
        // acot(0) is atan(Infinity), which is pi/2, so 90 in degrees.
        return atan(1 / x, calc);
    }
    /**
     * The hyperbolic functions take calc like the others, but their value is no angle.
     */
    public static double sinh(double x, ICCalculatorBase calc)
    {
        return Math.sinh(x);
    }
    public static double cosh(double x, ICCalculatorBase calc)
    {
        return Math.cosh(x);
    }
    public static double tanh(double x, ICCalculatorBase calc)
    {
        return Math.tanh(x);
    }
}
