/*
 * Swing wizard page where the user names a Java package and class, typed into editable combo
 * boxes, picked from history, or chosen through a JDK package dialog or a classpath tree. Both
 * combo boxes are backed by properties files in the user's home directory: package history maps a
 * package name to a directory, class history maps a class name to package plus "$$$" plus
 * directory, and selecting a history entry restores the package name and directory. When the
 * package or class editor loses focus, the class is resolved with Class.forName and handed to the
 * owning RPGJavaSG together with the directory. finalPressed rechecks the names and the class,
 * saveHistory records the current choice, and generateProtoCode writes the RPG D-spec lines that
 * declare an object field of that class.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class RPGJavaSGPage1 extends GuidePage 
				implements ActionListener,ItemListener,RPGJavaPage,FocusListener {
	/**
	 * The RPGJavaSG this page belongs to.
	 */
	private RPGJavaSG base = null;
	private java.lang.StringBuffer pLine;
	/**
	 * History of recently specified package and the directory
	 * that was used.  Name of values are package name.  Values
	 * themselves are the package directory.
	 */
	private File pkgHistoryFile;
	/**
	 * History of recently specified class and the package and
	 * directory that was used.  Name of values are class name.  Values
	 * themselves are the package name+"$$$"+directory.
	 */
	private File classHistoryFile;
	private java.util.Properties pkgHistory = new java.util.Properties();
	private java.util.Properties classHistory = new java.util.Properties();
	/**
	 * Reset when the class editor gains focus and set when it loses focus, so each focus period
	 * resolves the class at most once.
	 */
	private boolean processedClassFocus = false;
	private boolean processedPackageFocus = false;
	private boolean ignoreEvents = false;
	private boolean testing = true;
	/**
	 * Null until a history entry, the classpath dialog or a caller sets it; getPackageDirectory
	 * reports null as an empty string.
	 */
	private String packageDirectory = null;

	private static final String HISTORY_FILE_PKG = "rpgjpkgs.dat";
	private static final String HISTORY_FILE_CLASS = "rpgjclss.dat";
	private static final String HISTORY_PATH = System.getProperty("user.home");
	/**
	 * Separates package from directory in class history values, e.g. "java.util$$$c:" for
	 * java.util saved without a directory.
	 */
	private static final String PKGDIRSEP = "$$$";
	/**
	 * Blanks in a directory are stored as this character and turned back into blanks when read,
	 * e.g. "C:\My Dir" is saved as "C:\My^Dir".
	 */
	private static final char BLANK_REPLACEMENT = '^';
	
	// The components on the page.
	private JComboBox packageList;
	private JComboBox classList;
	private JTextField pkgEditor;
	private JTextField clsEditor;
	private JButton jdkSelectButton;
	private JButton clearPkgHistoryButton;
	private JButton clearClassHistoryButton;
	private JButton classSelectCPButton;
	
	private java.util.ResourceBundle rpgstrings;

public RPGJavaSGPage1(final RPGJavaSG myBase) {
	super(myBase);
	this.base = myBase;
	rpgstrings = base.getRPGStrings();
	
	packageList = new JComboBox();
	packageList.setEditable(true);
	packageList.setMaximumRowCount(12);
	packageList.addItemListener(this);
	packageList.setFont(new java.awt.Font("Courier New",java.awt.Font.PLAIN,12));
	// The editable combo box's editor component is cast to JTextField, and the focus listener and
	// required-field tracking attach to that editor rather than to the combo box.
	pkgEditor = (JTextField)packageList.getEditor().getEditorComponent();
	pkgEditor.setColumns(46);
	pkgEditor.addFocusListener(this);
	GuideTextListener.registerRequiredTextField(myBase, pkgEditor);
	restorePackageHistory();
	jdkSelectButton = new JButton(rpgstrings.getString("BUTTON_JDKSELECT"));
	jdkSelectButton.addActionListener(this);
	clearPkgHistoryButton = new JButton(rpgstrings.getString("BUTTON_CLEARHISTORY"));
	clearPkgHistoryButton.addActionListener(this);
	// The clear button starts enabled only when at least one history entry was loaded.
	if (pkgHistory.isEmpty()) { clearPkgHistoryButton.setEnabled(false); }

	classList = new JComboBox();
	classList.setEditable(true);
	classList.setMaximumRowCount(12);
	classList.addItemListener(this);
	classList.setFont(new java.awt.Font("Courier New",java.awt.Font.PLAIN,12));
	clsEditor = (JTextField)classList.getEditor().getEditorComponent();
	clsEditor.setColumns(40);
	clsEditor.addFocusListener(this);
	GuideTextListener.registerRequiredTextField(myBase, clsEditor);
	// Loading the first class history entry into the empty box selects it, which through
	// itemStateChanged fills in the package name and directory; the reset at the end of the
	// constructor undoes this.
	restoreClassHistory();
	clearClassHistoryButton = new JButton(rpgstrings.getString("BUTTON_CLEARHISTORY"));
	clearClassHistoryButton.addActionListener(this);
	classSelectCPButton = new JButton(rpgstrings.getString("BUTTON_SELECT_CLASSPATH"));
	classSelectCPButton.addActionListener(this);
	if (classHistory.isEmpty()) { clearClassHistoryButton.setEnabled(false); }

	JLabel pkgLab = new JLabel(rpgstrings.getString("LABEL_PKGNAME"));
	JLabel clsLab = new JLabel(rpgstrings.getString("LABEL_CLASSNAME"));

	GuideFormPanel pkgPanel = new GuideFormPanel();
	pkgPanel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_PKGBORDER")));
	pkgPanel.addRow(pkgLab, packageList, 3);
	pkgPanel.addRow(new JLabel(" "),clearPkgHistoryButton,jdkSelectButton);
	addComponent(pkgPanel, getNextRow(), 0, 1, 2, true);

	GuideFormPanel clsPanel = new GuideFormPanel();
	clsPanel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_CLASSBORDER")));
	clsPanel.addRow(clsLab, classList, 3);
	clsPanel.addRow(new JLabel(" "),clearClassHistoryButton,classSelectCPButton);
	addComponent(clsPanel, getNextRow(), 0, 1, 2, true);
	addFillerLine();

	setMnemonic(pkgLab, packageList);
	setMnemonic(clsLab, classList);
	
	setMnemonic(jdkSelectButton);
	setMnemonic(clearPkgHistoryButton);
	setMnemonic(clearClassHistoryButton);
	setMnemonic(classSelectCPButton);

	packageList.setToolTipText(rpgstrings.getString("TIP_PACKAGE"));
	classList.setToolTipText(rpgstrings.getString("TIP_CLASS"));
	jdkSelectButton.setToolTipText(rpgstrings.getString("TIP_JDKSELECT"));
	clearPkgHistoryButton.setToolTipText(rpgstrings.getString("TIP_CLEAR_HISTORY"));
	clearClassHistoryButton.setToolTipText(rpgstrings.getString("TIP_CLEAR_HISTORY"));
	classSelectCPButton.setToolTipText(rpgstrings.getString("TIP_SELECT_CLASSPATH"));
	// Adding the first item to an empty combo box selects it, so both editors are blanked and
	// deselected here, the directory that selection set is dropped, and the page starts empty.
	setPackageName("");
	setClassName("");
	packageList.setSelectedIndex(-1);
	classList.setSelectedIndex(-1);
	packageDirectory = null;
	packageList.requestFocus();
}
/**
 * The RPGJavaSG this page belongs to.
 */
RPGJavaSG getBase() {
	return base;
}
/**
 * After the base placement, a filled component's GridBag constraints are widened to fill both
 * directions; the page layout must be a GridBagLayout or the cast throws.
 */
public void addComponent(JComponent comp, int row, int column,
                         int rows, int cols, boolean fill) {
    super.addComponent(comp, row, column, rows, cols, fill);
    if (fill) {
		GridBagLayout gbl = (GridBagLayout)this.getLayout();
		GridBagConstraints gbc = gbl.getConstraints(comp);
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints(comp, gbc);
    }
}
/**
 * "*UNNAMED" is added first, so it heads the list even without a history file. Returns true only
 * when the file exists and loads; a failed load is swallowed and keeps any names already added.
 */
private boolean restorePackageHistory() {
	boolean retval = false;
	packageList.addItem("*UNNAMED");
	pkgHistoryFile = new File(HISTORY_PATH, HISTORY_FILE_PKG);
	if (pkgHistoryFile.exists()) {
		try (FileInputStream in = new FileInputStream(pkgHistoryFile)) {
			pkgHistory.load(in);
			Enumeration keys = pkgHistory.propertyNames();
			while (keys.hasMoreElements()) {
				packageList.addItem((String) keys.nextElement());
			}
			retval = true;
		} catch (Exception ignore) {
			retval = false;
		}
	}
	return retval;
}
/**
 * Like the package history but with no fixed first entry; names appear in Properties enumeration
 * order, not in the order they were saved.
 */
private boolean restoreClassHistory() {
	boolean retval = false;
	classHistoryFile = new File(HISTORY_PATH, HISTORY_FILE_CLASS);
	if (classHistoryFile.exists()) {
		try (FileInputStream in = new FileInputStream(classHistoryFile)) {
			classHistory.load(in);
			Enumeration keys = classHistory.propertyNames();
			while (keys.hasMoreElements()) {
				classList.addItem((String) keys.nextElement());
			}
			retval = true;
		} catch (Exception ignore) {
			retval = false;
		}
	}
	return retval;
}
/**
 * Initialize fields and state on a focus gained event.  Currently, the
 * only thing that is done is to set the fields that control whether or
 * not the class object should be resolved later on.
 */
public void focusGained(FocusEvent evt) {
	Object source = evt.getSource();
	if (source == pkgEditor) {
		processedPackageFocus = false;
	} else if (source == clsEditor) {
		processedClassFocus = false;
	}
}
/**
 * Perform field state initialization on focus event.  Currently, the only
 * thing done here is to set the class object when the package or class
 * field loses focus.
 */
public void focusLost(FocusEvent evt) {
	Object source = evt.getSource();
	if (source == pkgEditor) {
		processedPackageFocus = true;
		// Leaving the package editor resolves the class and passes it on only when a class name is
		// present.
		if (getClassName().length() > 0) {
			base.setClassObject(getClassObject(true),getPackageDirectory());
		}
	} else if (source == clsEditor) {
		if (!processedClassFocus) {
			processedClassFocus = true;
			base.setClassObject(getClassObject(true),getPackageDirectory());
		}
	}
}
public boolean nextPressed() { return true; }
public boolean prevPressed() { return true; }
public boolean finalPressed() {
	// Each name must pass the owner's verification, package first, and then the class must
	// resolve; a failed lookup also posts the not-found message.
	boolean rc = base.verifyName(this, packageList);
	if (rc) { rc = base.verifyName(this, classList); }
	if (rc) {
		if (getClassObject(true) == null) {
			rc = false;
		}
	}
	return rc;
}
/**
 * Needs only non-blank text in both editors; whether the class exists is left to finalPressed.
 */
public boolean okToEnableFinal() {
	boolean retval = true;
	if (getPackageName().length() == 0) {
		retval = false;
	} else if (getClassName().length() == 0) {
		retval = false;
	}
	return retval;
}
public void saveHistory() {
	String pkgName = getPackageName();
	String pkgDir = getPackageDirectory();
	String dir = null;
	// An empty directory is stored as "c:", and any blanks become '^'.
	if (pkgDir.length() > 0) {
		dir = pkgDir.replace(' ', BLANK_REPLACEMENT);
	} else {
		dir = "c:";
	}
	
	// "*UNNAMED" is never written to package history, though class history still records it as a
	// class's package.
	if (!pkgName.equals("*UNNAMED")) {
		pkgHistory.put(pkgName, dir);
		// The whole property set is rewritten on each save; a write failure is only printed to
		// standard output, and the entry stays in memory.
		try (FileOutputStream out = new FileOutputStream(pkgHistoryFile)) {
			pkgHistory.store(
				out, 
				rpgstrings.getString("TEXT_PKG_HISTORY"));
		} catch (Exception ignore) {
			System.out.println(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_SAVINGPKG"), "&1", ignore.getMessage()));
		}
	}
	
	String clsName = getClassName();
	// An existing class name is overwritten, so only the latest package and directory are kept for
	// each class.
	classHistory.put(clsName, pkgName+PKGDIRSEP+dir);
	try (FileOutputStream out = new FileOutputStream(classHistoryFile)) {
		classHistory.store(
			out, 
			rpgstrings.getString("TEXT_CLASS_HISTORY"));
	} catch (Exception ignore) {
		System.out.println(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_SAVINGCLS"), "&1", ignore.getMessage()));
	}

}
public void actionPerformed (java.awt.event.ActionEvent evt) {
	Object src = evt.getSource();
	base.clearErrors();
	if (src == jdkSelectButton) {
		RPGJavaSGJDKPkgDialog dlg = new RPGJavaSGJDKPkgDialog(base);
		dlg.setVisible(true);
		if (dlg.wasOKPressed()) {
			setPackageName(dlg.getPackageName());
			setClassName(dlg.getClassName());
		}
		packageList.requestFocus();
	} else if (src == clearPkgHistoryButton) {
		// Clearing rebuilds the list with only "*UNNAMED", empties the properties and deletes the
		// file.
		packageList.removeAllItems();
		packageList.addItem("*UNNAMED");
		pkgHistory.clear();
		pkgHistoryFile.delete();
		clearPkgHistoryButton.setEnabled(false);				
	} else if (src == clearClassHistoryButton) {
		classList.removeAllItems();
		classHistory.clear();
		classHistoryFile.delete();
		clearClassHistoryButton.setEnabled(false);				
	} else if (src == classSelectCPButton) {
		RPGJavaSGcpTreeDialog dlg = new RPGJavaSGcpTreeDialog(base, 0);
		dlg.setVisible(true);
		if (dlg.wasOKPressed()) {
			String clsPath = dlg.getSelectedItem();
			// The selected item must contain ".class". E.g. "java/util/Vector.class" gives class
			// "Vector" in package "java.util", and a path with no '/' gives the class in
			// "*UNNAMED".
			int ndx = clsPath.indexOf(".class");
			clsPath = clsPath.substring(0,ndx);
			ndx = clsPath.lastIndexOf('/');
			if (ndx >= 0) {
				String clsName = clsPath.substring(ndx+1);
				String pkgName = clsPath.substring(0, ndx);
				pkgName = pkgName.replace('/', '.');
				setClassName(clsName);
				setPackageName(pkgName);
			} else {
				setClassName(clsPath);
				setPackageName("*UNNAMED");
			}
			setPackageDirectory(dlg.getPackageDirectory());
			classList.requestFocus();
		}
	}
}
/**
 * Reponse to ItemEvent.
 */
public void itemStateChanged(ItemEvent evt) {
	// Only SELECTED events act; a deselection event, or an event that arrives while ignoreEvents
	// is set, just clears the flag.
	if (ignoreEvents || evt.getStateChange() != ItemEvent.SELECTED) {
		ignoreEvents = false;
	} else {
		JComboBox src = (JComboBox)evt.getItemSelectable();
		if (src == packageList) {
			String name = (String) packageList.getSelectedItem();
			if (name != null) {
				String dir = pkgHistory.getProperty(name);
				// A stored directory replaces the current one except for "*UNNAMED"; a name that
				// is not in history leaves the directory as it was.
				if (dir != null && !name.equals("*UNNAMED")) {
					setPackageDirectory(dir.replace(BLANK_REPLACEMENT, ' '));
				}
			}
		} else if (src == classList) {
			String name = (String)classList.getSelectedItem();
			if (name != null) {
				String pkgdir = classHistory.getProperty(name);
				if (pkgdir != null) {
					// Each value must contain the separator, e.g. "java.util$$$C:\My^Dir" gives
					// package "java.util" and directory "C:\My Dir".
					int pos = pkgdir.indexOf(PKGDIRSEP);
					String pkg = pkgdir.substring(0,pos);
					String dir = pkgdir.substring(pos+PKGDIRSEP.length());
					setPackageName(pkg);
					setPackageDirectory(dir.replace(BLANK_REPLACEMENT, ' '));
				}
			}
		}
	}
}
/**
 * Reads the trimmed editor text, so typed text counts even when it matches no list item.
 */
public String getPackageName() {
	JTextField field = (JTextField) packageList.getEditor().getEditorComponent();
	return field.getText().trim();
}
public void setPackageName(String text) {
	JTextField field = (JTextField) packageList.getEditor().getEditorComponent();
	field.setText(text);
}
public String getClassName() {
	JTextField field = (JTextField) classList.getEditor().getEditorComponent();
	return field.getText().trim();
}
public void setClassName(String text) {
	JTextField field = (JTextField) classList.getEditor().getEditorComponent();
	field.setText(text);
}
/**
 * A null directory is still stored, and a stack trace is printed to standard error to show the
 * caller.
 */
public void setPackageDirectory(String dir) {
	this.packageDirectory = dir;
	if (this.packageDirectory == null) {
			java.lang.Throwable x = new java.lang.Exception();
			x.fillInStackTrace();
			x.printStackTrace();
	}	
}
public String getPackageDirectory() {
	return packageDirectory == null ? new String() : packageDirectory;
}
/**
 * Under "*UNNAMED" the class name is looked up alone, otherwise as package.class, through
 * Class.forName, which also initializes the class; any lookup or linkage failure gives null. With
 * showMessage, a null result for two non-empty names posts the not-found message, and any other
 * outcome clears errors.
 */
public Class getClassObject(boolean showMessage) {
	String pkgName = getPackageName();
	String classname = getClassName();
	Class retval = null;
	try {
		if (pkgName.equals("*UNNAMED")) {
			retval = Class.forName(classname);
		} else {
			retval = Class.forName(pkgName+"."+classname);
		}
	} catch (Exception | LinkageError ex) {
		retval = null;
	}
	if (retval == null && showMessage && pkgName != null && classname != null
		&& pkgName.length() > 0 && classname.length() > 0) {
		String msgClassNotFound = rpgstrings.getString("MSG_CLASS_NOTFOUND");
		base.issueInfoAreaMessage(msgClassNotFound);
	} else if (showMessage) {
		base.clearErrors();
	}
	return retval;
}
public void generateProtoCode(java.util.Vector protoVector, String protoname) {
	protoVector.addElement("     D*------------------------------------------------------------------------");
	protoVector.addElement("     D* Declaration for Java object of class " + getClassName() + " in package " + getPackageName());
	protoVector.addElement("     D*------------------------------------------------------------------------");		
	// A fixed-column D-spec template; the line returned by addNameToSpec is the one that is
	// trimmed and extended below.
	StringBuffer line = new StringBuffer("     D                 S               O                                       ");
	String pkgName = getPackageName();
	String clsName = getClassName();
	StringBuffer theLine = RPGJavaSG.addNameToSpec(protoVector, line, protoname);
	// With an empty package name, only the three comment lines are produced.
	if (pkgName != null && pkgName.length() != 0) {
		String className;
		if (pkgName.equals("*UNNAMED")) {
			className = "CLASS(*JAVA: '" + clsName + "' )";
		} else {
			className = "CLASS(*JAVA: '" + pkgName + "." + clsName + "' )";
		}
		int newEndPoint = theLine.length()-1;
		// Trailing blanks are cut back but never below index 43. The keyword then starts one blank
		// after the last text, or at index 43 if only blanks remain from there, e.g. text ending
		// at index 50 gives length 52 and the keyword at 52.
		while (theLine.charAt(newEndPoint) == ' ' && newEndPoint >= 43) { newEndPoint--; }
		newEndPoint = newEndPoint == 42 ? 43 : newEndPoint + 2;
		theLine.setLength(newEndPoint);
		theLine.append(className);
		RPGJavaSG.addToVector(protoVector, theLine.toString());
		// A blank spec line follows the declaration.
		protoVector.addElement("     ");
	}
}
/**
 * This page adds no prototypes, fields, procedures or calls through these methods; its output
 * comes from generateProtoCode.
 */
public void genProtoCode(java.util.Vector protoLines) { }
public void genFieldCode(java.util.Vector fieldLines) { }
public void genProcCode(java.util.Vector procLines) { }
public void genMethodCallCode(java.util.Vector callLines) { }
}
