/*
 * Builtins such as derive, integrate and product build one parser from their raw argument text,
 * check parts.size(), and only then call parse for each part they need, since parse reads parts by
 * index.
 */
package com.ic.libICMath;

import java.util.ArrayList;

/**
 * Splits the raw argument text of a magic function at its top-level commas, so
 * "x^2,x,1,log(2,8)" gives the four parts "x^2", "x", "1" and "log(2,8)".
 */
public class ICMagicParser {
    public ArrayList<String> parts = new ArrayList<String>();
    
    public ICMagicParser(String magic)
    {
        int depth = 0;
        int start = 0;
        for (int i = 0; i < magic.length(); i++)
        {
            // Only round brackets nest; a ')' with no matching '(' drives depth below zero, after
            // which no later comma splits.
            if (magic.charAt(i) == '(')
                depth++;
            if (magic.charAt(i) == ')')
                depth--;
            if (magic.charAt(i) == ',' && depth == 0)
            {
                parts.add(magic.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last split is always added, so empty text gives one empty part and a
        // trailing comma gives an empty last part.
        parts.add(magic.substring(start));
    }
    /**
     * Parses part index with its own ICFunction whose basis is basis. Returns null when the part
     * does not parse.
     */
    public ICFunction parse(int index, String basis)
    {
        ICFunction part = new ICFunction(ICBuiltinFunction.calc);
        if (!part.parse(parts.get(index)))
        {
            return null;
        }
        part.basis = basis;
        return part;
    }
}
