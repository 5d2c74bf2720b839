/*
 * Builds a preference page for debug settings as a Swing component tree, with every visible string
 * looked up by key in the WDSNodeStrings bundle. The constructor sets the page title and
 * description, and buildClient assembles a server section above a trace/debug section from small
 * factory methods. Each factory returns a panel of label and field rows. The only shared state is
 * instanceName: createInstanceName assigns it, and the listener on the second version button
 * enables or disables it.
 */
package unnamed;

import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class WASDebugSettingsNode extends PreferenceNode {

    /**
     * Resolved once per instance; a key missing from the bundle makes getString throw
     * MissingResourceException during construction or layout.
     */
    private ResourceBundle WDSNodeStrings =
        ResourceBundle.getBundle("unnamed.WDSNodeStrings", Locale.getDefault());

    /**
     * Stays null until createLeftAppServer runs, which happens after the version listener is
     * attached but before that listener can fire.
     */
    private JComboBox instanceName;
    
    public WASDebugSettingsNode() {
        super();
        setTitle(WDSNodeStrings.getString("TITLE"));

        setDescription(WDSNodeStrings.getString("DESCRIPTION"));
    }

    /**
     * Wrapping the content at NORTH of a second BorderLayout panel keeps it at its preferred
     * height instead of stretching it to the full page height.
     */
    public Component buildClient() {
        JPanel p = new JPanel(new BorderLayout(5, 5));
        p.add(createAppServerPanel(), BorderLayout.NORTH);
        p.add(createDebugSettings(),  BorderLayout.CENTER);
        JPanel p2 = new JPanel(new BorderLayout(5, 5));
        p2.add(p,  BorderLayout.NORTH);
        return p2;
    }

    /**
     * The field rows sit at WEST with their preferred width, and the start/stop buttons at CENTER
     * take the remaining width.
     */
    private JPanel createAppServerPanel() {
        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(new TitledBorder(WDSNodeStrings.getString("AS")));

        p.add(createWebSphereVersion(), BorderLayout.NORTH);
        p.add(createLeftAppServer(), BorderLayout.WEST);
        p.add(createAppServerControl(), BorderLayout.CENTER);

        return p;
    }

    private JPanel createWebSphereVersion() {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JRadioButton was302, was35;
        was302 = new JRadioButton(WDSNodeStrings.getString("AS_WEBSPHERE_302"));
        // This button starts selected, before any listener is attached, so no initial event fires
        // and the instance combo keeps its default enabled state.
        was35  = new JRadioButton(WDSNodeStrings.getString("AS_WEBSPHERE_35"), true);

        was35.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if ( e.getStateChange() == ItemEvent.SELECTED ) {
                    instanceName.setEnabled(true);
                } else {
                    instanceName.setEnabled(false);
                }
            }
        });
        // The group makes the buttons exclusive: choosing the first one deselects this one, which
        // fires DESELECTED and disables the instance combo.
        ButtonGroup bg = new ButtonGroup();
        bg.add(was302);
        bg.add(was35);

        p.add(was302);
        p.add(was35);

        return p;
    }

    private JPanel createLeftAppServer() {
        // GridLayout gives the four rows equal height, stacked in the order they are added.
        JPanel p = new JPanel(new GridLayout(4, 1));

        p.add(createAS400HostName());
        p.add(createXMLConfigName());
        p.add(createBootStrapPort());
        p.add(createInstanceName());

        return p;
    }

    private JPanel createAS400HostName() {
        // A 1x2 grid splits the row width equally between the label and the combo; the same
        // pattern is used by every field row.
        JPanel p = new JPanel(new GridLayout(1, 2));
        JLabel l = new JLabel(WDSNodeStrings.getString("AS_HOST_NAME"));

        JComboBox c = new JComboBox();
        p.add(l);
        p.add(c);
        return p;
    }

    public JPanel createAppServerControl() {
        JPanel p = new JPanel(new GridLayout(2,1));
        JButton start,stop;
        
        // ImageIcon with a plain file name reads the image relative to the working directory, not
        // the classpath.
        start = new JButton(WDSNodeStrings.getString("AS_START"),
                            new ImageIcon("start.gif"));
        stop  = new JButton(WDSNodeStrings.getString("AS_STOP"),
                            new ImageIcon("stop.gif"));
        p.add(start);
        p.add(stop);

        return p;
    }
    
    private JPanel createXMLConfigName() {
        JPanel p = new JPanel(new GridLayout(1, 2));
        JLabel l = new JLabel(WDSNodeStrings.getString("AS_XMLCONFIG_NAME"));
        JComboBox c = new JComboBox();
        p.add(l);
        p.add(c);
        return p;
    }

    private JPanel createBootStrapPort() {
        // bootStrapPort
        JPanel p = new JPanel(new GridLayout(1, 2));
        JLabel l = new JLabel(WDSNodeStrings.getString("AS_BOOTSTRAP_PORT"));
        // The column count only sets the preferred width, since the grid cell decides the actual
        // size.
        final int NUM_COLS = 5;
        final String DEFAULT_NUM = "900";
        // The default text "900" is inserted through the supplied document model, so it passes
        // through that model's insert handling.
        JTextField t = new JTextField(new SpecialNumberDocument(),
                                      DEFAULT_NUM, NUM_COLS);
        p.add(l);
        p.add(t);
        return p;
    }

    private JPanel createInstanceName() {
        // was3.5
        JPanel p = new JPanel(new GridLayout(1, 2));
        JLabel l = new JLabel(WDSNodeStrings.getString("AS_INSTANCE_NAME"));
        instanceName = new JComboBox();
        p.add(l);
        p.add(instanceName);
        return p;
    }

    private JPanel createDebugSettings() {        
        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(new TitledBorder(WDSNodeStrings.getString("TD_SETTINGS")));
        
        JCheckBox enabledButton;
        enabledButton = new JCheckBox(WDSNodeStrings.getString("TD_ENABLED"));
        p.add(enabledButton, BorderLayout.NORTH);

        p.add(createLeftDebugSettings(), BorderLayout.WEST);

        JButton apply = new JButton(WDSNodeStrings.getString("TD_APPLY"));
        // With no constraint, BorderLayout places the button at CENTER, so it fills the space to
        // the right of the field rows.
        p.add(apply);
        
        return p;
    }

    private JPanel createLeftDebugSettings() {
        JPanel p = new JPanel(new GridLayout(3, 1));
            
        p.add(createSourcePath());
        p.add(createDebugHostName());
        p.add(createDebugPort());
            
        return p;
    }

    private JPanel createSourcePath() {
        JPanel p = new JPanel(new GridLayout(1, 2));
        JLabel l = new JLabel(WDSNodeStrings.getString("TD_SOURCE_PATH"));
        JComboBox c = new JComboBox();
        p.add(l);
        p.add(c);
        return p;
    }

    private JPanel createDebugHostName() {
        JPanel p = new JPanel(new GridLayout(1, 2));
        JLabel l = new JLabel(WDSNodeStrings.getString("TD_HOST_NAME"));
            
        JComboBox c = new JComboBox();
        p.add(l);
        p.add(c);
        return p;
    }

    private JPanel createDebugPort() {
        // debugPort
        JPanel p = new JPanel(new GridLayout(1, 2));
        JLabel l = new JLabel(WDSNodeStrings.getString("TD_PORT"));
        final int NUM_COLS = 5;
        final String DEFAULT_NUM = "2102";
        // Same construction as the bootstrap port, with "2102" as the initial text.
        JTextField t = new JTextField(new SpecialNumberDocument(),
                                      DEFAULT_NUM, NUM_COLS);
        p.add(l);
        p.add(t);
        return p;
    }

    public void displayHelp() {
        // exec starts the process and returns at once without waiting for it to finish.
        Runtime r = Runtime.getRuntime();

        try {
            // The string is split on whitespace into a program and its arguments. A launch failure
            // is written to the error log.
            r.exec("codehelp ??? commcon.idm");
        } catch (IOException e) {
            new evfCons().ccLogError("WASDebugSettingsNode:displayHelp:" + e);
        }
    }
}
