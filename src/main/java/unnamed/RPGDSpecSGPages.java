/*
 * Builds one D-spec line, for the kind chosen by the constructor's spec type. Standalone pages
 * skip the name and description fields; external subfield pages skip the type prompt and array
 * button but add EXTFLD. The type prompt reports DIM through dimSelected, which enables the array
 * keywords button. The keywords dialog is made on first use and its text is appended by genCode.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideRPGTypeListener;
import com.ibm.as400ad.code400.guides.GuideRPGTypePrompt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Wizard page for one D-spec: a standalone field (4), a subfield (512) or an external subfield
 * (1024). The field and subfield pages prompt for the data type and open the array keywords
 * dialog while DIM is given.
 */
public class RPGDSpecSGPages extends GuidePage implements RPGDSpecPage, ActionListener, GuideRPGTypeListener
{
  private RPGDSpecSG base = null;
  /**
   * Holds one of the DSPEC_TYPE_*_PAGE constants; the widgets a kind skips stay null, so every
   * branch below tests it first.
   */
  private int specType = 0;
  private ResourceBundle rpgstrings;

  private JTextField sfName;
  private JTextField sfDesc;
  private GuideRPGTypePrompt typePrompt;
  private JCheckBox  inzCB;
  private JTextField inzEntry;
  private JCheckBox  extfldCB;
  private JTextField extfldEntry;
  private JTextField otherEntry;
  private JButton    arrayButton;
  private RPGDSpecSGArrayKwds arrayKwds = null;
  private boolean    dimGiven = false;

  public RPGDSpecSGPages(RPGDSpecSG base, int specType)
  {
    super(base);
    this.base = base;
    this.specType = specType;
    rpgstrings = base.getRPGStrings();

    // A standalone field's name comes from the guide itself (getFieldName in genCode), so only
    // subfields get name and description prompts.
    if (specType != DSPEC_TYPE_STANDALONE_PAGE)
    {
      sfName = addLabeledPrompt(rpgstrings.getString("LABEL_SF_NAME"), 20, true);
      sfDesc = addLabeledPrompt(rpgstrings.getString("LABEL_SF_DESC"), 20, false);
    }
    if (specType != DSPEC_TYPE_EXT_SUBFIELD_PAGE)
    {
      // The page listens to the type prompt so that dimSelected can follow DIM.
      typePrompt = GuideRPGTypePrompt.addLabeledRPG4TypesDropdown(this, rpgstrings.getString("LABEL_DATATYPE"), false);
      typePrompt.addTypeListener(this);
    }

    GuideFormPanel kwdPanel = new GuideFormPanel();
    kwdPanel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString(
                       (specType == DSPEC_TYPE_EXT_SUBFIELD_PAGE) ? "LABEL_SF_EXT_KWDS" : "LABEL_SF_KWDS")));

    inzCB = new JCheckBox("INZ"); // static text
    inzCB.setToolTipText(rpgstrings.getString("TIP_INZ"));
    inzEntry = new JTextField(15);
    inzEntry.setToolTipText(rpgstrings.getString("TIP_INZ_ENTRY"));
    // The value field stays disabled until INZ is ticked; actionPerformed keeps the two in step.
    inzEntry.setEnabled(false);
    setMnemonic(inzCB);
    inzCB.addActionListener(this);
    kwdPanel.addRow(inzCB, inzEntry);

    if (specType == DSPEC_TYPE_EXT_SUBFIELD_PAGE)
    {
      extfldCB = new JCheckBox("EXTFLD"); // static text
      extfldCB.setToolTipText(rpgstrings.getString("TIP_EXTFLD"));
      extfldEntry = new JTextField(15);
      extfldEntry.setToolTipText(rpgstrings.getString("TIP_EXTFLD_ENTRY"));
      extfldEntry.setEnabled(false);
      setMnemonic(extfldCB);
      extfldCB.addActionListener(this);
      kwdPanel.addRow(extfldCB, extfldEntry);
    }

    JLabel otherLabel = new JLabel(rpgstrings.getString("LABEL_OTHER_KWDS"));
    otherEntry = new JTextField(15);
    setMnemonic(otherLabel, otherEntry);
    kwdPanel.addRow(otherLabel, otherEntry);

    // The array keywords only apply to an array, so the button waits for DIM.
    if (specType != DSPEC_TYPE_EXT_SUBFIELD_PAGE)
    {
      arrayButton = new JButton(rpgstrings.getString("BUTTON_ARRAY_KWDS"));
      arrayButton.setEnabled(false);
      setMnemonic(arrayButton);
      arrayButton.addActionListener(this);
      kwdPanel.addRow(new JLabel(rpgstrings.getString("LABEL_ARRAY_KWDS")), arrayButton);
    }

    // The keyword panel spans both columns of the next free row, below the prompts.
    addComponent(kwdPanel, getNextRow(), 0, 1, 2, false);
    addFillerLine();
  }

  public void actionPerformed(ActionEvent ae)
  {
    Object source = ae.getSource();

    if (source == arrayButton)
    {
      // One dialog is kept, so the choices stay when it is opened again.
      if (arrayKwds == null)
        arrayKwds = new RPGDSpecSGArrayKwds(base);
      arrayKwds.setVisible(true);
    }
    else if (source == inzCB)
      inzEntry.setEnabled(inzCB.isSelected());
    else if (source == extfldCB)
      extfldEntry.setEnabled(extfldCB.isSelected());
  }

  /**
   * The type needs no handling here; genCode reads it from the prompt when the spec is written.
   */
  public void typeSelected(char type)
  {
  }

  public void dimSelected(boolean isDimSpecified)
  {
    // genCode also tests dimGiven, so clearing DIM drops the array keywords even when the dialog
    // was filled.
    dimGiven = isDimSpecified;
    arrayButton.setEnabled(isDimSpecified);
  }

  public boolean nextPressed()
  {
    return true;
  }

  public boolean prevPressed()
  {
    return true;
  }

  public boolean finalPressed()
  {
    // The guide's own name is checked on every kind of page. Each later check runs only while all
    // before it passed, so the first failure ends the checks.
    boolean goodData = base.verifyFieldName();

    if (goodData && specType != DSPEC_TYPE_STANDALONE_PAGE)
      goodData = base.verifyName(this, sfName);

    if (goodData && specType != DSPEC_TYPE_EXT_SUBFIELD_PAGE)
      goodData = typePrompt.finalPressed();

    return goodData;
  }

  public boolean okToEnableFinal()
  {
    boolean answer = true;

    // Finish needs a non-blank subfield name on subfield pages and a complete type on pages with a
    // type prompt.
    if (specType != DSPEC_TYPE_STANDALONE_PAGE)
      answer = sfName.getText().trim().length() > 0;

    if (answer && specType != DSPEC_TYPE_EXT_SUBFIELD_PAGE)
      answer = typePrompt.okToEnableFinal();

    return answer;
  }

  public void givenFocus()
  {
    if (specType == DSPEC_TYPE_STANDALONE_PAGE)
      typePrompt.requestFocus();
    else
      sfName.requestFocus();
  }

  public void genComments(Vector theSpecs)
  {
  }

  /**
   * Writes one spec: the name, the type columns 36-42 (not for external subfields), then the chosen
   * keywords, e.g. "     D QTY             S              7P 2 INZ(0)".
   */
  public void genCode(Vector theSpecs)
  {
    String name;
    String template;

    // Standalone fields use the guide's name and standalone template. Subfields use the typed
    // name, and a described subfield gets a comment line before its spec.
    if (specType == DSPEC_TYPE_STANDALONE_PAGE)
    {
      name = base.getFieldName();
      template = LINE_DSPEC_SA;
    }
    else
    {
      name = sfName.getText().trim();
      // External subfields use the literal template shown here instead of LINE_DSPEC3.
      template = (specType == DSPEC_TYPE_EXT_SUBFIELD_PAGE) ? "     D               E                     " : LINE_DSPEC3;
      if (sfDesc.getText().trim().length() > 0)
        theSpecs.addElement(LINE_DSPEC_CMT + sfDesc.getText().trim());
    }

    StringBuffer line = RPGDSpecSG.addNameToSpec(theSpecs, new StringBuffer(template), name);

    if (specType != DSPEC_TYPE_EXT_SUBFIELD_PAGE)
      line.append(typePrompt.getLengthTypeDecimals() + " ");

    if (inzCB.isSelected())
    {
      String value = inzEntry.getText().trim();
      // INZ ticked with an empty value writes bare "INZ"; a value of 0 writes "INZ(0)".
      line.append((value.length() == 0) ? "INZ " : "INZ(" + value + ") ");
    }

    // extfldCB exists only on external subfield pages, hence the null test.
    if (extfldCB != null && extfldCB.isSelected())
      line.append("EXTFLD(" + extfldEntry.getText().trim() + ") ");

    if (otherEntry.getText().trim().length() > 0)
      line.append(otherEntry.getText().trim() + " ");

    // Array keywords are written only while DIM is given and after the dialog was opened at least
    // once.
    if (dimGiven && arrayKwds != null)
      line.append(arrayKwds.toString().trim());

    RPGDSpecSG.addToVector(theSpecs, line.toString());
  }
}
