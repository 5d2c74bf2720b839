package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideRPGTypeListener;
import com.ibm.as400ad.code400.guides.GuideRPGTypePrompt;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Guide page for defining a procedure parameter.
 */
public class RPGProcSGParms extends GuidePage
                     implements RPGProcPage, ActionListener, GuideRPGTypeListener {

  private JTextField parmName;             // parm name
  private JTextField parmCmt;              // parm description

  private JCheckBox constCB;       // parm has CONST keyword
  private JCheckBox valueCB;       // parm has VALUE keyword
  private JCheckBox nopassCB;      // parm has OPTIONS(*NOPASS) keyword
  private JCheckBox omitCB;        // parm has OPTIONS(*OMIT) keyword
  private JCheckBox varsizeCB;     // parm has OPTIONS(*VARSIZE) keyword
  private JCheckBox stringCB;      // parm has OPTIONS(*STRING) keyword
  private JCheckBox rightAdjCB;    // parm has OPTIONS(*RIGHTADJ) keyword

  GuideRPGTypePrompt typePanel; // data type prompt

  private boolean arrayFlag    = false;  // array specified on type prompt?
  private char    currType     = ' ';    // type of user specified type

  private RPGProcSG  base;

  // Get handle to common resource bundle of 'RPG specific' strings
  private ResourceBundle rpgstrings;


  public RPGProcSGParms(RPGProcSG base) {
    super(base);
    this.base = base;
    rpgstrings = base.getRPGStrings();

    // Add the prompt for the type of the field.
    typePanel = GuideRPGTypePrompt.addLabeledRPG4TypesDropdown(this,
                    rpgstrings.getString("LABEL_DATATYPE"), false); //$NON-NLS-1$
    // Registering as a listener lets typeSelected and dimSelected keep the dependent options up to
    // date.
    typePanel.addTypeListener(this);

    // Add prompts for CONST and VALUE
    JPanel checkBox = new JPanel(new GridLayout(1,2));
    checkBox.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString(
    			"LABEL_PARM_PASS_OPTIONS"))); //$NON-NLS-1$
    constCB = new JCheckBox(rpgstrings.getString("LABEL_CONST")); //$NON-NLS-1$
    valueCB = new JCheckBox(rpgstrings.getString("LABEL_VALUE")); //$NON-NLS-1$
    setMnemonic(constCB);
    setMnemonic(valueCB);
    constCB.addActionListener(this);
    valueCB.addActionListener(this);
    // Put in this order so tab to VALUE is first
    checkBox.add(valueCB);
    checkBox.add(constCB);
    this.addComponent(checkBox, this.getNextRow(), 0, 1, 2, false);

    GuideFormPanel options = new GuideFormPanel();
    options.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString(
    			"LABEL_PARM_OPTIONS"))); //$NON-NLS-1$
    nopassCB   = new JCheckBox(rpgstrings.getString("LABEL_OPTION_NOPASS")); //$NON-NLS-1$
    omitCB     = new JCheckBox(rpgstrings.getString("LABEL_OPTION_OMIT")); //$NON-NLS-1$
    varsizeCB  = new JCheckBox(rpgstrings.getString("LABEL_OPTION_VARSIZE")); //$NON-NLS-1$
    // These three start disabled because no type has been chosen yet and currType is still blank.
    varsizeCB.setEnabled(false);
    stringCB   = new JCheckBox(rpgstrings.getString("LABEL_OPTION_STRING")); //$NON-NLS-1$
    stringCB.setEnabled(false);
    rightAdjCB = new JCheckBox(rpgstrings.getString("LABEL_OPTION_RIGHTADJ")); //$NON-NLS-1$
    rightAdjCB.setEnabled(false);
    setMnemonic(nopassCB);
    setMnemonic(omitCB);
    setMnemonic(varsizeCB);
    setMnemonic(stringCB);
    setMnemonic(rightAdjCB);
    options.addRow(nopassCB, omitCB);
    options.addRow(varsizeCB, stringCB);
    options.addRow(rightAdjCB, 2);
    this.addComponent(options, this.getNextRow(), 0, 1, 2, false);

    parmName = addLabeledPrompt(rpgstrings.getString("LABEL_PARM_NAME"), 20, true); //$NON-NLS-1$
    parmCmt = addLabeledPrompt(rpgstrings.getString("LABEL_PARM_DESC"), 20, false); //$NON-NLS-1$
  }

  public boolean nextPressed() {
    // Leaving the page is never blocked, and fields are checked only in finalPressed.
    return true;  // indicating this page is done
  }

  public boolean prevPressed() {
    return true;  // indicating this page is done
  }

  /**
   * Set the focus to the data type prompt
   */
  public void givenFocus() {
    // If a prior parm entry specified NOPASS, then this one must use it too
    // and may not change it.
    boolean prevNoPassSpecified = base.wasNoPassSpecifiedPreviously(this);
    // An earlier parameter's NOPASS checks and locks this one; otherwise the user's own choice
    // stays and may be changed.
    nopassCB.setSelected(prevNoPassSpecified || nopassCB.isSelected());  // check this from prior parms
    nopassCB.setEnabled(!prevNoPassSpecified);  // already specified 
    typePanel.requestFocus();
  }

  /**
   * Called to verify panel data was specified when 'OK' pressed.
   */
  public boolean finalPressed() {
    boolean noError = true;

    noError = base.verifyName(this, parmName);     // parm name
    // The type is checked only after the name passes.
    if (noError) { noError = typePanel.finalPressed(); } // Verify data type

    return noError;
  }

  /**
   * Called to see if pressing OK is ok based on input on this page
   */
  public boolean okToEnableFinal() {
    boolean okToEnable = true;
  
    // A blank or all-space name blocks OK, and the type prompt is not consulted.
    if (parmName.getText().trim().length() == 0) { okToEnable = false; }
    if (okToEnable) { okToEnable = typePanel.okToEnableFinal(); }

    return okToEnable;
  }
 
  /**
   * A parameter adds no prototype header comment lines.
   */
  public boolean genProtoTypeHeaderComments(Vector source) {
    return true;
  }

  /**
   * Append the generated source lines of this parameter to a
   * prototype definition.
   */
  public boolean genProtoTypeCode(Vector source) {

    genParmDspec(source);
    return true;
  }

  /**
   * Append a comment line describing this parameter to the
   * procedure header comments.
   */
  public boolean genProcedureHeaderComments(Vector source) {

    StringBuffer sb = new StringBuffer();
    sb.append("     P* Parameter:      "); //$NON-NLS-1$
    sb.append(parmName.getText().trim());
    sb.append(" => ");                     //$NON-NLS-1$
    // The name is trimmed but the description is written as typed.
    sb.append(parmCmt.getText());
    source.addElement(sb.toString());
    return true;
  }

  /**
   * Append the generated source lines of this parameter to a
   * procedure parameter definition.
   */
  public boolean genProcedureCode(Vector source) {

    // Emits the same D-spec lines as genProtoTypeCode.
    genParmDspec(source);
    return true;
  }

  /**
   * Generate D-SPEC parameter specification for both the prototype and
   * the procedure definition.
   */
  private void genParmDspec(Vector source) {
    StringBuffer sb = 
    	new StringBuffer(VARPGnvPage.LINE_DSPEC);
    sb = RPGProcSG.addNameToSpec(source, sb, parmName.getText().trim());

    String newSpec = typePanel.getLengthTypeDecimals();

    // Now append any keywords
    if (valueCB.isSelected()) {
      newSpec = newSpec + " VALUE"; //$NON-NLS-1$
    } else if (constCB.isSelected()) {
      newSpec = newSpec + " CONST"; //$NON-NLS-1$
    }

    // Then OPTIONS()
    if ( (nopassCB.isSelected()   ) ||     // something must be selected
         (omitCB.isSelected()     ) ||     // to add OPTIONS()
         (varsizeCB.isSelected()  ) ||
         (stringCB.isSelected()   ) ||
         (rightAdjCB.isSelected() )
       )
    {
      String opts = newSpec + " OPTIONS("; //$NON-NLS-1$
      // Counts the options already written so that a colon goes only between entries, e.g. NOPASS
      // and OMIT give OPTIONS(*NOPASS:*OMIT).
      int optionsSpecified = 0;
      if (nopassCB.isSelected()) { opts = opts + "*NOPASS"; optionsSpecified++; } //$NON-NLS-1$
      if (omitCB.isSelected()) 
      {
        if (optionsSpecified++ > 0) { opts = opts + ":*OMIT"; } //$NON-NLS-1$
        else { opts = opts + "*OMIT"; }                 //$NON-NLS-1$
      }
      if (varsizeCB.isSelected()) 
      {
        if (optionsSpecified++ > 0) { opts = opts + ":*VARSIZE"; } //$NON-NLS-1$
        else { opts = opts + "*VARSIZE"; }              //$NON-NLS-1$
      }
      if (stringCB.isSelected()) 
      {
        if (optionsSpecified++ > 0) { opts = opts + ":*STRING"; } //$NON-NLS-1$
        else { opts = opts + "*STRING"; }               //$NON-NLS-1$
      }
      if (rightAdjCB.isSelected()) 
      {
        if (optionsSpecified++ > 0) { opts = opts + ":*RIGHTADJ"; } //$NON-NLS-1$
        else { opts = opts + "*RIGHTADJ"; }             //$NON-NLS-1$
      }
      newSpec = opts + ")";                     //$NON-NLS-1$
    }

    // Get the length of the keyword string
    int len = newSpec.length();
    boolean wrapLine = false;
    String extraline = VARPGnvPage.LINE_DSPEC2;

    // If the length is too long, subtract from it the length of the last word 
    // and spill that word over onto the next line.
    // Note: This will break up badly if a keyword phrase is longer than an entire line.
    if (len + 35 > 79) 
    {
      wrapLine = true;
      // The cut happens at the last blank, so only the final keyword or OPTIONS(...) group moves
      // to the next line.
      int trimPoint = newSpec.lastIndexOf(" "); //$NON-NLS-1$
      extraline = extraline + newSpec.substring(trimPoint+1);
      newSpec = newSpec.substring(0, trimPoint);
      len = newSpec.length();
    }

    // And insert the rest of the prototype
    for (int i = 0; i < len; ) {       // note: no 'i++'
      // The column, 35+i, is worked out before charAt(i++) bumps i, so character i lands in column
      // 35+i and the loop still ends after len characters.
      sb.setCharAt(35+i, newSpec.charAt(i++));
    }
    source.addElement(sb.toString());

    // Output any line we needed to wrap
    if (wrapLine)
    {
      source.addElement(extraline);
    }
  }

  /**
   * The ActionListener that occurs for the checkboxes
   */
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();

    // Specifying CONST (mutually exclusive with VALUE)
    if (o == constCB) {
      if (constCB.isSelected()) {
        deSelect(valueCB);
      }
      allowStringOption();
      allowRightAdjOption();
    }
 
    // Specifying VALUE (mutually exclusive with CONST and OMIT)
    if (o == valueCB) {
      if (valueCB.isSelected()) {
        deSelect(constCB);
        deSelect(omitCB);
      }
      // OMIT stays disabled while VALUE is selected, and is enabled again once VALUE is cleared.
      omitCB.setEnabled(!valueCB.isSelected());
      allowVarSize();
      allowStringOption();
      allowRightAdjOption();
    }
  }

  /*
   * Unchecks the box by clicking it, so its listeners are notified
   */
  private void deSelect(JCheckBox cb) {
    // doClick fires the action listeners as if the user clicked, so clearing VALUE from the CONST
    // handler also runs the VALUE handler, which re-enables OMIT and rechecks the other options.
    if (cb.isSelected()) { cb.doClick(); }
  }

  /**
   * Return boolean on whether or not NO PASS is used on this parameter
   */
  public boolean isNoPassSelected() {
    return nopassCB.isSelected();
  }

  /**
   * The typePanel calls this whenever a data type is selected. If
   * it is *, then we can enable '*STRING'
   */
  public void typeSelected(char type) {
    currType = type;
    allowVarSize();   // Allow *VARSIZE
    allowStringOption(); // Allow *STRING
    allowRightAdjOption(); // Allow *RIGHTADJ
  }

  /**
   * The typePanel calls this whenever the array setting changes, to
   * re-check which options are allowed.
   */
  public void dimSelected(boolean isDimSpecified) {
    // RIGHTADJ is not rechecked here because it depends only on the type and on VALUE or CONST.
    arrayFlag = isDimSpecified;
    allowVarSize();    // Allow *VARSIZE
    allowStringOption();     // Allow *STRING
  }

  /* 
   * Enable the OPTIONS(*VARSIZE) keyword only if an array, or a
   * type of 'A' or 'G'. This is disabled if VALUE is used
   */
  private boolean allowVarSize() {

    boolean allow = false;

    if (arrayFlag || currType == 'A' ||
        currType == 'G') 
    { allow = true; }

    // VALUE overrides the array or type rule, so *VARSIZE is never allowed with it.
    if (valueCB.isSelected()) { allow = false; }

    // A disabled option is unchecked first, so it cannot reach the generated OPTIONS().
    if (!allow) { deSelect(varsizeCB); }
    varsizeCB.setEnabled(allow);

    return allow;
  }

  /* 
   * Enable the OPTIONS(*STRING) keyword only if the type is '*'
   * and VALUE or CONST is used.
   */
  private boolean allowStringOption() {

    boolean allow = false;

    // Only allow with VALUE or CONST and a type of '*'.
    if ((valueCB.isSelected() || constCB.isSelected()) &&
         (currType == '*')) 
    { allow = true; }

    if (!allow) { deSelect(stringCB); }
    stringCB.setEnabled(allow);

    return allow;
  }

  /* 
   * Enable the OPTIONS(*RIGHTADJ) keyword only for a CHAR or GRAPH
   * type when VALUE or CONST is used, and not for VARPG, which does not support it.
   */
  private boolean allowRightAdjOption() {

    boolean allow = false;

    if ((valueCB.isSelected() || constCB.isSelected()) && 
        (currType == 'A' || 
         currType == 'G') && !base.isVARPG()) 
    { allow = true; }

    if (!allow) { deSelect(rightAdjCB); }
    rightAdjCB.setEnabled(allow);

    return allow;
  }

}
