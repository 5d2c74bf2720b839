package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//--------------------------------------------------------------------------------
// This class is Page 3 in the RPGJavaSG class.
// This class collects data for the *JAVA constructors.
//--------------------------------------------------------------------------------

public class RPGJavaSGPage3 extends GuidePage 
	implements ActionListener, ListSelectionListener, RPGJavaPage
{

  //-----------------------------------------------------------------------------
  // Page 3 fields
  //-----------------------------------------------------------------------------
  private RPGJavaSG base = null;

  private StringBuffer pLine;        // print line buffer
  private Vector entries;

  /**
   * Index i in ctorList corresponds to ctors[i], since both are built in the same order. The array
   * is left as it was when the class becomes null.
   */
  private Constructor[]    ctors;
  private Class classObj = null;

  private JList  ctorList;
  private JTextField infoLine;

  private ResourceBundle rpgstrings;

  /**
   * Constructor
   */
  public RPGJavaSGPage3(RPGJavaSG base1)
  {
    super(base1);

    base = base1;
    rpgstrings = base.getRPGStrings();

    infoLine = new JTextField(30);
    infoLine.setEditable(false);
    infoLine.setBorder(BorderFactory.createLoweredBevelBorder());
    infoLine.setText(rpgstrings.getString("LABEL_CTORS_0"));

    ctorList = new JList();
    ctorList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    ctorList.setVisibleRowCount(10);
    ctorList.addListSelectionListener(this);
    ctorList.setFont(new Font("Courier New", Font.PLAIN, 12));

    JScrollPane jsp = new JScrollPane(ctorList);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(infoLine, BorderLayout.NORTH);
    panel.add(jsp, BorderLayout.CENTER);

    // A true flag makes the list panel fill its cell in both directions.
    addComponent(panel, getNextRow(), 0, 1, 2, true);

    addFillerLine();

    ctorList.setToolTipText(rpgstrings.getString("TIP_CTOR"));

    ctorList.requestFocus();
  }


  /**
   * GuidePanel method override.
   */
  public void addComponent(JComponent jcomponent, int row, int col, int rows, int cols,
                               boolean fill)
  {
    super.addComponent(jcomponent, row, col, rows, cols, fill);

    if(fill)
    {
      GridBagLayout gridbaglayout = (GridBagLayout)getLayout();
      GridBagConstraints gridbagconstraints = gridbaglayout.getConstraints(jcomponent);
      gridbagconstraints.fill = GridBagConstraints.BOTH;
      gridbaglayout.setConstraints(jcomponent, gridbagconstraints);
    }
  }

  /**
   * Rebuilds the list only when base holds a different Class object, compared by identity. The
   * same object keeps the user's selection.
   */
  public void loadCtorNames()
  {
    Class tempClass = base.getClassObject();

    if (classObj == tempClass) return;
    classObj = tempClass;

    String label;
    if (entries == null) { entries = new Vector(); }
    entries.clear();

    if (classObj != null)
    {
      // getConstructors returns public constructors only, so a class without any shows an empty
      // list.
      ctors = classObj.getConstructors();
      for (int i = 0; i < ctors.length; ++i)
      {
        entries.addElement(buildCtorString(ctors[i]));
      }
    }
    ctorList.setListData(entries);    // this clears any current selection
    // On an empty list this selects nothing, and getCtorObj then returns null.
    ctorList.setSelectedIndex(0);     // make the first constructor the default selection

    if (classObj != null)
    {
      final String m1 = rpgstrings.getString("LABEL_CTORS");
      label = UIHelpers.stringSubstitute(m1, "&1",
          classObj.getName());
    }
    else
    {
      label = rpgstrings.getString("LABEL_CTORS_0");
    }
    infoLine.setText(label);

    //Save the initial selection information
    base.setCtorObject(getCtorObj());
  }

  /**
   * Builds a display signature from simple names. A constructor of my.pkg.Foo taking a String and
   * an int shows as Foo(String, int).
   */
  private String buildCtorString(Constructor ctor)
  {
    StringBuffer s1 = new StringBuffer();
    // name =    Unqualified ctor class name.
    String name = ctor.getName();
    // getName gives the fully qualified class name, and only the part after the last dot is kept.
    int dot = name.lastIndexOf('.');
    if (dot >= 0) {
      name = name.substring(dot + 1);
    }
    s1.append(name);
    s1.append("(");

    // params =  Contains a Class object for each
    //           formal parameter type declared in this
    //           Constructor object, in the order in which
    //           they are declared.
    Class[] params = ctor.getParameterTypes();
    for (int i = 0; i < params.length; i++)
    {
      name = RPGJavaSGMethodTableModel.getClassName(params[i]);
      dot = name.lastIndexOf('.');
      // Names without a dot, such as primitives, are used unchanged.
      if (dot >= 0) {
        // array of objects: [Lxxx;
        int semicolon = name.lastIndexOf(';');
        // In the array form the trailing ; is cut as well, so [Ljava.lang.String; becomes String.
        if (semicolon >= 0) {
          name = name.substring(dot + 1, semicolon);
        } else {
          name = name.substring(dot + 1);
        }
      }
      s1.append(name);
      // A comma goes only between parameters, never after the last one.
      if (i + 1 != params.length) {
        s1.append(", ");
      }
    }
    s1.append(")");
    return s1.toString();
  }

  /**
   * nextPressed method
   * Override should verify it is okay to leave
   * @returns a boolean indicator as to whether or not processing should continue.
   */
  public boolean nextPressed()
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
    return !base.isCtorNeeded() || base.verifyName(this, ctorList);
  }


  /**
   * actionPerformed method from ActionListener interface.
   */
  public void actionPerformed(ActionEvent evt)
  {
    // There is nothing to handle because no component on this page registers this listener.
  }


  //-----------------------------------------------------------------------------
  // Overridden: ListSelectionListener Methods
  //-----------------------------------------------------------------------------

  /**
   * valueChanged method from ListSelectionListener interface.
   */
  public void valueChanged(ListSelectionEvent evt)
  {
    //Fetch the selected ctor information
    base.setCtorObject(getCtorObj());

    base.enableDisableFinal();
  }

  public Constructor getCtorObj()
  {
    Constructor result = null;
    final int selection = ctorList.getSelectedIndex();
    // The length check keeps a selection that does not match ctors from indexing past the array.
    if (selection != -1 && ctors != null && selection < ctors.length)
    {
      result = ctors[selection];
    }
    return result;
  }

  /**
   * Do not let them do anything until a selection is made
   */
  public boolean okToEnableFinal()
  {
    boolean enabled = true;

    // When the object is generated, Final stays disabled until base holds a non-empty
    // constructor name.
    if (base.isCtorNeeded() && base.getCtorName().length() == 0) enabled = false;

    return enabled;
  }


    //-----------------------------------------------------------------------------
    // Implements: RPGJavaPage Methods
    //-----------------------------------------------------------------------------

  /**
   * Generate proto type code for constructor.
   */
  public void generateProtoCode(Vector pVect, String pName)
  {
        // Emits a boxed comment, the PR line with EXTPROC, and a CLASS line naming the constructed
        // class. The box is as wide as the longer text line.
        String protoCode1 = "     D* Prototype for Java constructor in class ";
        String protoCode2 = "     D*     "+ base.getClassName() +
                                        " in package "+ base.getPackageName();
        RPGJavaSG.addCommentLineToVector(pVect, 'D',
                                                Math.max(protoCode1.length(),
                                                     protoCode2.length()));
        pVect.addElement(protoCode1);
        pVect.addElement(protoCode2);
        RPGJavaSG.addCommentLineToVector(pVect, 'D',
                                                Math.max(protoCode1.length(),
                                                     protoCode2.length()));

        StringBuffer protoCode = new StringBuffer
                ("     D                 PR                                                      ");
        String txt = "*CONSTRUCTOR";

        protoCode = RPGJavaSG.addNameToSpec(pVect, protoCode, pName);

        // txt is a constant here, so this block always runs.
        if (txt != null && txt.length() != 0)
        {
                //                          00000000001111111111222222222233333333334444444444
                //                          01234567890123456789012345678901234567890123456789
                String attribOptions    = "    O  ";
                // The overlay puts O at index 39, which is RPG position 40, the data type
                // position.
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
                // *CONSTRUCTOR stays unquoted, unlike a method name. Package my.pkg and class Foo
                // give EXTPROC(*JAVA : 'my.pkg.Foo' : *CONSTRUCTOR).
                String packageName = "EXTPROC(*JAVA : '"+ innerName +"' : "+ txt +")";

                // step back over trailing blanks, but not before column 43
                int idx = extprocLine.length() - 1;
                while (extprocLine.charAt(idx) == ' ' &&
                                        idx >= 43)    idx--;

                // The trimming rule matches the method page: the keyword starts at index 43, or
                // one blank after the last non-blank character.
                if (idx == 42) idx = 43;       // PR is empty
                else                idx += 2;
                extprocLine.setLength(idx);             // trim the line extra white-space
                extprocLine.append(packageName);           // finish the PR line
                RPGJavaSG.addToVector(pVect, extprocLine.toString());

                // Add the returned field in the clauses
                RPGJavaSG.addToVector(pVect, "     D                                     CLASS("+
                                                "*JAVA : '"+ innerName +"' )");
        }
  }

    // overlays the entry onto the line starting at column 35
    private StringBuffer genProtoTypeCodeInfo(Vector pVect, StringBuffer pLine, String newEntry)
    {
        // Characters are overwritten in place, and an entry longer than the space after index 35
        // throws StringIndexOutOfBoundsException.
        int inc = 0;
        while (inc < newEntry.length())
        {
                pLine.setCharAt(35 + inc, newEntry.charAt(inc));
                ++inc;
        }
        return pLine;
    }

  public void genProtoCode(Vector pVect) {}
  public void genFieldCode(Vector pVect) {}
  public void genProcCode(Vector pVect) {}
  public void genMethodCallCode(Vector pVect) {}

}
