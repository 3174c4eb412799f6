import fenvobex.Expresiones;
import java.util.ArrayList;

/** For each argument: its tokens, its postfix list and its value. */
public class Example {
    public static void main(String[] args) {
        for (String arg : args) {
            ArrayList<String> postfix = Expresiones.infAPosf(arg);
            Expresiones.view();
            Expresiones.view(postfix);
            System.out.println(Expresiones.evaluar(postfix));
        }
    }
}
