/*
 * JUnit tests checking that Expresiones turns infix strings into postfix token lists, evaluates
 * those lists, and prints token lists. Most tests call infAPosf and then check its result or pass
 * it to evaluar. Calling view with no argument prints the tokens of the latest conversion, so that
 * test converts right before capturing output.
 */
package fenvobex;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class ExpresionesTest {

    private static ArrayList<String> postfix(String... tokens) {
        return new ArrayList<>(Arrays.asList(tokens));
    }

    /**
     * Runs call with System.out pointed at a buffer and restores it in finally, so a throwing call
     * can't leave later tests printing into the buffer.
     */
    private static String printed(Runnable call) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            call.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void infAPosfConvertsInfixToPostfix() {
        assertEquals(postfix("2", "3", "4", "*", "+"), Expresiones.infAPosf("2+3*4"));
    }

    @Test
    public void evaluarComputesPostfixValue() {
        // 8-3-2 is 3, times 4 is 12, and 12 % 5 is 2, so * and % must apply left to right.
        assertEquals(2.0, Expresiones.evaluar(Expresiones.infAPosf("(8-3-2)*4%5")), 0.0);
    }

    @Test
    public void viewPrintsTokensOfLastConversion() {
        // Spaces are dropped and the parentheses stay as tokens, each printed with a trailing
        // space.
        Expresiones.infAPosf("a <= (b)");
        assertEquals("a <= ( b ) " + System.lineSeparator(), printed(Expresiones::view));
    }

    @Test
    public void viewPrintsGivenList() {
        ArrayList<String> ls = postfix("1", "2", "+");
        assertEquals("1 2 + " + System.lineSeparator(), printed(() -> Expresiones.view(ls)));
    }

    @Test
    public void higherOrEqualRankLeavesStackFirst() {
        assertEquals(postfix("2", "3", "*", "4", "+"), Expresiones.infAPosf("2*3+4"));
        // Equal rank pops first, giving (8-3)-2 = 3 rather than 8-(3-2) = 7.
        assertEquals(postfix("8", "3", "-", "2", "-"), Expresiones.infAPosf("8-3-2"));
        assertEquals(3.0, Expresiones.evaluar(Expresiones.infAPosf("8-3-2")), 0.0);
    }

    @Test
    public void nestedParenthesesConvertInnerFirst() {
        assertEquals(postfix("1", "2", "+", "3", "4", "-", "*", "5", "*"),
                Expresiones.infAPosf("((1+2)*(3-4))*5"));
    }

    @Test
    public void twoCharacterOperatorsAndNotAreSingleTokens() {
        assertEquals(postfix("a", "b", "<=", "c", "d", "!=", "!", "&&"),
                Expresiones.infAPosf("a<=b&&!(c!=d)"));
        assertEquals(postfix("a", "b", ">=", "c", "d", "==", "||"),
                Expresiones.infAPosf("a>=b||c==d"));
        // Each ! applies to the result of the one after it.
        assertEquals(postfix("a", "!", "!"), Expresiones.infAPosf("!!a"));
    }

    @Test
    public void evaluarKeepsLeftOperandFirst() {
        // The second operand popped is the left one, so 8 3 - gives 5, not -5.
        assertEquals(5.0, Expresiones.evaluar(postfix("8", "3", "-")), 0.0);
        assertEquals(4.0, Expresiones.evaluar(postfix("8", "2", "/")), 0.0);
        assertEquals(2.0, Expresiones.evaluar(postfix("8", "3", "%")), 0.0);
    }

    @Test
    public void whitespaceIsDroppedBeforeSplitting() {
        // Whitespace goes before splitting, so "1 2" becomes the single number 12.
        assertEquals(postfix("12", "3", "+"), Expresiones.infAPosf(" 1 2\t+ 3 "));
    }
}
