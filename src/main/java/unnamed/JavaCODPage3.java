/*
 * A wizard page for the JavaCOD guide that collects three compile options: a target directory, a
 * class path and a source path. Each option has a check box, an editable combo box and a Browse
 * button. Check box events enable or disable their row, Browse fills the combo text from a file
 * chooser, and edits refresh the guide's message line. The Next, Back and Finish handlers validate
 * the selected fields through the base guide. genCode writes the options into the command,
 * setUIfromCmdString reads them back out, and the drop-down history is loaded from three .dat
 * files and saved to the same files.
 */
package unnamed;

import com.ibm.as400ad.code400.JCombo;
import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The page is its own listener for the check boxes, the Browse buttons and the focus of the combo
 * editor fields; the constructor registers it on each.
 */
public class JavaCODPage3 extends GuidePage implements
    ItemListener, FocusListener, ActionListener
{
  private JCheckBox dirPathCB;
  private JLabel dirPrompt;
  private JComboBox dirList;
  private JButton dirBrowseButton;
  private JCheckBox classPathCB;
  private JLabel classPrompt;
  private JComboBox classPathList;
  private JButton classBrowseButton;
  private JCheckBox srcPathCB;
  private JLabel srcPrompt;
  private JComboBox srcPathList;
  private JButton srcBrowseButton;
  private JTextField dirField;		// editor field in combo box
  private JTextField clsField;		// editor field in combo box
  private JTextField srcField;		// editor field in combo box

  /**
   * Cleared by the first givenFocus call, so the focus moves to the directory check box only on
   * the first visit.
   */
  private boolean firstTimeHere = true;
  private ResourceBundle jstrings;
  private ResourceBundle jstrings2;
  private String cmdString;
  /**
   * Records the last value passed to setJDK11.
   */
  private boolean jdk11flag = false;

  private JavaCOD base;

  /**
   * Localized terms passed to the base guide's verify calls; the class path check gets
   * classpathTerm, while both the directory and the source path checks get dirpathTerm.
   */
  private String classpathTerm= null;
  private String dirpathTerm= null;

  public JavaCODPage3(GuideBase g, ResourceBundle s, ResourceBundle s2)
  {
    super(g);
    jstrings = s;
    jstrings2= s2;
    // The guide must be a JavaCOD, or this cast throws ClassCastException.
    base = (JavaCOD) g;

    classpathTerm = jstrings.getString("TERM_CLSPTHDIRECTORY");
    dirpathTerm   = jstrings.getString("TERM_DIRECTORY");

    addFillerLine();

    // target dir panel
    dirPathCB = new JCheckBox(jstrings.getString("CHECKB_COD_DIR"));
    dirList = new JComboBox();
    dirList.setEditable(true);
    dirBrowseButton = new JButton(jstrings.getString("BUTTON_BROWSE"));
    GuideFormPanel fp3 = new GuideFormPanel();
    fp3.setBorder(BorderFactory.createTitledBorder(
							jstrings2.getString("LABEL_TARGETDIR") ));
    fp3.addRow(dirPathCB,3);
    dirPrompt = new JLabel(jstrings.getString("PROMPT_TGTDIR"));
    fp3.addRow(dirPrompt,dirList,dirBrowseButton);
    addComponent(fp3, getNextRow(), 0, 1, 3, true);

    // Fills the drop-down history from JCompDir.dat under base.PROPS_DIR; saveChoices writes back
    // to the same file name.
    JavaCOD.loadChoices(dirList,base.PROPS_DIR,"JCompDir.dat");

    // class path panel
    classPathCB = new JCheckBox(jstrings.getString("CHECKB_COD_CLSPTH"));
    classPathList = new JComboBox();
    classPathList.setEditable(true);
    classBrowseButton = new JButton(jstrings.getString("BUTTON_BROWSE"));
    GuideFormPanel fp4 = new GuideFormPanel();
    fp4.setBorder(BorderFactory.createTitledBorder(
							jstrings2.getString("LABEL_CLASSPATH") ));
    fp4.addRow(classPathCB,3);
    classPrompt = new JLabel(jstrings.getString("PROMPT_CLSPTH"));
    fp4.addRow(classPrompt,classPathList,classBrowseButton);
    addComponent(fp4, getNextRow(), 0, 1, 3, true);

    JavaCOD.loadChoices(classPathList,base.PROPS_DIR,"JCompCls.dat");

    // source path panel
    srcPathCB = new JCheckBox(jstrings2.getString("LABEL_SRCPATH"));
    srcPathList = new JComboBox();
    srcPathList.setEditable(true);
    srcBrowseButton = new JButton(jstrings.getString("BUTTON_BROWSE"));
    GuideFormPanel fp5 = new GuideFormPanel();
    fp5.setBorder(BorderFactory.createTitledBorder(
							jstrings2.getString("LABEL_SOURCEPATH") ));
    fp5.addRow(srcPathCB,3);
    srcPrompt = new JLabel(jstrings2.getString("LABEL_SRCPATH_PROMPT"));
    fp5.addRow(srcPrompt,srcPathList,srcBrowseButton);
    addComponent(fp5, getNextRow(), 0, 1, 3, true);

    JavaCOD.loadChoices(srcPathList,base.PROPS_DIR,"JCompSrc.dat");

    // mnemonics
    setMnemonic(dirPathCB);
    setMnemonic(dirBrowseButton);
    setMnemonic(dirPrompt, dirList);
    setMnemonic(classPathCB);
    setMnemonic(classBrowseButton);
    setMnemonic(classPrompt, classPathList);
    setMnemonic(srcPathCB);
    setMnemonic(srcBrowseButton);
    setMnemonic(srcPrompt, srcPathList);

    // for combo box in edit mode
    dirField = (JTextField)dirList.getEditor().getEditorComponent();
    clsField = (JTextField)classPathList.getEditor().getEditorComponent();
    srcField = (JTextField)srcPathList.getEditor().getEditorComponent();
    dirField.setColumns(20);
    clsField.setColumns(20);
    srcField.setColumns(20);
    // One Dimension object, with its width fixed at 250 and its height taken from dirList, is used
    // as both the minimum and the maximum size of all three combos, so they stay the same width.
    Dimension d = dirList.getMinimumSize();
    d.width = 250;
    dirList.setMaximumSize(d);
    classPathList.setMaximumSize(d);
    srcPathList.setMaximumSize(d);
    dirList.setMinimumSize(d);
    classPathList.setMinimumSize(d);
    srcPathList.setMinimumSize(d);

    // listen to check boxes
    dirPathCB.addItemListener(this);
    classPathCB.addItemListener(this);
    srcPathCB.addItemListener(this);

    // listen to Browse buttons
    dirBrowseButton.addActionListener(this);
    classBrowseButton.addActionListener(this);
    srcBrowseButton.addActionListener(this);

    // listen to combo box editor fields
    dirField.addFocusListener(this);
    clsField.addFocusListener(this);
    srcField.addFocusListener(this);

    // enable/disable panel components
    enableDirPanelComponents();
    enableClassPathPanelComponents();
    enableSrcPathPanelComponents();

  } // end constructor

  /**
   * Makes the prompt, combo and Browse button follow the check box and returns its state; a
   * disabled editor takes the page background so it looks inactive.
   */
  private boolean enableDirPanelComponents()
  {
    boolean b = dirPathCB.isSelected();
    dirPrompt.setEnabled(b);
    dirList.setEnabled(b);
    dirBrowseButton.setEnabled(b);
    dirField.setBackground(b? Color.white : getBackground());
    return b;
  }

  private boolean enableClassPathPanelComponents()
  {
    boolean b = classPathCB.isSelected();
    classPrompt.setEnabled(b);
    classPathList.setEnabled(b);
    classBrowseButton.setEnabled(b);
    clsField.setBackground(b? Color.white : getBackground());
    return b;
  }

  private boolean enableSrcPathPanelComponents()
  {
    boolean b = srcPathCB.isSelected();
    srcPrompt.setEnabled(b);
    srcPathList.setEnabled(b);
    srcBrowseButton.setEnabled(b);
    srcField.setBackground(b? Color.white : getBackground());
    return b;
  }

  /**
   * Each navigation button returns the result of the same validation pass over the selected
   * fields.
   */
  public boolean nextPressed() { return updateDropDowns(); }
  public boolean prevPressed() { return updateDropDowns(); }
  public boolean finalPressed(){ return updateDropDowns(); }

  /**
   * Only the row whose check box fired is re-enabled, but the message line is refreshed for any
   * item event.
   */
  public void itemStateChanged(ItemEvent e)
  {
    Object source = e.getSource();
    if (source==dirPathCB)
      enableDirPanelComponents();
    else if (source==classPathCB)
      enableClassPathPanelComponents();
    else if (source==srcPathCB)
      enableSrcPathPanelComponents();
    base.updateMsgLine();
  }

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    if (source==dirBrowseButton  ||
        source==classBrowseButton||
        source==srcBrowseButton)
    {
      JComboBox list=null;
      // Used as the chooser's start folder when the field is empty.
      String startPath="c:\\";
      String curPath;

      // which one was selected?
      if (source==dirBrowseButton) {
        list = dirList;
        curPath = dirField.getText().trim();
      }
      else if (source==classBrowseButton) {
        list = classPathList;
        curPath = clsField.getText().trim();
      }
      else {
        list = srcPathList;
        curPath = srcField.getText().trim();
      }

      // get the starting directory path if possible
      if (curPath!=null && curPath.length()>0) {
        // Multi-entry paths start at the last entry; for example "C:\a;C:\b" gives "C:\b". Text
        // without ';' is used whole.
        int i = curPath.lastIndexOf(';');
        if (i>=0)
          startPath = curPath.substring(i+1);
        else startPath = curPath; // use the whole path
      }

      // open the file dialog and use last path if possible
      JFileChooser j = new JFileChooser(startPath);

      // only directories for the target directory
      if (source==dirBrowseButton)
        j.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      else {
        // filter the entries shown for class paths and source paths
        JavaCODPathFilter jpf = new JavaCODPathFilter();
        // Class and source paths accept files as well as directories, with JavaCODPathFilter
        // limiting the entries shown.
        j.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        j.setFileFilter(jpf);
      }
      // Opens a modal dialog on the guide's frame; cancelling changes nothing.
      int retval = j.showOpenDialog(guide.getFrame());
      if (retval == JFileChooser.APPROVE_OPTION)
      {
        // set the target dir, or append the name to the end of an existing path
        File f = j.getSelectedFile();
        if (f!=null) {
          // The target directory is replaced, while class and source path picks are appended as a
          // further ';' entry.
          appendDirToTextField (list,f.getPath(),source!=dirBrowseButton);
          base.updateMsgLine();
        }
      }
    }
  }

  public void focusGained(FocusEvent e) {} // ignore

  /**
   * Refreshes the message line after the user leaves an editor field, so typed text is taken into
   * account.
   */
  public void focusLost(FocusEvent e)
  {
    base.updateMsgLine();
  }


  /**
   * Changes only the editor text, not the drop-down items. With append, "C:\a" plus "C:\b" becomes
   * "C:\a;C:\b", and an empty field just takes the new entry.
   */
  private void appendDirToTextField (JComboBox list, String dir, boolean append)
  {
    JTextComponent fld = (JTextField)list.getEditor().getEditorComponent();
    if (!append)
      fld.setText(dir);
    else {
      String curPath = fld.getText().trim();
      if (curPath.length()>0)
        dir = new StringBuffer().append(curPath)
                                .append(";")
                                .append(dir)
                                .toString();
      fld.setText(dir);
    }
  }

  /**
   * Adds the trimmed field text to the list when searchComboBox returns -1 for it; empty text adds
   * nothing.
   */
  private void updateDropDown(JComboBox list, JTextField fld)
  {
    String val = fld.getText().trim();
    if (val.length()>0) {
      int i = JCombo.searchComboBox(list,val,false);
      if (i==-1)
        list.addItem(val);  // not found, add it
    }
  }

  /**
   * Checks the directory, then the class path, then the source path, skipping any unselected row;
   * after the first failure the later checks do not run, and that false is returned.
   */
  private boolean updateDropDowns()
  {
    boolean good=true;

    if (dirPathCB.isSelected()) {
      // validate directory path
      good = base.verifyDirField(dirField,dirList,dirpathTerm);
    }

    if (good) {
      if (classPathCB.isSelected()) {
        // validate class path(s)
        good = base.verifyMultiDirField(clsField,classPathList,classpathTerm);
      }
    }

    if (good) {
      if (srcPathCB.isSelected()) {
        // validate source path(s)
        good = base.verifyMultiDirField(srcField,srcPathList,dirpathTerm);
      }
    }

    return good;
  }

  /**
   * Each setSelected fires itemStateChanged when the state actually changes, so the rows are
   * disabled as well.
   */
  void deselectAll()
  {
    dirPathCB.setSelected(false);
    classPathCB.setSelected(false);
    srcPathCB.setSelected(false);
  }

  /**
   * Selects each box whose option appears, loads its value and removes it from the string. For
   * example, with javac -d "C:\out" Foo.java, i is 6 and j is the closing quote, v is C:\out, and
   * "javac  Foo.java" comes back.
   */
  String setUIfromCmdString(String cmdStr)
  {
    if (cmdStr==null) return null;

    // allow for the quote at beginning or end of dir specification
    int i = cmdStr.indexOf("-d \"");
    if (i<0)
      i = cmdStr.indexOf("\"-d ");
    boolean b = (i>=0);
    dirPathCB.setSelected(b);
    if (b)
    {
      String v;
      int j = cmdStr.indexOf("\"",i+4);
      // With no closing quote the value runs to the end of the string.
      if (j>0) {
        v = cmdStr.substring(i+4,j);
        cmdStr =
          new StringBuffer().append(cmdStr.substring(0, i))
                            .append(cmdStr.substring(j+1)).toString();
      }
      else {
        v = cmdStr.substring(i+4);  // must be the last option
        cmdStr = cmdStr.substring(0, i);
      }
      dirField.setText(v.trim());
    }

    // allow for the quote at beginning or end of classpath specification
    i = cmdStr.indexOf("-classpath \"");
    if (i<0)
      i = cmdStr.indexOf("\"-classpath ");
    b = (i>=0);
    classPathCB.setSelected(b);
    if (b)
    {
      String v;

      // genCode ends the class path with ";%CLASSPATH%", so that marker ends the value; i+12 skips
      // the twelve-character `-classpath "`, and j+13 skips the twelve-character marker plus the
      // closing quote. When the marker is absent the box stays selected, but neither the field nor
      // cmdStr changes.
      int j = cmdStr.indexOf(";%CLASSPATH%", i+12);
      if (j>i) {
        v = cmdStr.substring(i+12,j);
        cmdStr = cmdStr.substring(0, i) + cmdStr.substring(j+13);
        clsField.setText(v.trim());
      }
    }

    // Only the form with the quote after the option is recognized; i+13 is the length of
    // `-sourcepath "`.
    i = cmdStr.indexOf("-sourcepath \"");
    b = (i>=0);
    srcPathCB.setSelected(b);
    if (b)
    {
      String v;
      int j = cmdStr.indexOf("\"",i+13);
      if (j>0) {
        v = cmdStr.substring(i+13,j);
        cmdStr =
          new StringBuffer().append(cmdStr.substring(0, i))
                            .append(cmdStr.substring(j+1)).toString();
      }
      else {
        v = cmdStr.substring(i+13);
        cmdStr = cmdStr.substring(0, i);
      }
      srcField.setText(v.trim());
    }

    // return the cmd string without the options/values we parsed
    return cmdStr.trim();
  }

  /**
   * Stores each check box as "true" or "false" and each path as trimmed text, under keys that
   * restoreDefaults reads back.
   */
  void saveAsDefaults(Properties p)
  {
    p.put("TGTDIRCB", new String(dirPathCB.isSelected()?"true":"false"));
    p.put("TGTDIRPATH", dirField.getText().trim());
    p.put("CLSDIRCB", new String(classPathCB.isSelected()?"true":"false"));
    p.put("CLSDIRPATH", clsField.getText().trim());
    p.put("SRCDIRCB", new String(srcPathCB.isSelected()?"true":"false"));
    p.put("SRCDIRPATH", srcField.getText().trim());
  }

  /**
   * A missing path key leaves that field as it is; setting a check box fires its listener, which
   * updates the row's enabled state.
   */
  void restoreDefaults(Properties p)
  {
    String v;
    base.restoreCheckBox(p, dirPathCB, "TGTDIRCB");
    base.restoreCheckBox(p, classPathCB, "CLSDIRCB");
    base.restoreCheckBox(p, srcPathCB, "SRCDIRCB");

    v = p.getProperty("TGTDIRPATH");
    if (v!=null) dirField.setText(v);
    v = p.getProperty("CLSDIRPATH");
    if (v!=null) clsField.setText(v);
    v = p.getProperty("SRCDIRPATH");
    if (v!=null) srcField.setText(v);
  }

  /**
   * Selecting the box first enables the row through the item listener before the path is written.
   */
  void setDirPath(String path)
  {
    if (!dirPathCB.isSelected())
      dirPathCB.setSelected(true); // was deselected
    dirField.setText(path);
  }

  /**
   * Set the runtime option to JDK 1.1 compatible.
   */
  public void setJDK11(boolean b)
  {
    jdk11flag = b;

    // With b true, an enabled source path box is cleared before the panel is disabled. Without
    // JDK 1.1 the panel follows its box.
    if (b && srcPathCB.isEnabled())
      srcPathCB.setSelected(false);

    srcPathCB.setEnabled(!b);
    srcPrompt.setEnabled(!b && srcPathCB.isSelected());
    srcPathList.setEnabled(!b && srcPathCB.isSelected());
    srcBrowseButton.setEnabled(!b && srcPathCB.isSelected());
  }

  /**
   * Each later list is written only when the previous save returned false, and the first true
   * result is returned.
   */
  boolean saveChoices()
  {
    boolean b=false;
    b = JavaCOD.saveChoices(dirList,base.PROPS_DIR,"JCompDir.dat", "Java Compile Directories: ITEM#=dir");
    if (!b)
      b = JavaCOD.saveChoices(classPathList,base.PROPS_DIR,"JCompCls.dat", "Java Compile ClassPaths: ITEM#=dir");
    if (!b)
      b = JavaCOD.saveChoices(srcPathList,base.PROPS_DIR,"JCompSrc.dat", "Java Source ClassPaths: ITEM#=dir");
    return b;
  }

  /**
   * Default behavior is to return true.  If this page does not allow the
   * final button to be used, overide this method to return false
   */
  public boolean okToEnableFinal() {
    return true;
  }

  // set the focus to the first field
  public void givenFocus()
  {
    // Only the first visit requests focus; later visits leave it where it is.
    if (firstTimeHere)
      dirPathCB.requestFocus();
    firstTimeHere = false;
  }

  // override to generate the SubGuide's segment of the command
  public void genCode(Vector cmdVec)
  {
    // Element 0 holds the command built so far, and the options are appended to it before it is
    // stored back in the same slot.
    StringBuffer sb = new StringBuffer((String)cmdVec.elementAt(0));
    // Editor text is read untrimmed here, unlike in the validation and save methods.
    String dirName = (String)dirList.getEditor().getItem();
    String classPath = (String)classPathList.getEditor().getItem();
    String srcPath = (String)srcPathList.getEditor().getItem();

    // "*SRCDIR" or an empty name adds no -d option. Otherwise the output looks like: -d "C:\out".
    if (dirPathCB.isSelected() && !dirName.equals("*SRCDIR") && dirName.length()>0) {
      sb.append(" -d \"");
      sb.append(dirName);
      sb.append("\" ");
    }

    if (classPathCB.isSelected() && classPath.length()>0) {
      sb.append(" -classpath \"");
      sb.append(classPath);
      // The %CLASSPATH% reference follows the user's entries inside the quotes, and
      // setUIfromCmdString uses it to find the end of the value.
      sb.append(";%CLASSPATH%\" ");
    }

    if (srcPathCB.isSelected() && srcPath.length()>0) {
      sb.append(" -sourcepath \"");
      sb.append(srcPath);
      sb.append("\" ");
    }

    cmdVec.setElementAt(sb.toString(), 0);
}

}
