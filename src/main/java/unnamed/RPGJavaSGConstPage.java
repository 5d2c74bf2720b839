/*
 * Lists the constants of the class picked earlier in the guide in an editable table, and turns the
 * rows whose generate box is ticked into two outputs. loadConstants refills the table and must run
 * before the others. okToEnableFinal lets the guide's Finish button on only while at least one row
 * is ticked. genProtoCode writes the RPG D-spec prototypes and writeJavaClass writes the matching
 * getter class. Both outputs name the class <Class>Constants and each getter get<JavaName>, so
 * they match only because both read the same ticked model rows.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Constants page of the RPG Java guide: the public static final fields of the class, each with
 * whether to generate it and its RPG name, type, length and decimals. RPG cannot read Java
 * fields, so the guide writes a class <Class>Constants with a static getter per chosen constant
 * and gives the RPG prototypes that call the getters.
 */
public class RPGJavaSGConstPage extends GuidePage implements RPGJavaPage
{
  private RPGJavaSG base;
  /**
   * Holds one row per constant; every method below reads the ticked rows by index, from 0 to
   * getRowCount()-1.
   */
  private RPGJavaSGConstantTableModel model;
  private JTable table;
  private JTextField infoLine;
  private ResourceBundle rpgstrings;

  public RPGJavaSGConstPage(final RPGJavaSG base)
  {
    super(base);
    this.base = base;
    rpgstrings = base.getRPGStrings();

    infoLine = new JTextField(30);
    infoLine.setEditable(false);
    infoLine.setBorder(BorderFactory.createLoweredBevelBorder());
    infoLine.setText(rpgstrings.getString("LABEL_CONSTANTS_0"));

    model = new RPGJavaSGConstantTableModel(rpgstrings);
    table = new JTable(model);
    table.setPreferredScrollableViewportSize(new Dimension(530, 200));
    model.setColumnSizes(table, table.getColumnModel());
    // an edit ends by removing the cell editor: a changed generate box may enable or disable Finish
    table.addPropertyChangeListener("tableCellEditor", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) { base.enableDisableFinal(); }
    });

    JPanel panel = new JPanel(new BorderLayout());
    panel.add(infoLine, BorderLayout.NORTH);
    panel.add(new JScrollPane(table), BorderLayout.CENTER);
    addComponent(panel, getNextRow(), 0, 1, 2, true);
  }

  /** Lists the constants of the class chosen on page 1. */
  public void loadConstants()
  {
    Class c = base.getClassObject();
    model.populate(c);
    // With no class chosen, the info line goes back to its plain text instead of naming a class.
    if (c == null)
      infoLine.setText(rpgstrings.getString("LABEL_CONSTANTS_0"));
    else
      infoLine.setText(UIHelpers.stringSubstitute(rpgstrings.getString("LABEL_CONSTANTS"), "&1", c.getName()));
    // Refilling the rows changes which boxes are ticked, so Finish is checked again here.
    base.enableDisableFinal();
  }

  /** At least one constant must be chosen. */
  public boolean okToEnableFinal()
  {
    for (int row = 0; row < model.getRowCount(); row++)
      if (model.getGenField(row))
        return true;
    return false;
  }

  public void genProtoCode(Vector v)
  {
    String cls = base.getClassName();
    RPGJavaSG.addCommentLineToVector(v, 'D', 80);
    v.addElement("     D* Prototypes for constants of Java class " + cls + " in package " + base.getPackageName());
    RPGJavaSG.addCommentLineToVector(v, 'D', 80);
    for (int row = 0; row < model.getRowCount(); row++)
    {
      if (!model.getGenField(row))
        continue;
      StringBuffer line = RPGJavaSG.addNameToSpec(v, new StringBuffer(LINE_PROTOTYPE_SHORT), model.getRPGName(row));
      // length in columns 33 to 39, type in 40, decimals in 41 and 42, keywords from 44
      line.setLength(32);
      line.append(String.format("%7s%c%2s ", model.getRPGLengthPrintable(row).trim(), model.getRPGTypeAsChar(row),
                                model.getRPGDecimalsPrintable(row).trim()));
      // The class name has no package because writeJavaClass writes the getter class without a
      // package statement.
      line.append("EXTPROC(*JAVA : '" + cls + "Constants' : 'get" + model.getJavaName(row) + "')");
      RPGJavaSG.addToVector(v, line.toString());
      // Object constants need a CLASS keyword on the next line naming their Java type.
      if (model.getRPGTypeAsChar(row) == 'O')
        RPGJavaSG.addToVector(v, LINE_DSPEC2 + "CLASS(*JAVA : '" + model.getJavaType(row) + "' )");
      v.addElement(LINE_DSPEC2 + "STATIC");
    }
    v.addElement(BLANKLINE);
  }

  /** Writes <Class>Constants.java into dir: one static getter per chosen constant. */
  public File writeJavaClass(File dir) throws IOException
  {
    String cls = base.getClassName();
    String pkg = base.getPackageName();
    // For the package *UNNAMED the class is referred to by its bare name.
    String qualified = pkg.equals("*UNNAMED") ? cls : pkg + "." + cls;
    File file = new File(dir, cls + "Constants.java");
    PrintWriter out = new PrintWriter(new FileWriter(file));
    out.println("// Getters for the constants of " + qualified + ", written by the RPG Java SmartGuide");
    out.println("public class " + cls + "Constants {");
    for (int row = 0; row < model.getRowCount(); row++)
      if (model.getGenField(row))
        out.println("    public static " + model.getJavaType(row).replace('$', '.') + " get" + model.getJavaName(row)
                    + "() { return " + qualified + "." + model.getJavaName(row) + "; }");
    out.println("}");
    out.close();
    // PrintWriter does not throw on write errors, so checkError after close is the only sign that
    // a write failed; the exception carries the file path.
    if (out.checkError())
      throw new IOException(file.getPath());
    return file;
  }

  public void genFieldCode(Vector v) {}
  public void genProcCode(Vector v) {}
  public void genMethodCallCode(Vector v) {}
}
