/*
 * Feeds the name and purpose to RPGProcSG's line builders and turns every spin change into a call
 * to setParmCount, which adds or drops parameter pages. Finish is allowed once a non-blank name is
 * typed, and the full name check runs when it is pressed.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideSpinButton;
import com.ibm.as400ad.code400.guides.GuideSpinEvent;
import com.ibm.as400ad.code400.guides.GuideSpinListener;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Start page of the procedure guide: the procedure name, its purpose and the number of
 * parameters; the count on the spin button adds or removes one parameter page per parameter.
 */
public class RPGProcSGPage1 extends GuidePage implements GuideSpinListener
{
  private RPGProcSG base;
  private JTextField procName;
  private JTextField purpose;
  private GuideSpinButton nbrParms;

  public RPGProcSGPage1(RPGProcSG base)
  {
    super(base);
    this.base = base;
    ResourceBundle rpgstrings = base.getRPGStrings();

    procName = addLabeledPrompt(rpgstrings.getString("LABEL_PROCNAME"), 20, true);
    purpose = addLabeledPrompt(rpgstrings.getString("LABEL_PURPOSE"), 30, false);

    nbrParms = new GuideSpinButton();
    nbrParms.setRange(0, 50, 2, 0);
    nbrParms.setEntryEnabled(false);

    int row = getNextRow();
    JLabel label = new JLabel(rpgstrings.getString("LABEL_PARMS"));
    setMnemonic(label, nbrParms);
    addComponent(label, row, 0, 1, 1, false);
    addComponent(nbrParms, row, 1, 1, 1, false);
    nbrParms.addSpinListener(this);

    addFillerLine();
  }

  public void spinButtonChanged(GuideSpinEvent gse)
  {
    // The spin value is the total wanted, not a step: moving from 3 to 2 removes only the last
    // parameter page.
    base.setParmCount(gse.getSpinValue());
  }

  public boolean finalPressed()
  {
    return base.verifyName(this, procName);
  }

  public boolean okToEnableFinal()
  {
    // Only blankness is tested here; blanks inside the name and a leading digit are caught by
    // verifyName at finish.
    return procName.getText().trim().length() > 0;
  }

  public void givenFocus()
  {
    procName.requestFocus();
  }

  public String getProcName()
  {
    return procName.getText().trim();
  }

  public String getPurpose()
  {
    return purpose.getText().trim();
  }
}
