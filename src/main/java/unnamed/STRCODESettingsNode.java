/*
 * A preference page for STRCODE settings. buildClient builds three panels (TCP/IP, startup sound
 * and advanced) and stores their widgets in package fields. displaySettings fills the widgets from
 * an evfCons object passed as Object, and saveSettings writes them back. buildClient must run
 * first, because the widgets are null until it creates them. displayHelp launches an external help
 * command and logs a launch failure through the api that displaySettings kept.
 */
package unnamed;

import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class STRCODESettingsNode extends PreferenceNode
{

	/**
	 * Loaded per instance; getString throws MissingResourceException for any key the bundle lacks.
	 */
	private ResourceBundle STRCSNodeStrings = ResourceBundle.getBundle("unnamed.STRCSNodeStrings", Locale.getDefault());
	
	/**
	 * Set by displaySettings and read by displayHelp when logging.
	 */
	private evfCons api;
	
	/** Constructor **/
	public STRCODESettingsNode()
	{
		super();
		setTitle(STRCSNodeStrings.getString("TITLE"));
		setDescription(STRCSNodeStrings.getString("DESCRIPTION"));
	}
	
	public Component buildClient() {
		JPanel panel = new JPanel(new BorderLayout(5,5));
		panel.add(createTCPIPSettings(), BorderLayout.NORTH);
		panel.add(createStartupSound(), BorderLayout.CENTER);
		panel.add(createAdvancedSettings(), BorderLayout.SOUTH);
		return panel;
	}
	
	private JPanel createTCPIPSettings()
	{
		// Three rows in one column: the two check boxes, then the port row.
		JPanel panel = new JPanel(new GridLayout(3,1));
		panel.setBorder(new TitledBorder(STRCSNodeStrings.getString("TCPIP_TITLE")));	
		announceConn = new JCheckBox(STRCSNodeStrings.getString("TCPIP_ANNOUNCE_CONN"));
		useDNS = new JCheckBox(STRCSNodeStrings.getString("TCPIP_USE_DNS"));
		panel.add(announceConn);
		panel.add(useDNS);
		panel.add(createPortNum());

		return panel;	
	}
	
	private JPanel createPortNum(){
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel label = new JLabel(STRCSNodeStrings.getString("PORTNUM"));
		// The field starts at 4200 and is five columns wide.
		portNum = new JTextField(new SpecialNumberDocument(), "4200", 5);
		// restore the default port when the field is left empty
		portNum.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e) {
				if (portNum.getText().length()==0) { 
					portNum.setText("4200") ;
				}
			}
		});
		JLabel label2 = new JLabel("(1~65535)");
		panel.add(label);
		panel.add(portNum);
		panel.add(label2);
		return panel;
	}
	
	private JPanel createStartupSound(){
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel label = new JLabel(STRCSNodeStrings.getString("STARTSOUND"));
		// The combo starts empty; displaySettings fills it from the api's sound list.
		startupSound = new JComboBox();

		panel.add(label);
		panel.add(startupSound);
		return panel;
	}

	private JPanel createAdvancedSettings()
	{
		// Four rows of two cells, so each label must be added just before its field.
		JPanel panel = new JPanel(new GridLayout(4,2));
		panel.setBorder(new TitledBorder(STRCSNodeStrings.getString("ADVANCE_TITLE")));
		JLabel label1 = new JLabel(STRCSNodeStrings.getString("ADVANCE_RESTRICT_SERVER"));
		conn2Server = new JTextField();
		conn2Server.setEditable(true);
		JLabel label2 = new JLabel(STRCSNodeStrings.getString("ADVANCE_RESTRICT_USERID"));
		conn2UserID = new JTextField();
		JLabel label3 = new JLabel(STRCSNodeStrings.getString("ADVANCE_USERID"));
		STRCODEuserID = new JTextField();
		JLabel label4 = new JLabel(STRCSNodeStrings.getString("ADVANCE_PASSWD"));
		STRCODEpasswd = new JPasswordField();
		
		panel.add(label1);
		panel.add(conn2Server);
		panel.add(label2);
		panel.add(conn2UserID);
		panel.add(label3);
		panel.add(STRCODEuserID);
		panel.add(label4);
		panel.add(STRCODEpasswd);
		return panel;
	}

	/**
	 * Keeps source in api so displayHelp can log through it. A null sound list counts as no
	 * sounds.
	 */
	public void displaySettings(Object source)
	{
		api = (evfCons)source;

		// Startup Sound
		String[] sounds = api.ccGetSoundList();
		// Clearing first stops repeated calls from appending the sound list again.
		startupSound.removeAllItems();
		for(int i=0; sounds!=null && i<sounds.length; i++)
			startupSound.addItem(sounds[i]);
		
		// initialize components
		announceConn.setSelected(api.ccGetTCPAnnounce());
		useDNS.setSelected(api.ccGetTCPDNS());
		portNum.setText(String.valueOf(api.ccGetTCPPort()));
		// This runs after the list is filled. A non-editable JComboBox ignores a value that is not
		// in its list and keeps its current selection.
		startupSound.setSelectedItem(api.ccGetStartupSound());
		conn2Server.setText(api.ccGetRestrictServer());
		conn2UserID.setText(api.ccGetRestrictUID());
		STRCODEuserID.setText(api.ccGetSTRCODEUID()); 
		STRCODEpasswd.setText(api.ccGetSTRCODEPWD());
	}
	
	public void saveSettings(Object source)
	{
		// Casts its own source instead of using the stored api, so it does not depend on
		// displaySettings having run.
		evfCons api = (evfCons)source;
		//save data to be apply
		api.ccSetTCPAnnounce(announceConn.isSelected());
		api.ccSetTCPDNS(useDNS.isSelected());
		// parseInt throws NumberFormatException on non-numeric text. An empty field has already
		// been reset to 4200 when it lost focus.
		api.ccSetTCPPort(Integer.parseInt(portNum.getText()));
		// getSelectedItem returns null when the combo has no items.
		api.ccSetStartupSound((String)startupSound.getSelectedItem());
		api.ccSetRestrictServer(conn2Server.getText());
		api.ccSetRestrictUID(conn2UserID.getText());
		api.ccSetSTRCODEUID(STRCODEuserID.getText()); 
		// The password characters are copied into a String for the api.
		api.ccSetSTRCODEPWD(new String(STRCODEpasswd.getPassword()));
	}
	

	public void displayHelp()
	{
		Runtime r = Runtime.getRuntime();
		try {
			// exec starts the command without waiting for it, so only a failure to launch reaches
			// the catch.
			r.exec("codehelp 502 commcon.idm");
		}
		catch (IOException ioe) {
			api.ccLogError("ServerSettingsNode:displayHelp:"+ioe); 
		}
	}
	
	/** fields **/
	JCheckBox announceConn;
	JCheckBox useDNS;
	JTextField portNum;
	JComboBox startupSound;
	
	JTextField conn2Server;
	JTextField conn2UserID;
	
	JTextField STRCODEuserID;
	JPasswordField STRCODEpasswd;
}
