/*
 * Each token carries every field, but type decides which one is read: number for 1, operator for
 * 2, function for 3, variable for 4, magic for 6 and builtIn for 7. The copy constructor lets a
 * list be evaluated on copies, while prec and toString both read operator through the same ids,
 * whose order follows the symbols table in toString.
 */
package com.ic.libICMath;

/**
 * One token of a formula. type is 1 number, 2 operator, 3 user function, 4 variable, 5 comma, 6
 * raw argument text of a magic function or 7 built-in function; operator and builtIn are 1-based
 * ids into the calculator's operators and ICMath.builtInFunctions.
 */
public class ICMathToken {
    public int type;
    public double number;
    public int operator;
    public String variable;
    public String function;
    public int builtIn;
    public int params;
    public String magic;
    public boolean done;
    public int error;
    
    public ICMathToken()
    {
    }
    public ICMathToken(ICMathToken token)
    {
        // The Strings are shared but cannot change, so writes to the copy's number or type never
        // reach token.
        type = token.type;
        number = token.number;
        operator = token.operator;
        variable = token.variable;
        function = token.function;
        builtIn = token.builtIn;
        params = token.params;
        magic = token.magic;
        done = token.done;
        error = token.error;
    }
    /**
     * Lower binds tighter: '!', then '^', then '*' '/' '%', then '+' '-', then the comparisons,
     * then ":="; any other token is loosest.
     */
    public int prec()
    {
        if (type != 2)
        {
            return 7;
        }
        switch (operator)
        {
            case 7:
                return 1;
            case 5:
                return 2;
            case 3:
            case 4:
            case 6:
                return 3;
            case 1:
            case 2:
                return 4;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return 5;
            case 14:
                return 6;
            // '(' and ')', ids 15 and 16, land here along with every unknown id.
            default:
                return 7;
        }
    }
    /**
     * The token as a reader would write it.
     */
    public String toString()
    {
        String[] symbols = { "+", "-", "*", "/", "^", "%", "!", "=", ">", "<", "≤", "≥", "≠", ":=", "(", ")" };
        switch (type)
        {
            case 1:
                // Whole values print without ".0": 3.0 gives "3" and 2.5 gives "2.5". Values past
                // long's range, such as 1e20, fail the test because the cast saturates, and print
                // as "1.0E20"; NaN casts to 0 and prints "NaN".
                if (number == (long) number)
                {
                    return String.valueOf((long) number);
                }
                return String.valueOf(number);
            case 2:
                // operator must lie in 1 to 16 and builtIn in 1 to the number of names, or the
                // array index is out of range.
                return symbols[operator - 1];
            case 3:
                return function;
            case 4:
                return variable;
            case 5:
                return ",";
            case 6:
                return magic;
            case 7:
                return ICMath.builtInFunctions[builtIn - 1];
            default:
                return "";
        }
    }
}
