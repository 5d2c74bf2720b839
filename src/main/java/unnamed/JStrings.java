package unnamed;

import java.util.ListResourceBundle;

/**
 * Resource bundle of the Java tools and the RPG cross-reference window. Each row is {key, text},
 * keys matched exactly, case included.
 */
public class JStrings extends ListResourceBundle {
    private static final Object[][] contents = {
            {"TITLE_RPGXREF", "Referência Cruzada RPG"},
            {"TERM_IDENTIFIERS", "Identificadores"},
            {"TERM_INDICATORS", "Indicadores"},
            {"TERM_NONEFOUND", "Nenhum encontrado"},
            {"BUTTON_REFRESH", "Atualizar"},
            {"MSG_REFRESHTREE", "Reconstruir a árvore a partir do documento"},
            };

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
