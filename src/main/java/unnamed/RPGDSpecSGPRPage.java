package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class RPGDSpecSGPRPage extends GuidePage implements RPGDSpecPage
{
  private JTextField    remoteName;
  private JRadioButton  procRB, pgmRB, exeRB, dllRB;
  private ButtonGroup   rbGroup;
  private RPGDSpecSG    base;
  private int           specType;
  private boolean       varpg;



  public RPGDSpecSGPRPage(RPGDSpecSG uiParent, int specType)
  {
    super(uiParent);
    rbGroup = new ButtonGroup();
    base = uiParent;
    this.specType = specType;
    varpg = base.isVARPG();

    // The remote name is optional: navigation and finishing never check it.
    remoteName = addLabeledPrompt("Remote name", 20, false);
    remoteName.setToolTipText("Name of DLL, EXE or PGM object to call");

    addFillerLine();
    GuideFormPanel gfp = new GuideFormPanel();
    gfp.setBorder(BorderFactory.createTitledBorder("Type of Call to Prototype"));
    procRB  = new JRadioButton("Procedure", true);
    pgmRB   = new JRadioButton("Program");
    exeRB   = new JRadioButton("Executable");
    dllRB   = new JRadioButton("DLL");
    procRB.setToolTipText("RPG procedure");
    pgmRB.setToolTipText("AS/400 program");
    exeRB.setToolTipText("Windows executable");
    dllRB.setToolTipText("Windows DLL");
    setMnemonic(procRB);
    setMnemonic(pgmRB);
    setMnemonic(exeRB);
    setMnemonic(dllRB);
    rbGroup.add(procRB);
    rbGroup.add(pgmRB);
    rbGroup.add(exeRB);
    rbGroup.add(dllRB);
    gfp.addRow(procRB, pgmRB);
    // DLL and executable calls are only offered for VARPG
    if (varpg)
      gfp.addRow(dllRB, exeRB);

    addComponent(gfp, getNextRow(), 0, 1, 2, false);
    addFillerLine();
  }

  /**
   * Tests to see if we are okay to go to the next page.
   *
   */
  public boolean nextPressed()
  {
    return true;
  }


  /**
   * Tests to see if we are okay to go to the previous page.
   *
   */
  public boolean prevPressed()
  {
    return true;
  }

  /**
   * Makes sure that the field name was entered before
   * it allows Finished to be pressed.
   */
  public boolean finalPressed()
  {
     // Finishing depends only on the field-name check done by the parent guide.
     return base.verifyFieldName();
  }


  /**
   * Called when this page gets the focus; nothing to do.
   */
  public void givenFocus()
  {}


  /**
   * Indicates whether the final button should be enabled indicating an ok to finish
   * @return true if we should be allowed to finish.
   */
  public boolean okToEnableFinal()
  {
    return true; // always good to finish
  }

  /**
   * Required by RPGDSpecPage.
   *
   * @param lines These comment lines are being added to a specific section
   * of the spec - where the remarks were defined.
   */
  public void genComments(Vector lines)
  {
    //do nothing.
  }

  /**
   * Required by RPGDSpecPage.
   * @param lines These lines are being added to a specific section
   * of the spec.
   */
  public void genCode(Vector lines)
  {
    String fieldname = base.getFieldName();
    String remote = remoteName.getText().trim();
    StringBuffer spec = RPGDSpecSG.addNameToSpec(lines,
      new StringBuffer("     D                 PR                  "), fieldname);
    // Writes the named prototype line followed by an empty line. The call type picks the keyword
    // that names the object called, the remote name or else the prototype's own name; a procedure
    // of the prototype's own name needs none. A VARPG program call runs on the server.
    if (remote.length() > 0 || !procRB.isSelected())
      spec.append((procRB.isSelected() ? "EXTPROC('" : dllRB.isSelected() ? "DLL('" : "EXTPGM('")
        + (remote.length() > 0 ? remote : fieldname) + "')" + (varpg && pgmRB.isSelected() ? " LINKAGE(*SERVER)" : ""));
    RPGDSpecSG.addToVector(lines, spec.toString());
    lines.addElement("");
  }
}
