/*
 * Wizard page for a data structure: a keyword panel plus a spin button that sets how many
 * subfields follow. Each spin change appends or removes subfield pages on the shared base, so
 * their number matches the spin value, tracked in subfieldCount. Finishing checks the field name,
 * the keywords and the subclass hook, and rejects subfields combined with LIKEDS. genCode writes
 * one spec line built from getSpec, the field name, the subclass keywords and the panel keywords.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideSpinButton;
import com.ibm.as400ad.code400.guides.GuideSpinEvent;
import com.ibm.as400ad.code400.guides.GuideSpinListener;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

public class RPGDSpecSGDSPage extends GuidePage implements RPGDSpecPage, GuideSpinListener
{
  private RPGDSpecDSKeywords kwds;
  protected RPGDSpecSG base = null;
  protected int specType = 0;

  /**
   * Number of subfield pages this page has appended to base, used as the baseline for the next
   * adjustment.
   */
  private int subfieldCount = 0;
  private int value = 0;
  
  private GuideSpinButton datastructNbrSubFields;
  protected ResourceBundle rpgstrings;

  public RPGDSpecSGDSPage(RPGDSpecSG base, int specType)
  {
    super(base);

    this.base = base;
    this.specType = specType;
    rpgstrings = base.getRPGStrings();
    
    // Runs before the keyword panel is built, so subclass prompts sit above it; since it runs
    // inside the super constructor, subclass fields set here must have no initializers or they
    // would be reset.
    init();

    kwds = new RPGDSpecDSKeywords(base, this, specType);
    addComponent(kwds, getNextRow(), 0, 1, 2, false);

    addFillerLine();
    
    datastructNbrSubFields = new GuideSpinButton();
    datastructNbrSubFields.setRange(0, 50, 2, 0);
    datastructNbrSubFields.setEntryEnabled(false);
    
    int row = getNextRow();
    JLabel label = new JLabel(rpgstrings.getString("LABEL_NBRSFS"));
    setMnemonic(label, datastructNbrSubFields);
    addComponent(label, row, 0, 1, 1, false);
    addComponent(datastructNbrSubFields, row, 1, 1, 1, false);
    
    datastructNbrSubFields.setFireEventsOnThread(true);
    
    datastructNbrSubFields.addSpinListener(this);
  }

  protected void init()
  {
    // allow child to add additional components
  }

  public void spinButtonChanged(GuideSpinEvent gse)
  {
    boolean badLikeDS = false;

    if (gse.getSource() == datastructNbrSubFields)
    {
      value = gse.getSpinValue();
      // A positive count with LIKEDS is flagged but the pages are still adjusted; the error text
      // stays shown because the clear below is skipped.
      if (value > 0 && kwds.isLikeds())
      {
        base.setInfoAreaText(rpgstrings.getString("MSG_ERROR_LIKEDS_SUBF"));
        badLikeDS = true;
      }
      else
        base.setInfoAreaText(rpgstrings.getString("MSG_PROCESSING"));
      
      adjustSubFieldPages(value);
      // Next is enabled only when at least one subfield page exists.
      base.enableNext(value > 0);
      if (!badLikeDS)
        base.clearInfoAreaText();
      base.repaint();
    }
  }
  
  /**
   * Moving from 2 to 5 appends three pages titled with 3, 4 and 5; moving back to 2 deletes the
   * last page three times, so these pages must be the last ones on base.
   */
  private final void adjustSubFieldPages(int newSubFields)
  {
    int numOldSubFields = subfieldCount;
    int subFieldDiff = newSubFields - numOldSubFields;
    RPGDSpecSGPages newPage = null;

    if (subFieldDiff > 0)
    {
      int i = 0;
      for (i = 0; i < subFieldDiff; i++)
      {
        newPage = new RPGDSpecSGPages(base, getSubPageType());
        base.addNewPage(newPage, rpgstrings.getString("TAB_SUBFIELD") + (numOldSubFields + i + 1));
      }
    }
    else if (subFieldDiff < 0)
    {
      for (int i = numOldSubFields; i > newSubFields; i--)
        base.dltLastPage();
    }
    subfieldCount = newSubFields;
  }

  protected int getSubPageType()
  {
    return DSPEC_TYPE_SUBFIELD_PAGE;
  }

  public boolean nextPressed()
  {
    return true;
  }

  public boolean prevPressed()
  {
    return true;
  }

  /**
   * Each check runs only if the earlier ones passed, but the LIKEDS test always runs and can fail
   * an otherwise good page.
   */
  public boolean finalPressed()
  {
    boolean goodData = base.verifyFieldName();

    if (goodData)
      goodData = kwds.verify() && kwds.finalPressed();

    if (goodData)
      goodData = childVerify();

    if (datastructNbrSubFields.getValue() > 0  && kwds.isLikeds())
    {
      base.setInfoAreaText(rpgstrings.getString("MSG_ERROR_LIKEDS_SUBF"));
      goodData = false;
    }

    return goodData;
  }

  protected boolean childVerify()
  {
    return true;
  }

  public void givenFocus()
  {

  }

  public boolean okToEnableFinal()
  {
    boolean answer = true;
    if (answer)
      answer = kwds.isOKToEnableFinal();
    if (answer)
      answer = childOkToEnableFinal();
    return answer;
  }

  protected boolean childOkToEnableFinal()
  {
    return true;
  }

  public void genComments(Vector theSpecs)
  {

  }

  public void genCode(Vector theSpecs)
  {
    StringBuffer newDS = RPGDSpecSG.addNameToSpec(theSpecs, new StringBuffer(getSpec()), base.getFieldName());
    // Subclass keywords come before the panel keywords in the generated line.
    newDS.append(getChildKeywords());
    newDS.append(kwds.getKeywords());
    RPGDSpecSG.addToVector(theSpecs, newDS.toString());
  }

  protected String getSpec()
  {
    return LINE_DSPEC_DS;
  }

  protected String getChildKeywords()
  {
    return "";
  }
}
