/*
 * Builds a guide page for cross-compile options: a target release, a boot class path and extension
 * directories, each controlled by its own check box. Item events from the boxes enable or disable
 * the controls under each box and refresh the owning JavaCOD's message line. Focus loss from the
 * path fields and a path picked in a browse dialog refresh it too. genCode appends the selected
 * options to the command in slot 0 of the collector, and setUIfromCmdString parses that same
 * quoted form back into the controls, returning what it did not consume. saveAsDefaults and
 * restoreDefaults carry the same state through a Properties object under fixed keys.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class JavaCODPage4 extends GuidePage
                          implements ItemListener, FocusListener, ActionListener {

    private JCheckBox targetCB;
    private JComboBox targetList;

    private JCheckBox bootClassPathCB;
    private JLabel bootPrompt;
    private JTextField bootClassPathEntry;
    private JButton bootClassBrowseButton;

    private JCheckBox extPathCB;
    private JLabel extPrompt;
    private JTextField extPathEntry;
    private JButton extBrowseButton;

    /**
     * Cleared by givenFocus, so the initial focus request happens only on the first visit.
     */
    private boolean firstTimeHere = true;
    private ResourceBundle jstrings;
    private ResourceBundle jstrings2;
    private String        cmdString;
    private boolean jdk11flag = false;
    /**
     * The guide owner as a JavaCOD; used for message-line refreshes, path verification and
     * restoring check boxes.
     */
    private JavaCOD base;
    /**
     * Localized term passed to both path verifications in verifyFields.
     */
    private String classpathTerm = null;

    public JavaCODPage4(GuideBase g, ResourceBundle j, ResourceBundle j2) {
        super(g);

        jstrings = j;
        jstrings2 = j2;
        // Throws ClassCastException unless the guide passed in is a JavaCOD.
        base = (JavaCOD)g;
        classpathTerm = jstrings.getString("TERM_CLSPTHDIRECTORY");

        targetCB = new JCheckBox(jstrings2.getString("LABEL_TARGET_CB"));
        // Index 0 is 1.1 and index 1 is 1.2; setUIfromCmdString and restoreDefaults select by
        // these indexes, so the order must stay as it is.
        String targetData[] = {"1.1", "1.2"};
        targetList = new JComboBox(targetData);
        setMnemonic(targetCB);

        bootClassPathCB = new JCheckBox(jstrings2.getString("LABEL_BOOTPATH_CB"));
        bootPrompt = new JLabel(jstrings2.getString("LABEL_BOOTPATH_PROMPT"));
        bootClassPathEntry = new JTextField(10);
        bootClassBrowseButton = new JButton(jstrings.getString("BUTTON_BROWSE"));
        setMnemonic(bootClassPathCB);
        setMnemonic(bootClassBrowseButton);
        setMnemonic(bootPrompt, bootClassPathEntry);

        extPathCB = new JCheckBox(jstrings2.getString("LABEL_EXTPATH_CB"));
        extPrompt = new JLabel(jstrings2.getString("LABEL_EXTPATH_PROMPT"));
        extPathEntry = new JTextField(10);
        extBrowseButton = new JButton(jstrings.getString("BUTTON_BROWSE"));
        setMnemonic(extPathCB);
        setMnemonic(extBrowseButton);
        setMnemonic(extPrompt, extPathEntry);


        // create a single panel to put all the entry fields onto
        GuideFormPanel panel = new GuideFormPanel();

        panel.setBorder( BorderFactory.createTitledBorder( jstrings2.getString("LABEL_XCOMPILE") ) );

        panel.addRow(targetCB, targetList, 3);
        panel.addRow(bootClassPathCB, 4);
        panel.addRow(bootPrompt, bootClassPathEntry, bootClassBrowseButton, 2);
        panel.addRow(extPathCB, 4);
        panel.addRow(extPrompt, extPathEntry, extBrowseButton, 2);
        addComponent(panel, getNextRow(), 0, 1, 3, true);

        addFillerLine();

        addFillerLine();

        // set enable/disable state based on check boxes
        enableTargetComponents();
        // New boxes start unchecked, so these calls leave every dependent control disabled; they
        // run before the listeners are added, so construction triggers no message-line refresh.
        enableBootPathComponents();
        enableExtPathComponents();

        // handle item / action / focus events here
        targetCB.addItemListener(this);
        bootClassPathCB.addItemListener(this);
        extPathCB.addItemListener(this);
        // Both browse buttons share actionPerformed, which tells them apart by event source.
        bootClassBrowseButton.addActionListener(this);
        extBrowseButton.addActionListener(this);
        bootClassPathEntry.addFocusListener(this);
        extPathEntry.addFocusListener(this);
    }

    // ----------------------------------------------------------------------------------
    //   enable/disable groups of components based on state of controlling selections
    // ----------------------------------------------------------------------------------

    private boolean enableTargetComponents() {
        // The release list is enabled only while its box is checked, and that checked state is
        // returned.
        boolean selected = targetCB.isSelected();
        targetList.setEnabled(selected);
        return selected;
    }

    private boolean enableBootPathComponents() {
        boolean selected = bootClassPathCB.isSelected();
        bootPrompt.setEnabled(selected);
        bootClassPathEntry.setEnabled(selected);
        // A disabled entry is painted with the page background instead of white.
        bootClassPathEntry.setBackground(selected ? Color.white : getBackground());
        bootClassBrowseButton.setEnabled(selected);
        return selected;
    }

    private boolean enableExtPathComponents() {
        boolean selected = extPathCB.isSelected();
        extPrompt.setEnabled(selected);
        extPathEntry.setEnabled(selected);
        extPathEntry.setBackground(selected ? Color.white : getBackground());
        extBrowseButton.setEnabled(selected);
        return selected;
    }


    // ----------------------------------------------------------------------------------
    //        navigation callbacks
    // callbacks return false when field verification fails, so the page is not left
    // ----------------------------------------------------------------------------------

    public boolean nextPressed() { return verifyFields(); }
    public boolean prevPressed() { return verifyFields(); }
    public boolean finalPressed() { return verifyFields(); }


    //----------------------------------------------------------------------
    // --                   ItemEvents

    public void itemStateChanged(ItemEvent ie) {
        // Only the changed box's group is re-enabled, but the message line is refreshed for every
        // item event; setSelected calls elsewhere in this class land here too when they change a
        // box's state.
        Object source = ie.getSource();
        if (source == targetCB)
            enableTargetComponents();
        else if (source == bootClassPathCB )
            enableBootPathComponents();
        else if (source == extPathCB)
            enableExtPathComponents();

        base.updateMsgLine();
    }

    // ----------------------------------------------------------------------------------

    public void actionPerformed(ActionEvent ev) {

        Object src = ev.getSource();
        // Action events from any other source are ignored.
        if (src == bootClassBrowseButton || src == extBrowseButton) {
            // Starting directory used when the matching field is blank.
            String fDir = "c:\\";
            String fromField = null;
            if (src == bootClassBrowseButton) {
                fromField = bootClassPathEntry.getText().trim();
            } else if (src == extBrowseButton) {
                fromField = extPathEntry.getText().trim();
            }

            // existing text in text field; pick last item as default

            if (fromField != null && fromField.length() > 0 ) {
                // For a list such as lib1;lib2 the text after the last ';' (lib2) becomes the
                // starting directory; text with no ';' is used whole.
                int i = fromField.lastIndexOf(';');
                if ( i >= 0) {
                    fDir = fromField.substring(i+1);
                } else {
                    fDir = fromField;
                }
            }
            JFileChooser chooser = new JFileChooser(fDir);

            // The extension chooser accepts only directories; the boot chooser also shows files,
            // narrowed by JavaCODPathFilter to directories, .jar and .zip files.
            if (src == extBrowseButton) {
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            }
            else {
                JavaCODPathFilter pf = new JavaCODPathFilter();
                chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                chooser.setFileFilter(pf);
            }

            // The dialog is modal on the guide frame; any result other than approve leaves both
            // fields untouched.
            int returnVal = chooser.showOpenDialog(guide.getFrame());
            if(returnVal == JFileChooser.APPROVE_OPTION) {
                File selectedFile = chooser.getSelectedFile();
                if ( selectedFile != null ) {

                    if (src == bootClassBrowseButton) {
                        // With update true the chosen path is appended after a ';' instead of
                        // replacing the entry.
                        appendDirToTextField(bootClassPathEntry, selectedFile.getPath(), true);
                    } else {
                        appendDirToTextField(extPathEntry, selectedFile.getPath(), true);
                    }
                    base.updateMsgLine();
                }
            }
        }
    }

    // ----------------------------------------------------------------------------------
    //                        FocusEvents
    //  -- gained -- (nothing to do)
    // ----------------------------------------------------------------------------------

    public void focusGained(FocusEvent fe) {
    }

    // ----------------------------------------------------------------------------------
    // -- lost -- (if entering data, update command string/message line)

    public void focusLost(FocusEvent fe) {
        // Refreshes the message line whenever either path field loses focus, whether or not its
        // text changed.
        base.updateMsgLine();
    }

    //=========================================================

    private void appendDirToTextField(JTextField field, String newDir, boolean update) {
        // With update false the text is replaced; with update true it is appended. Example: a
        // field holding lib1 plus lib2 gives lib1;lib2, while a blank field gives just lib2.
        if (!update) {
            field.setText(newDir);
        }
        else {
            String s = field.getText().trim();
            if (s.length() > 0) {
                newDir = s + ";" + newDir;
            }
            field.setText(newDir);
        }
    }

    // =================================================================
    // ---- verify input fields
    // =================================================================

    private boolean verifyFields() {
        // Unchecked options are not verified; the extension field is checked with
        // verifyMultiDirField only if the boot field has passed verifyDirField, so a failing boot
        // field stops the check there.
        boolean okToProceed = true;

        if (bootClassPathCB.isSelected()) {
            okToProceed =
                base.verifyDirField(bootClassPathEntry, null, classpathTerm);
        }
        if (okToProceed && extPathCB.isSelected()) {
            okToProceed =
                base.verifyMultiDirField(extPathEntry,
                                        null, classpathTerm);
        }

        return okToProceed;
    }

    // ====================================================================
    // ---- deselect all check boxes (when prompt panel cleared)
    // ====================================================================

    void deselectAll() {
        // The target box is left as it is; clearing these two boxes fires their item events, which
        // disable the path controls.
        bootClassPathCB.setSelected(false);
        extPathCB.setSelected(false);
    }

    // ====================================================================
    // ---- in response to a command string (historical) set UI based on selections
    // ====================================================================

    String setUIfromCmdString(String cmdString) {

        // Null input returns null without touching any control.
        if (cmdString == null)
            return null;

        int startPos;
        int endPos;
        String workString = cmdString;
        String tempString = null;

        // ----- Parse Target option ----
        startPos = workString.indexOf("-target \"");
        // Only the first occurrence is parsed, and the box is set either way, so an absent option
        // unchecks it.
        boolean selectTarget = (startPos >= 0) ? true : false;
        targetCB.setSelected(selectTarget);

        if (selectTarget) {
            // 9 is the length of -target plus the space and opening quote. Example: for -target
            // "1.2" -g the closing quote is found at 12, tempString is 1.2 and workString becomes
            // " -g".
            endPos = workString.indexOf("\"", startPos+9);
            // Without a closing quote the rest of the string is taken as the value, and everything
            // from the option onward is dropped from workString.
            if ( endPos > 0 ) {
                tempString = workString.substring(startPos+9, endPos);
                workString = workString.substring(0, startPos) + workString.substring(endPos+1);
            } else {
                tempString = workString.substring(startPos+9);
                workString = workString.substring(0, startPos);
            }

            // Any value other than 1.2, including 1.1 or an unknown one, selects index 0.
            if ( tempString.trim().equals("1.2")) {
                targetList.setSelectedIndex(1);
            }
            else {
                targetList.setSelectedIndex(0);
            }
        }

        // ----- Parse Boot class path option ----
        startPos = workString.indexOf("-bootclasspath \"");
        boolean selectBootClass = (startPos >= 0) ? true : false;
        bootClassPathCB.setSelected(selectBootClass);
        if (selectBootClass) {
                // 16 is the length of -bootclasspath plus the space and opening quote; extraction
                // follows the same steps as for the target.
                endPos = workString.indexOf("\"", startPos+16);
                if ( endPos > 0 ) {
                    tempString = workString.substring(startPos+16, endPos);
                    workString = workString.substring(0, startPos) + workString.substring(endPos+1);
                } else {
                    tempString = workString.substring(startPos+16);
                    workString = workString.substring(0, startPos);
                }
            // Spaces just inside the quotes are trimmed before the path is shown.
            bootClassPathEntry.setText(tempString.trim());
        }

        // ----- Parse Ext dirs option ----
        startPos = workString.indexOf("-extdirs \"");
        boolean selectExt = (startPos >= 0) ? true : false;
        extPathCB.setSelected(selectExt);
        if (selectExt) {
                // 10 is the length of -extdirs plus the space and opening quote.
                endPos = workString.indexOf("\"", startPos+10);
                if ( endPos > 0 ) {
                    tempString = workString.substring(startPos+10, endPos);
                    workString = workString.substring(0, startPos) + workString.substring(endPos+1);
                } else {
                    tempString = workString.substring(startPos+10);
                    workString = workString.substring(0, startPos);
                }
            extPathEntry.setText(tempString.trim());
        }

        // Returns what is left once the three options are removed, trimmed; for -target "1.2" -g
        // that is -g.
        return workString.trim();
    }

    // ====================================================================
    // ---- write out items as default selections
    // ====================================================================

    void saveAsDefaults(Properties props) {
        // Boxes are stored as the strings true and false and paths are trimmed; TGTRLS is stored
        // even while its box is unchecked.
        props.put("TGTRLSCB", new String(targetCB.isSelected() ?  "true" : "false"));
        props.put("TGTRLS", (String)targetList.getSelectedItem());
        props.put("BOOTPATHCB", new String(bootClassPathCB.isSelected() ? "true" : "false"));
        props.put("BOOTPATH", bootClassPathEntry.getText().trim());
        props.put("EXTPATHCB", new String(extPathCB.isSelected() ? "true" : "false"));
        props.put("EXTPATH", extPathEntry.getText().trim());
    }

    // ====================================================================
    // ---- Restore defaults (from file)
    // ====================================================================

    void restoreDefaults(Properties props) {
        base.restoreCheckBox(props, targetCB, "TGTRLSCB");
        base.restoreCheckBox(props, bootClassPathCB, "BOOTPATHCB");
        base.restoreCheckBox(props, extPathCB, "EXTPATHCB");
        // A missing or unrecognized TGTRLS falls back to 1.1, and missing path keys leave the
        // current text in place.
        String tempStr = props.getProperty("TGTRLS");
        if (tempStr != null && tempStr.equals("1.2")) {
            targetList.setSelectedIndex(1);
        }
        else
            targetList.setSelectedIndex(0);
        tempStr = props.getProperty("BOOTPATH");
        if (tempStr != null)
            bootClassPathEntry.setText(tempStr);
        tempStr = props.getProperty("EXTPATH");
        if (tempStr != null)
            extPathEntry.setText(tempStr);
    }

    // ====================================================================
    // ---- for jdk 1.1, clear and disable the cross-compile options
    // ====================================================================

    public void setJDK11( boolean v ) {
        jdk11flag = v;

        // Clearing the boxes fires their item events, which disable the dependent controls and
        // refresh the message line.
        if (v) {
            targetCB.setSelected(false);
            bootClassPathCB.setSelected(false);
            extPathCB.setSelected(false);
        }
        // The check boxes are set from v alone; the controls under them also follow their box.
        targetCB.setEnabled(!v);
        targetList.setEnabled(!v && targetCB.isSelected());
        bootClassPathCB.setEnabled(!v);
        bootPrompt.setEnabled(!v && bootClassPathCB.isSelected());
        bootClassPathEntry.setEnabled(!v && bootClassPathCB.isSelected());
        bootClassBrowseButton.setEnabled(!v && bootClassPathCB.isSelected());
        extPathCB.setEnabled(!v);
        extPrompt.setEnabled(!v && extPathCB.isSelected());
        extPathEntry.setEnabled(!v && extPathCB.isSelected());
        extBrowseButton.setEnabled(!v && extPathCB.isSelected());
    }

    // ===================================================================
    // ---- methods expected by JavaCOD's page & panel classes
    // ===================================================================

    public boolean okToEnableFinal() {
        // Always true, whatever the fields hold.
        return true;
    }

    public void givenFocus() {
        if (firstTimeHere)
            targetCB.requestFocus();

        firstTimeHere = false;
    }

    public void genCode(Vector /* of Strings */ collector) {

        // Slot 0 must already hold a String; it is extended here and written back at the end.
        // Example: with CMD in slot 0, target 1.2 checked and boot path lib1.jar checked, slot 0
        // becomes CMD -target "1.2"  -bootclasspath "lib1.jar" with a trailing space.
        StringBuffer cmdbuf = new StringBuffer( (String)collector.elementAt(0));
        String target;

        if (targetCB.isSelected()) {
            target = (String)targetList.getSelectedItem();
            // The quoted form matches the prefixes setUIfromCmdString searches for.
            cmdbuf.append(" -target \"" + target + "\" ");
        }

        // A checked box with a blank path adds nothing to the command.
        if (bootClassPathCB.isSelected()) {
            target = bootClassPathEntry.getText().trim();
            if (target.length() > 0)
                cmdbuf.append(" -bootclasspath \"" + target + "\" ");
        }

        if (extPathCB.isSelected()) {
            target = extPathEntry.getText().trim();
            if (target.length() > 0)
                cmdbuf.append(" -extdirs \"" + target + "\" ");
        }

        collector.setElementAt(cmdbuf.toString(), 0);

    }

}
