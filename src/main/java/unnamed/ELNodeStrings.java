/*
 * Resource bundle of Portuguese text for the error log page, looked up by key.
 */
package unnamed;

import java.util.ListResourceBundle;

public class ELNodeStrings
    extends ListResourceBundle {
    private static final Object[][] contents = {
        {"TITLE", "Log de erros de comunicação"},
        {"DESCRIPTION", "Exibir log de erros."},
        {"CLEAR_LOG", "Limpar log"},
    };

    public Object[][] getContents() {
        return contents;
    }

    public static void main(String args[]) {
        // Prints one "KEY = text" line per entry, in array order.
        for(int i=0; i<contents.length; i++) {
                System.out.println(contents[i][0] + " = " + contents[i][1]);
        }
    }
}
