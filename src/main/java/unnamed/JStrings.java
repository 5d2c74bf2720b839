/*
 * Supplies the Portuguese texts for the RPG cross-reference window and for the Java compile
 * guide's option check boxes, path terms and browse prompts. JavaCOD loads it for the default
 * locale and hands it to its pages.
 */
package unnamed;

import java.util.ListResourceBundle;

/**
 * Resource bundle of the Java tools (the compile guide's options) and the RPG cross-reference window. Each row is {key, text},
 * keys matched exactly, case included.
 */
public class JStrings extends ListResourceBundle {
    /**
     * Rows hold only display texts; looking up a key not listed here makes getString throw
     * MissingResourceException.
     */
    private static final Object[][] contents = {
            {"TITLE_RPGXREF", "Referência Cruzada RPG"},
            {"TERM_IDENTIFIERS", "Identificadores"},
            {"TERM_INDICATORS", "Indicadores"},
            {"TERM_NONEFOUND", "Nenhum encontrado"},
            {"BUTTON_REFRESH", "Atualizar"},
            {"MSG_REFRESHTREE", "Reconstruir a árvore a partir do documento"},

            {"CHECKB_COD_DBG", "Gerar informações de depuração (-g)"},
            {"CHECKB_COD_OPT", "Otimizar (-O)"},
            {"CHECKB_COD_DEP", "Compilar dependências (-Xdepend)"},
            {"CHECKB_COD_DPR", "Mostrar uso de APIs obsoletas (-deprecation)"},
            {"CHECKB_COD_VER", "Mensagens detalhadas (-verbose)"},
            {"CHECKB_COD_NOW", "Suprimir avisos (-nowarn)"},
            {"CHECKB_COD_DIR", "Diretório de destino (-d)"},
            {"CHECKB_COD_CLSPTH", "Caminho de classes (-classpath)"},
            {"TERM_CLSPTHDIRECTORY", "diretório ou arquivo JAR/ZIP"},
            {"TERM_DIRECTORY", "diretório"},
            {"BUTTON_BROWSE", "Procurar..."},
            {"PROMPT_TGTDIR", "Diretório:"},
            {"PROMPT_CLSPTH", "Caminho de classes:"},
            };

    /**
     * Returns the shared array itself; ListResourceBundle builds its lookup table from it on first
     * use.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
