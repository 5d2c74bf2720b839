/*
 * Supplies the texts for the new VARPG program guide's title, tab, labels and name errors.
 */
package unnamed;

import java.util.ListResourceBundle;

/**
 * Resource bundle of the new VARPG program guide. Each row is {key, text}, keys matched exactly,
 * case included.
 */
public class VARPGstrings extends ListResourceBundle {
    /**
     * A lookup with a key not listed here fails in getString with MissingResourceException unless
     * a parent bundle has the key.
     */
    private static final Object[][] contents = {
            {"TITLE_SG_VARPG", "SmartGuide de Novo Programa VARPG"},
            {"TAB_PAGE1", "Programa"},
            {"LABEL_PROGNAME", "Nome do programa"},
            {"LABEL_AUTHOR", "Autor"},
            {"LABEL_DESCRIPTION", "Descrição"},
            {"MSG_NO_NAME", "Erro: nome exigido"},
            {"MSG_NAME_TOOLONG", "Erro: nome muito longo (>8)"},
            {"MSG_BLANK_IN_NAME", "Erro: o nome contém um espaço em branco"},
            {"MSG_NAME_START", "Erro: o nome começa com um número"},
            };

    /**
     * The same array is returned on every call.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
