/*
 * Page for an externally described data structure. init adds file name and record format prompts
 * above the keyword panel, and the file name defaults to the uppercased field name. Each name may
 * be at most ten characters, and the file name must not be empty before finishing. Generated code
 * can add an EXTNAME keyword.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JTextField;

public class RPGDSpecSGExtPage extends RPGDSpecSGDSPage
{
  private JTextField extFileName;
  private JTextField extFormatName;

  public RPGDSpecSGExtPage(RPGDSpecSG base, int specType)
  {
    super(base, specType);
  }

  protected void init()
  {
    extFileName = addLabeledPrompt(rpgstrings.getString("LABEL_EXTFILE_NAME"), 20, true);
    extFileName.setText(base.getFieldName().toUpperCase());
    extFileName.setToolTipText(rpgstrings.getString("TIP_EXTFILE"));

    extFormatName = addLabeledPrompt(rpgstrings.getString("LABEL_RCDFMT_NAME"), 20, false);
    extFormatName.setToolTipText(rpgstrings.getString("TIP_EXTFMT_NAME"));

    addFillerLine();
  }

  protected int getSubPageType()
  {
    return DSPEC_TYPE_EXT_SUBFIELD_PAGE;
  }

  protected boolean childVerify()
  {
    boolean goodData = true;

    extFileName.setBackground(Color.white);
    extFormatName.setBackground(Color.white);

    // Backgrounds are reset first so an earlier red mark clears, and the else-if means only the
    // first name that is too long gets marked.
    if (extFileName.getText().trim().length() > 10)
    {
      base.issueInfoAreaMessage(rpgstrings.getString("MSG_ERROR_NAMETOOLONG"));
      extFileName.requestFocus();
      extFileName.setBackground(Color.red);
      goodData = false;
    }
    else if (extFormatName.getText().trim().length() > 10)
    {
      base.issueInfoAreaMessage(rpgstrings.getString("MSG_ERROR_NAMETOOLONG"));
      extFormatName.requestFocus();
      extFormatName.setBackground(Color.red);
      goodData = false;
    }

    return goodData;
  }

  /**
   * If the file name has been emptied, it is refilled from the current field name each time the
   * page gets focus.
   */
  public void givenFocus()
  {
    if (extFileName.getText().trim().length() == 0)
      extFileName.setText(base.getFieldName().toUpperCase());

    extFileName.requestFocus();
  }

  protected boolean childOkToEnableFinal()
  {
    boolean goodData = true;

    if (extFileName.getText().trim().length() == 0)
      goodData = false;

    return goodData;
  }

  protected String getSpec()
  {
    return LINE_DSPEC_EXT;
  }

  protected String getChildKeywords()
  {
    String efName = extFileName.getText().trim();
    // Names starting with a double quote keep their case; any other name is uppercased and written
    // back to the prompt.
    if (efName.charAt(0) != '"')
    {
      efName = efName.toUpperCase();
      extFileName.setText(efName);
    }

    String efFormatName = extFormatName.getText().trim();
    if (efFormatName.length() > 0 && efFormatName.charAt(0) != '"')
    {
      efFormatName = efFormatName.toUpperCase();
      extFormatName.setText(efFormatName);
    }

    boolean extfmtNeeded = efFormatName.length() > 0;
    StringBuffer buffer = new StringBuffer();
    // EXTNAME is emitted only when a format is given or the file name differs from the field name,
    // ignoring case. Field CUST with file cust and no format yields nothing, while file CUSTMAST
    // with format FMT1 yields "EXTNAME(CUSTMAST:FMT1) ".
    if (extfmtNeeded || !efName.equalsIgnoreCase(base.getFieldName()))
    {
      buffer.append("EXTNAME(" + efName);
      if (extfmtNeeded)
        buffer.append(":" + efFormatName);
      buffer.append(") ");
    }
    return buffer.toString();
  }
}
