/*
 * Builds a new RPG procedure's prototype and body from a start page and a changing set of
 * parameter pages. The start page's spin count drives setParmCount, which keeps parmPages and the
 * notebook tabs in step. getProtoLines and getProcLines then walk parmPages in order, and each
 * page appends its lines between a fixed comment box and the inherited spec templates. Pages use
 * verifyName to check a name field and to bring forward the tab that holds a bad one.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.awt.Color;
import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * Guide window for an RPG procedure: a start page for the name, purpose and number of parameters,
 * then one RPGProcSGParms page per parameter. It builds the prototype lines and the procedure
 * lines that LpexRPGProcSG inserts.
 */
public class RPGProcSG extends GuideBase implements VARPGnvPage {

    private RPGProcSGPage1 page1;
    /**
     * Parameter pages in tab order; index i holds the page whose tab title ends with i + 1.
     */
    private Vector         parmPages = new Vector();
    private ResourceBundle rpgstrings = ResourceBundle.getBundle("unnamed.RPGStrings", Locale.getDefault());

//-----------------------------------------------------

    public RPGProcSG(boolean fromCmdLine, String rootDir, GuideListener listener, String lang, String name)
    {
        super(fromCmdLine, rootDir, listener, lang, name);

        // The frame title is set only when no root directory is given.
        if (rootDir == null)
          getFrame().setTitle(rpgstrings.getString("TITLE_SG_PROC"));

        // Field initializers have run by now, so the page's getRPGStrings call sees the bundle and
        // parmPages is ready for spin events.
        page1 = new RPGProcSGPage1(this);
        addPage(page1, rpgstrings.getString("TAB_START"));
    } // End of RPGProcSG constructor

//-----------------------------------------------------

    public void setInstallDir(String dir) // make public method in super class
    {
        super.setInstallDir(dir);
    }

//-----------------------------------------------------

    public ResourceBundle getRPGStrings()
    {
        return rpgstrings;
    }

//-----------------------------------------------------

    public boolean isVARPG()
    {
        // Compares with equals, so the match is exact and case-sensitive.
        return getLanguage().equals("VRPG400");
    }

//-----------------------------------------------------

    public static StringBuffer addNameToSpec(Vector v, StringBuffer spec, String identifier)
    {
        return VARPGnvSG.addNameToSpec(v, spec, identifier);
    }

//-----------------------------------------------------
//    Same rules and feedback as the D-spec guide: a name, no blank, not starting with a digit.

    public boolean verifyName(Component page, JTextField entryField)
    {
        String value = entryField.getText().trim();
        String msg = null;

        // Checks run on the trimmed text and the first failure wins: for " 1a b" the trim gives
        // "1a b", which reports the blank, not the leading digit.
        if (value.length() == 0)                    msg = rpgstrings.getString("MSG_NO_NAME");
        else if (value.indexOf(' ') >= 0)           msg = rpgstrings.getString("MSG_BLANK_IN_NAME");
        else if (Character.isDigit(value.charAt(0))) msg = rpgstrings.getString("MSG_NAME_START");

        if (msg == null)
        {
            clearInfoAreaText();
            entryField.setBackground(Color.white);
        }
        else
        {
            // Looked up so the failing tab can be brought forward; it is -1 when the page is not
            // in the notebook, and then the selected tab stays.
            int pageIndex = noteBook.indexOfComponent(page);
            issueInfoAreaMessage(msg);
            entryField.setBackground(Color.red);
            entryField.repaint();
            if (pageIndex >= 0)
                noteBook.setSelectedIndex(pageIndex);
            entryField.requestFocus();
        }
        return (msg == null);
    } // verifyName

//-----------------------------------------------------
//    Adds or removes parameter pages at the end until there are count of them.

    void setParmCount(int count)
    {
        // Each new tab is numbered by the list size after the add, so going from 1 to 3 creates
        // tabs suffixed 2 and 3.
        while (parmPages.size() < count)
        {
            RPGProcSGParms page = new RPGProcSGParms(this);
            parmPages.addElement(page);
            addPage(page, rpgstrings.getString("TAB_PARM") + parmPages.size());
        }
        // Removal always takes the last page, so the entries on earlier parameter pages survive a
        // lower count.
        while (parmPages.size() > count)
        {
            removePage((RPGProcSGParms) parmPages.lastElement());
            parmPages.removeElementAt(parmPages.size() - 1);
        }
    } // setParmCount

//-----------------------------------------------------
//    An earlier parameter with *NOPASS forces it on every later one.

    boolean wasNoPassSpecifiedPreviously(RPGProcSGParms page)
    {
        // Scans only the pages before the given one, because the loop stops on reaching it; a page
        // not in the list makes it scan them all.
        for (int i = 0; i < parmPages.size() && parmPages.elementAt(i) != page; i++)
            if (((RPGProcSGParms) parmPages.elementAt(i)).isNoPassSelected())
                return true;
        return false;
    } // wasNoPassSpecifiedPreviously

//-----------------------------------------------------

    public Vector getProtoLines()
    {
        Vector v = new Vector();
        String name = page1.getProcName();

        // Layout: comment rule, title line, each page's header comments, rule, the prototype spec
        // named after the procedure, each page's parameter lines, then a blank line.
        VARPGnvSG.addCommentLineToVector(v, 'D', 80);
        v.addElement("     D* Prototype for procedure: " + name);
        for (int i = 0; i < parmPages.size(); i++)
            ((RPGProcPage) parmPages.elementAt(i)).genProtoTypeHeaderComments(v);
        VARPGnvSG.addCommentLineToVector(v, 'D', 80);
        VARPGnvSG.addToVector(v, addNameToSpec(v, new StringBuffer(LINE_PROTOTYPE_SHORT), name).toString());
        for (int i = 0; i < parmPages.size(); i++)
            ((RPGProcPage) parmPages.elementAt(i)).genProtoTypeCode(v);
        v.addElement(BLANKLINE);
        return v;
    } // getProtoLines

//-----------------------------------------------------

    public Vector getProcLines()
    {
        Vector v = new Vector();
        String name = page1.getProcName();

        // Same shape as the prototype, with P lines; the purpose line appears only when the
        // trimmed purpose is not empty.
        VARPGnvSG.addCommentLineToVector(v, 'P', 80);
        v.addElement("     P* Procedure:      " + name);
        if (page1.getPurpose().length() > 0)
            v.addElement("     P* Purpose:        " + page1.getPurpose());
        for (int i = 0; i < parmPages.size(); i++)
            ((RPGProcPage) parmPages.elementAt(i)).genProcedureHeaderComments(v);
        VARPGnvSG.addCommentLineToVector(v, 'P', 80);
        // Two named specs come before the parameter lines, and the return line and a last named
        // spec follow them.
        VARPGnvSG.addToVector(v, addNameToSpec(v, new StringBuffer(LINE_P_SPEC_B), name).toString());
        VARPGnvSG.addToVector(v, addNameToSpec(v, new StringBuffer(LINE_INTERFACE_SHORT), name).toString());
        for (int i = 0; i < parmPages.size(); i++)
            ((RPGProcPage) parmPages.elementAt(i)).genProcedureCode(v);
        VARPGnvSG.addToVector(v, CSPEC_RETURN);
        VARPGnvSG.addToVector(v, addNameToSpec(v, new StringBuffer(LINE_P_SPEC_E), name).toString());
        return v;
    } // getProcLines

} // end class RPGProcSG
