/*
 * JUnit tests that drive ICCalculatorBase through evalExpression and stringEvalExpression and
 * check results, the postfix text left in calc.RPN, error codes and strings, variables, user
 * functions and the change listener. JUnit builds a new instance for each test, so every test
 * starts with a fresh calculator and angleUnit 0. The Settings reads the angleUnit field, so a
 * test changes the angle unit just by assigning that field between evaluations.
 */
package com.ic.libICMath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/**
 * Drives the calculator as a host does: typed expressions in, results and errors out.
 */
public class ICCalculatorBaseTest
{
    /**
     * In unit 0 sin(30) is 0.5, and in unit 1 sin(pi/2) is 1; in unit 2 a quarter turn is 100, and
     * in unit 3 a half turn is 0.5, as the trigonometry test shows.
     */
    private int angleUnit = 0;
    private ICCalculatorBase calc = new ICCalculatorBase(new ICCalculatorBase.Settings()
    {
        public int getAngleUnit() { return angleUnit; }
    });
    
    /**
     * Evaluates expression and fails the test on any calculator error.
     */
    private double eval(String expression)
    {
        double result = calc.evalExpression(expression);
        // The message carries the expression and the calculator's error text, so a failure names
        // the input that broke.
        assertFalse(expression + ": " + calc.getErrorString(), calc.calcError());
        return result;
    }
    
    private void assertError(String expression, String error)
    {
        calc.evalExpression(expression);
        assertTrue(expression, calc.calcError());
        assertEquals(expression, error, calc.getErrorString());
    }
    
    @Test
    public void arithmetic()
    {
        // Results as text carry twelve significant digits, so 7 prints as 7.00000000000; calc.RPN
        // then holds the postfix order with a space before each token.
        assertEquals("7.00000000000", calc.stringEvalExpression("1+2*3"));
        assertEquals(" 1 2 3 * +", calc.RPN);
        assertTrue(calc.getEvalTime() >= 0);
        assertEquals(14, eval("2(3+4)"), 0);
        assertEquals(120, eval("5!"), 0);
        assertEquals(1, eval("7%3"), 0);
        assertEquals(1500, eval("1.5E3"), 0);
    }
    
    @Test
    public void exponentSignStandsOnlyRightAfterE()
    {
        // The sign counts as part of the exponent only right after E, so 1E3+1 is 1000 plus 1
        // while 2E-2 is 0.02.
        assertEquals(1001, eval("1E3+1"), 0);
        assertEquals(999, eval("1E3-1"), 0);
        assertEquals(0.02, eval("2E-2"), 1e-15);
    }
    
    @Test
    public void precedenceAndRightAssociativePower()
    {
        // Power groups to the right: 2^(3^2) = 2^9 = 512, not 8^2 = 64.
        assertEquals(512, eval("2^3^2"), 0);
        assertEquals(18, eval("2*3^2"), 0);
        assertEquals(2, eval("8/2/2"), 0);
        assertEquals(1, eval("7-3-3"), 0);
        assertEquals(7, eval("3!+1"), 0);
        // = binds looser than +, so (1+1)=2 gives 1 for true.
        assertEquals(1, eval("1+1=2"), 0);
        assertEquals(9, eval("(1+2)*3"), 0);
    }
    
    @Test
    public void unaryMinus()
    {
        assertEquals(-5, eval("-(2+3)"), 0);
        // A leading minus applies after the power, -(2^2) = -4, while a minus after ^ negates the
        // exponent: 2^-1 = 0.5.
        assertEquals(-4, eval("-2^2"), 0);
        assertEquals(0.5, eval("2^-1"), 0);
        assertEquals(-2, eval("-3+1"), 0);
    }
    
    @Test
    public void unaryMinusIsWrittenBeforeTheFirstOperatorThatLeaves()
    {
        // 10+5*(-1)+4 = 9 and 1-(-1)+1 = 3, while -3! is -(3!) = -6.
        assertEquals(9, eval("10+5*-1+4"), 0);
        assertEquals(3, eval("1--1+1"), 0);
        assertEquals(-6, eval("-3!"), 0);
    }
    
    @Test
    public void unaryMinusInsideParenthesesCoversThePower()
    {
        assertEquals(-4, eval("(-2^2)"), 0);
    }
    
    @Test
    public void unaryMinusBeforeANegativeExponent()
    {
        assertEquals(-0.5, eval("-2^-1"), 0);
    }
    
    @Test
    public void unaryMinusPendingInAnArgumentIsWrittenAtTheComma()
    {
        assertEquals(3, eval("log(-(-2),8)"), 1e-12);
    }
    
    @Test
    public void implicitMultiplication()
    {
        // Sets x for the implicit products below, for example 2x = 6 and (x)3 = 9.
        eval("x:=3");
        assertEquals(6, eval("2x"), 0);
        assertEquals(6, eval("(1+1)(2+1)"), 0);
        assertEquals(1, eval("2sin(30)"), 1e-12);
        assertEquals(9, eval("(x)3"), 0);
    }
    
    @Test
    public void functionBeforeABareNumber()
    {
        // A function name followed by a bare number takes that number as its argument: sin30 = 0.5
        // and log100 = 2.
        assertEquals(0.5, eval("sin30"), 1e-12);
        assertEquals(5, eval("log(2,8)+log100"), 1e-12);
    }
    
    @Test
    public void nameRightBeforeAComma()
    {
        eval("x:=3");
        assertEquals(2, eval("log(x,9)"), 1e-12);
    }
    
    @Test
    public void commaMovesEveryOperatorOfItsArgument()
    {
        // The first argument is 1+2*3^2^1 = 1+2*9 = 19, so the result is the log base 19 of 8.
        assertEquals(Math.log(8) / Math.log(19), eval("log(1+2*3^2^1,8)"), 1e-12);
    }
    
    @Test
    public void comparisons()
    {
        assertEquals(1, eval("3≤3"), 0);
        assertEquals(0, eval("4≤3"), 0);
        assertEquals(0, eval("4>5"), 0);
        assertEquals(1, eval("2<5"), 0);
        assertEquals(1, eval("3≥3"), 0);
        assertEquals(1, eval("2≠3"), 0);
        assertEquals(0, eval("2=3"), 0);
    }
    
    @Test
    public void variablesConstantsAndAns()
    {
        assertEquals(5, eval("x:=5"), 0);
        assertEquals(5, calc.getVariable("x"), 0);
        assertEquals(10, eval("2x"), 0);
        // An empty expression gives Ans, the last result, here 10 from 2x.
        assertEquals(10, eval(""), 0);
        assertEquals(11, eval("Ans+1"), 0);
        calc.setVariable("y", 2);
        assertEquals(6, eval("y*3"), 0);
        assertEquals(Math.PI, eval("π"), 0);
        assertEquals(Math.PI, eval("pi"), 0);
        assertEquals(Math.E, eval("e"), 0);
        assertEquals(Double.MAX_VALUE, eval("BIG_NUMBER"), 0);
        assertEquals(Double.MIN_VALUE, eval("SMALL_DECIMAL"), 0);
        // delete gives 1 when the variable existed and 0 when it did not. A removed variable reads
        // as 0, as y does after clearAll, while pi survives clearAll.
        assertEquals(1, eval("delete(x)"), 0);
        assertEquals(0, eval("x"), 0);
        assertEquals(0, eval("delete(x)"), 0);
        assertEquals(1, eval("clearAll()"), 0);
        assertEquals(0, eval("y"), 0);
        assertEquals(Math.PI, eval("pi"), 0);
    }
    
    @Test
    public void builtinFunctionsOfNumbers()
    {
        assertEquals(3, eval("log(2,8)"), 1e-12);
        assertEquals(2, eval("log(100)"), 1e-12);
        assertEquals(5, eval("log(2,8)+log(100)"), 1e-12);
        // int rounds down to -3, ipart drops the fraction to give -2, and fpart keeps the sign,
        // giving -0.5.
        assertEquals(-3, eval("int(-2.5)"), 0);
        assertEquals(-2, eval("ipart(-2.5)"), 0);
        assertEquals(-0.5, eval("fpart(-2.5)"), 0);
        assertEquals(2.5, eval("abs(-2.5)"), 0);
        assertEquals(-3, eval("floor(-2.5)"), 0);
        assertEquals(-2, eval("ceil(-2.5)"), 0);
        assertEquals(3, eval("round(2.5)"), 0);
        assertEquals(-1, eval("sign(-2.5)"), 0);
        assertEquals(1, eval("ln(e)"), 1e-12);
        assertEquals(1, eval("isPrime(7)"), 0);
        assertEquals(0, eval("isPrime(9)"), 0);
        assertEquals(0, eval("isPrime(1)"), 0);
        // npr(5,2) = 5*4 = 20 and ncr(5,2) = 20/2! = 10.
        assertEquals(20, eval("npr(5,2)"), 0);
        assertEquals(10, eval("ncr(5,2)"), 0);
    }
    
    @Test
    public void builtinFailurePaths()
    {
        assertError("log(1,2,3)", "Syntax Error");
        assertError("ncr(5)", "Syntax Error");
        assertError("rnd(1)", "Syntax Error");
        // A bare number to the left of := has no variable name to store into.
        assertError("5:=3", "Syntax Error");
    }
    
    @Test
    public void trigonometryInEachAngleUnit()
    {
        assertEquals(0.5, eval("sin(30)"), 1e-12);
        assertEquals(90, eval("asin(1)"), 1e-12);
        assertEquals(1, eval("tan(45)"), 1e-12);
        assertEquals(2, eval("csc(30)"), 1e-12);
        assertEquals(2, eval("sec(60)"), 1e-12);
        assertEquals(45, eval("acot(1)"), 1e-12);
        assertEquals(1, eval("cosh(0)"), 0);
        angleUnit = 1;
        assertEquals(1, eval("sin(pi/2)"), 1e-12);
        assertEquals(Math.PI / 4, eval("atan(1)"), 1e-12);
        angleUnit = 2;
        assertEquals(1, eval("sin(100)"), 1e-12);
        angleUnit = 3;
        assertEquals(-1, eval("cos(0.5)"), 1e-12);
        assertEquals(0.5, eval("acos(-1)"), 1e-12);
    }
    
    @Test
    public void magicFunctions()
    {
        // sum gives 1+4+9+16 = 30 and product gives 5! = 120. derive and integrate are checked
        // within tolerances: 2x at 3 is 6, and x^3/3 from 0 to 3 is 9.
        assertEquals(30, eval("sum(k^2,k,1,4)"), 0);
        assertEquals(120, eval("product(k,k,1,5)"), 0);
        assertEquals(6, eval("derive(x^2,x,3)"), 1e-6);
        assertEquals(9, eval("integrate(x^2,x,0,3)"), 1e-9);
        // log2 of 1, 2, 3 and 4 adds up to log2 of 24, so the body can hold a function that takes
        // two arguments.
        assertEquals(Math.log(24) / Math.log(2), eval("sum(log(2,k),k,1,4)"), 1e-12);
        assertEquals(31, eval("1+sum(k^2,k,1,4)"), 0);
    }
    
    @Test
    public void magicFunctionFailsOnWrongPartCount()
    {
        assertError("sum(k,k,1)", "Syntax Error");
        assertError("derive(x^2,x)", "Syntax Error");
    }
    
    @Test
    public void randomNumbers()
    {
        // seed gives back its argument, and reseeding with 5 makes rnd() repeat its first draw.
        eval("seed(5)");
        double first = eval("rnd()");
        assertEquals(5, eval("seed(5)"), 0);
        assertEquals(first, eval("rnd()"), 0);
        double bit = eval("rndb()");
        assertTrue(bit == 0 || bit == 1);
        double whole = eval("rndi()");
        assertEquals(Math.floor(whole), whole, 0);
        eval("rndn()");
    }
    
    @Test
    public void errorsKeepTheLastGoodAns()
    {
        eval("7");
        // After a failed evaluation getEvalTime is -1 and Ans stays at 7 from the last good run;
        // the next success resets the error text to No Error.
        assertError("1+", "Syntax Error");
        assertEquals(ICCalculatorBase.Errors.SYNTAX_ERROR, calc.getError());
        assertEquals(-1, calc.getEvalTime());
        assertError("(1+2", "Mismatched parentheses");
        assertEquals(ICCalculatorBase.Errors.PARENTHESIS_MISMATCH, calc.getError());
        assertError("1$2", "Syntax Error");
        assertEquals(7, eval("Ans"), 0);
        assertEquals("No Error", calc.getErrorString());
    }
    
    @Test
    public void minusAfterAnEarlierBinaryMinus()
    {
        // 5-2*(-3) = 5+6 = 11, printed with twelve significant digits.
        assertEquals("11.0000000000", calc.stringEvalExpression("5-2*-3"));
        assertEquals(6, eval("4-(-2)"), 0);
    }
    
    @Test
    public void minusAfterFactorialIsBinary()
    {
        assertEquals(119, eval("5!-1"), 0);
    }
    
    @Test
    public void minusAfterACommaIsUnary()
    {
        assertEquals(3, eval("log(2,-(-8))"), 1e-12);
    }
    
    @Test
    public void trailingWhiteSpace()
    {
        assertEquals(3, eval("1 + 2 "), 0);
    }
    
    @Test
    public void userFunctions()
    {
        // f(x):=x^2 defines f with basis x, and f(f(2)) = f(4) = 16.
        eval("f(x):=x^2");
        assertEquals(9, eval("f(3)"), 0);
        assertEquals(16, eval("f(f(2))"), 0);
        assertTrue(calc.isFunction("f"));
        assertTrue(calc.functionExists("f"));
        // createFunction returns false for the new name g, yet g is usable: g(f(3)) = 9+1 = 10.
        assertFalse(calc.createFunction("g", "x+1", "x"));
        assertEquals(10, eval("g(f(3))"), 0);
    }
    
    @Test
    public void declarationLeavesItsBasisOutOfLaterExpressions()
    {
        eval("f(x):=x^2");
        eval("x:=5");
        // The basis x of f stays out of later expressions, so x here is the variable set to 5.
        assertEquals(10, eval("x*2"), 0);
    }
    
    @Test
    public void createFunctionReplacesAFunctionOfTheSameName()
    {
        calc.createFunction("g", "x^2", "x");
        calc.createFunction("g", "x+1", "x");
        // The second definition replaces the first: g(3) = 4, and only one function is stored.
        assertEquals(4, eval("g(3)"), 0);
        assertEquals(1, calc.functions.size());
    }
    
    @Test
    public void changeListener()
    {
        final ArrayList<String> heard = new ArrayList<String>();
        calc.setListener(new ICCalculatorBase.VariableFunctionChangeListener()
        {
            public void onVariablesChange(HashMap<String, Double> variables)
            {
                heard.add("variables x=" + variables.get("x"));
            }
            public void onFunctionChange(ArrayList<ICFunction> functions)
            {
                heard.add("functions " + functions.size());
            }
            public void onChange(HashMap<String, Double> variables, ArrayList<ICFunction> functions)
            {
                heard.add("change");
            }
        });
        // Each change fires its specific callback first and onChange second; the variables map
        // reports 5.0 for x, and invalidate fires onChange alone.
        calc.setVariable("x", 5);
        assertEquals("[variables x=5.0, change]", heard.toString());
        heard.clear();
        calc.createFunction("g", "x+1", "x");
        assertEquals("[functions 1, change]", heard.toString());
        heard.clear();
        calc.invalidate();
        assertEquals("[change]", heard.toString());
    }
}
