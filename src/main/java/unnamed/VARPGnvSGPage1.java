/*
 * Collects the program name, author and description, and checks the name through VARPGnvSG when
 * finish is pressed. It writes two blocks into a caller's vector: genComments writes a framed box
 * of H comment lines, and genCode writes three fixed lines from inherited constants.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuidePage;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * The one page of the new VARPG program guide: program name, author and description. It
 * generates the program's comment box and a program that ends at once.
 */
public class VARPGnvSGPage1 extends GuidePage implements VARPGnvPage {

  private VARPGnvSG  base;
  private JTextField progName;
  private JTextField author;
  private JTextField desc;

  public VARPGnvSGPage1(VARPGnvSG base, String authorName) {
    super(base);
    this.base = base;
    ResourceBundle rpgstrings = base.getRPGStrings();

    progName = addLabeledPrompt(rpgstrings.getString("LABEL_PROGNAME"), 8, true);
    author = addLabeledPrompt(rpgstrings.getString("LABEL_AUTHOR"), 20, false);
    // A null author gives an empty field, which later leaves out the author line.
    author.setText((authorName == null) ? "" : authorName);
    desc = addLabeledPrompt(rpgstrings.getString("LABEL_DESCRIPTION"), 30, false);
    addFillerLine();
  }

  public String getAuthorName() {
    return author.getText().trim();
  }

  public boolean finalPressed() {
    return base.verifyProjectName(this, progName);
  }

  public boolean okToEnableFinal() {
    return progName.getText().trim().length() > 0;
  }

  public void givenFocus() {
    progName.requestFocus();
  }

  public void genComments(Vector v) {
    VARPGnvSG.addCommentLineToVector(v, 'H', 80);
    v.addElement("     H* Program:     " + progName.getText().trim());
    // The author and description lines appear only when their trimmed text is not empty; the
    // program line is always written, even when the name is blank.
    if (getAuthorName().length() > 0)
      v.addElement("     H* Author:      " + getAuthorName());
    if (desc.getText().trim().length() > 0)
      v.addElement("     H* Description: " + desc.getText().trim());
    VARPGnvSG.addCommentLineToVector(v, 'H', 80);
  }

  public void genCode(Vector v) {
    // Appended in this order through addToVector.
    VARPGnvSG.addToVector(v, LINE_H_SPEC);
    VARPGnvSG.addToVector(v, CSPEC_EVAL_LRON);
    VARPGnvSG.addToVector(v, CSPEC_RETURN);
  }
}
