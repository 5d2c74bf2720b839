package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideSpinButton;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

//********************************************************
//
// RPGDSpecDSKeywords
//
// Keywords wizard panel for the DS specification
//
//********************************************************

public class RPGDSpecDSKeywords extends JPanel
    implements ItemListener {

    /**
     * The type code from the guide. The layout tests the external, simple and program status data
     * structure types, which the comments here treat as record, struct and pointer.
     */
    private int dsType;

    /**
     * Receives info-area messages and the required-field registrations.
     */
    private RPGDSpecSG guide;
    private GuidePage page;

    private JCheckBox alignCB;
    private JCheckBox altseqCB;
    private JCheckBox qualifiedCB;
    private JCheckBox staticCB;
    private JCheckBox inzCB;
    private JCheckBox inzExtDftCB;
    private JCheckBox inzLikedsCB;
    private JCheckBox likedsCB;
    private JTextField likedsEntry;
    private JCheckBox basedCB;
    private JTextField basedEntry;
    private JCheckBox dtaaraCB;
    private JComboBox dtaaraEntry;
    private JCheckBox exportCB;
    private JTextField exportEntry;
    private JCheckBox importCB;
    private JTextField importEntry;
    private JCheckBox occursCB;
    private GuideSpinButton occursEntry;
    private JCheckBox prefixCB;
    private JTextField prefixEntry;
    private GuideSpinButton prefixEntryNbr;

    // Listeners for the required text fields, kept so we know which listener to
    // deregister when the matching checkbox is cleared.
    private GuideTextListener likedsEntryListener = null;
    private GuideTextListener basedEntryListener = null;
    private GuideTextListener prefixEntryListener = null;
    
    private boolean varpg = false;
    private boolean varpgv5r1 = false;
    /**
     * These serve both as checkbox labels and as the emitted keyword text, so the two cannot drift
     * apart.
     */
    private static final String INZ_EXTDFT = "INZ(*EXTDFT)";
    private static final String INZ_LIKEDS = "INZ(*LIKEDS)";

    private ResourceBundle rpgstrings;

    /*
     * Constructor
     *
     * @param g     The RPGDSpec Scenario Guide
     * @param p     The Guide page
     * @param ds    The DS type
     */
    public RPGDSpecDSKeywords(RPGDSpecSG g, GuidePage p, int ds) {

        // Get the RPG strings
        rpgstrings = g.getRPGStrings();

        // Set the layout manager
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Remember the DS type
        dsType = ds;

        // And i guess the guide too.
        guide = g;

        // Remember the page:
        page = p;

        // Figure out what RPG compiler we are talking about
        varpg = g.isVARPG();
        varpgv5r1 = varpg; // varpg actually means varpgv5r1 in this code

        // This will contain the keywords that go in a straight horizontal line
        Container c = Box.createHorizontalBox();

        // Create the alignment box
        // The alignment checkBox is valid for RECORD and STRUCT DS'es. (not POINTER)
        setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_DS_KWDS")));
        // Every checkbox and entry is built whatever the DS type, because getKeywords and the
        // checks read all of them. Ones not added to the panel stay unselected and add nothing.
        alignCB = new JCheckBox("ALIGN");
        alignCB.setToolTipText(rpgstrings.getString("TIP_ALIGN"));
        alignCB.addItemListener(this);
        p.setMnemonic(alignCB);
        
        altseqCB = new JCheckBox("ALTSEQ(*NONE)");
        p.setMnemonic(altseqCB);
        altseqCB.setToolTipText(rpgstrings.getString("TIP_ALTSEQ"));
        altseqCB.addItemListener(this);

        // The static checkBox is valid for STRUCT and RECORD DS'es (not POINTER)
        staticCB = new JCheckBox("STATIC");
        p.setMnemonic(staticCB);
        staticCB.setToolTipText(rpgstrings.getString("TIP_STATIC"));
        staticCB.addItemListener(this);

        // The qualified checkBox is always valid when we are not VARPG
        qualifiedCB = new JCheckBox("QUALIFIED");
        p.setMnemonic(qualifiedCB);
        qualifiedCB.setToolTipText(rpgstrings.getString("TIP_QUALIFIED"));
        qualifiedCB.addItemListener(this);

        // Add the checkBoxes to the box
        if ((dsType == RPGDSpecPage.DSPEC_TYPE_EXTERNAL_PAGE) || (dsType == RPGDSpecPage.DSPEC_TYPE_DATASTRUCT_PAGES)) { // Align is only used for Record
                                              // and struct DS',
                                              // (not pointers)
            c.add(alignCB);
        }

        // ALTSEQ isn't valid on the pointer DS
        if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
            c.add(altseqCB);
        }

        // STATIC isn't valid on the pointer DS
        if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
            c.add(staticCB);
        }

        if (!varpgv5r1) { // do not process if VARPG, v5r1 was changed
            c.add(qualifiedCB);
        }

        // Add the box to the main guide
        add(c);

        // Now we can add the more complicated part (with
        // the buttons that enable the edit fields
        GuideFormPanel gp = new GuideFormPanel();

        // INZ, INZ(*EXTDFT) and INZ(*LIKEDS) are valid on record and struct DS'es but
        // not pointer DS'es. INZEXTDFT and INZLIKEDS are only valid on record DS's
        // The variable INZ checkbox
        inzCB = new JCheckBox("INZ");

        // INZ(*EXTDFT)
        inzExtDftCB = new JCheckBox(INZ_EXTDFT);

        // INZ(*LIKEDS)
        inzLikedsCB = new JCheckBox(INZ_LIKEDS);

        // Add the buttons to the panel

        p.setMnemonic(inzCB);
        p.setMnemonic(inzExtDftCB);
        p.setMnemonic(inzLikedsCB);
        inzCB.setToolTipText(rpgstrings.getString("TIP_INZ_SF"));
        inzExtDftCB.setToolTipText(rpgstrings.getString("TIP_INZ_EXTDFT"));
        inzLikedsCB.setToolTipText(rpgstrings.getString("TIP_INZ_LIKEDS"));
        inzCB.addItemListener(this);
        inzExtDftCB.addItemListener(this);
        inzLikedsCB.addItemListener(this);

        // Add first row elements
        if (dsType == RPGDSpecPage.DSPEC_TYPE_EXTERNAL_PAGE) { // RECORD, add INZ(*EXTDFT)
            // Type 2 gets INZ with INZ(*EXTDFT). Other non-pointer types get INZ with INZ(*LIKEDS)
            // unless VARPG. Otherwise only INZ is shown.
            gp.addRow(inzCB, inzExtDftCB);
        } else {
            if ((dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) && (!varpgv5r1)) {
                gp.addRow(inzCB, inzLikedsCB);
            } else {
                // And at least one button is always valid
                gp.addRow(inzCB);
            }
        }

        // LIKEDS
        likedsCB = new JCheckBox("LIKEDS");
        p.setMnemonic(likedsCB);
        likedsCB.setToolTipText(rpgstrings.getString("TIP_LIKEDS"));
        likedsEntry = new JTextField(20);
        likedsEntry.setAlignmentY(0.0f);
        // Each entry starts disabled; itemStateChanged enables it only while its checkbox is
        // selected.
        likedsEntry.setEnabled(false);
        likedsCB.addItemListener(this);

        // Only put LIKEDS if this isn't a RECORD DS ( not valid)
        if ((dsType != RPGDSpecPage.DSPEC_TYPE_EXTERNAL_PAGE) && (!varpgv5r1)) { // versions are not compatible, do
                                             // not process to keep simple
            gp.addRow(likedsCB, likedsEntry);
        }

        // BASED - Only valid on STRUCT and RECORD DS'es (not POINTER)
        basedCB = new JCheckBox("BASED");
        p.setMnemonic(basedCB);
        basedCB.setToolTipText(rpgstrings.getString("TIP_BASED"));
        basedEntry = new JTextField(20);
        basedEntry.setAlignmentY(0.0f);
        basedEntry.setEnabled(false);
        basedCB.addItemListener(this);
        if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
            gp.addRow(basedCB, basedEntry);
        }

        // DTAARA - isn't valid with the pointer DS
        dtaaraCB = new JCheckBox("DTAARA");
        dtaaraCB.addItemListener(this);
        p.setMnemonic(dtaaraCB);
        dtaaraCB.setToolTipText(rpgstrings.getString("TIP_DTAARA"));
        dtaaraEntry = new JComboBox();
        // The blank first item trims to empty, which makes getKeywords emit a bare DTAARA. The
        // combo is editable, so a typed name is also accepted.
        dtaaraEntry.addItem(" ");

        // These special data areas are not offered in VARPG
        if (!varpg) {
            dtaaraEntry.addItem("*LDA");
            dtaaraEntry.addItem("*PDA");
        }

        dtaaraEntry.setAlignmentY(0.0f);
        dtaaraEntry.setEditable(true);
        dtaaraEntry.setEnabled(false);

        dtaaraEntry.setToolTipText(rpgstrings.getString("TIP_DTAARA_ENTRY"));
        if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
            gp.addRow(dtaaraCB, dtaaraEntry);
        }

        // IMPORT isn't in VARPG
        importCB = new JCheckBox("IMPORT");
        if (!varpg) {
            importCB.addItemListener(this);
            p.setMnemonic(importCB);
            importCB.setToolTipText(rpgstrings.getString("TIP_IMPORT"));
        }
        importEntry = new JTextField(20);
        if (!varpg) {
            importEntry.setAlignmentY(0.0f);
            importEntry.setEnabled(false);
            importEntry.setToolTipText(rpgstrings.getString("TIP_IMPEXP_ENTRY"));
            importCB.addItemListener(this);
        }

        // IMPORT isn't valid on the pointer DS
        if (!varpg && dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
            gp.addRow(importCB, importEntry);
        }

        // EXPORT isn't in VARPG
        exportCB = new JCheckBox("EXPORT");
        if (!varpg) {
            exportCB.addItemListener(this);
            p.setMnemonic(exportCB);
            exportCB.setToolTipText(rpgstrings.getString("TIP_EXPORT"));
        }
        exportEntry = new JTextField(20);
        if (!varpg) {
            exportEntry.setAlignmentY(0.0f);
            exportEntry.setEnabled(false);
            exportEntry.setToolTipText(rpgstrings.getString("TIP_IMPEXP_ENTRY"));
            exportCB.addItemListener(this);

            // EXPORT isn't valid on the pointer DS
            if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
                gp.addRow(exportCB, exportEntry);
            }
        }

        // OCCURS is valid on Record and Struct DS'es
        occursCB = new JCheckBox("OCCURS");
        occursCB.addItemListener(this);
        p.setMnemonic(occursCB);
        occursCB.setToolTipText(rpgstrings.getString("TIP_OCCURS"));
        occursEntry = new GuideSpinButton();

        // OCCURS range is from 2 to 32767.
        occursEntry.setRange(2, 32767, 5, 2);
        occursEntry.setAlignmentY(0.0f);
        occursEntry.setEnabled(false);
        occursEntry.setToolTipText(rpgstrings.getString("TIP_OCCURS_ENTRY"));
        occursCB.addItemListener(this);

        // Pointer DS'es can't have occurs
        if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
            gp.addRow(occursCB, occursEntry);
        }

        // PREFIX is only valid on RECORD DS'es
        prefixCB = new JCheckBox("PREFIX");
        prefixCB.addItemListener(this);
        p.setMnemonic(prefixCB);
        prefixCB.setToolTipText(rpgstrings.getString("TIP_PREFIX"));
        prefixEntry = new JTextField(5);
        prefixEntry.setAlignmentY(0.0f);
        prefixEntry.setEnabled(false);
        prefixEntry.setToolTipText(rpgstrings.getString("TIP_PREFIX_ENTRY"));
        prefixCB.addItemListener(this);
        prefixEntryNbr = new GuideSpinButton();
        // 0 means no number: getKeywords drops the ":n" part when the value is 0 or empty.
        prefixEntryNbr.setRange(0, 9, 1, 0);
        prefixEntryNbr.setAlignmentY(0.0f);
        prefixEntryNbr.setEnabled(false);
        prefixEntryNbr.setToolTipText(rpgstrings.getString("TIP_PREFIX_ENTRYNBR"));

        if (dsType == RPGDSpecPage.DSPEC_TYPE_EXTERNAL_PAGE) {
            // PREFIX goes with both the Prefix entry box and the PrefixNbr spin button
            gp.addRow(prefixCB, prefixEntry, prefixEntryNbr);
        }

        // Add the form panel to the main guide
        add(gp);
    }

    /**
     * Get the keywords that were selected.
     *
     * @return Returns a String containing the keywords that were selected
     */
    public String getKeywords() {
        // Keywords are emitted in this fixed order, each followed by a space. With nothing
        // selected the result is empty. For example, ALIGN plus OCCURS at 5 gives "ALIGN OCCURS(5)
        // ".
        String tmp = "";

        if (alignCB.isSelected()) {
            tmp = tmp + "ALIGN ";
        }
        
        if (altseqCB.isSelected()) {
            tmp = tmp + "ALTSEQ(*NONE) ";
        }

        if (inzCB.isSelected()) {
            tmp = tmp + "INZ ";
        }

        if (inzExtDftCB.isSelected()) {
            tmp = tmp + INZ_EXTDFT + " ";
        }

        if (inzLikedsCB.isSelected()) {
            tmp = tmp + INZ_LIKEDS + " ";
        }

        if (qualifiedCB.isSelected()) {
            tmp = tmp + "QUALIFIED ";
        }

        if (staticCB.isSelected()) {
            tmp = tmp + "STATIC ";
        }

        if (likedsCB.isSelected()) {
            // Unlike DTAARA, IMPORT and EXPORT, LIKEDS and BASED always emit the parenthesised
            // form with the trimmed text.
            tmp = tmp + "LIKEDS(" + likedsEntry.getText().trim() + ") ";
        }

        if (basedCB.isSelected()) {
            tmp = tmp + "BASED(" + basedEntry.getText().trim() + ") ";
        }

        if (dtaaraCB.isSelected()) {
            String x;
            // The selected item may be typed text or null. Either null or blank yields a bare
            // DTAARA, and "*LDA" yields "DTAARA(*LDA) ".
            x = (String) dtaaraEntry.getSelectedItem();
            if (x != null) {
                x = x.trim();
            }
            if (x == null || x.length() == 0) {
                tmp = tmp + "DTAARA ";
            } else {
                tmp = tmp + "DTAARA(" + x + ") ";
            }
        }

        if (importCB.isSelected()) {
            String x = importEntry.getText().trim();
            if (x.length() == 0) {
                tmp = tmp + "IMPORT ";
            } else {
                tmp = tmp + "IMPORT(" + x + ") ";
            }
        }

        if (exportCB.isSelected()) {
            String x = exportEntry.getText().trim();
            if (x.length() == 0) {
                tmp = tmp + "EXPORT ";
            } else {
                tmp = tmp + "EXPORT(" + x + ") ";
            }
        }

        if (occursCB.isSelected()) {
            String x = occursEntry.getText();
            tmp = tmp + "OCCURS(" + x + ") ";
        }

        if (prefixCB.isSelected()) {
            // The prefix text is used untrimmed. Prefix "X_" with number 2 gives "PREFIX(X_:2) ";
            // with 0 it gives "PREFIX(X_) ".
            String x = prefixEntry.getText();
            tmp = tmp + "PREFIX(" + x;
            String y = prefixEntryNbr.getText();
            if ((y.length() > 0) && (!y.equals("0"))) {
                tmp = tmp + ":" + y;
            }
            tmp = tmp + ") ";
        }

        // Return the string.
        return tmp;
    }

    /**
     * User has changed the state of one of the checkboxes. We just have to enable / disable the fields.
     *
     * @param e ItemEvent
     */
    public void itemStateChanged(ItemEvent e) {
        boolean b;

        // Which checkBox wants our attention?
        Object source = e.getSource();

        // The info area is cleared on every checkbox change, including those like ALIGN or INZ
        // that need nothing else.
        guide.clearInfoAreaText();

        // LIKEDS
        if (source == likedsCB) {
            b = likedsCB.isSelected();
            likedsEntry.setEnabled(b);

            // Set the focus if we enabled the box
            if (b == true) {
                likedsEntry.requestFocus();

                // Scenario Guide
                if (likedsEntryListener == null) {
                    // The listener is created once and then reused. Keeping the same instance lets
                    // the deregistration on uncheck remove exactly the one registered.
                    likedsEntryListener =
                            GuideTextListener.registerRequiredTextField(guide, likedsEntry);
                } else {
                    GuideTextListener.registerRequiredTextField(guide, likedsEntry, likedsEntryListener);
                }
                // The field is tested at once, so the guide reflects the current, possibly empty,
                // text without waiting for a keystroke.
                guide.testRequiredTextField(likedsEntry);

                // Refresh the panel.
                paintAll(this.getGraphics());
            } else {
                // Scenario Guide
                GuideTextListener.deRegisterRequiredTextField(guide, likedsEntry, likedsEntryListener);
            }
        } else if (source == basedCB) {
            // BASED
            b = basedCB.isSelected();
            basedEntry.setEnabled(b);

            // Set the focus if we enabled the box
            if (b == true) {
                basedEntry.requestFocus();

                // Scenario Guide
                if (basedEntryListener == null) {
                    basedEntryListener =
                            GuideTextListener.registerRequiredTextField(guide, basedEntry);
                } else {
                    GuideTextListener.registerRequiredTextField(guide, basedEntry, basedEntryListener);
                }
                guide.testRequiredTextField(basedEntry);

                // Refresh the panel.
                paintAll(this.getGraphics());
            } else {
                // Scenario Guide
                GuideTextListener.deRegisterRequiredTextField(guide, basedEntry, basedEntryListener);
            }
        } else if (source == dtaaraCB) {
            // DTAARA
            b = dtaaraCB.isSelected();
            // DTAARA, IMPORT, EXPORT and OCCURS are not registered as required, because an empty
            // value still gives a valid bare keyword.
            dtaaraEntry.setEnabled(b);

            // Set the focus if we enabled the box
            if (b == true) {
                dtaaraEntry.requestFocus();
            }
        } else if (source == importCB) {
            // IMPORT
            b = importCB.isSelected();
            importEntry.setEnabled(b);

            // Set the focus if we enabled the box
            if (b == true) {
                importEntry.requestFocus();
            }
        } else if (source == exportCB) {
            b = exportCB.isSelected();
            exportEntry.setEnabled(b);

            // Set the focus if we enabled the box
            if (b == true) {
                exportEntry.requestFocus();
            }
        } else if (source == occursCB) {
            // OCCURS
            b = occursCB.isSelected();
            occursEntry.setEnabled(b);

            // Set the focus if we enabled the box
            if (b == true) {
                occursEntry.requestFocus();
            }
        } else if (source == prefixCB) {
            // PREFIX
            b = prefixCB.isSelected();
            prefixEntry.setEnabled(b);
            // Both prefix controls toggle together, but only the text field is registered as
            // required.
            prefixEntryNbr.setEnabled(b);

            // Set the focus if we enabled the box
            if (b == true) {
                prefixEntry.requestFocus();

                // Scenario Guide
                if (prefixEntryListener == null) {
                    prefixEntryListener =
                            GuideTextListener.registerRequiredTextField(guide, prefixEntry);
                } else {
                    GuideTextListener.registerRequiredTextField(guide, prefixEntry, prefixEntryListener);
                }
                guide.testRequiredTextField(prefixEntry);

                // Refresh the panel.
                paintAll(this.getGraphics());
            } else {
                // Scenario Guide
                GuideTextListener.deRegisterRequiredTextField(guide, prefixEntry, prefixEntryListener);
            }
        }
    }

    /**
     * Let the scenario guide know it can enable the final button.
     *
     * @return Returns a <code>boolean</code> telling the guide it is OK to enable the Final button.
     */
    public boolean isOKToEnableFinal() {
        // Only the BASED and PREFIX texts are tested here; text that is all whitespace counts as
        // empty.
        boolean okToEnable = true;

        // These entry fields are always required, so the guide should ensure that
        // they have a value
        if (basedCB.isSelected() && basedEntry.getText().trim().length() == 0) {
            okToEnable = false;
        } else if (prefixCB.isSelected() && prefixEntry.getText().trim().length() == 0) {
            okToEnable = false;
        }
        return okToEnable;
    }

    /**
     * Let the guide know the final button was pressed.
     *
     * @return Returns a <code>boolean</code> telling whether or not it is OK to continue
     */
    public boolean finalPressed() {
        // The INZ(*EXTDFT) checkbox is shown for type 2 whether or not this is VARPG, so a VARPG
        // selection is rejected here instead.
        boolean okToContinue = true;

        // Check to see if we have this on a VARPG
        if (okToContinue && inzExtDftCB.isSelected()) {
            if (varpg) {
                String msg = rpgstrings.getString("MSG_ERROR_VARPG_INZ");
                guide.issueInfoAreaMessage(msg);
                okToContinue = false;
            }
        }
        return okToContinue;
    }

    /**
     * Verify the panel information.
     *
     * @return Returns a <code>boolean</code> telling whether or not the information on the panel is valid
     */
    public boolean verify() {
        // The rules are tested in order and only the first failure is reported, so the user sees
        // one message at a time.
        boolean okToContinue = true;

        boolean qualifiedSelected = qualifiedCB.isSelected();
        boolean likedsSelected = likedsCB.isSelected();
        boolean basedSelected = basedCB.isSelected();
        boolean staticSelected = staticCB.isSelected();
        boolean importSelected = importCB.isSelected();
        boolean exportSelected = exportCB.isSelected();
        boolean dtaaraSelected = dtaaraCB.isSelected();
        boolean inzSelected = inzCB.isSelected();
        boolean inzExtDftSelected = inzExtDftCB.isSelected();
        boolean inzLikedsSelected = inzLikedsCB.isSelected();

        // Now do the verification

        guide.clearInfoAreaText();

        String msg;
        if (staticSelected && basedSelected) {
            // The message template's &1 and &2 are replaced by the two conflicting keywords, for
            // example STATIC and BASED.
            msg = UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_RNF3772"),
                    "&1",
                    "STATIC");
            msg = UIHelpers.stringSubstitute(msg, "&2", "BASED");
            guide.issueInfoAreaMessage(msg);
            okToContinue = false;
        } else if (staticSelected && dtaaraSelected) {
            msg = UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_RNF3772"),
                    "&1",
                    "STATIC");
            msg = UIHelpers.stringSubstitute(msg, "&2", "DTAARA");
            guide.issueInfoAreaMessage(msg);
            okToContinue = false;
        } else if (staticSelected && importSelected) {
            msg = UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_RNF3772"),
                    "&1",
                    "STATIC");
            msg = UIHelpers.stringSubstitute(msg, "&2", "IMPORT");
            guide.issueInfoAreaMessage(msg);
            okToContinue = false;
        } else if (staticSelected && exportSelected) {
            msg = UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_RNF3772"),
                    "&1",
                    "STATIC");
            msg = UIHelpers.stringSubstitute(msg, "&2", "EXPORT");
            guide.issueInfoAreaMessage(msg);
            okToContinue = false;
        } else if (importSelected && dtaaraSelected) {
            msg = UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_RNF3772"),
                    "&1",
                    "DTAARA");
            msg = UIHelpers.stringSubstitute(msg, "&2", "IMPORT");
            guide.issueInfoAreaMessage(msg);
            okToContinue = false;
        } else if (importSelected && exportSelected) {
            msg = UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_RNF3772"),
                    "&1",
                    "EXPORT");
            msg = UIHelpers.stringSubstitute(msg, "&2", "IMPORT");
            guide.issueInfoAreaMessage(msg);
            okToContinue = false;
        } else if ((inzSelected || inzExtDftSelected) && (importSelected || basedSelected)) {
            msg = rpgstrings.getString("MSG_ERROR_RNF3331");
            guide.issueInfoAreaMessage(msg);
            okToContinue = false;
        } else if ((inzSelected && inzExtDftSelected) ||
                (inzSelected && inzLikedsSelected) ||
                (inzExtDftSelected && inzLikedsSelected)) {
            msg = rpgstrings.getString("MSG_ERROR_ONLY_1_INZ");
            guide.issueInfoAreaMessage(msg);
            okToContinue = false;
        } else if (likedsSelected && qualifiedSelected) {
            msg = UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_RNF3772"),
                    "&1",
                    "LIKEDS");
            msg = UIHelpers.stringSubstitute(msg, "&2", "QUALIFIED");
            guide.issueInfoAreaMessage(msg);
            okToContinue = false;
        } else if ((!likedsSelected) && inzLikedsSelected) {
            msg = rpgstrings.getString("MSG_ERROR_INZLIKEDS");
            guide.issueInfoAreaMessage(msg);
            okToContinue = false;
        } else if (basedSelected) {
            // The BASED name is checked by the guide only when no conflict above fired, and its
            // result becomes the return value. This assumes the page is an RPGDSpecPage.
            okToContinue = guide.verifyName((RPGDSpecPage) page, basedEntry);
        }

        return okToContinue;
    }

    /** Returns whether LIKEDS is selected */
    public boolean isLikeds() {
        return likedsCB.isSelected();
    }
}
