/*
 * Builds a guide page with a source encoding option, controlled by a check box, and a free-text
 * field for other options. Item and focus events on these controls refresh the JavaCOD owner's
 * message line. genCode appends -encoding "value" and the other text, as one quoted token, to the
 * command in slot 0 of the collector. setUIfromCmdString reverses this and sends everything except
 * the encoding option to the other field. Defaults pass through Properties under ENCODINGCB,
 * ENCODING and OTHER.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class JavaCODPage5 extends GuidePage
                          implements ItemListener, FocusListener {

    private JCheckBox encodingCB;
    private JTextField encodingEntry;

    private JLabel otherPrompt;
    private JTextField otherEntry;

    /**
     * Cleared by givenFocus, so the initial focus request happens only on the first visit.
     */
    private boolean firstTimeHere = true;
    private ResourceBundle jstrings;
    private ResourceBundle jstrings2;
    private String        cmdString;
    private boolean jdk11flag = false;
    private JavaCOD base;

    public JavaCODPage5(GuideBase g, ResourceBundle j, ResourceBundle j2) {
        super(g);

        jstrings = j;
        jstrings2 = j2;
        // Throws ClassCastException unless the guide passed in is a JavaCOD.
        base = (JavaCOD)g;

        encodingCB = new JCheckBox(jstrings2.getString("LABEL_ENCODING_CB"));
        encodingEntry = new JTextField(7);

        GuideFormPanel panel = new GuideFormPanel();
        panel.setBorder( BorderFactory.createTitledBorder( jstrings2.getString("LABEL_ENCODING") ) );

        panel.addRow(encodingCB, encodingEntry);
        addComponent(panel, getNextRow(), 0, 1, 3, true);


        GuideFormPanel panel2 = new GuideFormPanel();
        panel2.setBorder( BorderFactory.createTitledBorder( jstrings2.getString("LABEL_OTHER")) );
        otherPrompt = new JLabel(jstrings2.getString("LABEL_OTHER_PROMPT"));
        otherEntry = new JTextField(25);
        panel2.addRow(otherPrompt, otherEntry);
        addComponent(panel2, getNextRow(), 0, 1, 3, true);

        addFillerLine();

        setMnemonic(encodingCB);
        setMnemonic(otherPrompt, otherEntry);

        // set enable/disable state based on check boxes
        enableEncodingEntry();

        // handle item / focus events here
        encodingCB.addItemListener(this);
        // Both text fields refresh the message line on focus loss, and the box refreshes it on any
        // item change; these listeners are added after the initial enabling.
        encodingEntry.addFocusListener(this);
        otherEntry.addFocusListener(this);
    }

    // ----------------------------------------------------------------------------------
    //   enable/disable groups of components based on state of controlling selections
    // ----------------------------------------------------------------------------------

    private boolean enableEncodingEntry() {
        // The entry is editable and white only while the box is checked; otherwise it takes the
        // page background.
        boolean selected = encodingCB.isSelected();
        encodingEntry.setEnabled(selected);
        encodingEntry.setBackground(selected ? Color.white : getBackground());
        return selected;
    }


    //----------------------------------------------------------------------
    // --                   ItemEvents

    public void itemStateChanged(ItemEvent ie) {
        Object source = ie.getSource();
        if (source == encodingCB )
            enableEncodingEntry();

        base.updateMsgLine();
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
        base.updateMsgLine();
    }

    // ====================================================================
    // ---- deselect all check boxes (when prompt panel cleared)
    // ====================================================================

    void deselectAll() {
        // The encoding text is kept; only the box and the other-options field are cleared.
        encodingCB.setSelected(false);
        otherEntry.setText("");
    }

    // ====================================================================
    // ---- in response to a command string (historical) set UI based on selections
    // ====================================================================

    void setUIfromCmdString(String cmdString) {
        // Whatever is left besides the encoding option goes into the other-options field, so
        // nothing is returned.
        if (cmdString == null)
            return;

        int startPos;
        String workString = cmdString;
        String otherString = null;

        // ----- Parse Encoding option ----
        startPos = workString.indexOf("-encoding \"");
        // Only the first -encoding occurrence is parsed, and an absent option unchecks the box.
        boolean selectEncoding = (startPos >= 0) ? true : false;
        encodingCB.setSelected(selectEncoding);
        int endPos;
        String encTempString = null;

        if (selectEncoding) {
            // 11 is the length of -encoding plus the space and opening quote. Example: for
            // -encoding "UTF8" "-g" the closing quote is at 15, the encoding is UTF8 and the other
            // text is the quoted "-g".
            endPos = workString.indexOf("\"", startPos+11);
            if ( endPos > 0 ) {
                encTempString = workString.substring(startPos+11, endPos);
                // The text on both sides of the option becomes other options.
                if (endPos < workString.length())
                    otherString = workString.substring(0, startPos) + workString.substring(endPos + 1);
            } else {
                // Without a closing quote, the rest is the encoding and the text before it becomes
                // other options.
                encTempString = workString.substring(startPos+11);
                otherString = workString.substring(0, startPos);
            }
            // The encoding is shown as found, without trimming.
            encodingEntry.setText(encTempString);
        } else {
            // With no encoding option the whole string goes to the other field.
            otherString = workString;
        }

        /* any remaining string, trim and perhaps leading/trailing quotes */

        if (otherString != null) {
            String x = otherString.trim();
            int i = x.length();
            // Outer quotes are stripped only when the text has at least two characters and both
            // ends are quotes, undoing the quoting genCode adds; "-g -O" becomes -g -O, while a
            // lone quote stays.
            if ( i > 1 && x.charAt(0) == '"'  && x.charAt(i-1) == '"' ) {
                x = x.substring(1, i-1);
            }

            otherEntry.setText(x);
        }

    }

    // ====================================================================
    // ---- write out items as default selections
    // ====================================================================

    void saveAsDefaults(Properties props) {
        // The box is stored as the string true or false, and both texts are trimmed.
        props.put("ENCODINGCB", new String(encodingCB.isSelected() ? "true" : "false"));
        props.put("ENCODING", encodingEntry.getText().trim());
        props.put("OTHER", otherEntry.getText().trim());
    }

    // ====================================================================
    // ---- Restore defaults (from file)
    // ====================================================================

    void restoreDefaults(Properties props) {
        base.restoreCheckBox(props, encodingCB, "ENCODINGCB");

        // Missing keys leave the current text unchanged.
        String tempStr = props.getProperty("ENCODING");
        if (tempStr != null)
            encodingEntry.setText(tempStr);
        tempStr = props.getProperty("OTHER");
        if (tempStr != null)
            otherEntry.setText(tempStr);
    }

    // ====================================================================
    // ---- for jdk 1.1, clear and disable the encoding option
    // ====================================================================

    public void setJDK11( boolean v ) {
        jdk11flag = v;
        if (v) {
            // The box is cleared before it is disabled. The field also follows the box.
            encodingCB.setSelected(false);
        }
        // With v false the box is enabled again, but the field comes back only if the box is still
        // checked.
        encodingCB.setEnabled(!v);
        encodingEntry.setEnabled(!v && encodingCB.isSelected());
    }

    // ===================================================================
    // ---- methods expected by base and panel classes
    // ===================================================================

    public boolean okToEnableFinal() {
        // Always true, whatever the fields hold.
        return true;
    }

    public void givenFocus() {
        // Focus goes to the encoding box only on the first visit.
        if (firstTimeHere)
            encodingCB.requestFocus();

        firstTimeHere = false;
    }

    public void genCode(java.util.Vector collector) {

        // Slot 0 must already hold a String. Example: with CMD in slot 0, encoding UTF8 checked
        // and other text -g, slot 0 becomes CMD -encoding "UTF8"  "-g" with a trailing space.
        StringBuffer cmdbuf = new StringBuffer( (String)collector.elementAt(0));
        String target;

        if (encodingCB.isSelected()) {
            target = encodingEntry.getText().trim();
            if (target.length() > 0)
                cmdbuf.append(" -encoding \"" + target + "\" ");
        }

        // Other text is added whenever it is non-blank, with no check box, and is wrapped in
        // quotes as one token.
        target = otherEntry.getText().trim();
        if (target.length() > 0) {
            cmdbuf.append(" \"" + target + "\" ");
        }
        collector.setElementAt(cmdbuf.toString(), 0 );
    }
}
