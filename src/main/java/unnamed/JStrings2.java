/*
 * Supplies the Portuguese texts JavaCOD loads as its second bundle. These are the guide title, the
 * four tab names, the not-found message, and the labels and prompts for the debug, path,
 * cross-compile, encoding and other-option settings.
 */
package unnamed;

import java.util.ListResourceBundle;

/**
 * Second resource bundle of the Java compile guide: its title, tabs, message and page labels. Each
 * row is {key, text}, keys matched exactly, case included.
 */
public class JStrings2 extends ListResourceBundle {
    /**
     * MSG_COD_NOTFOUND keeps the placeholders &1 and &2, which JavaCOD.refuseEntry replaces with
     * the field's term and the refused entry. For example, term "diretório" and entry "C:\x" give
     * "diretório não encontrado: C:\x".
     */
    private static final Object[][] contents = {
            {"TITLE_SG_JAVACOD", "SmartGuide de Compilação Java"},
            {"TAB_COD_OPTIONS", "Opções"},
            {"TAB_COD_DIRS", "Diretórios"},
            {"TAB_COD_XCOMPILE", "Compilação cruzada"},
            {"TAB_COD_OTHER", "Outras"},
            {"MSG_COD_NOTFOUND", "&1 não encontrado: &2"},

            {"LABEL_OPTIONS", "Opções do compilador"},
            {"LABEL_DBG_OPTIONS", "Opções de depuração"},
            {"LABEL_DBG_ALL", "Todas"},
            {"LABEL_DBG_NONE", "Nenhuma"},
            {"LABEL_DBG_SOME", "Algumas:"},
            {"LABEL_DBG_LINES", "Linhas"},
            {"LABEL_DBG_VARS", "Variáveis"},
            {"LABEL_DBG_SOURCE", "Fonte"},
            {"LABEL_TARGETDIR", "Diretório de destino"},
            {"LABEL_CLASSPATH", "Caminho de classes"},
            {"LABEL_SRCPATH", "Caminho de origem (-sourcepath)"},
            {"LABEL_SOURCEPATH", "Caminho de origem"},
            {"LABEL_SRCPATH_PROMPT", "Caminho de origem:"},
            {"LABEL_TARGET_CB", "Versão de destino (-target)"},
            {"LABEL_BOOTPATH_CB", "Caminho de classes de inicialização (-bootclasspath)"},
            {"LABEL_BOOTPATH_PROMPT", "Caminho:"},
            {"LABEL_EXTPATH_CB", "Diretórios de extensões (-extdirs)"},
            {"LABEL_EXTPATH_PROMPT", "Diretórios:"},
            {"LABEL_XCOMPILE", "Compilação cruzada"},
            {"LABEL_ENCODING_CB", "Codificação do fonte (-encoding)"},
            {"LABEL_ENCODING", "Codificação"},
            {"LABEL_OTHER", "Outras opções"},
            {"LABEL_OTHER_PROMPT", "Opções:"},
            };

    /**
     * Returns the shared array; a key absent here makes getString throw MissingResourceException.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
