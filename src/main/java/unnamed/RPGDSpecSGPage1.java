/*
 * Drives the first page of a guided dialog that builds an RPG D specification. The page collects a
 * field name, an optional purpose comment and one definition kind, chosen from a group of radio
 * buttons. Picking any kind except the named constant disables the buttons and records an action
 * code. It then starts a thread whose event-thread task removes earlier subpages and inserts one
 * matching page after this one through the base guide. The dsPages and lastPage fields track the
 * subpages this page owns, so pages can be appended or dropped only at the tail. For a constant,
 * the page writes the source itself: genComments adds a comment line and genCode adds a single D
 * line with CONST(...).
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuidePageInterface;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class RPGDSpecSGPage1 extends GuidePage implements ActionListener, RPGDSpecPage, Runnable
{
  /**
   * Subpages inserted after this page, in flow order; adjustPages grows and shrinks it only at the
   * end, and its last element is mirrored by lastPage.
   */
  private Vector            dsPages   = new Vector();
  private RPGDSpecSG        base      = null;
  /**
   * Insertion point for the next subpage: this page while dsPages is empty, otherwise the last
   * element of dsPages, so new pages always land after the current tail.
   */
  private GuidePageInterface lastPage = this;     // last page in sub-flow

  /**
   * Prefix for generated comment lines: five blanks and then the D form type with an asterisk.
   */
  static final private String DCMTHDR = "     D* ";
  /**
   * Five leading blanks that come before the form type in each generated line.
   */
  static final private String BLANKLINE = "     ";
  /**
   * Set in genCode from the buffer returned by addNameToSpec and then turned into the added source
   * line.
   */
  private StringBuffer dLine;                    // line to write on if single line D spec

  private JTextField   fieldName;
  private JRadioButton externalRB;
  private JRadioButton standaloneRB;
  private JRadioButton constantRB;
  private JRadioButton datastructRB;
  private JRadioButton pgmstatusdatastructRB;
  private JRadioButton dataareadatastructRB;
  private JRadioButton infdsdatastructRB;
  private JRadioButton userTypeMsgRB;
  private JRadioButton definedTypeMsgRB;
  private JRadioButton hardcodedTypeMsgRB;
  private JRadioButton prototypeRB;
  private ButtonGroup  rbGroup;
  private JTextField   fieldCmt;

  private JTextField        constantEntry;
  private GuideTextListener constantEntryListener = null;

  /**
   * Action code set in actionPerformed and read later by the event-thread task queued in run; it
   * stays zero until a non-constant button is pressed, and a source no branch matches leaves the
   * previous code.
   */
  private int action = 0;
  private ResourceBundle rpgstrings;

/******************************************************************************
  Constructor
*******************************************************************************/

public RPGDSpecSGPage1(RPGDSpecSG base)
{
  super(base);
  this.base = base;

  // Loaded before any component is built because every label and tooltip below comes from this
  // bundle.
  rpgstrings = base.getRPGStrings();

  // Field name and comments

  fieldName = addLabeledPrompt(rpgstrings.getString("LABEL_FIELDNAME"), 20, true);
  fieldCmt  = addLabeledPrompt(rpgstrings.getString("LABEL_PURPOSE"), 20, false);

  addFillerLine();

    //***********************************
    // Standalone
    //***********************************
    JPanel standalonePanel = new JPanel();
    standalonePanel.setLayout(new BoxLayout(standalonePanel, BoxLayout.X_AXIS));
    standalonePanel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_STANDALONE")));

      standaloneRB = new JRadioButton(rpgstrings.getString("LABEL_FIELD"));
      standaloneRB.setToolTipText(rpgstrings.getString("TIP_FIELD"));
      setMnemonic(standaloneRB);

      constantRB = new JRadioButton(rpgstrings.getString("LABEL_CONSTANT"));
      constantRB.setToolTipText(rpgstrings.getString("TIP_CONSTANT"));
      setMnemonic(constantRB);

      // The constant entry starts disabled with the page background; actionPerformed enables it
      // only while the constant button is selected.
      constantEntry = new JTextField(11);
      constantEntry.setAlignmentY(JComponent.TOP_ALIGNMENT);
      constantEntry.setEnabled(false);
      constantEntry.setBackground(this.getBackground());
      constantEntry.setToolTipText(rpgstrings.getString("TIP_CONSTANT_ENTRY"));

    standalonePanel.add(standaloneRB);
    standalonePanel.add(constantRB);
    standalonePanel.add(constantEntry);

    addComponent(standalonePanel, getNextRow(), 0, 1, 2, false);

    //***********************************
    // Data structures
    //***********************************
    JPanel dspanel = new JPanel();
    dspanel.setLayout(new BoxLayout(dspanel, BoxLayout.X_AXIS));
    dspanel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_DATASTRUCTURES")));

      datastructRB = new JRadioButton(rpgstrings.getString("LABEL_SIMPLE"));
      datastructRB.setToolTipText(rpgstrings.getString("TIP_SIMPLE"));
      setMnemonic(datastructRB);

      externalRB =  new JRadioButton(rpgstrings.getString("LABEL_EXTERNAL"));
      externalRB.setToolTipText(rpgstrings.getString("TIP_EXTERNAL"));
      setMnemonic(externalRB);

      dataareadatastructRB =  new JRadioButton(rpgstrings.getString("LABEL_DATAAREA"));
      dataareadatastructRB.setToolTipText(rpgstrings.getString("TIP_DATAAREA"));
      setMnemonic(dataareadatastructRB);

      pgmstatusdatastructRB = new JRadioButton(rpgstrings.getString("LABEL_PSDS"));
      pgmstatusdatastructRB.setToolTipText(rpgstrings.getString("TIP_PSDS"));
      setMnemonic(pgmstatusdatastructRB);

      infdsdatastructRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS"));
      infdsdatastructRB.setToolTipText(rpgstrings.getString("TIP_INFDS"));
      setMnemonic(infdsdatastructRB);

    dspanel.add(datastructRB);
    dspanel.add(externalRB);
    dspanel.add(dataareadatastructRB);
    dspanel.add(pgmstatusdatastructRB);
    dspanel.add(infdsdatastructRB);

    addComponent(dspanel, getNextRow(), 0, 1, 2, false);

    //***********************************
    // Standalone/prototypes/messages
    //***********************************

    prototypeRB = new JRadioButton(rpgstrings.getString("LABEL_PROTOTYPES"));

    // Messages

    userTypeMsgRB = new JRadioButton(rpgstrings.getString("LABEL_MSG_STYLE"));
    definedTypeMsgRB = new JRadioButton(rpgstrings.getString("LABEL_MSG_PREDEF"));
    hardcodedTypeMsgRB = new JRadioButton(rpgstrings.getString("LABEL_MSG_HARD"));

    // The three message buttons are always created so that the unconditional setEnabled calls in
    // actionPerformed and run never meet null, but they are only shown, listened to and grouped
    // when the base reports VARPG.
    if (base.isVARPG())
    {
      userTypeMsgRB.setToolTipText(rpgstrings.getString("TIP_MSG_STYLE"));
      definedTypeMsgRB.setToolTipText(rpgstrings.getString("TIP_MSG_PREDEF"));
      hardcodedTypeMsgRB.setToolTipText(rpgstrings.getString("TIP_MSG_HARD"));

      JPanel msgspanel = new JPanel();
      msgspanel.setLayout(new BoxLayout(msgspanel, BoxLayout.X_AXIS));
      msgspanel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_MESSAGES")));

      setMnemonic(userTypeMsgRB);
      setMnemonic(definedTypeMsgRB);
      setMnemonic(hardcodedTypeMsgRB);

      msgspanel.add(userTypeMsgRB);
      msgspanel.add(definedTypeMsgRB);
      msgspanel.add(hardcodedTypeMsgRB);

      addComponent(msgspanel, getNextRow(), 0, 1, 2, false);
    }

  externalRB.addActionListener(this);
  standaloneRB.addActionListener(this);

  constantRB.addActionListener(this);

  if(base.isVARPG())
  {
    userTypeMsgRB.addActionListener(this);
    definedTypeMsgRB.addActionListener(this);
    hardcodedTypeMsgRB.addActionListener(this);
  }

  datastructRB.addActionListener(this);
  pgmstatusdatastructRB.addActionListener(this);
  dataareadatastructRB.addActionListener(this);
  infdsdatastructRB.addActionListener(this);

  prototypeRB.addActionListener(this);

  // One ButtonGroup makes every kind mutually exclusive across the separate panels;
  // okToEnableFinal treats an empty selection as incomplete.
  rbGroup = new ButtonGroup();
  rbGroup.add(externalRB);
  rbGroup.add(standaloneRB);
  rbGroup.add(constantRB);

  if(base.isVARPG())
  {
    rbGroup.add(userTypeMsgRB);
    rbGroup.add(definedTypeMsgRB);
    rbGroup.add(hardcodedTypeMsgRB);
  }

  rbGroup.add(datastructRB);
  rbGroup.add(pgmstatusdatastructRB);
  rbGroup.add(dataareadatastructRB);
  rbGroup.add(infdsdatastructRB);

  rbGroup.add(prototypeRB);

  addFillerLine();

  fieldName.requestFocus();

}


/*******************************************************************************
  Next pressed.
*******************************************************************************/

public boolean nextPressed()
{
  return true;
}


/*******************************************************************************
  Give this page focus.
*******************************************************************************/

public void givenFocus()
{
  fieldName.requestFocus();
}


/*******************************************************************************
  Prev pressed.
*******************************************************************************/

public boolean prevPressed()
{
  return true;
}

/*******************************************************************************
  Final pressed.
*******************************************************************************/

public boolean finalPressed()
{
  // Name checking for Final is left to the base, which receives this page and the name field.
  return base.verifyName(this,fieldName);
}

/*******************************************************************************
  Action Listener
*******************************************************************************/

public void actionPerformed(ActionEvent ae)
{
  Object source = ae.getSource();

  // If the constant radio button was hit, just enable the corresponding text
  // field and get out of here.  Don't process the radio button stuff.  Any
  // other radio button disables the constant text input field again.

  if (source == constantRB)
  {
    // A selected radio button stays selected when clicked again, so this path can run repeatedly
    // while constant is chosen.
    if (constantRB.isSelected())
    {
      constantEntry.setEnabled(true);
      constantEntry.requestFocus();
      // The listener is created once and reused on later selections, so the same object is the one
      // later passed to deRegisterRequiredTextField.
      if (constantEntryListener==null)
      {
        constantEntryListener = GuideTextListener.registerRequiredTextField(guide,constantEntry);
      }
      else
      {
        GuideTextListener.registerRequiredTextField(guide,constantEntry,constantEntryListener);
      }
      // Runs the required-field test at once so an empty constant is flagged before the user
      // types.
      guide.testRequiredTextField(constantEntry);
      // A constant needs no subpages, so any pages created by an earlier choice are dropped from
      // the flow.
      adjustPages(0,null,null);
      paintAll(this.getGraphics());
    }
    // The Final state is recomputed and the method returns without touching the other buttons or
    // starting the rebuild thread.
    base.enableDisableFinal();
    return;
  }
  else if (constantEntry.isEnabled())
  {
    // Leaving the constant choice disables the entry and removes its required-field check, so an
    // empty constant no longer blocks Final.
    constantEntry.setEnabled(false);
    GuideTextListener.deRegisterRequiredTextField(guide,constantEntry,constantEntryListener);
    constantEntry.setBackground(this.getBackground());
    paintAll(this.getGraphics());
  }


  // Set our waiting indicator for the moment we remove this page.
  // We will reset it once the new page is added.

  base.setInfoAreaText(rpgstrings.getString("MSG_PROCESSING"));
  // All buttons stay disabled until the event-thread task in run enables them again, so no second
  // choice can start while pages are being rebuilt.
  externalRB.setEnabled(false);
  standaloneRB.setEnabled(false);
  constantRB.setEnabled(false);
  userTypeMsgRB.setEnabled(false);
  definedTypeMsgRB.setEnabled(false);
  hardcodedTypeMsgRB.setEnabled(false);
  datastructRB.setEnabled(false);
  pgmstatusdatastructRB.setEnabled(false);
  dataareadatastructRB.setEnabled(false);
  infdsdatastructRB.setEnabled(false);
  prototypeRB.setEnabled(false);

  // Maps the pressed button to an action code; run later uses this code to pick which subpage
  // class to build.
  if (source == externalRB)
    action = DSPEC_TYPE_EXTERNAL_PAGE;
  else if (source == standaloneRB)
    action = DSPEC_TYPE_STANDALONE_PAGE;
  else if (source == userTypeMsgRB)
    action = DSPEC_TYPE_MESSAGE_USER_PAGE;
  else if (source == definedTypeMsgRB)
    action = DSPEC_TYPE_MESSAGE_DEFINED_PAGE;
  else if (source == hardcodedTypeMsgRB)
    action = DSPEC_TYPE_MESSAGE_HARDCODED_PAGE;
  else if (source == datastructRB)
    action = DSPEC_TYPE_DATASTRUCT_PAGES;
  else if (source == dataareadatastructRB)
    action = DSPEC_TYPE_DATAAREA_PAGE;
  else if (source == pgmstatusdatastructRB)
    action = DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE;
  else if (source == infdsdatastructRB)
    action = DSPEC_TYPE_INFDS_PAGE;
  else if (source == prototypeRB)
    action = DSPEC_TYPE_PROTOTYPE_PAGE;

  // The Final state is refreshed for the new selection before the rebuild thread starts.
  base.enableDisableFinal();

  // Rebuild the subpages once the actionPerformed method has returned.

  new Thread(this).start();
}


/*******************************************************************************
  Run
*******************************************************************************/

public void run()
{
  // The background thread only sleeps briefly and then hands all page work to the event dispatch
  // thread through invokeLater, since Swing components are changed there; an interrupt just ends
  // the sleep early.
  try
  {
    Thread.sleep(1);    // slight delay
  }
  catch(InterruptedException ie) {}

  SwingUtilities.invokeLater(new Runnable()
  {
    public void run()
    {

      // If a subpage was selected (including being deselected), we need to scrap
      // all of the old subpages.

      adjustPages(0,null,null);

      // External data structure

      if (action == DSPEC_TYPE_EXTERNAL_PAGE)
      {
        RPGDSpecSGExtPage p;
        p = new RPGDSpecSGExtPage(base,action);
        // Clearing to zero and then asking for one leaves exactly one subpage; for example, with
        // three old pages the first call removes indices 2, 1 and 0, and this call gives a diff of
        // 1 and inserts p right after this page.
        adjustPages(1,p,rpgstrings.getString("TAB_EXTERNAL"));
      }

      // Standalone

      else if (action == DSPEC_TYPE_STANDALONE_PAGE)
      {
        RPGDSpecSGPages p;
        p = new RPGDSpecSGPages(base,action);
        adjustPages(1,p,rpgstrings.getString("TAB_STANDALONE"));
      }

      // D spec for message

      else if ((action == DSPEC_TYPE_MESSAGE_USER_PAGE) ||
               (action == DSPEC_TYPE_MESSAGE_DEFINED_PAGE) ||
               (action == DSPEC_TYPE_MESSAGE_HARDCODED_PAGE))
      {
        RPGDSpecSGMsgPage p;
        p = new RPGDSpecSGMsgPage(base,action);
        adjustPages(1,p,rpgstrings.getString("TAB_MESSAGE"));
      }

      // Program Status Data Structure
      else if (action == DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE)
      {
        RPGDSpecSGPgmPage p;
        p = new RPGDSpecSGPgmPage(base,action);
        adjustPages(1,p,rpgstrings.getString("TAB_PSDS"));
      }

      // Data area data structure
      else if (action == DSPEC_TYPE_DATAAREA_PAGE)
      {
        RPGDSpecSGDtaPage p;
        p = new RPGDSpecSGDtaPage(base,action);
        adjustPages(1,p,rpgstrings.getString("TAB_DATAAREA"));
      }

      // Simple data structure
       else if (action == DSPEC_TYPE_DATASTRUCT_PAGES)
      {
        RPGDSpecSGDSPage p;
        p = new RPGDSpecSGDSPage(base,action);
        adjustPages(1,p,rpgstrings.getString("TAB_DATASTRUCT"));
      }

      // file information data structure

      else if (action == DSPEC_TYPE_INFDS_PAGE)
      {
        RPGDSpecSGInfdsPage p;
        p = new RPGDSpecSGInfdsPage(base,action);
        adjustPages(1,p,rpgstrings.getString("TAB_INFDS"));
      }

      // Reset our waiting indicator.
      base.clearInfoAreaText();

      // Every button is enabled again, including the message buttons that are only displayed in
      // VARPG mode.
      externalRB.setEnabled(true);
      standaloneRB.setEnabled(true);
      constantRB.setEnabled(true);
      userTypeMsgRB.setEnabled(true);
      definedTypeMsgRB.setEnabled(true);
      hardcodedTypeMsgRB.setEnabled(true);
      datastructRB.setEnabled(true);
      pgmstatusdatastructRB.setEnabled(true);
      dataareadatastructRB.setEnabled(true);
      infdsdatastructRB.setEnabled(true);
      prototypeRB.setEnabled(true);
      // Repaints the whole guide so the changed page list and button states show.
      reDraw();
    }
  });
}


/**********************************************************************************
  Adds a new page to the subflow in which we were born.
*************************************************************************************/

void addNewPage(RPGDSpecPage np, String pageName)
{
  // Asking for one more than the current count gives a diff of 1, so np is inserted once after
  // lastPage and becomes the new tail.
  adjustPages(dsPages.size() + 1, np, pageName);
}


/**********************************************************************************
  Deletes the last page added to the subflow in which we were born.
*************************************************************************************/

void dltLastPage()
{
  // Asking for one fewer than the current count makes adjustPages remove only the tail page and
  // reset lastPage.
  adjustPages(dsPages.size() - 1, null,null);
}


/**********************************************************************************
  Adjusts subpages.
*************************************************************************************/

private final void adjustPages(int size, RPGDSpecPage np, String pageName)
{
  // Growing by diff inserts the same page object diff times, each after the previous tail; every
  // caller in this file grows by exactly one.
  int os = dsPages.size();
  int diff = size - os;

  if (diff > 0) {
    // We are asking for pages to be added.
    for (int x = 0; x < diff; ++x) {
      dsPages.addElement(np);
      base.insertPage(lastPage, (GuidePage)np,pageName);
      lastPage = (GuidePage)np;
    }
  }
  else if (diff < 0) {
    // We are asking for pages to be deleted.
    // Note: we always delete from the end.
    for (int x = os; x > size; --x) {
      base.removePage((GuidePage)dsPages.elementAt(x-1));
      dsPages.removeElementAt(x-1);
    }
    // After shrinking, the insertion point falls back to the new tail, or to this page when no
    // subpages remain.
    if (dsPages.size() > 0)
      lastPage = (GuidePage)dsPages.elementAt(dsPages.size()-1);
    else
      lastPage = this;
  }
  return;
}


/********************************************************************************
  Re-draws.
*********************************************************************************/

private final void reDraw()
{
  base.repaint();
}


/*******************************************************************************************
  Prevents the final button from being enabled until pre-requisites are met.
********************************************************************************************/

public boolean okToEnableFinal()
{
  // Not valid if no name was entered or nothing has been selected

  boolean valid = true;

  // The name is trimmed, so a name of only blanks counts as missing.
  String name = fieldName.getText().trim();

  if (name.length() == 0)
  {
    valid = false;
  }
  else if (rbGroup.getSelection() == null)
  {
    valid = false;
  }

  return valid;
}


/*******************************************************************************
  Query the name of this data structure.
*******************************************************************************/

public String getFieldName()
{
  // Returns the same trimmed text that okToEnableFinal checks and that genCode places into the
  // spec.
  return fieldName.getText().trim();
}


/*******************************************************************************
  Query the entry field in which this guy was defined
*******************************************************************************/

public JTextField getFieldEntry()
{
  // Returns the component itself rather than its text.
  return fieldName;
}


/*******************************************************************************
  Generate comments.
*******************************************************************************/

public void genComments(Vector source)
{
  // If user entered a comment, generate it.  Otherwise, generate something
  // generic for the program status data structure.
  if (fieldCmt.getText().trim().length() > 0)
    source.addElement(DCMTHDR + fieldCmt.getText().trim());
  else if (pgmstatusdatastructRB.isSelected())
    source.addElement(DCMTHDR + "Program status data structure");
}


/*******************************************************************************
  Generate code.
*******************************************************************************/

public void genCode(Vector source)
{
  // Only the constant kind writes code from this page; any other selection leaves source unchanged
  // here.
  if (constantRB.isSelected())
  {
    // The blank-padded template carries the D form type and a C in a later column;
    // RPGDSpecSG.addNameToSpec receives it with the trimmed name and returns the buffer that is
    // extended next.
    dLine =  RPGDSpecSG.addNameToSpec(source, new StringBuffer(BLANKLINE + "D                 C                   "
    ),
                                    getFieldName());
    String value = constantEntry.getText().trim();
    // The trimmed entry text goes in exactly as typed, so entering 100 yields CONST(100), and any
    // quotes needed for a character literal must come from the user.
    dLine.append("CONST(" + value + ")");
    RPGDSpecSG.addToVector(source, dLine.toString());
  }

  return;

}


}
