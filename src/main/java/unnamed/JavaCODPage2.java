/*
 * Shows a wizard page of compiler option check boxes and debug-level radio buttons, and converts
 * between those selections and command-line option text. The constructor builds two titled panels,
 * groups the three debug radio buttons and registers the page as item listener on every control.
 * itemStateChanged keeps the debug sub-controls' enabled state in step with the -g box and the
 * "some" button, then asks the parent to refresh its message line. setUIfromCmdString reads
 * options in and strips them, genCode appends them to element 0 of a Vector, and
 * saveAsDefaults/restoreDefaults persist them under fixed property keys. The JDK1.1 flag set
 * through setJDK11 turns off detailed debug choices and picks -depend over -Xdepend.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class JavaCODPage2 extends GuidePage implements ItemListener
{

    /******************************************************************
     * Variables
     ******************************************************************/
    private JCheckBox debugOpt;
    private JCheckBox optOpt;
    private JCheckBox dependOpt;
    private JCheckBox deprecationOpt;
    private JCheckBox noWarningOpt;
    private JCheckBox verboseOpt;

    /**
     * The three debug-level buttons share a ButtonGroup, so selecting one clears the others;
     * setDebugButtonsEnabled relies on this when it selects dbgAllOpt to reset the level.
     */
    private JRadioButton dbgAllOpt;
    private JRadioButton dbgNoneOpt;
    private JRadioButton dbgSomeOpt;
    private JCheckBox dbgLinesCB;
    private JCheckBox dbgVarsCB;
    private JCheckBox dbgSourceCB;

    /**
     * Read and cleared by givenFocus so the first control gets focus only on the first visit to
     * the page.
     */
    private boolean firstTimeHere = true;

    private ResourceBundle jstrings = null;
    private ResourceBundle jstrings2 = null;
    private String cmdString = null;
    /**
     * Starts false, so until setJDK11 is called the detailed debug choices and -Xdepend are in
     * effect.
     */
    private boolean jdk11flag = false;
    /**
     * The parent cast to JavaCOD; the cast in the constructor throws ClassCastException for any
     * other GuideBase, and itemStateChanged and restoreDefaults call back through it.
     */
    private JavaCOD base;

    /******************************************************************
     * Constructor
     ******************************************************************/
    public JavaCODPage2(GuideBase parent, ResourceBundle jstrings, ResourceBundle jstrings2)
    {
        super(parent);
        this.jstrings = jstrings;
        this.jstrings2 = jstrings2;
        base = (JavaCOD)parent;

        addFillerLine();
        GuideFormPanel tempPanel = new GuideFormPanel();
        tempPanel.setBorder(BorderFactory.createTitledBorder(jstrings2.getString("LABEL_OPTIONS")));
        debugOpt = new JCheckBox(jstrings.getString("CHECKB_COD_DBG"));
        optOpt = new JCheckBox(jstrings.getString("CHECKB_COD_OPT"));
        dependOpt = new JCheckBox(jstrings.getString("CHECKB_COD_DEP"));
        deprecationOpt = new JCheckBox(jstrings.getString("CHECKB_COD_DPR"));
        verboseOpt = new JCheckBox(jstrings.getString("CHECKB_COD_VER"));
        noWarningOpt = new JCheckBox(jstrings.getString("CHECKB_COD_NOW"));

        GuideFormPanel debugPanel = new GuideFormPanel();
        debugPanel.setBorder(BorderFactory.createTitledBorder(jstrings2.getString("LABEL_DBG_OPTIONS")));
        dbgAllOpt = new JRadioButton(jstrings2.getString("LABEL_DBG_ALL"));
        dbgNoneOpt = new JRadioButton(jstrings2.getString("LABEL_DBG_NONE"));
        dbgSomeOpt = new JRadioButton(jstrings2.getString("LABEL_DBG_SOME"));
        dbgLinesCB = new JCheckBox(jstrings2.getString("LABEL_DBG_LINES"));
        dbgVarsCB = new JCheckBox(jstrings2.getString("LABEL_DBG_VARS"));
        dbgSourceCB = new JCheckBox(jstrings2.getString("LABEL_DBG_SOURCE"));

        // Create vector to hold options for mnemonics
        Vector optVector = new Vector();
        // Every control goes into optVector so the loop at the end of the constructor can give
        // each one a mnemonic and this listener in a single pass.
        optVector.addElement(debugOpt);
        optVector.addElement(optOpt);
        optVector.addElement(dependOpt);
        optVector.addElement(deprecationOpt);
        optVector.addElement(verboseOpt);
        optVector.addElement(noWarningOpt);

        optVector.addElement(dbgAllOpt);
        optVector.addElement(dbgNoneOpt);
        optVector.addElement(dbgSomeOpt);
        optVector.addElement(dbgLinesCB);
        optVector.addElement(dbgVarsCB);
        optVector.addElement(dbgSourceCB);

        tempPanel.addRow(debugOpt, optOpt);
        tempPanel.addRow(dependOpt, deprecationOpt);
        tempPanel.addRow(verboseOpt, noWarningOpt);
        addComponent(tempPanel, getNextRow(), 0, 1, 3, false);

        debugPanel.addRow(dbgAllOpt, dbgNoneOpt, 3);
        debugPanel.addRow(dbgSomeOpt, 4);
        // The blank label indents the three detail boxes beneath the "some" button they depend on.
        debugPanel.addRow(new JLabel("  "), dbgLinesCB, dbgVarsCB, dbgSourceCB);

        // Group the radio buttons.
        ButtonGroup group = new ButtonGroup();
        group.add(dbgAllOpt);
        group.add(dbgNoneOpt);
        group.add(dbgSomeOpt);

        addComponent(debugPanel, getNextRow(), 0, 1, 3, false);
        // Add mnemonic and itemlistener (if needed) to components
        setDebugButtonsEnabled();
        for (int x=0 ; x<optVector.size() ; x++)
        {
            JComponent tempObj = (JComponent)optVector.elementAt(x);
            if (tempObj instanceof JCheckBox)
            {
                setMnemonic((JCheckBox)tempObj);
                ((JCheckBox)tempObj).addItemListener(this);
            }
            else if (tempObj instanceof JRadioButton)
            {
                setMnemonic((JRadioButton)tempObj);
                ((JRadioButton)tempObj).addItemListener(this);
            }
        }
    }

    /******************************************************************
     * Sets enabled state of debugging buttons.
     * These must be disabled for JDK1.1.
     ******************************************************************/
    private void setDebugButtonsEnabled()
    {
        // True only when the -g box is checked and the target is not JDK1.1; in every other case
        // the level falls back to "all" with no details.
        boolean enabled = debugOpt.isSelected() && !jdk11flag;  // Not JDK1.1
        if (!enabled)                                           // If not enabled, reset values.
        {                                                       // (JDK11 -or- Debug box unchecked)
            // Selecting "all" through the group deselects "some", and because listeners are
            // attached this also fires itemStateChanged for dbgSomeOpt.
            dbgAllOpt.setSelected(true);
            dbgLinesCB.setSelected(false);
            dbgVarsCB.setSelected(false);
            dbgSourceCB.setSelected(false);
        }
        // The variable is reused to mean "some is selected"; after a reset it is false, so the
        // detail boxes end up disabled. Example: debug checked, not JDK1.1, "some" selected gives
        // enabled radios and enabled detail boxes.
        enabled = dbgSomeOpt.isSelected();
        dbgAllOpt.setEnabled(!jdk11flag && debugOpt.isSelected());
        dbgNoneOpt.setEnabled(!jdk11flag && debugOpt.isSelected());
        dbgSomeOpt.setEnabled(!jdk11flag && debugOpt.isSelected());
        dbgLinesCB.setEnabled(enabled);
        dbgVarsCB.setEnabled(enabled);
        dbgSourceCB.setEnabled(enabled);
    } // end of setDebugButtonsEnabled()


    /******************************************************************
     * Handle item events
     ******************************************************************/
    public void itemStateChanged(ItemEvent e)
    {
        Object src = e.getSource();
        // Only the -g box and the "some" button change other controls; events from any source
        // still end with the message-line refresh.
        if (src == debugOpt)
        {
            setDebugButtonsEnabled();
        }
        else if (src == dbgSomeOpt)
        {
            // Deselecting "some" clears the detail boxes as well as disabling them, so stale
            // details can never reach genCode.
            boolean enabled = dbgSomeOpt.isSelected();
            if (!enabled)                       // If not enabled, reset values.
            {
                dbgLinesCB.setSelected(false);
                dbgVarsCB.setSelected(false);
                dbgSourceCB.setSelected(false);
            }
            dbgLinesCB.setEnabled(enabled);
            dbgVarsCB.setEnabled(enabled);
            dbgSourceCB.setEnabled(enabled);
        }
        base.updateMsgLine();
    }

    /******************************************************************
     * Deselects all checkboxes.
     ******************************************************************/
    void deselectAll()
    {
        // The debug box is cleared before setDebugButtonsEnabled so the level resets to "all" and
        // the radio buttons are disabled.
        debugOpt.setSelected(false);
        setDebugButtonsEnabled();
        optOpt.setSelected(false);
        dependOpt.setSelected(false);
        deprecationOpt.setSelected(false);
        noWarningOpt.setSelected(false);
        verboseOpt.setSelected(false);
    }

    /******************************************************************
     * Initializes the UI based on the contents of a cmd string.
     * The cmd string is parsed and any portions that match the elements
     * on the page are selected. All of the recognized elements of the
     * cmd string are removed and the remainder of the string is
     * returned to the caller.
     *
     * @param cmdString - the current command string
     *
     * @return the cmd string with all recognized elements removed
     ******************************************************************/
    String setUIfromCmdString(String cmdString)
    {
       // A null string is returned as null and leaves the page untouched.
       if (cmdString == null) return null;

       int pos = -1;

       // -g
       if ((pos = cmdString.indexOf("-g")) >= 0)
       {
          // Checking the box first lets setDebugButtonsEnabled enable the level buttons before the
          // detail selections below are applied.
          debugOpt.setSelected(true);

          setDebugButtonsEnabled();

          // -g:none
          dbgNoneOpt.setSelected(cmdString.indexOf("-g:none") >= 0);

          // -g:lines
          dbgLinesCB.setSelected(cmdString.indexOf("lines") >= 0);

          // -g:vars
          dbgVarsCB.setSelected(cmdString.indexOf("vars") >= 0);

          // -g:source
          dbgSourceCB.setSelected(cmdString.indexOf(":source") >= 0 ||
                                  cmdString.indexOf(",source") >= 0);

          // Any detail word selects "some", otherwise -g:none leaves "none", otherwise "all".
          // Example: "-g:lines,vars -O" selects lines and vars and therefore "some". The detail
          // words are matched anywhere in the string, and source only after ":" or ",".
          if (dbgLinesCB.isSelected() || dbgVarsCB.isSelected() ||
              dbgSourceCB.isSelected())
          {
              dbgSomeOpt.setSelected(true);
          }
          else if (!dbgNoneOpt.isSelected())
          {
              dbgAllOpt.setSelected(true);
          }

          // Make sure additional elements following -g are not overwritten.
          // Keep everything from the next space on; without one, -g... ends the text.
          int pos2 = cmdString.indexOf(" ", pos + 2);
          if (pos2 < 0)
            pos2 = cmdString.length();
          // Cuts the whole -g token. Example: "-g:lines,vars -O" gives pos 0 and pos2 13, leaving
          // " -O" for the later checks.
          cmdString = cmdString.substring(0, pos) + cmdString.substring(pos2);
       }

       // -O
       if ((pos = cmdString.indexOf("-O")) >= 0)
       {
          optOpt.setSelected(true);
          // Removes just the two characters "-O", so anything joined to them stays in the string.
          cmdString = cmdString.substring(0, pos) + cmdString.substring(pos + 2);
       }

       // -depend (JDK11)   -Xdepend (JDK12)
       if ((pos = cmdString.indexOf("-depend")) == -1)
         pos = cmdString.indexOf("-Xdepend");
       if (pos >= 0)
       {
          dependOpt.setSelected(true);
          // Skips 8 characters for "-Xdepend" and 7 for "-depend". Example: "a -Xdepend b" gives
          // pos 2 and leaves "a  b".
          cmdString = cmdString.substring(0, pos) + cmdString.substring(pos + (cmdString.startsWith("-X", pos) ? 8 : 7));
       }

       // -deprecation
       if ((pos = cmdString.indexOf("-deprecation")) >= 0)
       {
          deprecationOpt.setSelected(true);
          // 12 is the length of "-deprecation".
          cmdString = cmdString.substring(0, pos) + cmdString.substring(pos + 12);
       }

       // -verbose
       if ((pos = cmdString.indexOf("-verbose")) >= 0)
       {
          verboseOpt.setSelected(true);
          // 8 is the length of "-verbose".
          cmdString = cmdString.substring(0, pos) + cmdString.substring(pos + 8);
       }

       // -nowarn
       if ((pos = cmdString.indexOf("-nowarn")) >= 0)
       {
          noWarningOpt.setSelected(true);
          // 7 is the length of "-nowarn".
          cmdString = cmdString.substring(0, pos) + cmdString.substring(pos + 7);
       }
       // Only the ends are trimmed; inner double spaces remain. Example: "-O -verbose Foo.java"
       // becomes " -verbose Foo.java", then "  Foo.java", and finally "Foo.java".
       return cmdString.trim(); // Return unprocessed part of cmd string
    } // end of setUIfromCmdString

    /******************************************************************
     * Saves defaults.
     ******************************************************************/
    void saveAsDefaults(Properties properties)
    {
        // Each control is stored as the string "true" or "false" under a fixed key;
        // restoreDefaults must read the same keys.
        properties.put ("DBGOPTCB", new String (debugOpt.isSelected() ? "true" : "false"));
        properties.put ("DBGALLCB", new String (dbgAllOpt.isSelected() ? "true" : "false"));
        properties.put ("DBGNONECB", new String (dbgNoneOpt.isSelected() ? "true" : "false"));
        properties.put ("DBGSOMECB", new String (dbgSomeOpt.isSelected() ? "true" : "false"));
        properties.put ("DBGLINESCB", new String (dbgLinesCB.isSelected() ? "true" : "false"));
        properties.put ("DBGVARSCB", new String (dbgVarsCB.isSelected() ? "true" : "false"));
        properties.put ("DBGSOURCECB", new String (dbgSourceCB.isSelected() ? "true" : "false"));

        properties.put ("OPTOPTCB", new String (optOpt.isSelected() ? "true" : "false"));
        properties.put ("DEPOPTCB", new String (dependOpt.isSelected() ? "true" : "false"));
        properties.put ("DEPRECATIONOPTCB", new String (deprecationOpt.isSelected() ? "true" : "false"));
        properties.put ("VERBOSEOPTCB", new String (verboseOpt.isSelected() ? "true" : "false"));
        properties.put ("NOWARNOPTCB", new String (noWarningOpt.isSelected() ? "true" : "false"));
    }

    /******************************************************************
     * Restores defaults.
     ******************************************************************/
    void restoreDefaults(Properties properties)
    {
        base.restoreCheckBox(properties, debugOpt, "DBGOPTCB");
        // The stored level and detail keys are read only when the debug box comes back selected;
        // otherwise they are ignored.
        if (debugOpt.isSelected())
        {
            // Runs before the level buttons are restored so they are enabled to match the restored
            // debug box.
            setDebugButtonsEnabled();
            base.restoreRadioButton(properties, dbgAllOpt, "DBGALLCB");
            base.restoreRadioButton(properties, dbgNoneOpt, "DBGNONECB");
            base.restoreRadioButton(properties, dbgSomeOpt, "DBGSOMECB");
            base.restoreCheckBox(properties, dbgLinesCB, "DBGLINESCB");
            base.restoreCheckBox(properties, dbgVarsCB, "DBGVARSCB");
            base.restoreCheckBox(properties, dbgSourceCB, "DBGSOURCECB");

        }
        base.restoreCheckBox(properties, optOpt, "OPTOPTCB");
        base.restoreCheckBox(properties, dependOpt, "DEPOPTCB");
        base.restoreCheckBox(properties, deprecationOpt, "DEPRECATIONOPTCB");
        base.restoreCheckBox(properties, verboseOpt, "VERBOSEOPTCB");
        base.restoreCheckBox(properties, noWarningOpt, "NOWARNOPTCB");
    }

    /******************************************************************
     * Sets JDK flag.
     ******************************************************************/
    public void setJDK11 (boolean isJDK11)
    {
        // Re-running the enabling logic means switching to JDK1.1 resets the debug level to "all"
        // and disables it at once.
        jdk11flag = isJDK11;
        setDebugButtonsEnabled();
    }

    /******************************************************************
     * Ok to enable Final button?
     ******************************************************************/
    public boolean okToEnableFinal()
    {
        // Nothing on this page can block the Final button.
        return true;
    }

    /******************************************************************
     * Set focus.
     ******************************************************************/
    public void givenFocus()
    {
        // Focus moves to the debug box only the first time the page is shown, so later visits keep
        // the user's focus.
        if (firstTimeHere)
            debugOpt.requestFocus();

        firstTimeHere = false;
    }

    /******************************************************************
     * Appends the selected compiler options to the command string.
     ******************************************************************/
    public void genCode(Vector vec)
    {
        // Build the options part
        StringBuffer codeBuf = new StringBuffer((String)vec.elementAt(0));
        // Element 0 holds the command text so far. Plain -g is written for JDK1.1 or the "all"
        // level; otherwise -g:none or a detail list is written.
        if (debugOpt.isSelected())
        {
            // Detailed debug options only apply when not JDK1.1
            if (!jdk11flag && !dbgAllOpt.isSelected())
            {
                if (dbgNoneOpt.isSelected())
                    codeBuf.append(" -g:none ");
                else if (dbgSomeOpt.isSelected())
                {
                    // A colon comes before the first detail and a comma before each later one;
                    // paramCount only chooses the separator. Example: lines and source give "
                    // -g:lines,source ". With "some" selected but no details checked, the output
                    // is " -g ".
                    String temp = " -g";
                    int paramCount = 0;
                    if (dbgLinesCB.isSelected())
                    {
                        paramCount ++;
                        temp = temp + ":lines";
                    }
                    if (dbgVarsCB.isSelected())
                    {
                        if (paramCount == 0)
                          temp = temp + ":vars";
                        else
                          temp = temp + ",vars";
                        paramCount ++;
                    }
                    if (dbgSourceCB.isSelected())
                    {
                        if (paramCount == 0)
                          temp = temp + ":source";
                        else
                          temp = temp + ",source";
                        paramCount ++;
                    }
                    codeBuf.append(temp + " ");
                }
            }
            else
                codeBuf.append(" -g ");
        }
        // Each flag is padded with spaces on both sides, so adjacent flags are separated by two
        // spaces and the text has spaces at its ends.
        if (optOpt.isSelected())            // -O
           codeBuf.append(" -O ");
        if (dependOpt.isSelected())         // -depend (JDK11) or -Xdepend (JDK12)
        {
            // The same depend box writes -depend for JDK1.1 and -Xdepend otherwise, matching the
            // two spellings setUIfromCmdString accepts.
            if (jdk11flag)
               codeBuf.append(" -depend ");
            else
               codeBuf.append(" -Xdepend ");
        }
        if (deprecationOpt.isSelected())    // -deprecation
           codeBuf.append(" -deprecation ");
        if (verboseOpt.isSelected())        // -verbose
           codeBuf.append(" -verbose ");
        if (noWarningOpt.isSelected())      // -nowarn
           codeBuf.append(" -nowarn ");
        // The extended text replaces element 0 in place; callers read the result from the same
        // Vector.
        vec.setElementAt(codeBuf.toString(), 0);
    }
}
