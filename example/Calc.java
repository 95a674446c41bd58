/*
 * One ICCalculatorBase serves every line, so any state it keeps carries over from one line to the
 * next; input is read as UTF-8 and the loop ends when readLine returns null at end of input.
 */
import com.ic.libICMath.ICCalculatorBase;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads one expression a line from standard input and prints what the calculator gives for it.
 * Run after the build: java -cp target/classes example/Calc.java
 */
public class Calc
{
	public static void main(String[] args) throws Exception
	{
		ICCalculatorBase calc = new ICCalculatorBase(new ICCalculatorBase.Settings() {});
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while((line = in.readLine()) != null)
		{
			System.out.println(calc.stringEvalExpression(line));
		}
	}
}
