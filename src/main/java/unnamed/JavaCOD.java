/*
 * Compile-options guide whose four pages turn their settings into a Java2Evt command string and
 * back. The constructor parses a stored or default string by passing whatever each page does not
 * consume on to the next, in tab order. getCode asks the pages in the same order to add their
 * options. The static helpers keep path histories as ITEMn properties files under PROPS_DIR, and
 * the verify methods mark bad path fields red and add good ones to a history combo.
 */
package unnamed;

import com.ibm.as400ad.code400.JCombo;
import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Java compile options guide: pages 2 to 5 build the compile string "Java2Evt <options>", shown
 * in the info area and returned as element 0 of getCode(). The pages start from the stored string.
 */
public class JavaCOD extends GuideBase {

    private JavaCODPage2 page2;
    private JavaCODPage3 page3;
    private JavaCODPage4 page4;
    private JavaCODPage5 page5;
    private ResourceBundle jstrings;
    private ResourceBundle jstrings2;

    /**
     * Folder of the path histories JCompDir.dat, JCompCls.dat and JCompSrc.dat.
     */
    String PROPS_DIR;

//-----------------------------------------------------

    public JavaCOD(boolean fromCmdLine, String rootDir, GuideListener listener, String profile,
                   String installDir, String docName, String compString, String cmdLine)
    {
        super(fromCmdLine, rootDir, listener, profile, docName);
        // Both bundles are found for the default locale; a missing bundle throws
        // MissingResourceException and the guide is not built.
        jstrings = ResourceBundle.getBundle("unnamed.JStrings", Locale.getDefault());
        jstrings2 = ResourceBundle.getBundle("unnamed.JStrings2", Locale.getDefault());

        if (rootDir == null)
          getFrame().setTitle(jstrings2.getString("TITLE_SG_JAVACOD"));

        // Page 3 reads its histories while it is built.
        if (installDir == null || installDir.length() == 0)
          PROPS_DIR = System.getProperty("user.home");
        else
          PROPS_DIR = installDir;

        page2 = new JavaCODPage2(this, jstrings, jstrings2);
        addPage(page2, jstrings2.getString("TAB_COD_OPTIONS"));
        page3 = new JavaCODPage3(this, jstrings, jstrings2);
        addPage(page3, jstrings2.getString("TAB_COD_DIRS"));
        page4 = new JavaCODPage4(this, jstrings, jstrings2);
        addPage(page4, jstrings2.getString("TAB_COD_XCOMPILE"));
        page5 = new JavaCODPage5(this, jstrings, jstrings2);
        addPage(page5, jstrings2.getString("TAB_COD_OTHER"));

        // Each page takes its options out of the string and hands on the rest; page 5 keeps it.
        String s = (compString != null) ? compString : getCmdStringForFile(installDir, docName, cmdLine);
        // The first 8 characters are the program name "Java2Evt", so only longer strings carry
        // options. For example, "Java2Evt -g -O" hands " -g -O" to page 2, while a bare "Java2Evt"
        // skips parsing.
        if (s.length() > 8)
        {
          String r = page2.setUIfromCmdString(s.substring(8));
          r = page3.setUIfromCmdString(r);
          r = page4.setUIfromCmdString(r);
          page5.setUIfromCmdString(r);
        }
        // Runs after all four pages exist, so the info area shows the string rebuilt from the
        // parsed settings.
        updateMsgLine();
    }

//-----------------------------------------------------
// The compile string of an unprompted compile: the program and the document's command line.

    public static String getCmdStringForFile(String installDir, String docName, String cmdLine)
    {
        // installDir and docName are not used; a null command line gives the bare program name.
        if (cmdLine == null)
          return "Java2Evt";
        return "Java2Evt " + cmdLine;
    }

//-----------------------------------------------------

    public Vector getCode()
    {
        // The pages are asked in tab order, the same order the constructor parsed them in.
        Vector v = new Vector();
        v.addElement("Java2Evt");
        page2.genCode(v);
        page3.genCode(v);
        page4.genCode(v);
        page5.genCode(v);
        return v;
    }

    public boolean finalPressed()
    {
        // Histories are saved before the base class handles Finish, whatever that then returns.
        page3.saveChoices();
        return super.finalPressed();
    }

//-----------------------------------------------------
// Shows the compile string; item events may come before the last page exists.

    void updateMsgLine()
    {
        // page5 is assigned last in the constructor, so while it is null the other pages may still
        // be unbuilt and getCode would reach null pages.
        if (page5 != null)
          setInfoAreaText((String) getCode().elementAt(0));
    }

//-----------------------------------------------------
// Path histories: ITEM1, ITEM2, ... in a properties file.

    static void loadChoices(JComboBox list, String dir, String fileName)
    {
        Properties p = new Properties();
        try
        {
          // Any exception returns before an item is added, so a missing or unreadable file leaves
          // the combo unchanged.
          InputStream in = new FileInputStream(new File(dir, fileName));
          p.load(in);
          in.close();
        }
        catch (Exception e)
        {
          return;
        }
        // Reading stops at the first gap; with ITEM1, ITEM2 and ITEM4 only two items are added.
        for (int i = 1; p.getProperty("ITEM" + i) != null; i++)
          list.addItem(p.getProperty("ITEM" + i));
    }

    /**
     * Returns false when the file was written and true when writing failed.
     */
    static boolean saveChoices(JComboBox list, String dir, String fileName, String header)
    {
        Properties p = new Properties();
        // Items are numbered from 1 in combo order, so a later load restores the same order;
        // String.valueOf turns a null item into "null".
        for (int i = 0; i < list.getItemCount(); i++)
          p.put("ITEM" + (i + 1), String.valueOf(list.getItemAt(i)));
        try
        {
          OutputStream out = new FileOutputStream(new File(dir, fileName));
          p.store(out, header);
          out.close();
        }
        catch (Exception e)
        {
          return true;
        }
        return false;
    }

//-----------------------------------------------------

    void restoreCheckBox(Properties p, JCheckBox cb, String key)
    {
        // An absent key leaves the button as it is; any value other than "true" clears it.
        String value = p.getProperty(key);
        if (value != null)
          cb.setSelected("true".equals(value));
    }

    void restoreRadioButton(Properties p, JRadioButton rb, String key)
    {
        String value = p.getProperty(key);
        if (value != null)
          rb.setSelected("true".equals(value));
    }

//-----------------------------------------------------
// Field checks: an existing directory (blank and *SRCDIR pass), or a list of directories and
// .jar/.zip files separated by ';'. A good entry joins the list's history.

    boolean verifyDirField(JTextField f, JComboBox list, String term)
    {
        String s = f.getText().trim();
        // Only isDirectory counts, so a path naming a plain file is refused.
        if (s.length() > 0 && !s.equals("*SRCDIR") && !new File(s).isDirectory())
          return refuseEntry(f, term, s);
        return acceptEntry(f, list);
    }

    boolean verifyMultiDirField(JTextField f, JComboBox list, String term)
    {
        JavaCODPathFilter filter = new JavaCODPathFilter();
        StringTokenizer st = new StringTokenizer(f.getText().trim(), ";");
        while (st.hasMoreTokens())
        {
          String entry = st.nextToken().trim();
          File file = new File(entry);
          // Empty pieces, as in "a;;b", are skipped. A piece passes as an existing directory, or
          // as an existing file the path filter accepts, and the first failing piece is the one
          // reported.
          if (entry.length() > 0 && !file.isDirectory() && !(file.isFile() && filter.accept(file)))
            return refuseEntry(f, term, entry);
        }
        return acceptEntry(f, list);
    }

    private boolean refuseEntry(JTextField f, String term, String entry)
    {
        // &1 receives the field's term and &2 the refused entry.
        String msg = UIHelpers.stringSubstitute(jstrings2.getString("MSG_COD_NOTFOUND"), "&1", term);
        issueInfoAreaMessage(UIHelpers.stringSubstitute(msg, "&2", entry));
        // The red background stays until acceptEntry paints the field white again.
        f.setBackground(Color.red);
        f.requestFocus();
        return false;
    }

    private boolean acceptEntry(JTextField f, JComboBox list)
    {
        String s = f.getText().trim();
        f.setBackground(Color.white);
        // Text that searchComboBox already finds in the list is not added twice; with a null list
        // only the color is reset.
        if (list != null && s.length() > 0 && JCombo.searchComboBox(list, s, false) == -1)
        {
          list.addItem(s);
          list.setSelectedItem(s);    // adding puts the selected item back in the field
        }
        return true;
    }
}
