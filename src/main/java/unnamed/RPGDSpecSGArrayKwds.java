/*
 * A modal dialog lets the user pick the array keywords ALT, ASCEND, DESCEND, CTDATA, PERRCD,
 * FROMFILE, TOFILE and EXTFMT, and toString renders the checked ones as D-spec keyword text. Each
 * checkbox click goes to actionPerformed. It first reruns checkArrayKwdRules, which enables or
 * disables the mutually exclusive boxes, and then enables or disables the entry tied to the
 * clicked box. Disabling a checked box clicks it off, so rule checks cascade back through
 * actionPerformed. Each mnemonic is drawn from one shared buffer of used letters, so every control
 * gets a different one.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuideSpinButton;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class RPGDSpecSGArrayKwds extends JDialog implements ActionListener {


    private JButton okButton;
    private JButton cancelButton;

    private JCheckBox altCB;
    private JCheckBox ascendCB;
    private JCheckBox descendCB;
    private JCheckBox ctdataCB;
    private JCheckBox perrcdCB;
    private JCheckBox fromfileCB;
    private JCheckBox tofileCB;
    private JCheckBox extfmtCB;

    private JTextField  altEntry;
    private JTextField  fromtoEntry;
    private GuideSpinButton perrcdEntry = new GuideSpinButton();
    private JComboBox   extfmtEntry;

    /**
     * Every control, in panel order. The constructor walks it to give checkboxes mnemonics and
     * listeners, and initStates walks it to disable every non-checkbox entry.
     */
    private JComponent[] arrayComponents = new JComponent[12];

    /**
     * Labels come from the resource bundle. toString emits only each label's first character as
     * the EXTFMT code, so every label must start with its code letter.
     */
    private String[] extfmtValues = new String[8];

    GuideFormPanel arrayPanel = new GuideFormPanel();

    /**
     * Each listener is created on the first check of its box and reused on later checks, so
     * registering and deregistering always refer to the same object.
     */
    private GuideTextListener  altEntryListener     = null;
    private GuideTextListener  fromtoEntryListener  = null;

    private RPGDSpecSG base;
    /**
     * Lowercase letters already taken as mnemonics; getUniqueMnemonic appends to it and never
     * removes from it.
     */
    private StringBuffer mnemonics = new StringBuffer();
    private boolean cancelled = false;
    private ResourceBundle rpgstrings;

//--------------------------------------

    public RPGDSpecSGArrayKwds(RPGDSpecSG guideBase)
    {
        // The dialog is modal over the guide's frame, so showing it blocks the caller until it is
        // disposed.
        super(guideBase.getFrame(), true); //Invoke the JDialog's constructor

        base = guideBase;
        rpgstrings = base.getRPGStrings();

        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        // Closing the window only disposes the dialog and resets nothing, so toString still
        // reports whatever boxes are checked.
        addWindowListener(new WindowAdapter() {
                              public void windowClosing(WindowEvent e) {
                                  dispose();
                                  }
                              } );

        okButton  = new JButton(rpgstrings.getString("BUTTON_OK"));
        cancelButton  = new JButton(rpgstrings.getString("BUTTON_CANCEL"));

        setTitle(rpgstrings.getString("TITLE_SG_ARRAY_KWDS"));


        altCB    = new JCheckBox("ALT"); // static text
        altCB.setToolTipText(rpgstrings.getString("TIP_ALT"));

        altEntry = new JTextField(11);
        altEntry.setToolTipText(rpgstrings.getString("TIP_ALT_ENTRY"));

        ascendCB    = new JCheckBox("ASCEND"); // static text
        ascendCB.setToolTipText(rpgstrings.getString("TIP_ASCEND"));
        descendCB    = new JCheckBox("DESCEND"); // static text
        descendCB.setToolTipText(rpgstrings.getString("TIP_DESCEND"));

        ctdataCB    = new JCheckBox("CTDATA"); // static text
        ctdataCB.setToolTipText(rpgstrings.getString("TIP_CTDATA"));

        perrcdCB    = new JCheckBox("PERRCD"); // static text
        perrcdCB.setToolTipText(rpgstrings.getString("TIP_PERRCD"));

        perrcdEntry.setRange(1, 999, 3, 1);
        perrcdEntry.setToolTipText(rpgstrings.getString("TIP_PERRCD_ENTRY"));

        fromfileCB    = new JCheckBox("FROMFILE"); // static text
        fromfileCB.setToolTipText(rpgstrings.getString("TIP_FROMFILE"));

        tofileCB    = new JCheckBox("TOFILE"); // static text
        tofileCB.setToolTipText(rpgstrings.getString("TIP_TOFILE"));

        fromtoEntry = new JTextField(11);
        fromtoEntry.setToolTipText(rpgstrings.getString("TIP_FROMTO"));

        extfmtCB    = new JCheckBox("EXTFMT"); // static text
        extfmtCB.setToolTipText(rpgstrings.getString("TIP_EXTFMT"));

        extfmtValues[0] = rpgstrings.getString("RPGARRAYKWD_B");
        extfmtValues[1] = rpgstrings.getString("RPGARRAYKWD_I");
        extfmtValues[2] = rpgstrings.getString("RPGARRAYKWD_L");
        extfmtValues[3] = rpgstrings.getString("RPGARRAYKWD_R");
        extfmtValues[4] = rpgstrings.getString("RPGARRAYKWD_P");
        extfmtValues[5] = rpgstrings.getString("RPGARRAYKWD_S");
        extfmtValues[6] = rpgstrings.getString("RPGARRAYKWD_U");
        extfmtValues[7] = rpgstrings.getString("RPGARRAYKWD_F");
        // It is not editable, so the selected index is one of the eight labels or -1.
        extfmtEntry = new JComboBox(extfmtValues);
        extfmtEntry.setEditable(false);
        extfmtEntry.setToolTipText(rpgstrings.getString("TIP_EXTFMT_ENTRY"));

        arrayComponents[0] = altCB;
        arrayComponents[1] = altEntry;
        arrayComponents[2] = ascendCB;
        arrayComponents[3] = descendCB;
        arrayComponents[4] = ctdataCB;
        arrayComponents[5] = perrcdCB;
        arrayComponents[6] = perrcdEntry;
        arrayComponents[7] = fromfileCB;
        arrayComponents[8] = tofileCB;
        arrayComponents[9] = fromtoEntry;
        arrayComponents[10] = extfmtCB;
        arrayComponents[11] = extfmtEntry;

        // Checkboxes get their mnemonics in array order, before the OK button. Earlier boxes
        // therefore claim letters first.
        for (int c = 0; c < arrayComponents.length; c++)
            if (arrayComponents[c] instanceof JCheckBox)
            {
                setMnemonic((JCheckBox) arrayComponents[c]);
                ((JCheckBox) arrayComponents[c]).addActionListener(this);
            }

        arrayPanel.addRow(altCB, altEntry);
        arrayPanel.addRow(ascendCB, descendCB);
        arrayPanel.addRow(ctdataCB, perrcdCB, perrcdEntry);
        arrayPanel.addRow(fromfileCB, tofileCB, fromtoEntry);
        arrayPanel.addRow(extfmtCB,  extfmtEntry);

        // Runs before the panel is shown. All entries start disabled, and PERRCD and EXTFMT start
        // disabled because neither FROMFILE, TOFILE nor CTDATA is checked yet.
        initStates();

        getContentPane().add(arrayPanel);

        setMnemonic(okButton);
        okButton.addActionListener(this);
        getContentPane().add(okButton);

        pack();

    } // RPGDSpecSGArrayKwds

//--------------------------------------

    public void actionPerformed(ActionEvent ae) 
    {
        // The rules run before the per-box logic. They may doClick other boxes, which re-enters
        // this method and settles those boxes' entries before the clicked source's branch runs.
        Object source = ae.getSource();
        if (source instanceof JCheckBox)
          checkArrayKwdRules();
        else if (source == okButton)
           dispose();

      // Logic for all check boxes

        if (source == altCB)
        {
           // The ALT entry is registered with the guide as a required field and tested at once, so
           // an empty entry is flagged right away.
           if (altCB.isSelected())
           {
              altEntry.setEnabled(true);
              altEntry.requestFocus();

              if (altEntryListener == null)
                altEntryListener = GuideTextListener.registerRequiredTextField(base, altEntry);
              else
                GuideTextListener.registerRequiredTextField(base, altEntry, altEntryListener);

              base.testRequiredTextField(altEntry);
              paintAll(getGraphics());
           } //alt checked
           else
           {
              // Unchecking disables the entry, drops the required-field registration and resets
              // its colour to the dialog background.
              altEntry.setEnabled(false);
              GuideTextListener.deRegisterRequiredTextField(base, altEntry, altEntryListener);
              altEntry.setBackground(getBackground());
              paintAll(getGraphics());
           } // alt unchecked

         } // end of alt checkbox action

         else if (source == perrcdCB)
              enableConditionedEntry(perrcdEntry,  perrcdCB.isSelected());

         else if ((source == fromfileCB) || (source == tofileCB))
         {
           // FROMFILE and TOFILE share one entry, which stays enabled while either box is checked
           // and is turned off only when both are clear.
           if (fromfileCB.isSelected() || tofileCB.isSelected())
           {
              fromtoEntry.setEnabled(true);
              fromtoEntry.requestFocus();

              if (fromtoEntryListener == null)
                fromtoEntryListener = GuideTextListener.registerRequiredTextField(base, fromtoEntry);
              else
                GuideTextListener.registerRequiredTextField(base, fromtoEntry, fromtoEntryListener);

              base.testRequiredTextField(fromtoEntry);
              paintAll(getGraphics());
           } //from or to checked
           else
           {
              fromtoEntry.setEnabled(false);
              GuideTextListener.deRegisterRequiredTextField(base, fromtoEntry, fromtoEntryListener);
              fromtoEntry.setBackground(getBackground());
              paintAll(getGraphics());
           } // both from and to unchecked

         } //end of from or to action.

         else if (source == extfmtCB)
              enableConditionedEntry(extfmtEntry,  extfmtCB.isSelected());

     } // actionPerformed

//--------------------------------------

    private void deSelect(JCheckBox cb)
    {
         // doClick fires actionPerformed as a real click would, so the rules rerun and the box's
         // entry is disabled too.
         if (cb.isSelected())
           cb.doClick(); // Triggers action listener
     } //deSelect

//--------------------------------------

    private void disable(JCheckBox cb)
    {
         deSelect(cb); // Will trigger checkRules
         cb.setEnabled(false);
     } //disable

//--------------------------------------

    private void enable(JCheckBox cb, boolean enabled)
    {
         // With false, the box is unchecked first and then disabled. With true, it is only
         // re-enabled and its checked state is left alone.
         if (enabled == false)
           disable(cb);
         else enable(cb);
     } //enable

//--------------------------------------

    private void enable(JCheckBox cb)
    {
         cb.setEnabled(true);
     } //enable

//--------------------------------------

    private void enableConditionedEntry(JComponent ce, boolean enabled)
    {
         // Used for the PERRCD spinner and the EXTFMT combo, which have no required-field
         // registration, unlike the ALT and FROMFILE/TOFILE entries.
         ce.setEnabled(enabled);

         if (enabled)
           ce.requestFocus();
         else ce.setBackground(getBackground());

     } //enableConditionedEntry

//--------------------------------------

    private void checkArrayKwdRules()
    {
          boolean fTofile = false;
          boolean fCtdata = false;
          boolean fAlt    = false;
          boolean fExtfmt = false;
          boolean fPerrcd = false;

          // FROMFILE and TOFILE count as one condition. The rules never touch ASCEND or DESCEND.
          if (fromfileCB.isSelected() || tofileCB.isSelected()) fTofile = true;
          if (ctdataCB.isSelected()) fCtdata = true;
          if (altCB.isSelected()) fAlt = true;
          if (extfmtCB.isSelected()) fExtfmt = true;
          if (perrcdCB.isSelected()) fPerrcd = true;

          // ALT excludes FROMFILE, TOFILE, CTDATA and PERRCD
         enable(altCB, !(fTofile || fCtdata || fPerrcd));
         // For example, checking CTDATA disables ALT, FROMFILE and TOFILE, keeps CTDATA enabled
         // and enables PERRCD and EXTFMT. Unchecking CTDATA later disables PERRCD and EXTFMT
         // again, clicking them off first if they are checked.
         enable(fromfileCB, !(fCtdata || fAlt));
         enable(tofileCB, !(fCtdata || fAlt));
         enable(ctdataCB, !(fTofile || fAlt));
         enable(perrcdCB, !(fAlt) && (fTofile || fCtdata));
         enable(extfmtCB, fTofile || fCtdata);
   } // checkArrayKwdRules

//--------------------------------------

     public void initStates()
     {
         int c = 0;
         for (c = 0; c < arrayComponents.length; c++)
             if (!(arrayComponents[c] instanceof JCheckBox))
             {
                // The background is set to the dialog's so disabled entries don't show an entry
                // colour.
                arrayComponents[c].setEnabled(false);
                arrayComponents[c].setBackground(getBackground());
             } //end of component is not checkbox

         // Nothing is checked yet, so deSelect clicks nothing and these two boxes are simply
         // disabled.
         enable(perrcdCB, false);
         enable(extfmtCB, false);

    } // initStates

//--------------------------------------

    public String toString()
    {
        // Each keyword is prefixed by a blank, and nothing checked gives an empty string. For
        // example, ALT with entry " tab " plus ASCEND gives " ALT(tab) ASCEND".
        StringBuffer output = new StringBuffer();
        int pos;

        if (altCB.isSelected())
          output.append(" ALT(" + altEntry.getText().trim() + ")");

        if (ascendCB.isSelected())
          output.append(" ASCEND");

        if (descendCB.isSelected())
          output.append(" DESCEND");

        if (ctdataCB.isSelected())
          output.append(" CTDATA");

        // The PERRCD spinner text is used as is, without trimming.
        if (perrcdCB.isSelected())
          output.append(" PERRCD(" + perrcdEntry.getText() + ")");

        // If both boxes are checked, both keywords are emitted with the same file name from the
        // shared entry.
        if (fromfileCB.isSelected())
          output.append(" FROMFILE(" + fromtoEntry.getText().trim() + ")");

        if (tofileCB.isSelected())
          output.append(" TOFILE(" + fromtoEntry.getText().trim() + ")");

        if (extfmtCB.isSelected())
        {
           // An index of -1, meaning no selection, falls back to EXTFMT(S).
           pos = extfmtEntry.getSelectedIndex();
           if (pos >= 0)
           {
              output.append(" EXTFMT(" + extfmtValues[pos].charAt(0) + ")");
           }
           else
              output.append(" EXTFMT(S)");

        } // end of EXTFMT selected

        return output.toString();

    } // toString

//--------------------------------------

    private char getUniqueMnemonic (String mnText)
    {
        // Only these characters can become mnemonics; any character outside the list is skipped.
        final String allowable = "abdegijklmoqrstuvwxyz0123456789"; // excludes c, f, h, n, p and w
        int textLen = mnText.length ();
        char ch = ' ';
        boolean unique;

        // Empty text yields a blank char, which is returned as is.
        if (textLen == 0)  // no way to get a mnemonic
           return ch;

        String prospect = mnText;
        mnText = mnText.toLowerCase();

        // The search takes the first character of the lowercased text that is allowed and not yet
        // in mnemonics. It records the lowercase form but returns the original character. For
        // example: "ALT" gives A, "ASCEND" gives S because a is taken, "CTDATA" gives T because c
        // isn't allowed, and "TOFILE" gives O because t is taken.
        for (int x = 0; x < textLen && ch == ' '; x++)
        {
            char candidate = mnText.charAt (x);

          // Is it one of the characters that we may use?
            if (allowable.indexOf(candidate) >= 0)
            {
                unique = true;
                if (candidate != ' ')
                  for (int p = 0; p < mnemonics.length(); p++)
                    if (mnemonics.charAt(p) == candidate) unique = false; // A repeat? Too bad!
                if ((unique) && (candidate != ' '))
                {
                  mnemonics.append (candidate);
                  ch = prospect.charAt(x);
                }
            }
        }

        // If no character of the text qualifies, the method recurses on the allowable list itself,
        // which picks the first unused allowable character.
        if (ch == ' ')
          ch = getUniqueMnemonic(allowable);

        // Mnemonics are returned in upper case; digits are unchanged.
        return Character.toUpperCase(ch);
    } // getUniqueMnemonic

    /**
     * Gives the box a mnemonic that no other control in this dialog uses.
     */
    public void setMnemonic (JCheckBox box)
    {
        box.setMnemonic (getUniqueMnemonic (box.getText ()));
    }

    public void setMnemonic (JButton button)
    {
        button.setMnemonic (getUniqueMnemonic (button.getText ()));
    }

//--------------------------------------

} // end class RPGDSpecSGArrayKwds
