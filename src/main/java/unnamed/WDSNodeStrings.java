/*
 * Supplies the key/value table for the bundle name "unnamed.WDSNodeStrings" used by the settings
 * page, so ResourceBundle.getBundle loads this class as the base bundle.
 */
package unnamed;

import java.util.ListResourceBundle;

public class WDSNodeStrings extends ListResourceBundle {
    /**
     * Keys must match the getString calls exactly; values are the displayed texts.
     */
    private static final Object[][] contents = {
        {"TITLE", "Definições de Depuração do WAS"},
        {"DESCRIPTION",
         "Configure as definições de depuração do WebSphere Application Server"},
        {"AS", "Servidor de Aplicativos"},
        {"AS_WEBSPHERE_302", "WebSphere 3.02"},
        {"AS_WEBSPHERE_35", "WebSphere 3.5"},
        {"AS_HOST_NAME", "Nome do host AS/400"},
        {"AS_XMLCONFIG_NAME", "Nome da configuração XML"},
        {"AS_BOOTSTRAP_PORT", "Porta de bootStrap"},
        {"AS_INSTANCE_NAME", "Nome da instância"},
        {"AS_START", "Iniciar"},
        {"AS_STOP", "Parar"},
        {"TD_SETTINGS", "Definições de Rastreio/Depuração"},
        {"TD_ENABLED", "Rastreio/depuração ativados"},
        {"TD_SOURCE_PATH", "Caminho do código fonte"},
        {"TD_HOST_NAME", "Nome do host de rastreio/depuração"},
        {"TD_PORT", "Porta de rastreio/depuração"},
        {"TD_APPLY", "Aplicar"}
    };

    /**
     * ListResourceBundle calls this to build its lookup table; the same array is returned each
     * time.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Prints every pair as "key = value", in table order, for checking the strings from the
     * command line.
     */
    public static void main(String[] args) {
        for(int i = 0 ; i < contents.length ; i++) {
            System.out.println(contents[i][0] + " = " + contents[i][1]);
        }
    }
}
