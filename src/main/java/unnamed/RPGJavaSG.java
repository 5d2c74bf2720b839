/*
 * Guide that collects a Java class, method and constructor and produces the RPG code that uses
 * them. A class set through setClassObject refreshes the method and constructor pages and names
 * the RPG object field. A chosen method or constructor arrives through setMethodObject or
 * setCtorObject, which push names, the static flag, return data and parameter types to page 4 and
 * the parameter pages. The get*Code methods let every tab add one kind of code. In constants mode
 * only page 1 and the constants page exist, and all other page fields stay null.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.awt.Color;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Guide that writes the RPG code calling Java: the object field, the constructor and method
 * prototypes with their parameters and a sample procedure for a class, a method and a
 * constructor. In constants mode it lists the public static final fields of the class instead,
 * writes and compiles a Java class with one static getter per chosen constant (RPG cannot read
 * Java fields), and gives the RPG prototypes that call those getters.
 */
public class RPGJavaSG extends GuideBase {

    private RPGJavaSGPage1 page1;
    private RPGJavaSGPage2 page2;
    private RPGJavaSGParmsPage methodParmsPage;
    private RPGJavaSGPage3 page3;
    private RPGJavaSGParmsPage ctorParmsPage;
    private RPGJavaSGPage4 page4;
    private RPGJavaSGConstPage constPage;
    /**
     * Fixed by the constructor; it decides which pages addPages makes and which branches
     * finalPressed and getGenerateOption take.
     */
    private boolean constantsMode;
    private Class classObj;
    private Method method;
    private Constructor ctor;
    /**
     * Set only by a constants-mode Finish; getJavaClassName reads it.
     */
    private File javaFile;
    private ResourceBundle rpgstrings = ResourceBundle.getBundle("unnamed.RPGStrings", Locale.getDefault());

//-----------------------------------------------------

    public RPGJavaSG(boolean fromCmdLine, String rootDir, GuideListener listener, String lang, String docName,
                     boolean constantsMode)
    {
        super(fromCmdLine, rootDir, listener, lang, docName);
        this.constantsMode = constantsMode;

        if (rootDir == null)
          getFrame().setTitle(rpgstrings.getString("TITLE_SG_JAVA"));

        // The first page shows the frame: the pages go into its notebook on the Swing thread,
        // which paints it.
        if (SwingUtilities.isEventDispatchThread())
          addPages();
        else
        {
          try
          {
            // invokeAndWait is used only off the Swing thread, because it throws when called on
            // it.
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { addPages(); } });
          }
          catch (Exception e)
          {
            // The cause, such as an exception from a page constructor, is rethrown unchecked so it
            // reaches the caller of this constructor.
            throw new RuntimeException(e.getCause() == null ? e : e.getCause());
          }
        }
    } // RPGJavaSG constructor

//-----------------------------------------------------

    private void addPages()
    {
        page1 = new RPGJavaSGPage1(this);
        addPage(page1, rpgstrings.getString("TAB_START"));
        if (constantsMode)
        {
          constPage = new RPGJavaSGConstPage(this);
          addPage(constPage, rpgstrings.getString("TAB_CONSTANTS"));
          // Constants mode ends here, leaving the method, constructor, parameter and generate
          // pages null.
          return;
        }
        page2 = new RPGJavaSGPage2(this);
        addPage(page2, rpgstrings.getString("TAB_METHOD"));
        methodParmsPage = new RPGJavaSGParmsPage(this);
        addPage(methodParmsPage, rpgstrings.getString("TAB_METHODPARMS"));
        page3 = new RPGJavaSGPage3(this);
        addPage(page3, rpgstrings.getString("TAB_CTOR"));
        ctorParmsPage = new RPGJavaSGParmsPage(this);
        addPage(ctorParmsPage, rpgstrings.getString("TAB_CTORPARMS"));
        // Page 4 comes last: its constructor asks every page whether Finish may be enabled.
        page4 = new RPGJavaSGPage4(this);
        addPage(page4, rpgstrings.getString("TAB_GENERATE"));
    }

//-----------------------------------------------------
//    Saves the names used; in constants mode writes and compiles the getter class, and stays
//    open with the compiler's first line in the info area when that fails.

    public boolean finalPressed()
    {
        page1.saveHistory();
        if (constantsMode)
        {
          // The Java class goes beside the document; an empty file name or a path without a parent
          // falls back to the working directory.
          File dir = new File(getFileName()).getAbsoluteFile().getParentFile();
          if (getFileName().length() == 0 || dir == null)
            dir = new File(System.getProperty("user.dir"));
          String error = null;
          try
          {
            javaFile = constPage.writeJavaClass(dir);
            // javac runs with this program's own class path and writes the class into the same
            // directory, with stderr merged into the one stream read below.
            Process javac = new ProcessBuilder("javac", "-cp", System.getProperty("java.class.path"),
                                               "-d", dir.getPath(), javaFile.getPath())
                                .redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(javac.getInputStream()));
            // Only the first output line is kept for the message. The rest is still read to the
            // end so the compiler cannot block on a full pipe before waitFor.
            String first = out.readLine();
            while (first != null && out.readLine() != null) ;
            // A non-zero exit with no output is still an error, with empty text.
            if (javac.waitFor() != 0) error = (first == null) ? "" : first;
          }
          catch (Exception e)
          {
            // Failures to write the file or start javac are reported the same way, with the
            // exception's message as the detail.
            error = e.getMessage();
          }
          if (error != null)
          {
            // &1 gets the path <class name>Constants.java in the target directory and &2 the error
            // text.
            String msg = UIHelpers.stringSubstitute(rpgstrings.getString("MSG_JAVAC_FAILED"), "&1",
                                                    new File(dir, getClassName() + "Constants.java").getPath());
            issueInfoAreaMessage(UIHelpers.stringSubstitute(msg, "&2", error));
            // Returning false keeps the guide open and skips the base class's Finish handling.
            return false;
          }
        }
        return super.finalPressed();
    } // finalPressed

//-----------------------------------------------------
//    The code of every page, in page order: 0 prototypes, 1 fields, 2 procedures, 3 method calls.

    private Vector genPageCode(int kind)
    {
        Vector code = new Vector();
        // Every tab must hold an RPGJavaPage, since each one is cast to it.
        for (int i = 0; i < noteBook.getTabCount(); i++)
        {
          RPGJavaPage page = (RPGJavaPage) noteBook.getComponentAt(i);
          // Any kind above 2 means method calls.
          if (kind == 0)      page.genProtoCode(code);
          else if (kind == 1) page.genFieldCode(code);
          else if (kind == 2) page.genProcCode(code);
          else                page.genMethodCallCode(code);
        }
        return code;
    }

    public Vector getProtoCode()      { return genPageCode(0); }
    public Vector getFieldCode()      { return genPageCode(1); }
    public Vector getProcCode()       { return genPageCode(2); }
    public Vector getMethodCallCode() { return genPageCode(3); }

//-----------------------------------------------------
//    0 distributed, 1 current line, 2 new file; constants always go distributed.

    public int getGenerateOption()
    {
        // page4 is null in constants mode, so the mode is tested first.
        return constantsMode ? 0 : page4.getGenerateOption();
    }

    /** The path of the Java class written in constants mode. */
    public String getJavaClassName()
    {
        // Valid only after a constants-mode Finish wrote the class; before that javaFile is null.
        return javaFile.getAbsolutePath();
    }

//-----------------------------------------------------

    public boolean verifyName(RPGJavaPage page, JComponent comp)
    {
        String msg = null;
        // A table or list passes when a row is selected; no text is checked.
        if (comp instanceof JTable || comp instanceof JList)
        {
          if ((comp instanceof JTable) ? ((JTable) comp).getSelectedRow() < 0 : ((JList) comp).getSelectedIndex() < 0)
            msg = rpgstrings.getString("MSG_NO_NAME");
        }
        else
        {
          boolean combo = comp instanceof JComboBox;
          // A combo's text comes from its editor component, so the check sees what was typed, not
          // only a chosen item.
          JTextField field = combo ? (JTextField) ((JComboBox) comp).getEditor().getEditorComponent() : (JTextField) comp;
          // For example, "java.util.Date" passes, "2nd" fails on the leading digit and "my class"
          // on the blank, and in a combo "a-b" fails on the '-'.
          String value = field.getText().trim();

          // Not empty, no blank, no leading digit; a package or class name also only takes Java
          // name characters and dots, or is *UNNAMED.
          if (value.length() == 0)                  msg = rpgstrings.getString("MSG_NO_NAME");
          else if (value.indexOf(' ') >= 0)         msg = rpgstrings.getString("MSG_BLANK_IN_NAME");
          else if (Character.isDigit(value.charAt(0))) msg = rpgstrings.getString("MSG_NAME_START");
          else if (combo && !value.equals("*UNNAMED"))
            for (int i = 0; i < value.length() && msg == null; i++)
              if (!Character.isJavaIdentifierPart(value.charAt(i)) && value.charAt(i) != '.')
                msg = rpgstrings.getString("MSG_NAME_SYNTAX");
        }

        if (msg == null)
        {
          // A passing field turns white and the info area is cleared, undoing an earlier
          // issueError.
          comp.setBackground(Color.white);
          clearInfoAreaText();
        }
        else issueError(page, comp, msg);
        return msg == null;
    } // verifyName

//-----------------------------------------------------

    public void issueError(RPGJavaPage page, JComponent comp, String msg)
    {
        // When the page is not in the notebook the index is negative, and the tab stays.
        int paneNb = noteBook.indexOfComponent((Component) page);
        issueInfoAreaMessage(msg);
        // Only text fields and combos turn red; tables and lists get just the message, the tab
        // switch and focus.
        if (comp instanceof JTextField || comp instanceof JComboBox)
        {
          comp.setBackground(Color.red);
          comp.repaint();
        }
        if (paneNb >= 0) noteBook.setSelectedIndex(paneNb);
        comp.requestFocus();
    }

    public void clearErrors()
    {
        clearInfoAreaText();
    }

    public boolean isFromCmdLine()
    {
        return fromCmdLine;
    }

    public void setInstallDir(String dir) //make public method in super class
    {
        super.setInstallDir(dir);
    }

    public ResourceBundle getRPGStrings()
    {
        return rpgstrings;
    }

//-----------------------------------------------------
//    The class chosen on page 1 (null when it does not load) fills the other pages; a new class
//    also names the RPG object field and constructor after it. The directory stays on page 1.

    public void setClassObject(Class c, String dir)
    {
        setClassObject(c);
    }

    public void setClassObject(Class c)
    {
        // References are compared, so choosing the same Class again reloads the method and
        // constructor lists but keeps the page 4 names and the constant list.
        boolean changed = c != classObj;
        classObj = c;
        if (page2 != null) page2.loadMethodNames();
        if (page3 != null) page3.loadCtorNames();
        if (changed && page4 != null)
        {
          // A class that did not load (null) clears both page 4 names; otherwise both take page
          // 1's class name.
          String name = (c == null) ? "" : page1.getClassName();
          page4.setObjRPGFieldName(name);
          page4.setObjRPGCtorName(name);
        }
        if (changed && constPage != null) constPage.loadConstants();
    }

    public Class getClassObject()
    {
        return classObj;
    }

    public void setMethodObject(Method m)
    {
        method = m;
        if (page4 != null)
        {
          // page4 gets the static flag, the method name and whether a value is returned; a method
          // that returns something also names the RPG return field after itself.
          page4.setStatic(isMethodStatic());
          page4.setRPGMethodName(getMethodName());
          page4.setMethodReturnsSomething(getMethodReturnsSomething());
          if (getMethodReturnsSomething()) page4.setRPGReturnName(getMethodName());
        }
        // A cleared method (null) gives the parameter page an empty parameter list.
        if (methodParmsPage != null)
          methodParmsPage.setParameters(m == null ? new Class[0] : m.getParameterTypes(), getMethodName());
    }

    public void setCtorObject(Constructor c)
    {
        ctor = c;
        // The constructor parameter page receives page 1's class name along with the parameter
        // types.
        if (ctorParmsPage != null)
          ctorParmsPage.setParameters(c == null ? new Class[0] : c.getParameterTypes(), page1.getClassName());
    }

//-----------------------------------------------------
//    The chosen names and types, "" when nothing is chosen.

    public String getPackageName()      { return page1.getPackageName(); }
    public String getClassName()        { return page1.getClassName(); }
    public String getPackageDirectory() { return page1.getPackageDirectory(); }

    public String getMethodName()
    {
        return (method == null) ? "" : method.getName();
    }

    public String getCtorName()
    {
        // Constructor.getName gives the fully qualified class name, so only the part after the
        // last dot is kept; for example, "java.util.Date" gives "Date".
        return (ctor == null) ? "" : ctor.getName().substring(ctor.getName().lastIndexOf('.') + 1);
    }

    private Class getMethodReturnClass()
    {
        // No method counts as void, so the getters below report no return value.
        return (method == null) ? void.class : method.getReturnType();
    }

    public String getMethodReturnType()        { return RPGJavaSGstate.getClassName(getMethodReturnClass()); }
    /**
     * Class.isPrimitive is true for void, so a void method never reports an object return.
     */
    public boolean getMethodReturnsObject()    { return !getMethodReturnClass().isPrimitive(); }
    public boolean getMethodReturnsSomething() { return getMethodReturnClass() != void.class; }
    public String getMethodRPGInfo()           { return RPGJavaSGstate.getRPGInfo(getMethodReturnClass()); }

    public boolean isMethodStatic()
    {
        return method != null && Modifier.isStatic(method.getModifiers());
    }

    /** A constructor is needed only when page 4 generates the object. */
    public boolean isCtorNeeded()
    {
        // Always false in constants mode, where page4 is null.
        return page4 != null && page4.isGenObjSelected();
    }

    public RPGJavaSGPage1 getClassPage()          { return page1; }
    public RPGJavaSGPage2 getMethodPage()         { return page2; }
    public RPGJavaSGPage3 getCtorPage()           { return page3; }
    public RPGJavaSGParmsPage getCtorParmsPage()   { return ctorParmsPage; }
    public RPGJavaSGParmsPage getMethodParmsPage() { return methodParmsPage; }

//-----------------------------------------------------
//    The spec helpers the RPG guides share.

    public static StringBuffer addNameToSpec(Vector v, StringBuffer spec, String name)
    {
        // Delegates to VARPGnvSG, so the RPG guides share one spec-name format.
        return VARPGnvSG.addNameToSpec(v, spec, name);
    }

    public static void addToVector(Vector v, String line)
    {
        VARPGnvSG.addToVector(v, line);
    }

    public static void addCommentLineToVector(Vector v, char decoration, int maxLength)
    {
        VARPGnvSG.addCommentLineToVector(v, decoration, maxLength);
    }
}
