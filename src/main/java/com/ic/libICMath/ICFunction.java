/*
 * Turns an infix formula into a postfix token list and evaluates that list for one input value.
 * parse checks the characters and parenthesis counts, then pulls tokens one at a time from
 * getToken and orders them with an operator stack in the shunting-yard manner, writing operands
 * and popped operators to output. eval walks a list built from output, binds the basis variable to
 * its argument, and lets mainBase's operator and function objects collapse nodes. getToken and
 * parse share charIndex, stack, depth and the pending-negation list startDepth, and getToken reads
 * the top of stack so that a magic built-in's bracketed argument passes through unparsed. A
 * formula of the form name(basis):=body is parsed into a second ICFunction that replaces any entry
 * with the same name in mainBase.functions; parse must run before eval.
 */
package com.ic.libICMath;

import java.util.ArrayList;

/**
 * Each instance holds one formula's parse state and its postfix output. parse resets that state,
 * so the instance can be parsed again, but parse and getToken work on the same fields.
 */
public class ICFunction {
    /**
     * The text getToken reads. parse sets it to the whole input, or to the part after ":=" for a
     * declaration, and a non-declaring ":=" token appends a ")" to it.
     */
    public String formulaString;
    /**
     * name is the declared function name and basis the parameter that eval replaces with its
     * argument. Both are empty after a plain expression, so then every variable is looked up
     * through mainBase.getVariable.
     */
    public String name;
    public String basis;
    int error = 0;
    /**
     * Operator stack holding pending operators, '(' markers (operator 15) and functions waiting
     * for their argument; parse empties it into output at the end of input.
     */
    ArrayList<ICMathToken> stack = new ArrayList<ICMathToken>();
    /**
     * Postfix result of parse; eval reads a list built from it and toTokenStrings prints it.
     */
    ICLinkedList output = new ICLinkedList();
    /**
     * One entry per unary minus not yet written, holding the depth where it appeared; each entry
     * later becomes a -1 and operator 3 pair in output.
     */
    ArrayList<Integer> startDepth = new ArrayList<Integer>();
    /**
     * Comma count per nesting depth, grown on demand so that index depth is valid; a function
     * closing its parentheses takes the count of the inner depth as its params.
     */
    ArrayList<Integer> paramDepth = new ArrayList<Integer>();
    /**
     * Current parenthesis depth: raised by '(' and by a ":=" token, lowered by ')'.
     */
    int depth = 0;
    /**
     * Read position of getToken in formulaString, reset to 0 by parse.
     */
    private int charIndex = 0;
    /**
     * Cursor over the working list in eval.
     */
    ICLinkedList.Node tempNode;
    /**
     * Lets eval's loop handle the head node before it starts following next links.
     */
    private boolean first = true;
    ICMathToken lastToken = new ICMathToken();
    boolean pass = false;
    /**
     * Function built by parseDeclaration; parse fills its output and adds it to mainBase.functions
     * at the end of a successful declaration parse.
     */
    ICFunction tempForm;
    ICMagicParser magicParse;
    /**
     * Shared calculator state: error codes, the list of user functions, variables, and the
     * built-in operator and function tables.
     */
    public ICCalculatorBase mainBase;
    /**
     * Splits a declaration head such as "f(x)" into name "f", the text before the first '(', and
     * basis "x", the text after it minus the last character, then starts a fresh tempForm with
     * both. parse calls it only after a '(' was seen before the ':', so the loop finds one.
     */
    public void parseDeclaration(String dec)
    {
        int declarationLength = dec.length();
        int index = 0;
        for (index = 0; index < declarationLength; index++)
        {
            if (dec.charAt(index) == '(')
            {
                name = dec.substring(0, index);
                
                break;
            }
            
        }
        
        // Dropping the last character assumes it is the closing ')'. For "f(x)", index is 1, so
        // the substring runs from 2 to 3 and gives "x".
        basis = dec.substring(index + 1, dec.length() - 1);
        tempForm = new ICFunction(mainBase);
        tempForm.name = name;
        tempForm.basis = basis;
        
    }
    /**
     * Returns true once the whole formula is tokenized. Sets mainBase.parseError to SYNTAX_ERROR
     * for a character outside isValidChar and to PARENTHESIS_MISMATCH when the '(' and ')' counts
     * differ. All parse state is reset first, so one instance can be parsed again.
     */
    public boolean parse(String form)
    {
        // Cleared first so that a failure from an earlier call does not linger when this parse
        // succeeds.
        mainBase.parseError = ICCalculatorBase.Errors.NO_ERROR;
        boolean isFunction = false;
        boolean hadParen = false;
        String declare = "";
        
        int index = 0;
        char tempChar;
        
        // Cleared so that a plain expression keeps no name or basis from an earlier parse of this
        // instance.
        name = "";
        basis = "";
        
        int open = 0;
        int close = 0;
        int inputLength = form.length();
        // This first pass over the raw input only validates characters, counts parentheses and
        // looks for a declaration; tokenizing happens afterwards from formulaString.
        for (index = 0; index < inputLength ; index++)
        {
            tempChar = form.charAt(index);
            if (!isValidChar(tempChar))
            {
                mainBase.parseError = ICCalculatorBase.Errors.SYNTAX_ERROR;
                return false;
            }
            if (tempChar == '(')
            {
                hadParen = true;
                open++;
            }
            if (tempChar == ')')
            {
                close++;
            }
            if (tempChar == ':')
            {
                // Reads the character after ':'. Only a ":=" that follows a '(' makes a
                // declaration; a ":=" with no earlier '(' stays in the text and becomes operator
                // 14 in getToken.
                index++;
                tempChar = form.charAt(index);
                if (tempChar == '=')
                {
                    // "name(basis):=body" declares a function
                    if (hadParen)
                    {
                        isFunction = true;
                        // For "f(x):=x+1", ':' is at 4 and index moves to 5, so the body is "x+1"
                        // and the head passed on is the text before ':', "f(x)".
                        formulaString = form.substring(index + 1);
                        declare = form.substring(0, index - 1);
                        parseDeclaration(declare);
                    }
                }
            }
        }
        if (!isFunction)
            formulaString = form;
        
        // The counts cover the whole input, declaration head included.
        if (open != close)
        {
            mainBase.parseError = ICCalculatorBase.Errors.PARENTHESIS_MISMATCH;
            return false;
        }
        
        // Parse state is reset only after the checks above, so a failed check leaves the earlier
        // output in place.
        charIndex = 0;
        error = 0;
        stack.clear();
        output.clear();
        
        startDepth.clear();
        paramDepth.clear();
        depth = 0;
        // A local lastToken marked done stands for the start of input, so a leading '-' is taken
        // as unary by the test below.
        ICMathToken lastToken = new ICMathToken();
        int stackIndex;
        boolean pass = false;
        boolean res = false;
        boolean continueParsing = true;
        ICMathToken tempToken;
        int i;
        lastToken.done = true;
        while (continueParsing)
        {
            // getToken advances charIndex and reads the top of the stack, so tokens must be pulled
            // in order within this loop.
            tempToken = getToken();
            if (tempToken.done)
            {
                continueParsing = false;
                res = true;
                
                // At end of input the stack is popped into output. Before each operator other than
                // 5, 6 or 7 leaves, a negation pending at the current depth is written as -1 and
                // operator 3. An operator right above an operator 5, such as the operator 3 that
                // "^-" pushes, belongs to that exponent and does not release it.
                for (stackIndex = stack.size() - 1; stackIndex >= 0; stackIndex--)
                {
                    if (stack.get(stackIndex).operator != 5 &&
                        stack.get(stackIndex).operator != 6 &&
                        stack.get(stackIndex).operator != 7 &&
                        !(stackIndex > 0 && stack.get(stackIndex - 1).operator == 5))
                        if (startDepth.size() != 0)
                        {
                            for (i = 0; i < startDepth.size(); i++)
                            {
                                if (startDepth.get(i) == depth)
                                {
                                    // pending unary minus: multiply by -1
                                    ICMathToken tempTokenE = new ICMathToken();
                                    tempTokenE.type = 1;
                                    tempTokenE.number = -1;
                                    
                                    output.add(tempTokenE);
                                    
                                    tempTokenE = new ICMathToken();
                                    tempTokenE.type = 2;
                                    tempTokenE.operator = 3;
                                    output.add(tempTokenE);
                                    
                                    // remove(i--) steps back so that the entry sliding into slot i
                                    // is checked too.
                                    startDepth.remove(i--);
                                    
                                }
                            }
                        }
                    
                    // Operators leave from the top down, so the one pushed last is written first.
                    output.add(stack.get(stackIndex));
                    stack.remove(stackIndex);
                }
                // Negations still pending, such as those under operators 5, 6 and 7, are each
                // written as a -1 and operator 3 pair, so "--x" gives x.
                while (startDepth.size() != 0)
                {
                    
                    ICMathToken tempTokenE = new ICMathToken();
                    tempTokenE.type = 1;
                    tempTokenE.number = -1;
                    
                    output.add(tempTokenE);
                    
                    tempTokenE = new ICMathToken();
                    tempTokenE.type = 2;
                    tempTokenE.operator = 3;
                    output.add(tempTokenE);
                    
                    startDepth.remove(0);
                    
                }
                // A declaration copies the finished postfix list into tempForm and registers it,
                // dropping any earlier function of the same name, so a later definition replaces
                // it.
                if (isFunction)
                {
                    for (i = 0; i < output.size; i++)
                    {
                        tempForm.output.add(output.get(i));
                    }
                    for (i = 0; i < mainBase.functions.size(); i++)
                    {
                        if (mainBase.functions.get(i).name.equals(tempForm.name))
                        {
                            mainBase.functions.remove(i);
                        }
                    }
                    tempForm.formulaString = formulaString;
                    tempForm.basis = basis;
                    mainBase.functions.add(tempForm);
                    
                    return res;
                }
                return res;
            }
            
            // A token with a nonzero error ends the loop, and res stays false.
            if (tempToken.error != 0)
            {
                continueParsing = false;
                res = false;
                break;
            }
            
            // '-' is binary after an operand, ')' or '!', and pass routes it to the operator block
            // below. After operator 5 it becomes -1 in output plus operator 3 on the stack, so the
            // following operand is negated. Anywhere else it is unary, and only its depth is
            // recorded. pass holds for the current token only.
            pass = false;
            if (tempToken.operator == 2)
            {
                if (lastToken.type != 2 && lastToken.type != 5 && !lastToken.done ||
                    lastToken.operator == 16 || lastToken.operator == 7 || lastToken.operator == 5)
                {
                    if (lastToken.operator == 5)
                    {
                        ICMathToken temp = new ICMathToken();
                        temp.type = 1;
                        temp.number = -1;
                        
                        output.add(temp);
                        
                        temp = new ICMathToken();
                        temp.type = 2;
                        temp.operator = 3;
                        stack.add(temp);
                    }
                    else
                    {
                        pass = true;
                    }
                    
                }
                else
                {
                    // unary minus at this depth
                    startDepth.add(depth);
                    
                }
            }
            
            // A function token waits on the stack for its argument. A number or variable right
            // before it gets an implicit operator 3 pushed first, as in "2f(x)".
            if (tempToken.type == 3 || tempToken.type == 7)
            {
                if (lastToken.type == 1 || lastToken.type == 4)
                {
                    // implicit multiplication
                    ICMathToken temp = new ICMathToken();
                    temp.type = 2;
                    temp.operator = 3;
                    stack.add(temp);
                    
                }
                
                stack.add(tempToken);
                
            }
            
            // getToken returns a type 6 token only when the top of the stack is a magic built-in,
            // so the raw argument is written followed by that function, popped here.
            if (tempToken.type == 6)
            {
                output.add(tempToken);
                output.add(stack.get(stack.size() - 1));
                stack.remove(stack.size() - 1);
            }
            // A comma adds one to the count for the current depth and moves operators to output
            // down to the nearest '(', releasing a pending negation as ')' does. For a single call,
            // "f(a,b)" gets params 1, and "f()" gets -1 after the empty-parentheses step.
            if (tempToken.type == 5)
            {
                while (paramDepth.size() < depth + 1)
                {
                    paramDepth.add(0);
                }
                paramDepth.set(depth, paramDepth.get(depth) + 1);
                // Each pass removes the top, so stack.size() - 1 equals stackIndex throughout; the
                // '(' marker stays in place for ')' to remove.
                for (stackIndex = stack.size() - 1; stackIndex >= 0; stackIndex--)
                {
                    if (stack.get(stack.size() - 1).operator == 15)
                    {
                        break;
                    }
                    releaseNegation(stackIndex);
                    output.add(stack.get(stack.size() - 1));
                    stack.remove(stack.size() - 1);
                }
                // A negation still pending at this depth is written before the next argument
                // starts. In "g(-a,b)" the -1 and operator 3 follow a, not b.
                writeNegation();
                
            }
            // An operand after ')', or a variable after an operand, gets an implicit operator 3,
            // as in "(a)b" or "2x". The operand then goes to output. A function waiting on the
            // stack takes it as its one parameter, params 0, as in "sin30".
            if (tempToken.type == 1 || tempToken.type == 4)
            {
                if (lastToken.operator == 16)
                {
                    ICMathToken temp = new ICMathToken();
                    temp.type = 2;
                    temp.operator = 3;
                    stack.add(temp);
                    
                }
                
                if (tempToken.type == 4)
                {
                    if (lastToken.type == 1 || lastToken.type == 4)
                    {
                        ICMathToken temp = new ICMathToken();
                        temp.type = 2;
                        temp.operator = 3;
                        stack.add(temp);
                    }
                    
                }
                output.add(tempToken);
                
                if (stack.size() != 0)
                {
                    if (stack.get(stack.size() - 1).type == 3 ||
                        stack.get(stack.size() - 1).type == 7)
                    {
                        output.add(stack.get(stack.size() - 1));
                        output.get(output.size - 1).params = 0;
                        stack.remove(stack.size() - 1);
                    }
                }
            }
            // Only binary operators reach this block: parentheses are handled below, and '-'
            // (operator 2) enters only when pass marked it binary. Operator 14 never enters,
            // because pass is set only for operator 2.
            if (tempToken.type == 2 &&
                tempToken.operator != 15 &&
                tempToken.operator != 16
                && (tempToken.operator != 2 && tempToken.operator != 14 ||
                     pass))
            {
                for (stackIndex = stack.size() - 1; stackIndex >= 0; stackIndex--)
                {
                    
                    // A stacked left-associative operator leaves while its prec() is at most the
                    // incoming one's, and a right-associative one only while it is strictly less;
                    // a '(' marker stops the loop. So a smaller prec() binds tighter: "a-b-c"
                    // gives a, b, -, c, -, and two operator 5 in a row stay stacked so the later
                    // one applies first.
                    if (
                        ((tempToken.prec() >= stack.get(stackIndex).prec()) && (stack.get(stackIndex).operator != 15) && (!isRightAssoc(stack.get(stackIndex))))
                        ||
                        (isRightAssoc(stack.get(stackIndex)) && stack.get(stackIndex).prec() < tempToken.prec())
                        )
                    {
                        releaseNegation(stackIndex);
                        output.add(stack.get(stackIndex));
                        stack.remove(stackIndex);
                    }
                    else
                    {
                        break;
                    }
                }
                stack.add(tempToken);
                
                // A negation pending at this depth that no leaving operator released is written
                // after the operator is pushed. For example "-x+1" yields x, -1, 3, 1, +. Operators
                // 5, 6, 7, 14, 15 and 16 do not release it, so it covers their result, as at the
                // end of input.
                if (tempToken.operator != 5 &&
                    tempToken.operator != 6 &&
                    tempToken.operator != 7 &&
                    tempToken.operator != 15 &&
                    tempToken.operator != 16 &&
                    tempToken.operator != 14)
                    if (startDepth.size() != 0)
                    {
                        for (i = 0; i < startDepth.size(); i++)
                        {
                            if (startDepth.get(i) == depth)
                            {
                                
                                ICMathToken tempTokenE = new ICMathToken();
                                tempTokenE.type = 1;
                                tempTokenE.number = -1;
                                
                                output.add(tempTokenE);
                                
                                tempTokenE = new ICMathToken();
                                tempTokenE.type = 2;
                                tempTokenE.operator = 3;
                                output.add(tempTokenE);
                                
                                startDepth.remove(i--);
                                
                            }
                        }
                    }
            }
            
            // A ":=" that does not declare goes under everything on the stack, so it is written
            // last. A '(' marker and the ")" appended to formulaString make the right-hand side
            // one group that closes at the end of the text; "x:=3" gives x, 3, 14. The parenthesis
            // count was taken before the append, so it stays balanced.
            if (tempToken.operator == 14)
            {
                
                stack.add(0, tempToken);
                ICMathToken temp = new ICMathToken();
                temp.type = 2;
                temp.operator = 15;
                stack.add(temp);
                
                depth++;
                
                while (paramDepth.size() < depth + 1)
                {
                    paramDepth.add(0);
                }
                
                formulaString += ")";
            }
            if (tempToken.type == 2 &&
                tempToken.operator == 15)
            {
                // An implicit operator 3 precedes '(' after a number, variable or ')', as in
                // "2(x+1)" and "(a)(b)". Each '(' raises depth and grows paramDepth so that
                // paramDepth.get(depth) is valid, and starts the count of that depth at 0.
                if (lastToken.type == 1 || lastToken.type == 4 || lastToken.operator == 16)
                {
                    
                    ICMathToken temp = new ICMathToken();
                    temp.type = 2;
                    temp.operator = 3;
                    stack.add(temp);
                }
                stack.add(tempToken);
                depth++;
                while (paramDepth.size() < depth + 1)
                {
                    paramDepth.add(0);
                }
                // Set to 0 because an earlier, already closed group at the same depth may have
                // left its count in this slot.
                paramDepth.set(depth, 0);
            }
            if (tempToken.type == 2 &&
                tempToken.operator == 16)
            {
                // empty parentheses carry no parameter
                if (lastToken.type == 2 &&
                    lastToken.operator == 15)
                {
                    paramDepth.set(depth, paramDepth.get(depth) - 1);
                }
                
                // Operators inside the group go to output, a pending negation released as they
                // leave; the '(' marker itself is discarded.
                for (stackIndex = stack.size() - 1; stackIndex >= 0; stackIndex--)
                {
                    
                    if (stack.get(stackIndex).operator == 15)
                    {
                        
                        stack.remove(stackIndex);
                        break;
                    }
                    releaseNegation(stackIndex);
                    output.add(stack.get(stackIndex));
                    stack.remove(stackIndex);
                }
                
                // Negations still pending inside the group are written before the group closes,
                // so "(-x)" negates only x and "(-2^2)" gives -4.
                for (i = 0; i < startDepth.size(); i++)
                {
                    if (startDepth.get(i) == depth)
                    {
                        
                        ICMathToken temp = new ICMathToken();
                        temp.type = 1;
                        temp.number = -1;
                        
                        output.add(temp);
                        
                        temp = new ICMathToken();
                        temp.type = 2;
                        temp.operator = 3;
                        output.add(temp);
                        
                        startDepth.remove(i--);
                        
                    }
                }
                
                // Depth is lowered only after the group's negations are written, since those
                // entries match the inner depth.
                depth--;
                
                if (stack.size() != 0)
                {
                    if (stack.get(stack.size() - 1).type == 3 ||
                        stack.get(stack.size() - 1).type == 7)
                    {
                        output.add(stack.get(stack.size() - 1));
                        // Depth was just lowered, so depth + 1 reads the comma count of the group
                        // that closed.
                        output.get(output.size - 1).params = paramDepth.get(depth + 1);
                        stack.remove(stack.size() - 1);
                    }
                }
                
            }
            // lastToken drives the unary-minus test and the implicit operator 3 insertions in the
            // next round.
            lastToken = tempToken;
        }
        
        
        // Reached only through the error break; a normal end returns from inside the loop.
        return res;
    }
    /**
     * Writes a negation pending at the current depth as -1 and operator 3 before the stack's
     * operator at stackIndex leaves, by the rule of the end of input: operators 5, 6 and 7, and an
     * operator right above an operator 5, do not release it.
     */
    private void releaseNegation(int stackIndex)
    {
        if (stack.get(stackIndex).operator == 5 ||
            stack.get(stackIndex).operator == 6 ||
            stack.get(stackIndex).operator == 7 ||
            stackIndex > 0 && stack.get(stackIndex - 1).operator == 5)
        {
            return;
        }
        writeNegation();
    }
    /**
     * Writes a negation pending at the current depth as -1 and operator 3.
     */
    private void writeNegation()
    {
        for (int i = 0; i < startDepth.size(); i++)
        {
            if (startDepth.get(i) == depth)
            {
                ICMathToken tempTokenE = new ICMathToken();
                tempTokenE.type = 1;
                tempTokenE.number = -1;
                output.add(tempTokenE);
                
                tempTokenE = new ICMathToken();
                tempTokenE.type = 2;
                tempTokenE.operator = 3;
                output.add(tempTokenE);
                
                // remove(i--) keeps the loop on the element that shifts into slot i.
                startDepth.remove(i--);
            }
        }
    }
    /**
     * parse, eval and getToken all read mainBase, so an instance is usable only with the base
     * given here.
     */
    public ICFunction(ICCalculatorBase base)
    {
        mainBase = base;
    }
    /**
     * Evaluates output with basis bound to in. It works on savedOutput, a list built from output,
     * because operators and functions collapse nodes in place. Returns 0.0 with evalError
     * SYNTAX_ERROR for an empty list, an unusable first token, or more than one value left.
     */
    public double eval(double in)
    {
        ICLinkedList savedOutput = new ICLinkedList(output);
        // Reset so each call starts at the head of the new list.
        first = true;
        mainBase.evalError = ICCalculatorBase.Errors.NO_ERROR;
        // Returns 0.0 at once when mainBase.calcError() reports a problem, before the list is
        // looked at.
        if (mainBase.calcError())
        {
            return 0.0;
        }
        if (savedOutput.size == 0)
        {
            mainBase.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
            return 0.0;
        }
        
        tempNode = savedOutput.headNode;
        
        // The list must begin with something that yields a value: a number, a variable, a magic
        // argument, or a built-in whose entry in builtInFunctionParameterCounts is -1. builtIn is
        // 1-based, hence the - 1.
        if (tempNode.data.type != 1 &&
            tempNode.data.type != 4 &&
            !(tempNode.data.type == 7 &&
              mainBase.builtInFunctionParameterCounts[tempNode.data.builtIn - 1] == -1) &&
            tempNode.data.type != 6)
        {
            mainBase.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
            return 0.0;
        }
        
        while (true)
        {
            // The head is processed before the cursor moves; the loop ends when next runs off the
            // list.
            if (!first)
            {
                tempNode = tempNode.next;
            }
            first = false;
            if (tempNode == null)
                break;
            // Variables become number tokens: the basis name takes in, and any other name takes
            // the value from mainBase.getVariable.
            if (tempNode.data.type == 4)
            {
                tempNode.data.type = 1;
                
                if (tempNode.data.variable.equals(basis))
                    tempNode.data.number = in;
                else
                {
                    
                    tempNode.data.number = mainBase.getVariable(tempNode.data.variable);
                }
                
            }
            else if (tempNode.data.type == 3)
            {
                
                // A user function needs a number right before it, which is its single argument
                // already reduced by the nodes before.
                if (tempNode.prev == null || tempNode.prev.data.type != 1)
                {
                    mainBase.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
                    return 0.0;
                }
                
                int i;
                for (i = 0; i < mainBase.functions.size(); i++)
                {
                    if (mainBase.functions.get(i).name.equals(tempNode.data.function))
                    {
                        
                        // The named function's own eval runs on that number with its basis bound
                        // to it. The result overwrites the argument node, and the function node is
                        // dropped.
                        tempNode.prev.data.number = mainBase.functions.get(i).eval(tempNode.prev.data.number);
                        savedOutput.remove(tempNode);
                        
                    }
                }
            }
            // Numbers stay for later operators. An operator token goes to builtInOperators at
            // index operator - 1 together with the list and the node, so it can combine its
            // operands in place.
            if (tempNode.data.type == 1)
                continue;
            else if (tempNode.data.type == 2)
                mainBase.builtInOperators.get(tempNode.data.operator - 1).eval(savedOutput, tempNode, basis, in);
            // Built-in functions are looked up the same way, at index builtIn - 1.
            if (tempNode.data.type == 7)
                mainBase.builtInFunctions.get(tempNode.data.builtIn - 1).eval(savedOutput, tempNode, basis, in);
        }
        // More than one value left means some operands were never combined, as when two operands
        // meet with no operator between them.
        if (savedOutput.size > 1)
        {
            mainBase.evalError = ICCalculatorBase.Errors.SYNTAX_ERROR;
            return 0.0;
        }
        // Otherwise the single remaining node holds the result.
        return savedOutput.headNode.data.number;
    }
    /**
     * Joins the toString of each output token, each preceded by a space; an empty output gives "".
     */
    public String toTokenStrings()
    {
        String temp = "";
        for (int i = 0; i < output.size; i++)
        {
            
            temp += " " + output.get(i).toString();
        }
        return temp;
    }
    
    /**
     * Reads one token from formulaString at charIndex and moves charIndex past it; done means
     * nothing but whitespace is left. The types it produces are 1 number, 2 operator or
     * parenthesis, 3 user function, 4 variable, 5 comma, 6 magic argument and 7 built-in function.
     */
    public ICMathToken getToken()
    {
        
        ICMathToken tempToken = new ICMathToken();
        char tempChar;
        if (charIndex >= formulaString.length())
        {
            tempToken.done = true;
            return tempToken;
        }
        tempChar = formulaString.charAt(charIndex);
        
        while (Character.isWhitespace(tempChar))
        {
            charIndex++;
            if (charIndex >= formulaString.length())
            {
                tempToken.done = true;
                return tempToken;
            }
            tempChar = formulaString.charAt(charIndex);
        }
        // The bracketed text is taken whole only when a magic built-in is on top of the stack and
        // the next character is '('. Depth counting finds the matching ')', so for "g(a(b))" the
        // token's magic is "a(b)" and charIndex moves past the last ')'.
        if (stack.size() > 0 && stack.get(stack.size() - 1).type == 7)
        {
            if (isMagicFunction(stack.get(stack.size() - 1).builtIn))
            {
                // the whole parenthesized argument is passed on unparsed
                int tempDepth = 0;
                if (tempChar == '(')
                {
                    
                    charIndex++;
                    tempDepth++;
                    for (int i = charIndex; i < formulaString.length(); i++) {
                        if (formulaString.charAt(i) == '(') tempDepth++;
                        if (formulaString.charAt(i) == ')' && --tempDepth == 0)
                        {
                            tempToken.magic = formulaString.substring(charIndex, i);
                            
                            tempToken.type = 6;
                            
                            charIndex = i + 1; 
                            
                            return tempToken;
                        }
                    }
                }
            }
        }
        
        // ":=" becomes operator 14. A ':' followed by anything else is passed over, and the next
        // character is read as usual.
        if (tempChar == ':')
        {
            charIndex++;
            tempChar = formulaString.charAt(charIndex);
            if (tempChar == '=')
            {
                tempToken.type = 2;
                tempToken.operator = 14;
                charIndex++;
                return tempToken;
            }
        }
        
        // Digits and '.' are collected without counting dots, so Double.valueOf decides validity
        // and throws NumberFormatException for text such as "1..2". An uppercase 'E' adds an
        // exponent, so "1.5E3" gives 1.5 * 10^3 = 1500. A sign may stand only right after the
        // 'E', and a '+' there is skipped.
        if (isNumber(tempChar))
        {
            String theENumber = "";
            String theWholeNumber = "";
            while (isNumber(tempChar))
            {
                theWholeNumber += tempChar;
                
                // At the end of the text, tempChar becomes a space and charIndex moves past the
                // end, so the next call reports done.
                if (charIndex + 1 >= formulaString.length())
                {
                    tempChar = ' ';
                    charIndex++;
                    break;
                }
                else
                    charIndex++;
                tempChar = formulaString.charAt(charIndex);
            }
            if (tempChar == 'E')
            {
                charIndex++;
                tempChar = formulaString.charAt(charIndex);
                while (tempChar == '0' ||
                       tempChar == '1' ||
                       tempChar == '2' ||
                       tempChar == '3' ||
                       tempChar == '4' ||
                       tempChar == '5' ||
                       tempChar == '6' ||
                       tempChar == '7' ||
                       tempChar == '8' ||
                       tempChar == '9' ||
                       formulaString.charAt(charIndex - 1) == 'E' &&
                       (tempChar == '-' ||
                       tempChar == '−' ||
                       tempChar == '+'))
                {
                    if (tempChar == '+')
                    {
                        charIndex++;
                        tempChar = formulaString.charAt(charIndex);
                        continue;
                    }
                    theENumber += tempChar;
                    charIndex++;
                    if (charIndex >= formulaString.length())
                        break;
                    tempChar = formulaString.charAt(charIndex);
                    
                }
            }
            // Clearing tempChar keeps the ',' check below from retyping this number token; a
            // following ',' is read by the next call.
            tempChar = ' ';
            tempToken.type = 1;
            
            if (theENumber.isEmpty())
            {
                tempToken.number = Double.valueOf(theWholeNumber);
            }
            else
            {
                // For "2E-3", theWholeNumber is "2" and theENumber is "-3", so the value is 2 *
                // 10^-3 = 0.002.
                tempToken.number = Double.valueOf(theWholeNumber) * Math.pow(10, Double.valueOf(theENumber));
            }
        }
        else if ((tempChar == '−' || tempChar == '-') && !isNumber(formulaString.charAt(charIndex)))
        {
            tempToken.type = 2;
            tempToken.operator = 2;
            charIndex++;
            
        }
        else if ((tempChar == '−' || tempChar == '-') && isNumber(formulaString.charAt(charIndex)))
        {
            String theWholeNumber = "";
            while (isNumber(tempChar))
            {
                theWholeNumber += tempChar;
                if (charIndex + 1 >= formulaString.length())
                {
                    charIndex++;
                    tempChar = ' ';
                    break;
                }
                else
                    charIndex++;
                tempChar = formulaString.charAt(charIndex);
            }
            tempToken.type = 1;
            tempToken.number = Double.valueOf(theWholeNumber);
        }
        else if (tempChar == '(')
        {
            // '(' and ')' are tested before mainBase.isOperator, so they always become operators
            // 15 and 16.
            tempToken.type = 2;
            tempToken.operator = 15;
            charIndex++;
            
        }
        else if (tempChar == ')')
        {
            tempToken.type = 2;
            tempToken.operator = 16;
            charIndex++;
        }
        else if (mainBase.isOperator(tempChar))
        {
            tempToken.type = 2;
            tempToken.operator = mainBase.getOperator(tempChar);
            charIndex++;
        }
        else if (isLetter(tempChar))
        {
            String var = "";
            while (isLetter(tempChar))
            {
                var += tempChar;
                if (charIndex + 1 >= formulaString.length())
                {
                    charIndex++;
                    tempChar = ' ';
                    break;
                }
                else
                    charIndex++;
                tempChar = formulaString.charAt(charIndex);
            }
            // As for a number, a ',' right after the name must not retype its token.
            tempChar = ' ';
            
            // Built-in names are checked before user functions, so a name that is both reads as
            // the built-in. builtIn holds the 1-based index into ICMath.builtInFunctions, from
            // which eval subtracts 1.
            if (mainBase.isBuiltinFunction(var))
            {
                tempToken.type = 7;
                for (int i = 0; i < ICMath.builtInFunctions.length; i++)
                {
                    
                    if (ICMath.builtInFunctions[i].equals(var))
                        
                    {
                        
                        tempToken.builtIn = i + 1;
                        break;
                    }
                }
            }
            else if (mainBase.isFunction(var))
            {
                // A known user function gives type 3, whose function field eval matches against
                // mainBase.functions; an unknown name falls to the variable case below.
                tempToken.type = 3;
                
                for (int i = 0; i < mainBase.functions.size(); i++)
                {
                    if (mainBase.functions.get(i).name.equals(var))
                    {
                        
                        tempToken.function = var;
                    }
                }
            }
            else
            {
                tempToken.type = 4;
                tempToken.variable = var;
            }
            
        }
        
        // A ',' still held in tempChar, which no branch above consumed, makes a comma token of
        // type 5.
        if (tempChar == ',')
        {
            tempToken.type = 5;
            charIndex++;
        }
        // A token that reaches the end of the text gets "EOS" in its function field.
        if (charIndex >= formulaString.length())
        {
            tempToken.function = "EOS";
        }
        if (charIndex == -1)
        {
            tempToken.error = -1;
            return tempToken;
        }
        return tempToken;
    }
    /**
     * Accepts only digits and '.', so a sign is never part of a number here.
     */
    public boolean isNumber(char test)
    {
        String digits = "0123456789.";
        boolean ret = false;
        for (int i = 0; i < digits.length(); i++)
        {
            if (test == digits.charAt(i))
            {
                ret = true;
                
            }
        }
        return ret;
    }
    /**
     * Operators 5, 9 and 10 are right-associative, and parse's pop rule keeps one of them on the
     * stack against an incoming operator of equal precedence.
     */
    public static boolean isRightAssoc(ICMathToken tok)
    {
        if (tok.operator != 5 &&
            tok.operator != 9 &&
            tok.operator != 10)
        {
            return false;
        }
        return true;
    }
    /**
     * Letters allowed in names are the ASCII letters, '_' and the Greek alphabet in both cases,
     * including final sigma; digits are not letters.
     */
    public static boolean isLetter(char test)
    {
        String letters = "abcdefghijklmnopqrstuvwxyz" +
        "ABCDEFGHIJKLMNOPQRSTUVWXYZ_" +
        "ΑΒΓΔΕΖΗΘΙΚΛΜΝΞΟΠΡΣΤΥΦΧΨΩ" +
        "αβγδεζηθικλμνξοπρςστυφχψω";
        boolean ret = false;
        for (int i = 0; i < letters.length(); i++)
        {
            if (test == letters.charAt(i))
            {
                ret = true;
                
            }
        }
        return ret;
    }
    
    /**
     * Built-ins 1, 2, 7 and 8, by the 1-based index that getToken assigns, get their parenthesized
     * argument as raw text.
     */
    public static boolean isMagicFunction(int in)
    {
        if (in == 8 || in == 7 || in == 1 || in == 2)
        {
            return true;
        }
        return false;
    }
    /**
     * This whitelist is checked by parse before tokenizing; any other character sets parseError
     * SYNTAX_ERROR.
     */
    public static boolean isValidChar(char in)
    {
        String check = "abcdefghijklmnopqrstuvwxyz" +
        "ABCDEFGHIJKLMNOPQRSTUVWXYZ+=-_" +
        "ΑΒΓΔΕΖΗΘΙΚΛΜΝΞΟΠΡΣΤΥΦΧΨΩ" +
        "αβγδεζηθικλμνξοπρςστυφχψω" +
        ", ./*^%!:()1234567890<>≤≥≠";
        
        for (int i = 0; i < check.length(); i++)
        {
            if (check.charAt(i) == in)
                return true;
        }
        return false;
    }
    /**
     * True when every character passes isLetter, so a name holds no digits; an empty string passes
     * because no character is rejected.
     */
    public static boolean isValidName(String in)
    {
        
        for (int i = 0; i < in.length(); i++)
        {
            if (!isLetter(in.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }
    
    
}
