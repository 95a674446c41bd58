/*
 * Holds a calculator's state (variables, user-defined functions, error codes, timing) and
 * registers the built-in function and operator objects in a fixed order. evalExpression drives
 * evaluation: it clears the parse error, parses through a reused ICFunction, records the RPN token
 * string, evaluates, and on success stores the result as "Ans". Failures are recorded in
 * parseError and evalError, which getError, getErrorString and calcError read, with a parse error
 * taking precedence over an eval error. Changes to variables and functions notify an optional
 * listener, and any exception thrown during notification is swallowed. The constructor also sets
 * the static calc fields of both built-in base classes, so those classes see the calculator
 * constructed most recently.
 */
package com.ic.libICMath;

import com.ic.libICMath.builtinFunctions.INT;
import com.ic.libICMath.builtinFunctions.abs;
import com.ic.libICMath.builtinFunctions.acos;
import com.ic.libICMath.builtinFunctions.acot;
import com.ic.libICMath.builtinFunctions.acsc;
import com.ic.libICMath.builtinFunctions.asec;
import com.ic.libICMath.builtinFunctions.asin;
import com.ic.libICMath.builtinFunctions.atan;
import com.ic.libICMath.builtinFunctions.ceil;
import com.ic.libICMath.builtinFunctions.clearAll;
import com.ic.libICMath.builtinFunctions.cos;
import com.ic.libICMath.builtinFunctions.cosh;
import com.ic.libICMath.builtinFunctions.cot;
import com.ic.libICMath.builtinFunctions.csc;
import com.ic.libICMath.builtinFunctions.delete;
import com.ic.libICMath.builtinFunctions.derive;
import com.ic.libICMath.builtinFunctions.floor;
import com.ic.libICMath.builtinFunctions.fpart;
import com.ic.libICMath.builtinFunctions.integrate;
import com.ic.libICMath.builtinFunctions.ipart;
import com.ic.libICMath.builtinFunctions.isPrime;
import com.ic.libICMath.builtinFunctions.ln;
import com.ic.libICMath.builtinFunctions.log;
import com.ic.libICMath.builtinFunctions.ncr;
import com.ic.libICMath.builtinFunctions.npr;
import com.ic.libICMath.builtinFunctions.product;
import com.ic.libICMath.builtinFunctions.rnd;
import com.ic.libICMath.builtinFunctions.rndb;
import com.ic.libICMath.builtinFunctions.rndi;
import com.ic.libICMath.builtinFunctions.rndn;
import com.ic.libICMath.builtinFunctions.round;
import com.ic.libICMath.builtinFunctions.sec;
import com.ic.libICMath.builtinFunctions.seed;
import com.ic.libICMath.builtinFunctions.sign;
import com.ic.libICMath.builtinFunctions.sin;
import com.ic.libICMath.builtinFunctions.sinh;
import com.ic.libICMath.builtinFunctions.sum;
import com.ic.libICMath.builtinFunctions.tan;
import com.ic.libICMath.builtinFunctions.tanh;
import com.ic.libICMath.builtinOperators.assign;
import com.ic.libICMath.builtinOperators.divide;
import com.ic.libICMath.builtinOperators.equals;
import com.ic.libICMath.builtinOperators.factorial;
import com.ic.libICMath.builtinOperators.greaterThan;
import com.ic.libICMath.builtinOperators.greaterThanEqual;
import com.ic.libICMath.builtinOperators.lessThan;
import com.ic.libICMath.builtinOperators.lessThanEqual;
import com.ic.libICMath.builtinOperators.minus;
import com.ic.libICMath.builtinOperators.modulus;
import com.ic.libICMath.builtinOperators.multiply;
import com.ic.libICMath.builtinOperators.notEqual;
import com.ic.libICMath.builtinOperators.plus;
import com.ic.libICMath.builtinOperators.power;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ICCalculatorBase
{
	/*
	 * Fields
	 */
	
	public static abstract class VariableFunctionChangeListener
	{
		/**
		 * setVariable invokes this and then onChange; createFunction invokes onFunctionChange and
		 * then onChange; invalidate invokes only onChange.
		 */
		public abstract void onVariablesChange(HashMap<String, Double> variables);
		public abstract void onFunctionChange(ArrayList<ICFunction> functions);
		public abstract void onChange(HashMap<String, Double> variables, ArrayList<ICFunction> functions);
	}
	
	/**
	 * Holds constants and user values together; getVariable reads a missing name as 0 rather than
	 * failing.
	 */
	public HashMap<String, Double> variables = new HashMap<String, Double>();
	/**
	 * createFunction replaces an entry with the same name, so each stored name normally maps to
	 * one function.
	 */
	public ArrayList<ICFunction> functions = new ArrayList<ICFunction>();
	public ArrayList<ICFunction> graphingFunctions = new ArrayList<ICFunction>();
	public int[] builtInFunctionParameterCounts = new int[] { 3, 3, -1, 0, 0, 0, 2, 3, 0, -1, -1, -1, -1, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, };
	/**
	 * Created in the constructor with the default seed.
	 */
	public Random randGen;
	/**
	 * Reused by every evalExpression call, so each parse replaces the previous expression.
	 */
	public ICFunction evaluationFunction = new ICFunction(this);
	/**
	 * Set only after a successful parse, so after a parse failure it still holds the previous
	 * expression's tokens.
	 */
	public String RPN;
	public int parseError = Errors.NO_ERROR, evalError = Errors.NO_ERROR;
	public Settings settings;
	/**
	 * Defaults return false and 0; a default getAngleUnit of 0 equals ANGLE_UNIT_DEGREE below.
	 */
	public static abstract class Settings
	{
		public boolean getShowRPN() { return false; }
		public int getAngleUnit() { return 0; }
		public boolean geShowTime() { return false; }
		public boolean getGraphingSwithcColors() { return false; }
		public boolean getGraphingShowGrid() { return false; }
		public boolean getGraphingDotMode() { return false; }
	}
	/**
	 * nanoTime stamps; endTime is written only when evaluation succeeds, and getEvalTime reports
	 * -1 on error.
	 */
	public long startTime, endTime;
	/**
	 * Null until setListener is called; setVariable and invalidate call it inside try/catch, so
	 * the NullPointerException from a null listener is caught and ignored.
	 */
	VariableFunctionChangeListener changeListener = null;
	
	int ANGLE_UNIT_DEGREE = 0, ANGLE_UNIT_RADIAN = 1, ANGLE_UNIT_GRADIAN = 2, ANGLE_UNIT_REVOLUTION = 3;
	String VALID_LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_ΑΒΓΔΕΖΗΘΙΚΛΜΝΞΟΠΡΣΤΥΦΧΨΩαβγδεζηθικλμνξοπρςστυφχψω";
	/**
	 * Registration order below fixes each entry's index; getOperator's result depends on this
	 * order.
	 */
	public final ArrayList<ICBuiltinFunction> builtInFunctions;
	public final ArrayList<ICBuiltinOperator> builtInOperators;

    /*
     * Interfaces
     */
    public interface Errors
    {
        public static final int NO_ERROR = 0;
        public static final int SYNTAX_ERROR = 1;
        public static final int TYPE_MISMATCH = 2;
        public static final int INVALID_VARIABLE_NAME = 3;
        public static final int PARAMETER_MISMATCH = 4;
        public static final int PARENTHESIS_MISMATCH = 5;
        //	BEGIN ERROR CODES
        //	0 = OK / NO ERROR
        //	1 = SYNTAX ERROR
        //	2 = TYPE MISMATCH
        //	3 = INVALID VARIABLE NAME
        //	4 = INCORRECT NUMBER OF PARAMETERS FOR FUNCTION
        //	5 = MISMATCHED PARENTHESES
        //	-1 = UNKNOWN ERROR
        //	-2 = AN UNHANDABLE ERROR OCCURED
        public static final int UNKOWN_ERROR = -1;
        public static final int EVIL_ERROR = -2;
    }
	
	/*
	 * Methods
	 */
	public ICCalculatorBase(final Settings prefs)
	{
		builtInFunctions = new ArrayList<ICBuiltinFunction>();
		builtInOperators = new ArrayList<ICBuiltinOperator>();
		settings = prefs;
		// Runs before any listener can be set, so these setVariable calls store the constants and
		// their notifications fail silently.
		setConstants();
		randGen = new Random();
		
		// The order of these adds defines each built-in's index in builtInFunctions.
		builtInFunctions.add(new sum(this));
		builtInFunctions.add(new product(this));
		builtInFunctions.add(new clearAll(this));
		builtInFunctions.add(new delete(this));
		builtInFunctions.add(new isPrime(this));
		builtInFunctions.add(new abs(this));
		builtInFunctions.add(new derive(this));
		builtInFunctions.add(new integrate(this));
		builtInFunctions.add(new seed(this));
		builtInFunctions.add(new rnd(this));
		builtInFunctions.add(new rndn(this));
		builtInFunctions.add(new rndi(this));
		builtInFunctions.add(new rndb(this));
		builtInFunctions.add(new ln(this));
		builtInFunctions.add(new npr(this));
		builtInFunctions.add(new ncr(this));
		builtInFunctions.add(new log(this));
		builtInFunctions.add(new round(this));
		builtInFunctions.add(new ipart(this));
		builtInFunctions.add(new fpart(this));
		builtInFunctions.add(new INT(this));
		builtInFunctions.add(new floor(this));
		builtInFunctions.add(new ceil(this));
		builtInFunctions.add(new sign(this));
		builtInFunctions.add(new cos(this));
		builtInFunctions.add(new sin(this));
		builtInFunctions.add(new tan(this));
		builtInFunctions.add(new acos(this));
		builtInFunctions.add(new asin(this));
		builtInFunctions.add(new atan(this));
		builtInFunctions.add(new csc(this));
		builtInFunctions.add(new sec(this));
		builtInFunctions.add(new cot(this));
		builtInFunctions.add(new acsc(this));
		builtInFunctions.add(new asec(this));
		builtInFunctions.add(new acot(this));
		builtInFunctions.add(new cosh(this));
		builtInFunctions.add(new sinh(this));
		builtInFunctions.add(new tanh(this));
		
		// getOperator returns position plus one, so the operator registered first here maps to 1
		// and assign maps to 14.
		builtInOperators.add(new plus(this));
		builtInOperators.add(new minus(this));
		builtInOperators.add(new multiply(this));
		builtInOperators.add(new divide(this));
		builtInOperators.add(new power(this));
		builtInOperators.add(new modulus(this));
		builtInOperators.add(new factorial(this));
		builtInOperators.add(new equals(this));
		builtInOperators.add(new greaterThan(this));
		builtInOperators.add(new lessThan(this));
		builtInOperators.add(new lessThanEqual(this));
		builtInOperators.add(new greaterThanEqual(this));
		builtInOperators.add(new notEqual(this));
		builtInOperators.add(new assign(this));
		
		// The constructors of the built-in base classes do not store their argument, so these
		// static fields are how built-ins reach the calculator; a later ICCalculatorBase replaces
		// them for every instance.
		ICBuiltinFunction.calc=this;
		ICBuiltinOperator.calc=this;
	}
	
	/**
	 * Overwrites any existing value, constants included; if onVariablesChange throws, onChange is
	 * skipped.
	 */
	public void setVariable(String var, double val)
	{
		variables.put(var, val);
		try
		{
			changeListener.onVariablesChange(variables);
			changeListener.onChange(variables, functions);
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Linear scan over the registered operators, matching on the symbol only.
	 */
	public boolean isOperator(char opChar)
	{
		for(int i=0;i<builtInOperators.size();i++)
		{
			if(builtInOperators.get(i).operatorSymbol==opChar)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the 1-based index of the first operator with this symbol, or -1 if none matches.
	 */
	public int getOperator(char opChar)
	{
		for(int i=0;i<builtInOperators.size();i++)
		{
			if(builtInOperators.get(i).operatorSymbol==opChar)
				return i+1;
		}
		
		return -1;
	}
	
	/**
	 * An unknown name yields 0 with no error recorded, so a misspelled variable evaluates as zero
	 * here.
	 */
	public double getVariable(String var)
	{
		if(variables.containsKey(var))
			return variables.get(var);
		else
			return 0;
	}
	
	/**
	 * Returns 0 on any failure as well as for a genuine zero result, so callers must check
	 * calcError to tell the two apart.
	 */
	public double evalExpression(String expression)
	{
		double ans;
		startTime = System.nanoTime();
		parseError=Errors.NO_ERROR;
		
		// Empty input re-evaluates the previous answer.
		if(expression.equals(""))
			expression="Ans";
		
		if(!evaluationFunction.parse(expression))
		{
			// parse reported failure without setting a code, so UNKOWN_ERROR is recorded to keep
			// calcError true.
			if(parseError==Errors.NO_ERROR)
				parseError=Errors.UNKOWN_ERROR;
			return 0;
		}
		
		RPN=evaluationFunction.toTokenStrings();
		
		ans = evaluationFunction.eval(1);
		// Ans and endTime are updated only on success, so a failed expression leaves the previous
		// answer intact.
		if(evalError==Errors.NO_ERROR)
		{
			setVariable("Ans", ans);
			endTime = System.nanoTime();
			return ans;
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * Formats with twelve significant digits, e.g. 1/3 gives "0.333333333333" and 1e20 gives
	 * "1.00000000000E+20".
	 */
	public String stringEvalExpression(String expression)
	{	
		double result=evalExpression(expression);
		
		if(calcError())
			return getErrorString();
		else
			return String.format("%.12G", result);
	}
	
	public String getErrorString()
	{
		int error=Errors.NO_ERROR;
		if(parseError==Errors.NO_ERROR && evalError==Errors.NO_ERROR)
			return "No Error";
		else
			if(evalError!=Errors.NO_ERROR)
				error=evalError;
			// This check runs whether or not evalError was set, so a parse error replaces an eval
			// error; with evalError 2 and parseError 1 the text is "Syntax Error".
			if(parseError!=Errors.NO_ERROR)
				error=parseError;
		
		// A code outside the known constants falls through to the generic unknown-error text.
		if(error==Errors.SYNTAX_ERROR)
			return "Syntax Error";
		else if(error==Errors.TYPE_MISMATCH)
			return "Type Mismatch";
		else if(error==Errors.INVALID_VARIABLE_NAME)
            return "Invalid Variable name";
        else if(error==Errors.PARAMETER_MISMATCH)
            return "Incorrect number of parameters for function";
		else if(error==Errors.PARENTHESIS_MISMATCH)
			return "Mismatched parentheses";
		else if(error==Errors.UNKOWN_ERROR)
			return "An unknown error occured";
		else if(error==Errors.EVIL_ERROR)
			return "An evil error occured, please report your input to support@calculator.example";
		else
			return "An unknown error occured";
	}
	
	/**
	 * True when either the parse or the eval code is nonzero.
	 */
	public boolean calcError()
	{
		if(parseError==Errors.NO_ERROR && evalError==Errors.NO_ERROR)
			return false;
		else
			return true;
	}
	
	/**
	 * Returns calcError(), so true means an error was recorded; the function is stored even if its
	 * body failed to parse.
	 */
	public boolean createFunction(String name, String body, String basis)
	{
		for(int i=0;i<functions.size();i++)
		{
			// A function of the same name is replaced by the one appended below, so a name stands
			// for one function.
			if(functions.get(i).name.equals(name))
			{
				functions.remove(i);
			}
		}
		
		// Parsing through a fresh ICFunction leaves evaluationFunction and its RPN untouched.
		ICFunction gen = new ICFunction(this);
		gen.parse(body);
		gen.basis=basis;
		gen.name = name;
		functions.add(gen);
		
		// Unlike setVariable, the listener is checked for null here; exceptions thrown by the
		// listener are still swallowed.
		if(changeListener!=null)
			try
			{
				changeListener.onFunctionChange(functions);
				changeListener.onChange(variables, functions);
			}
			catch(Exception e)
			{
			}
		
		return calcError();
	}
	
	/**
	 * Elapsed nanoseconds of the last evalExpression, or -1 when an error code is set.
	 */
	public long getEvalTime()
	{
		if(!calcError())
			return endTime-startTime;
		else
			return -1;
	}
	
	/**
	 * Collapses both error fields into one code for callers that need a number instead of text.
	 */
	public int getError()
	{
		int error=Errors.NO_ERROR;
		
		if(evalError!=Errors.NO_ERROR)
			error=evalError;
		// Same precedence as getErrorString: the parse error wins, and NO_ERROR means none.
		if(parseError!=Errors.NO_ERROR)
			error=parseError;
		
		return error;
	}
	
	public void setListener(VariableFunctionChangeListener listener)
	{
		changeListener = listener;
	}
	
	/**
	 * Re-sends the current state without any change, for a listener that needs a refresh.
	 */
	public void invalidate()
	{
		try
		{
			changeListener.onChange(variables, functions);
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Matches by exact, case-sensitive name against the user-defined functions only.
	 */
	public boolean functionExists(String name)
	{
		for(int index=0;index<functions.size();index++)
		{
			if(functions.get(index).name.equals(name))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Both "pi" and the Greek letter map to Math.PI; SMALL_DECIMAL is the smallest positive
	 * double, not the most negative one.
	 */
	public void setConstants()
	{
		setVariable("e", Math.E);
		setVariable("\u03c0", Math.PI);
		setVariable("pi", Math.PI);
		setVariable("BIG_NUMBER", Double.MAX_VALUE);
		setVariable("SMALL_DECIMAL", Double.MIN_VALUE);
	}
	
	/**
	 * Checks names against ICMath.builtInFunctions, not the builtInFunctions object list held in
	 * this class.
	 */
	public boolean isBuiltinFunction(String test)
	{
		for(int i=0;i<ICMath.builtInFunctions.length;i++)
		{
			if(ICMath.builtInFunctions[i].equals(test))
				return true;
		}
		return false;
	}
	
	/**
	 * Same exact-name scan as functionExists, over user-defined functions only.
	 */
	public boolean isFunction(String test)
	{
		for(int i=0;i<functions.size();i++)
		{
			if(functions.get(i).name.equals(test))
				return true;
		}
		return false;
	}
}
