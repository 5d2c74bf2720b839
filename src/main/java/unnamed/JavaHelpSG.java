/*
 * Single-page guide built on GuideBase. main starts it from the command line with no root
 * directory or listener, so it sets its own frame title. getRPGStrings gives the page the RPG text
 * bundle the guide loaded.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Guide with one page telling that no JavaDoc index files were found.
 */
public class JavaHelpSG extends GuideBase {

    private ResourceBundle rpgstrings = ResourceBundle.getBundle("unnamed.RPGStrings", Locale.getDefault());

    public static void main(String args[]) {
        new JavaHelpSG(true, null, null, "RPGLE400", "UNNAMED");
    }

    public JavaHelpSG(boolean fromCmdLine, String rootDir, GuideListener listener, String lang, String name)
    {
        super(fromCmdLine, rootDir, listener, lang, name);
        // The frame is retitled only when no root directory is given.
        if (rootDir == null)
          getFrame().setTitle(rpgstrings.getString("TITLE_SG_HELP"));
        addPage(new JavaHelpSGPage1(this), rpgstrings.getString("TAB_START"));
    }

    public ResourceBundle getRPGStrings()
    {
        return rpgstrings;
    }
}
