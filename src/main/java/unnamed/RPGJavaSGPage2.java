/*
 * Lists the methods of the class held by the RPGJavaSG base object in a single-selection table,
 * passes each selection back to that base, and builds RPG D-spec lines for the chosen method.
 * loadMethodNames refills the table only when the base's class object has changed, selects the
 * first row and proposes a javadoc HTML path. valueChanged keeps the base's method object, its
 * Final button and the status line in step with later selections. The two buttons open the
 * proposed HTML file or pick another one through a file chooser. The generate methods read the
 * method's name, return type and RPG attributes from the base, not from the table.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//--------------------------------------------------------------------------------
// This class is Page 2 in the RPGJavaSG class.
// This class collects data for the *JAVA method name.
//--------------------------------------------------------------------------------

public class RPGJavaSGPage2 extends GuidePage 
 implements ActionListener, ListSelectionListener, RPGJavaPage
{

  //-----------------------------------------------------------------------------
  // Page 2 fields
  //-----------------------------------------------------------------------------
  private RPGJavaSG base = null;

  private StringBuffer pLine;        // print line buffer
  private Vector entries;

  /**
   * Class shown by the last loadMethodNames call; comparing against it lets a revisit keep the
   * current selection and any edited javadoc path.
   */
  private Class classObj;

  /**
   * Static, so a JDK docs directory found once is reused by every page instance; only a successful
   * search is cached, so a failed one is repeated on the next call.
   */
  private static String jdkDir = null;

  private RPGJavaSGMethodTableModel methodListModel;
  private JTable            methodList;
  private JTextField        infoLine;
  /**
   * Shows the model's text for the selected row, refreshed in valueChanged.
   */
  private JTextField            statusLine;
  private JButton           javadocButton, javadocBrowseButton;
  private JTextField        javadocEntryField;
  private JScrollPane   jsp;

  private ResourceBundle rpgstrings;

  /**
   * Platform separator used to build every proposed path, so the generated paths follow the host
   * file system.
   */
  private static final char dirSep = File.separatorChar;

  /**
   * Constructor
   */
  public RPGJavaSGPage2(RPGJavaSG base1)
  {
    super(base1);

    base = base1;
    rpgstrings = base.getRPGStrings();

    // The same no-class label is shown again by loadMethodNames when the base has no class object.
    final String m1 = rpgstrings.getString("LABEL_METHODS_0");

    infoLine = new JTextField(30);
    infoLine.setEditable(false);
    infoLine.setBorder(BorderFactory.createLoweredBevelBorder());
    infoLine.setText(m1);

    statusLine = new JTextField(30);
    statusLine.setEditable(false);
    statusLine.setBorder(BorderFactory.createLoweredBevelBorder());
    statusLine.setFont(new Font("Courier New", Font.PLAIN, 10));

    methodListModel = new RPGJavaSGMethodTableModel(rpgstrings);
    methodList = new JTable(methodListModel);
    methodList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    methodList.setPreferredScrollableViewportSize(new Dimension(530, 200));
    methodList.getSelectionModel().addListSelectionListener(this);
    // With auto-resize off, the widths from setColumnSizes on the next line are kept and wide rows
    // scroll sideways through the scroll pane's horizontal bar.
    methodList.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    methodListModel.setColumnSizes(methodList, methodList.getColumnModel());
    methodList.setFont(new Font("Courier New", Font.PLAIN, 12));

    jsp = new JScrollPane(methodList,
                                           JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                           JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    JPanel panel = new JPanel(new BorderLayout());
    panel.add(infoLine,   BorderLayout.NORTH);
    panel.add(jsp, BorderLayout.CENTER);
    panel.add(statusLine, BorderLayout.SOUTH);

    // Passing fill as true makes the overridden addComponent stretch the table panel in both
    // directions; the javadoc row below is added with false and keeps its natural size.
    addComponent(panel, getNextRow(), 0, 1, 2, true);

    javadocButton = new JButton(rpgstrings.getString("BUTTON_JAVADOC"));
    javadocBrowseButton = new JButton(rpgstrings.getString("BUTTON_JAVADOC_BROWSE"));
    javadocButton.addActionListener(this);
    javadocBrowseButton.addActionListener(this);
    javadocEntryField = new JTextField(25);

    GuideFormPanel panel1 = new GuideFormPanel();
    panel1.addRow(javadocButton, javadocEntryField, javadocBrowseButton);

    addComponent(panel1, getNextRow(), 0, 1, 2, false);

    setMnemonic(javadocButton);
    setMnemonic(javadocBrowseButton);

    methodList.setToolTipText(rpgstrings.getString("TIP_METHOD"));
    javadocButton.setToolTipText(rpgstrings.getString("TIP_JAVADOC"));
    javadocBrowseButton.setToolTipText(rpgstrings.getString("TIP_JAVADOC_BROWSE"));
    javadocEntryField.setToolTipText(rpgstrings.getString("TIP_JAVADOC_ENTRY"));

    methodList.requestFocus();
  }


  /**
   * GuidePanel method override.
   */
  public void addComponent(JComponent jcomponent, int row, int col, int rows, int cols, 
                               boolean fill)
  {
    // The cast below relies on the page's layout being a GridBagLayout. getConstraints returns a
    // copy, so the changed copy has to be written back with setConstraints for fill BOTH to take
    // effect.
    super.addComponent(jcomponent, row, col, rows, cols, fill);

    if (fill)
    {
      GridBagLayout gridbaglayout = (GridBagLayout)getLayout();
      GridBagConstraints gridbagconstraints = gridbaglayout.getConstraints(jcomponent);
      gridbagconstraints.fill = GridBagConstraints.BOTH;
      gridbaglayout.setConstraints(jcomponent, gridbagconstraints);
    }
  }

  public void loadMethodNames()
  {
    // Reset before the early return, so the entry field is white after every call, even when the
    // class has not changed.
    javadocEntryField.setBackground(Color.white);

    Class tempClass = base.getClassObject();

    // Identity comparison: the same class, or null both times, leaves the table, selection and
    // javadoc path untouched.
    if (classObj == tempClass) return;
    classObj = tempClass;

    String label;
    statusLine.setText("");

    // Selecting row 0 right after populate fires valueChanged, which already updates the base and
    // the status line.
    methodListModel.populate(classObj);
    // Selects the first row as the default method, when there is one.
    if (methodList.getRowCount() > 0) methodList.setRowSelectionInterval(0,0);

    if (null != classObj)
    {
      final String m1 = rpgstrings.getString("LABEL_METHODS");
      label = UIHelpers.stringSubstitute(m1, "&1",
          classObj.getName());
    }
    else
    {
      label = rpgstrings.getString("LABEL_METHODS_0");
    }
    infoLine.setText(label);

    //Save the initial selection information
    base.setMethodObject(getMethodObj());

    //
    // generate default path and file name for html
    //
    if (classObj == null)
    {
      javadocEntryField.setText("");
    }
    else
    {
      String pkgName = base.getPackageName();

      // *UNNAMED marks a class with no package; for class Foo the path becomes packageDir plus
      // separator plus Foo.html.
      if (pkgName.equals("*UNNAMED")) // unnamed package
      {
        javadocEntryField.setText(base.getPackageDirectory()+dirSep+
                                                              base.getClassName()+".html");
      }
      else
      {
        if (pkgName.startsWith("java") ||          // java API
            pkgName.startsWith("javax") ||         // javax API
            pkgName.startsWith("com.sun") ||       // com.sun API
            pkgName.startsWith("org.omg"))         // org.omg API
        {
          String path = findJDKdir();
          if (path == null)
          {
            // When no JDK docs folder is found on any root, a fixed path on drive C is proposed
            // instead.
            path = "c:"+dirSep+"jdk1.2.2"+dirSep+"docs"+dirSep+"api";
          }
          pkgName = pkgName.replace('.', dirSep);
          javadocEntryField.setText(path+dirSep+pkgName+dirSep+
                                                                base.getClassName()+".html");
        }
        else                                       // not java api, not unnamed
        {
          // Other packages go under the package directory, e.g. pkg.sub with class Foo gives
          // packageDir\pkg\sub\Foo.html.
          pkgName = pkgName.replace('.', dirSep);
          javadocEntryField.setText(base.getPackageDirectory()+dirSep+
                                                                pkgName+dirSep+base.getClassName()+".html");
        }
      }
    }
  }

  // private method to help locate the doc files for the java built-in API
  private static String findJDKdir()
  {
    if (jdkDir != null) return jdkDir;

    // Folder name is jdk followed by the running Java version, falling back to 1.2.2 if that
    // property is missing.
    String jdkPath = dirSep+"jdk"+System.getProperty("java.version", "1.2.2");
    File[] roots = File.listRoots();

    boolean foundIt = false;
    int i = 0; // every root is searched
    // Roots are tried in listRoots order and the loop stops at the first one holding
    // docs\api\index.html.
    while (!foundIt && i < roots.length)
    {
      File jdkDocPath = new File(roots[i].getAbsolutePath()+ jdkPath +
                                          dirSep+"docs"+dirSep+"api", "index.html");
      if (jdkDocPath.exists())
      {
        foundIt = true;
        // The cached value is the docs\api folder itself, so callers append package folders
        // directly.
        jdkDir = jdkDocPath.getParent();                 // strip off index.html
      }
      i++;
    }
    return jdkDir;
  }

  /**
   * nextPressed method
   * Override should verify it is okay to leave
   * @returns a boolean indicator as to whether or not processing should continue.
   */
  public boolean nextPressed()
  {
    // Leaving this page forward or backward is never blocked; only finalPressed checks the
    // selection.
    return true;
  }


  /**
   * prevPressed method
   * Override should verify it is okay to leave
   * @returns a boolean indicator as to whether or not processing should continue.
   */
  public boolean prevPressed()
  {
    return true;
  }


  /**
   * finalPressed method
   * Override should verify it is okay to leave
   * @returns a boolean indicator as to whether or not processing should continue.
   */
  public boolean finalPressed()
  {
    // Validation of the selected method is left to the base, which gets the table for its error
    // handling.
    return base.verifyName(this, methodList);
  }


  /**
   * actionPerformed method from ActionListener interface.
   */
  public void actionPerformed(ActionEvent evt)
  {
    Object source = evt.getSource();

    //
    // open a browser window on the user selected html file
    //
    if (source == javadocButton)
    {
      base.clearInfoAreaText();
      javadocEntryField.setBackground(Color.white);
      // Trimmed text is checked for existence; an empty name is told apart from a missing file
      // only to pick the message.
      String fileName = javadocEntryField.getText().trim();
      File file = new File(fileName);
      if (!file.exists())
      {
        String errMsg;
        if (fileName.length() == 0) // the field is empty
        {
          errMsg = rpgstrings.getString("MSG_NO_NAME");
        }
        else
        {
          // file not found error
          errMsg = UIHelpers.stringSubstitute(
              rpgstrings.getString("MSG_FILE_NOTFOUND"), "&1", fileName);
        }
        base.issueError(this, javadocEntryField, errMsg);
      }
      else
      {
        // Only an existing file reaches the opener; the second argument is the inverse of the
        // base's command-line flag.
        JavaHelpers.openWindowsFile(fileName, !base.isFromCmdLine());
      }
    }

    //
    // browse for html javadoc file
    //
    else if (source == javadocBrowseButton)
    {
      base.clearInfoAreaText();
      javadocEntryField.setBackground(Color.white);
      String fileName = javadocEntryField.getText().trim();
      if (fileName.length() > 0)
      {
        // Keeps only the directory part; text without a separator becomes empty, which makes the
        // walk below end at the working directory.
        int dirSepIdx = fileName.lastIndexOf(dirSep);
        fileName = (dirSepIdx >= 0) ? fileName.substring(0, dirSepIdx) : "";
      }
      // walk up to the nearest existing directory
      File dir = new File(fileName);
      // Walks up through parents, e.g. C:\a\b\Foo.html with b missing starts the chooser at C:\a.
      while (dir != null && !dir.exists())
      {
        dir = dir.getParentFile();
      }
      // if no existing directory was found, use the users working dir
      if (dir == null || !dir.exists())
        dir = new File(System.getProperty("user.dir"));

      RPGJavaSGFileFilter[] filters = new RPGJavaSGFileFilter[1];
      filters[0] = new RPGJavaSGFileFilter(".htm*", rpgstrings.getString("LABEL_HTMLFILTER"));

      // A cancelled dialog returns null and leaves the entry field as it was.
      File file = showOpenDialog("TITLE_SG_SELECT_HTML", filters, dir);

      if (file != null)
      {
        fileName = file.getAbsolutePath();
        javadocEntryField.setText(fileName);
      }
    }
  }

  //-----------------------------------------------------------------------------
  // Overridden: ListSelectionListener Methods
  //-----------------------------------------------------------------------------

  /**
   * valueChanged method from ListSelectionListener interface.
   */
  public void valueChanged(ListSelectionEvent evt)
  {
    // Runs on every selection event, including row 0 chosen by loadMethodNames, so the base always
    // holds the current row's method or null.
    base.setMethodObject(getMethodObj());
    base.enableDisableFinal();

    statusLine.setText(methodListModel.toString(getSelectedIndex()));
    // Moves the caret to the start so a long description shows its beginning rather than its end.
    statusLine.setCaretPosition(0);
  }

  private File showOpenDialog(String title, RPGJavaSGFileFilter[] filters,
                        File initialDir)
  {
    File file = null;

    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(rpgstrings.getString(title));
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

    // The first filter becomes the active one and any others are added as choices, so the array
    // needs at least one element.
    chooser.setFileFilter(filters[0]);
    for (int i=1; i<filters.length; ++i)
    {
      chooser.addChoosableFileFilter(filters[i]);
    }

    if (initialDir != null)
    {
      chooser.setCurrentDirectory(initialDir);
    }
    else // no starting directory, use current working dir
    {
      File dir = new File(System.getProperty("user.dir"));
      chooser.setCurrentDirectory(dir);
    }

    // Only an approved dialog yields a file; cancel or error returns null.
    if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(this))
    {
      file = chooser.getSelectedFile();
    }

    return file;
  }

  /**
   * Returns the selected table row, or -1 if there is none.
   */
  private int getSelectedIndex()
  {
    return methodList.getSelectedRow();
  }

  public Method getMethodObj()
  {
    Method result = null;
    final int selection = getSelectedIndex();
    // Gives null when no row is selected or the model has not been filled, so callers must handle
    // a missing method.
    if (selection != -1 && methodListModel.isPopulated())
    {
      result = methodListModel.getMethodObj(selection);
    }
    return result;
  }

  /**
   * Do not let them do anything until a selection is made
   */
  public boolean okToEnableFinal()
  {
    boolean enabled = true;

    // Final stays disabled while the base holds an empty method name, which is what an absent
    // selection leaves.
    if (base.getMethodName().length() == 0) enabled = false;

    return enabled;
  }


    //-----------------------------------------------------------------------------
    // Implements: RPGJavaPage Methods
    //-----------------------------------------------------------------------------

    /**
    * Generate proto type code for method.
    */
    public void generateProtoCode(Vector pVect, String pName)
    {
        String protoCode1 = "     D* Prototype for Java method: ";
        String protoCode2 = "     D*     "+ base.getMethodName() +
                                        " in class "+ base.getClassName() +" in package "+ base.getPackageName();

    // The comment box is sized from the second comment line, which carries the method, class and
    // package names.
    RPGJavaSG.addCommentLineToVector(pVect, 'D', protoCode2.length());
    pVect.addElement(protoCode1);
    pVect.addElement(protoCode2);
    RPGJavaSG.addCommentLineToVector(pVect, 'D', protoCode2.length());

    StringBuffer protoCode = new StringBuffer
                 ("     D                 PR                                                      ");
    String txt = base.getMethodName();

    // The procedure name goes in before the attribute overlay, and the returned buffer replaces
    // the local one.
    protoCode = RPGJavaSG.addNameToSpec(pVect, protoCode, pName);

    String returned_field_id = base.getMethodReturnType();
    boolean returnsObject = base.getMethodReturnsObject();

    String attribOptions    = base.getMethodRPGInfo();

    // With no method name only the comment box is added; the PR line and keywords are skipped.
    if (txt != null && txt.length() != 0)
    {
        //                          00000000001111111111222222222233333333334444444444
        //                          01234567890123456789012345678901234567890123456789
        StringBuffer extprocLine = genProtoTypeCodeInfo(pVect, protoCode, attribOptions);

        String innerName;
        String pkgName = base.getPackageName();
        if (pkgName.equals("*UNNAMED")) // unnamed package
        {
            innerName = base.getClassName();
        }
        else
        {
            innerName = pkgName +"."+ base.getClassName();
        }
        // For method bar in class Foo of package pkg.sub this gives EXTPROC(*JAVA : 'pkg.sub.Foo'
        // : 'bar').
        String packageName = "EXTPROC(*JAVA : '"+ innerName +"' : '"+ txt +"')";

        // step back over trailing blanks, but not before column 43
        int idx = extprocLine.length() - 1;
        // Index 43 is where the keywords start. If everything from 43 on is blank the loop stops
        // at 42 and EXTPROC is placed at 43; otherwise idx is the last non-blank character and the
        // keyword begins one blank after it, e.g. a last character at 50 gives a length of 52.
        while (extprocLine.charAt(idx) == ' ' &&
                                idx >= 43)    idx--;

        if (idx == 42) idx = 43;       // PR is empty
        else                idx += 2;
        extprocLine.setLength(idx);             // trim the line extra white-space
        extprocLine.append(packageName);           // finish the PR line
        RPGJavaSG.addToVector(pVect, extprocLine.toString());

        // Add the returned field in the clauses
        if (returnsObject)
        {
            RPGJavaSG.addToVector(pVect, "     D                                     CLASS("+
                                                        "*JAVA : '"+ returned_field_id +"' )");
        }
        // static methods get the STATIC keyword
        if (base.isMethodStatic()) pVect.addElement("     D                                     STATIC");
    }
    }

  /**
   * Generate proto type code for returned field object.
   */
  public void generateJavaMethodReturnField(Vector pVect, String pName)
  {
      StringBuffer pLine = new StringBuffer
                   ("     D                 S                   ");
      String returned_field_id = base.getMethodReturnType();
      // Nothing is added unless the base says the method returns something.
      boolean returnsPrimitive = base.getMethodReturnsSomething();
      boolean returnsObject = base.getMethodReturnsObject();

      String attribOptions    = base.getMethodRPGInfo();

      if (returnsPrimitive)
      {
              String protoCode1 = "     D* Returned field declaration for Java method: ";
              String protoCode2 = "     D*     "+ base.getMethodName() + " in class "+ base.getClassName();
              String protoCode3 = "     D*     Java returned type is "+ returned_field_id;

              int maxLen = Math.max(protoCode1.length(), protoCode2.length());
              maxLen = Math.max(maxLen, protoCode3.length());

              RPGJavaSG.addCommentLineToVector(pVect, 'D', maxLen);
              pVect.addElement(protoCode1);
              pVect.addElement(protoCode2);
              pVect.addElement(protoCode3);
              RPGJavaSG.addCommentLineToVector(pVect, 'D', maxLen);

              // The local pLine hides the field of the same name; only this buffer is written.
              pLine = RPGJavaSG.addNameToSpec(pVect, pLine, pName);

              // Generate the CLASS clause information
              genProtoTypeCodeInfo(pVect, pLine, attribOptions);
                      if (returnsObject)
                      {
                              // CLASS is appended straight after the current end of the line, with
                              // no trimming of the blank area before it.
                              pLine.append("CLASS(*JAVA : '");
                              pLine.append(returned_field_id + "' )");
                      }

              RPGJavaSG.addToVector(pVect, pLine.toString());
      }
  }

    // overlays the entry onto the line starting at column 35
    private StringBuffer genProtoTypeCodeInfo(Vector pVect, StringBuffer pLine,
                                                             String newEntry)
    {
        int inc = 0;
        while (inc < newEntry.length())
        {
                // Characters are overwritten, not inserted, from index 35 on, e.g. a
                // seven-character entry fills 35 to 41 and stays left of the keyword area at 43;
                // an entry reaching past the buffer's length throws.
                pLine.setCharAt(35 + inc, newEntry.charAt(inc));
                ++inc;
        }
        return pLine;
    }


  /**
   * These RPGJavaPage methods do nothing on this page.
   */
  public void genProtoCode(Vector pVect) {}
  public void genFieldCode(Vector pVect) {}
  public void genProcCode(Vector pVect) {}
  public void genMethodCallCode(Vector pVect) {}

}
