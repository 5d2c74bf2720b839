package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideSpinButton;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Page of the D-spec guide for message type specs.
 *
 */
public class RPGDSpecSGMsgPage extends GuidePage 
  implements RPGDSpecPage, ItemListener, ActionListener
{
  private ButtonGroup       styleGroup, msgnbrGroup;

  private JTextField        msgTitleEntry, msgTextEntry,
                            msgDataEntry, msgNbrFieldEntry,
                            styleEntry;

  private JCheckBox []      buttonParms = new JCheckBox[8];
  private JCheckBox         genSampleCB;
  private JRadioButton []   styleParms  = new JRadioButton [3];
  private JRadioButton      msgNbrFieldRB, msgNbrNumberRB;
  private JButton           msgBrowseButton;
  private GuideSpinButton   msgNbrNumberEntry;

  private JPanel            bPanel, sPanel, mnPanel, mtextPanel;

  private RPGDSpecSG        base  = null;
  private int               specType = 0;
  private boolean           userType = false;
  private boolean           definedType = false;
  private boolean           hardcodedType = false;
  private File              msgFile;
  private GuideTextListener msgTextEntryListener = null;
  private GuideTextListener msgNbrFieldEntryListener = null;
  private GuideTextListener styleEntryListener = null;
  private ResourceBundle rpgstrings;


  /**
   * Constructs an instance of this class
   * @param uiParent Pointer to the guideline that is the parent.
   * @param specType The type of spec being requested.  One of:
   *   64 (user message), 128 (defined message) or 256 (hardcoded message).
   *
   **/
  public RPGDSpecSGMsgPage(RPGDSpecSG uiParent, int specType)
  {
    super(uiParent);
    base = uiParent;
    this.specType = specType;
    rpgstrings = base.getRPGStrings();

    // At most one of these flags is true; any other specType leaves all false, so only the sample
    // checkbox is built and genCode writes the bare D line plus sample lines.
    userType      = (specType == DSPEC_TYPE_MESSAGE_USER_PAGE);
    definedType   = (specType == DSPEC_TYPE_MESSAGE_DEFINED_PAGE);
    hardcodedType = (specType == DSPEC_TYPE_MESSAGE_HARDCODED_PAGE);

    if (userType)
    {
      msgTitleEntry = addLabeledPrompt(rpgstrings.getString("LABEL_MSGTITLE"), 17, false);
      msgTitleEntry.setToolTipText(rpgstrings.getString("TIP_MSGTITLE"));

      bPanel = new JPanel(new GridLayout(2,4));
      bPanel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_BUTTONS")));
      buttonParms[0] = new JCheckBox("*OK", true);
      buttonParms[0].setToolTipText(rpgstrings.getString("TIP_BUTTON_OK"));
      buttonParms[1] = new JCheckBox("*CANCEL", false);
      buttonParms[1].setToolTipText(rpgstrings.getString("TIP_BUTTON_CANCEL"));
      buttonParms[2] = new JCheckBox("*RETRY", false);
      buttonParms[2].setToolTipText(rpgstrings.getString("TIP_BUTTON_RETRY"));
      buttonParms[3] = new JCheckBox("*ABORT", false);
      buttonParms[3].setToolTipText(rpgstrings.getString("TIP_BUTTON_ABORT"));
      buttonParms[4] = new JCheckBox("*IGNORE", false);
      buttonParms[4].setToolTipText(rpgstrings.getString("TIP_BUTTON_IGNORE"));
      buttonParms[5] = new JCheckBox("*ENTER", false);
      buttonParms[5].setToolTipText(rpgstrings.getString("TIP_BUTTON_ENTER"));
      buttonParms[6] = new JCheckBox("*YESBUTTON", false);
      buttonParms[6].setToolTipText(rpgstrings.getString("TIP_BUTTON_YES"));
      buttonParms[7] = new JCheckBox("*NOBUTTON", false);
      buttonParms[7].setToolTipText(rpgstrings.getString("TIP_BUTTON_NO"));
      for (int i = 0; i < buttonParms.length; i++)
      {
        setMnemonic(buttonParms[i]);
        bPanel.add(buttonParms[i]);
      }

      addComponent(bPanel, getNextRow(), 0, 1, 2, false);

      sPanel = new JPanel(new GridLayout(1,3));
      sPanel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_STYLE")));
      styleParms[0] = new JRadioButton("*INFO", true);
      styleParms[0].setToolTipText(rpgstrings.getString("TIP_MSG_INFO"));
      styleParms[1] = new JRadioButton("*WARN", false);
      styleParms[1].setToolTipText(rpgstrings.getString("TIP_MSG_WARN"));
      styleParms[2] = new JRadioButton("*HALT", false);
      styleParms[2].setToolTipText(rpgstrings.getString("TIP_MSG_HALT"));
      styleGroup = new ButtonGroup();
      for (int i = 0; i < styleParms.length; i++)
      {
        setMnemonic(styleParms[i]);
        sPanel.add(styleParms[i]);
        styleGroup.add(styleParms[i]);
      }
      addComponent(sPanel, getNextRow(), 0, 1, 2, false);
    } 
    else if (hardcodedType) 
    {
      mtextPanel = new JPanel(new GridLayout(1,2));
      mtextPanel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_MSGTEXT")));
      JLabel lbl = new JLabel(rpgstrings.getString("LABEL_MSGTEXTLABEL"));
      mtextPanel.add(lbl);
      msgTextEntry = new JTextField(17);
      msgTextEntry.setToolTipText(rpgstrings.getString("TIP_MSGTEXT"));
      setMnemonic(lbl, msgTextEntry);
      mtextPanel.add(msgTextEntry);
      addComponent(mtextPanel, getNextRow(), 0, 1, 2, false);
      msgTextEntryListener = GuideTextListener.registerRequiredTextField(guide, msgTextEntry);
      guide.testRequiredTextField(msgTextEntry);
      msgTextEntry.requestFocus();
    }
    else if (definedType)
    {
      GuideFormPanel mnPanel = new GuideFormPanel();
      mnPanel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_MSGNBR")));

      msgNbrFieldRB = new JRadioButton(rpgstrings.getString("LABEL_FIELD"));
      msgNbrFieldRB.setToolTipText(rpgstrings.getString("TIP_MSGNBR"));
      msgNbrFieldEntry = new JTextField(17);
      msgNbrFieldEntry.setEnabled(false);
      msgNbrFieldEntry.setBackground(this.getBackground());
      msgNbrFieldEntry.setToolTipText(rpgstrings.getString("TIP_MSGNBR"));
      msgNbrNumberRB = new JRadioButton(rpgstrings.getString("LABEL_MSGNBR_NBR"), true);
      msgNbrNumberRB.setToolTipText(rpgstrings.getString("TIP_MSGNBR_NBR"));
      msgnbrGroup = new ButtonGroup();
      msgnbrGroup.add(msgNbrNumberRB);
      msgnbrGroup.add(msgNbrFieldRB);
      msgNbrNumberRB.addItemListener(this);
      msgNbrFieldRB.addItemListener(this);

      msgNbrNumberEntry = new GuideSpinButton();
      // Numbers are limited to 1 to 9999, so the padded number always fits the four digits after
      // "*MSG".
      msgNbrNumberEntry.setRange(1, 9999, 4, 1);
      msgNbrNumberEntry.setToolTipText(rpgstrings.getString("LABEL_MSGNBR_NBR"));

      msgBrowseButton = new JButton(rpgstrings.getString("BUTTON_BROWSE"));

      // The message file sits beside the source file, with a .txm extension
      File srcFile = new File(base.getFileName());
      String fileName = null;
      if (srcFile != null)
        fileName = srcFile.getName();
      int dotIdx = -1;

      if (fileName != null)
        dotIdx = fileName.lastIndexOf('.');

      // The message file is the source name with its last extension replaced, beside it:
      // "pay.rpgle" gives "pay.txm". A name with no dot, or only a leading one, leaves msgFile
      // null and Browse disabled.
      if (dotIdx > 0)
        msgFile = new File(srcFile.getParent(),(fileName.substring(0,dotIdx)+".txm"));

      // The listener is added only here and only once; later toggles just enable or disable the
      // button, checking again that the file exists.
      if ((msgFile != null) && (msgFile.exists()))
        msgBrowseButton.addActionListener(this);
      else
        msgBrowseButton.setEnabled(false);

      setMnemonic(msgNbrFieldRB);
      setMnemonic(msgNbrNumberRB);
      setMnemonic(msgBrowseButton);

      mnPanel.addRow(msgNbrFieldRB, msgNbrFieldEntry);
      mnPanel.addRow(msgNbrNumberRB, msgNbrNumberEntry, msgBrowseButton);
      addComponent(mnPanel, getNextRow(), 0, 1, 2, false);

      msgDataEntry = addLabeledPrompt(rpgstrings.getString("LABEL_MSGDATA"), 17, false);
      msgDataEntry.setToolTipText(rpgstrings.getString("TIP_MSGDATA"));
    }

    // Everyone gets to add a 'generate sample code' prompt.
    addFillerLine();
    genSampleCB = new JCheckBox(rpgstrings.getString("LABEL_MSG_GENSAMPLE"));
    genSampleCB.setToolTipText(rpgstrings.getString("TIP_MSG_GENSAMPLE"));
    setMnemonic(genSampleCB);
    addComponent(genSampleCB, getNextRow(), 0, 1, 2, false);

    // Handle the special entry field captured with the code gen prompt
    if (hardcodedType)
    {
      genSampleCB.addItemListener(this);
      styleEntry = addLabeledPrompt(rpgstrings.getString("LABEL_STYLE_NAME"), 17, false);
      styleEntry.setEnabled(false);
      styleEntry.setBackground(this.getBackground());
      styleEntry.setToolTipText(rpgstrings.getString("TIP_STYLE_NAME"));
    }
  }

  /**
   * Processes the item state changed events - this is used
   * to determine which radiobutton in the Message # Category
   * was selected.  It is also used to support the hardcoded
   * code gen option.
   **/
  public void itemStateChanged(ItemEvent evt) {
    Object obj = evt.getSource();
    if (obj == msgNbrFieldRB) {
      if (msgNbrFieldRB.isSelected()) {
        msgNbrFieldEntry.setEnabled(true);
        msgBrowseButton.setEnabled(false);
        msgNbrNumberEntry.setEnabled(false);
        msgNbrFieldEntry.requestFocus();
        // The required-field listener is created once and reused on later selections, so toggling
        // the radio buttons never stacks listeners on the field.
        if (msgNbrFieldEntryListener == null) {
          msgNbrFieldEntryListener =
            GuideTextListener.registerRequiredTextField(guide, msgNbrFieldEntry);
        }
        else {
          GuideTextListener.registerRequiredTextField(guide, msgNbrFieldEntry,
                                                      msgNbrFieldEntryListener);
        }
        // Rechecks the field at once so the guide reflects an empty required field without waiting
        // for typing.
        guide.testRequiredTextField(msgNbrFieldEntry);
      }
      else {
        msgNbrNumberEntry.setEnabled(true);
        if ((msgFile != null) && (msgFile.exists()))
          msgBrowseButton.setEnabled(true);
      }
    }
    else if (obj == msgNbrNumberRB) {
      if (msgNbrNumberRB.isSelected()) {
        msgNbrNumberEntry.requestFocus();
        // The listener is non-null only if the field option was chosen before; until then the
        // field is still disabled from construction, so nothing needs undoing.
        if (msgNbrFieldEntryListener != null) {
          GuideTextListener.deRegisterRequiredTextField(guide, msgNbrFieldEntry,
                                                        msgNbrFieldEntryListener);
          msgNbrFieldEntry.setEnabled(false);
          msgNbrFieldEntry.setBackground(this.getBackground());
        }
      }
    }
    else if (obj == genSampleCB) {
      if (genSampleCB.isSelected()) {
        styleEntry.setEnabled(true);
        styleEntry.requestFocus();
        if (styleEntryListener == null) {
          styleEntryListener =
            GuideTextListener.registerRequiredTextField(guide, styleEntry);
        }
        else {
          GuideTextListener.registerRequiredTextField(guide, styleEntry, styleEntryListener);
        }
        guide.testRequiredTextField(styleEntry);
      }
      else 
      {
        GuideTextListener.deRegisterRequiredTextField(guide, styleEntry, styleEntryListener);
        styleEntry.setEnabled(false);
        styleEntry.setBackground(this.getBackground());
      }
    }
  }

  /**
   * This method is used to execute the logic for the Browse
   * pushbutton - which displays a list of the messages in
   * the txm file and allows the user to select one for use.
   *
   * @param evt Information about the push button that fired
   **/
  public void actionPerformed(ActionEvent evt)
  {
    if (evt.getSource() == msgBrowseButton)
    {
      guide.issueInfoAreaMessage(rpgstrings.getString("MSG_PROCESSING"));
      Vector msgLines = new Vector();
            
      try
      {
        // The button only has this listener when the file existed at construction, so msgFile is
        // non-null here; a read failure reports the path and leaves the number unchanged.
        BufferedReader memberFile = new BufferedReader(new InputStreamReader(new FileInputStream(msgFile)));
        boolean eof = false;
            
        while (!eof)
        {
          String nextLine = memberFile.readLine();
                
          if (nextLine != null)
          {
            String firstLine = nextLine.trim();
                
            // Blank lines and a line holding just "MSG" are left out of the list; every other
            // line is shown trimmed.
            if (firstLine.length() > 0 && !(firstLine.equals("MSG")))
              msgLines.addElement(firstLine);
          }
          else
            eof = true;
        }

        memberFile.close();
      }
      catch (IOException e)
      {
        guide.issueInfoAreaMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_READING"),
                                                              "&1", msgFile.getAbsolutePath()));
        return;
      }

      Object [] msgArray = new Object [msgLines.size()];
      msgLines.copyInto(msgArray);
      guide.clearInfoAreaText();

      // run the JOptionPane 
      Object selectedValue = JOptionPane.showInputDialog(base.getFrame(), 
                                                         rpgstrings.getString("TITLE_SG_MSG"), 
                                                         rpgstrings.getString("LABEL_MSGLIST"), 
                                                         JOptionPane.QUESTION_MESSAGE, null, 
                                                         msgArray,
                                                         (msgArray.length > 0) ? msgArray[0] : null);

      if (selectedValue != null)
      {
        StringTokenizer msgTokens = new StringTokenizer((String)selectedValue);
        String          msgRef    = msgTokens.nextToken();

        // Only a first token of "MSG" and four digits is used; characters 3 to 7 are taken as
        // the number, so "MSG0042 text" puts "0042" in the spin button.
        if (msgRef.matches("MSG[0-9]{4}"))
        {
          String nbrStr = msgRef.substring(3,7);
          msgNbrNumberEntry.setText(nbrStr);
        }
      }
    }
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
     // Finishing is blocked only by the field-name check in the parent guide; this page adds no
     // checks of its own.
     return base.verifyFieldName();
  }


  /**
   * Gives the message text entry the focus for hardcoded messages.
   */
  public void givenFocus()
  {
    // msgTextEntry is created only for hardcoded messages, so other types must not touch it.
    if (hardcodedType)
      msgTextEntry.requestFocus();
  }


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
    StringBuffer mline = RPGDSpecSG.addNameToSpec(lines,
      new StringBuffer(LINE_DSPEC_MSG),
      base.getFieldName());

    Vector buttonList = new Vector();

    if (definedType)
    {
      if (msgNbrFieldRB.isSelected())
        mline.append("MSGNBR("+msgNbrFieldEntry.getText().trim()+") ");
      else if (msgNbrNumberRB.isSelected())
        mline.append("MSGNBR(*MSG"+padLeft(msgNbrNumberEntry.getText().trim(),4)+") ");

      String msgData = msgDataEntry.getText().trim();
      if (msgData.length() > 0)
        mline.append("MSGDATA("+msgData+") ");
    }
    else if (hardcodedType)
    {
      String msgText = msgTextEntry.getText().trim();

      // Text already starting with a quote is taken as quoted by the user; anything else is
      // wrapped in single quotes. The same rule applies to MSGTITLE.
      if (msgText.charAt(0) == '\'')
        mline.append("MSGTEXT("+msgText+")");
      else
        mline.append("MSGTEXT('"+msgText+"')");
    }
    else if (userType)
    {
      mline.append("BUTTON(");

      // At most three buttons go into one BUTTON keyword; further ones
      // continue on a new spec line.
      int butCount = 0;
      for (int i = 0; i < buttonParms.length; i++)
      {
        if (buttonParms[i].isSelected())
        {
          // At most three buttons go in one BUTTON keyword; the fourth closes the current line and
          // opens a continuation D line. Five selected buttons give "BUTTON(*OK:*CANCEL:*RETRY)"
          // and then "BUTTON(*ABORT:*IGNORE)".
          if (butCount == 3)
          {
            mline.append(")");
            RPGDSpecSG.addToVector(lines, mline.toString());
            mline = new StringBuffer(LINE_DSPEC2);
            mline.append("BUTTON(");
            butCount = 0;
          }

          if (butCount > 0)
            mline.append(":");
          mline.append(buttonParms[i].getText());
          butCount++;
          // Also add the button name to the vector
          buttonList.addElement(buttonParms[i].getText());
        }
      }
      // With no button checked the keyword is still written, as "BUTTON() ".
      mline.append(") ");

      boolean styleFound = false;
      int sCount = 0;
      // The style buttons share one group, so at most one is selected and STYLE gets one value;
      // with none selected no STYLE keyword is written.
      for (int i = 0; i < styleParms.length; i++)
      {
        if (styleParms[i].isSelected())
        {
          if (sCount == 0)
            mline.append("STYLE(");
          if (sCount > 0)
            mline.append(":");
            mline.append(styleParms[i].getText());
          sCount++;
          styleFound = true;
        }
      }

      if (styleFound)
        mline.append(") ");

      String msgTitle = msgTitleEntry.getText().trim();

      if (msgTitle.length() > 0)
      {
        if (msgTitle.charAt(0) == '\'')
          mline.append("MSGTITLE("+msgTitle+")");
        else
          mline.append("MSGTITLE('"+msgTitle+"')");
      }
    }
    RPGDSpecSG.addToVector(lines, mline.toString());

    if (genSampleCB.isSelected())
    {
      // add the field to hold the return code
      RPGDSpecSG.addToVector(lines, LINE_DSPEC_MRC);

      String fieldname = base.getFieldName();
      int fieldlen = fieldname.length();
      if (definedType)
      {
        if (msgNbrFieldRB.isSelected())
        {
          String msgNbrField = msgNbrFieldEntry.getText().trim();
          String msgNbrText  = "*MSG0001";
          // When the number comes from a field, the sample first loads that field with a message
          // id so the DSPLY that follows has a value to show.
          RPGDSpecSG.addToVector(lines, LINE_CSPEC_MSG5+msgNbrField+" = '"+msgNbrText+"'");
        }

        mline = new StringBuffer(LINE_CSPEC_MSG4);
        // The sample DSPLY line is a fixed-column template; the field name is written over it in
        // place starting at index 11, the factor 1 area, so the buffer length and the DSPLY and
        // msgrc columns never shift.
        for (int i = 0; i < fieldlen; mline.setCharAt(11+i,fieldname.charAt(i++)));
        RPGDSpecSG.addToVector(lines, mline.toString());
        // Defined and hardcoded samples return here; only user messages go on to the button tests.
        return;
      }
      else if (hardcodedType)
      {
        mline = new StringBuffer(LINE_CSPEC_MSG4);
        for (int i = 0; i < fieldlen; mline.setCharAt(11+i,fieldname.charAt(i++)));

        String styleName = styleEntry.getText().trim();
        int styleLen = styleName.length();
        // The style name overwrites the template from index 35, the factor 2 area, keeping the
        // DSPLY line at its fixed width.
        for (int i = 0; i < styleLen; mline.setCharAt(35+i, styleName.charAt(i++)));
        RPGDSpecSG.addToVector(lines, mline.toString());
        return;
      }
      else if (userType)
      {
        mline = new StringBuffer(LINE_CSPEC_MSG1);
        // For user messages the field name goes in factor 2 (index 35), since factor 1 already
        // holds the quoted text or the commented-out alternatives.
        for (int i = 0; i < fieldlen; mline.setCharAt(35+i,fieldname.charAt(i++)));
        RPGDSpecSG.addToVector(lines, mline.toString());

        mline = new StringBuffer(LINE_CSPEC_MSG2);
        for (int i = 0; i < fieldlen; mline.setCharAt(35+i,fieldname.charAt(i++)));
        RPGDSpecSG.addToVector(lines, mline.toString());
        
        mline = new StringBuffer(LINE_CSPEC_MSG3);
        for (int i = 0; i < fieldlen; mline.setCharAt(35+i,fieldname.charAt(i++)));
        RPGDSpecSG.addToVector(lines, mline.toString());

        // Each selected button gets an IF on msgrc, separated by ELSE; every IF after an ELSE
        // nests, so one ENDIF per IF follows the last. With no buttons none of these lines are
        // written.
        for (int i = 0; i < buttonList.size(); i++)
        {
          RPGDSpecSG.addToVector(lines, LINE_CSPEC_MSGRC+buttonList.elementAt(i));
          if ((i+1) == buttonList.size())
            for (int e = 0; e <= i; e++)
              RPGDSpecSG.addToVector(lines, LINE_CSPEC_ENDIF);
          else
            RPGDSpecSG.addToVector(lines, LINE_CSPEC_ELSE);
        }
      }
    }
  }

  /**
   * Right justifies a String and fills in zeros on the left
   * to the specified width.
   * @param inString String to justify
   * @param width Width to make the string
   **/
  public static String padLeft(String inString, int width)
  {
    int    strlen = inString.length();

    // Strings already at least the width, and empty ones, come back unchanged; otherwise zeros
    // fill the left: ("7", 4) gives "0007".
    if ((strlen >= width) || (strlen == 0))
      return inString;
    else
    {
      // setLength fills the buffer with NUL characters, all of which the loop below overwrites.
      StringBuffer convBuffer = new StringBuffer(width+1);
      convBuffer.setLength(width);
      int zeros = width - strlen;
      int oidx = 0;

      for (int i = 0; i < width; i++)
      {
        if (i < zeros)
          convBuffer.setCharAt(i, '0');
        else
          convBuffer.setCharAt(i, inString.charAt(oidx++));
      }
      return convBuffer.toString();
    }
  }
}
