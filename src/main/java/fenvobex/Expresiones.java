/*
 * Converts an infix expression string into a postfix token list and evaluates postfix arithmetic
 * with a stack. infAPosf(String) splits the input into the static array le, merges two-character
 * operators through compact, resets the shared cursor i and hands the tokens to the recursive
 * overload, which works with precedence to advance i. evaluar then consumes the resulting list.
 * view() prints le, so it shows the tokens of the most recent infAPosf call.
 */
package fenvobex;

import java.util.ArrayList;
import java.util.Stack;

public class Expresiones {

    /**
     * Cursor into le shared by the recursive parser and precedence; only they advance it, and it
     * must be reset to 0 before each parse.
     */
    private static int i = 0;
    private static String[] le;

    public static ArrayList<String> infAPosf(String expAL) {
        expAL = expAL.replaceAll("\\s", "");
        // Zero-width lookahead and lookbehind split before and after each operator or parenthesis
        // character, so "a<=b" becomes a, <, =, b before compact rejoins the two-character
        // operators.
        le = expAL.split("(?=[-+*/%<>=!&|()])|(?<=[-+*/%<>=!&|()])");

        le = compact();

        i = 0;
        return infAPosf(le);
    }

    private static ArrayList<String> infAPosf(String[] le) {
        ArrayList<String> ls = new ArrayList<>();
        Stack<String> stack = new Stack<>();

        // Recursion handles nesting: on "(" the inner call reads up to the matching ")" and
        // returns its postfix, leaving i on that ")" so the caller's i++ skips it.
        while (i < le.length) {
            if (notOperator(le[i])) {
                ls.add(le[i]);
                i++;
            } else {
                if (le[i].equals("(")) {
                    i++;
                    ArrayList<String> lsR = infAPosf(le);
                    int j = 0;
                    while (j < lsR.size()) {
                        ls.add(lsR.get(j));
                        j++;
                    }
                    i++;
                } else if (le[i].equals(")")) {
                    while (!stack.empty()) {
                        ls.add(stack.pop());
                    }
                    // Returns without advancing i; the caller that consumed "(" steps past the
                    // ")".
                    return ls;
                } else {
                    // precedence may pop one operator without advancing i, so the loop revisits
                    // the same token until it is pushed.
                    precedence(le[i], stack, ls);
                }
                continue;
            }
        }
        while (!stack.empty()) {
            ls.add(stack.pop());
        }
        return ls;
    }

    /**
     * Numbers are pushed; an operator pops the right operand first, then the left, so "7 2 -"
     * gives 5. The result is the value left on top.
     */
    public static Double evaluar(ArrayList<String> ls) {
        Stack<Double> stack = new Stack<>();
        double oper1, oper2;

        for (int i = 0; i < ls.size(); i++) {
            if (isNumeric(ls.get(i))) {
                stack.push(Double.parseDouble(ls.get(i)));
            } else {
                oper2 = stack.pop();
                oper1 = stack.pop();
                switch (ls.get(i)) {
                    case "+":
                        stack.push(oper1 + oper2);
                        break;
                    case "-":
                        stack.push(oper1 - oper2);
                        break;
                    case "*":
                        stack.push(oper1 * oper2);
                        break;
                    case "/":
                        stack.push(oper1 / oper2);
                        break;
                    case "%":
                        stack.push(oper1 % oper2);
                        break;
                }
            }
        }
        return stack.pop();
    }

    private static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean notOperator(String opr) {
        if (hierarchy(opr) == -1) {
            return true;
        }
        return false;
    }

    /**
     * Pops at most one operator per call while the top ranks at least as high, which makes equal
     * levels left-associative: for 3-2+1 the "-" is emitted before "+" is pushed, giving 3 2 - 1
     * +. A "!" never pops, so repeated negations stack.
     */
    private static void precedence(String opr, Stack<String> stack, ArrayList<String> ls) {
        if (stack.empty()) {
            stack.push(opr);
            i++;
        } else if (hierarchy(stack.peek()) >= hierarchy(opr) && !opr.equals("!")) {
            ls.add(stack.pop());
        } else {
            stack.push(opr);
            i++;
        }
    }

    /**
     * Higher numbers bind tighter, and -1 marks an operand. Parentheses get 7 only so that
     * notOperator treats them as non-operands; they never reach the operator stack.
     */
    private static int hierarchy(String opr) {
        if (opr.equals("||")) {
            return 0;
        } else if (opr.equals("&&")) {
            return 1;
        } else if (opr.equals("==") || opr.equals("!=")) {
            return 2;
        } else if (opr.equals("<") || opr.equals(">") || opr.equals("<=") || opr.equals(">=") || opr.equals("!=")) {
            return 3;
        } else if (opr.equals("+") || opr.equals("-")) {
            return 4;
        } else if (opr.equals("/") || opr.equals("%") || opr.equals("*")) {
            return 5;
        } else if (opr.equals("!")) {
            return 6;
        } else if (opr.equals("(") || opr.equals(")")) {
            return 7;
        } else {
            return -1;
        }
    }

    /**
     * Prints the token array from the most recent infAPosf call, after compaction.
     */
    public static void view() {
        for (int i = 0; i < le.length; i++) {
            System.out.print(le[i] + " ");
        }
        System.out.println();
    }

    public static void view(ArrayList<String> ls) {
        for (int i = 0; i < ls.size(); i++) {
            System.out.print(ls.get(i) + " ");
        }
        System.out.println();
    }

    /**
     * Walks le and merges a one-character token with the next when they form <=, >=, ==, !=, && or
     * ||, skipping the consumed second token by advancing k an extra step.
     */
    private static String[] compact() {
        ArrayList<String> cmp = new ArrayList<>();
        String[] lec;
        int k;

        for (k = 0; k < le.length; k++) {
            // comparacion
            if ((le[k].equals("<") && le[k + 1].equals("=")) ||
                    (le[k].equals(">") && le[k + 1].equals("=")) ||
                    (le[k].equals("=") && le[k + 1].equals("=")) ||
                    (le[k].equals("!") && le[k + 1].equals("="))) {
                cmp.add(le[k] + "=");
                k++;
            } 
            // logico
            else if ((le[k].equals("&") && le[k + 1].equals("&"))) {
                cmp.add(le[k] + "&");
                k++;
            } else if ((le[k].equals("|") && le[k + 1].equals("|"))) {
                cmp.add(le[k] + "|");
                k++;
            } 
            // otros
            else {
                cmp.add(le[k]);
            }
        }

        // converting -> ArrayList to Array
        lec = new String[cmp.size()];
        for (k = 0; k < cmp.size(); k++) {
            lec[k] = cmp.get(k);
        }
        return lec;
    }
}
