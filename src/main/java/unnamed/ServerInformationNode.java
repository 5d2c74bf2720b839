/*
 * Edits one CODE server entry through evfCons. buildClient lays out the host, name, user and two
 * password fields, five action buttons and a PTF table. refresh fills the fields from the settings
 * when the server exists. Each button goes through buttonPressed, which writes through api at
 * once; adding or deleting also sends a ListDataEvent to the owning console. The existing flag is
 * the shared state that decides which buttons work and whether the name can be edited.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;

//***************************************************************************
// Preference page of one CODE server: its AS/400 host, user and password. The buttons write to
// the settings at once and report to the owner, which keeps the tree in step.
public class ServerInformationNode extends SmarfPreferenceNode {
	private ResourceBundle SINodeStrings;
	private String serverName;
	private evfCons api;
	private CommunicationConsole owner;
	private boolean existing;          // true once the server is in the settings

	private JPanel page;
	private JTextField host, name, userID;
	private JPasswordField passwd, passwdConfirm;
	private JButton add, change, delete, shutdown, checkPTFs;
	private JTable ptfTable;
//--------------------------------------------------

	{
	  // An instance initializer runs before the constructor body, so the bundle is ready for the
	  // title and description calls.
	  SINodeStrings = ResourceBundle.getBundle("unnamed.SINodeStrings", Locale.getDefault());
	}

	public ServerInformationNode(String serverName, evfCons api, CommunicationConsole owner, boolean existing) {
		this.serverName = serverName;
		this.api = api;
		this.owner = owner;
		this.existing = existing;
		// A blank or all-space name gets the bundle's generic title instead.
		setTitle(serverName.trim().length() == 0 ? SINodeStrings.getString("TITLE") : serverName);
		setDescription(SINodeStrings.getString("DESCRIPTION"));
	}

//---------------------------------------------------
	public Component buildClient() {
		JPanel fields = new JPanel(new GridLayout(5, 2, 5, 5));
		host = new JTextField();
		name = new JTextField(serverName.trim());
		userID = new JTextField();
		passwd = new JPasswordField();
		passwdConfirm = new JPasswordField();
		addRow(fields, "AS400NAME", host);
		addRow(fields, "CODESERVERNAME", name);
		addRow(fields, "USERID", userID);
		addRow(fields, "PASSWD", passwd);
		addRow(fields, "PASSWDCONFIRM", passwdConfirm);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		add = addButton(buttons, "ADD");
		change = addButton(buttons, "CHANGE");
		delete = addButton(buttons, "DELETE");
		shutdown = addButton(buttons, "SHUTDOWN");
		checkPTFs = addButton(buttons, "CHECKPTFS");

		JPanel north = new JPanel(new BorderLayout());
		north.setBorder(new TitledBorder(SINodeStrings.getString("SERVER_INFO")));
		north.add(fields, BorderLayout.CENTER);
		north.add(buttons, BorderLayout.SOUTH);

		ptfTable = new JTable(new PTFTableModel(new Object[0][4]));
		page = new JPanel(new BorderLayout(5, 5));
		page.add(north, BorderLayout.NORTH);
		page.add(new JScrollPane(ptfTable), BorderLayout.CENTER);
		refresh();
		return page;
	}

	private void addRow(JPanel panel, String key, JTextField field) {
		panel.add(new JLabel(SINodeStrings.getString(key)));
		panel.add(field);
	}

	/**
	 * The key is both the label lookup and the action code, so a new button needs a matching
	 * bundle entry and a branch in buttonPressed.
	 */
	private JButton addButton(JPanel panel, final String key) {
		JButton button = new JButton(SINodeStrings.getString(key));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonPressed(key);
			}
		});
		panel.add(button);
		return button;
	}

	// Button states follow whether the server is already in the settings.
	private void enableButtons() {
		name.setEditable(!existing);
		add.setEnabled(!existing);
		change.setEnabled(existing);
		shutdown.setEnabled(existing);
		checkPTFs.setEnabled(existing);
	}

	// Host non-empty (and, for a new server, the name too) and both passwords equal; else a message.
	private boolean checkFields() {
		String msg = null;
		// Both fields are tested in every case; for an existing server the uneditable name field
		// still holds its name. Only the first problem is reported.
		if (host.getText().trim().length() == 0 || name.getText().trim().length() == 0) {
			msg = "MSG_NAME_REQUIRED";
		} else if (!new String(passwd.getPassword()).equals(new String(passwdConfirm.getPassword()))) {
			msg = "MSG_PASSWD_MISMATCH";
		}
		if (msg != null) {
			JOptionPane.showMessageDialog(page, SINodeStrings.getString(msg));
		}
		return msg == null;
	}

	private void buttonPressed(String key) {
		if (key.equals("ADD")) {
			if (!checkFields()) {
				return;
			}
			String newName = name.getText().trim();
			// Names are compared ignoring case, so Sys1 is refused when SYS1 is configured.
			String servers[] = api.ccGetCODEServerLibraryList();
			for (int i = 0; i < servers.length; i++) {
				if (servers[i].equalsIgnoreCase(newName)) {
					JOptionPane.showMessageDialog(page, SINodeStrings.getString("MSG_SERVER_EXISTS"));
					return;
				}
			}
			// The name is taken only after the checks pass; the host is trimmed but the user ID is
			// stored as typed.
			serverName = newName;
			api.ccSetServer(serverName, host.getText().trim(), userID.getText(), new String(passwd.getPassword()));
			// Setting existing before enableButtons locks the name and swaps Add for Change,
			// Shutdown and the PTF check.
			existing = true;
			setTitle(serverName);
			enableButtons();
			// Indices of -1 carry no position; the owner gets the node itself as the event source.
			owner.contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1));
		} else if (key.equals("CHANGE")) {
			if (checkFields()) {
				api.ccSetServer(serverName, host.getText().trim(), userID.getText(), new String(passwd.getPassword()));
			}
		} else if (key.equals("DELETE")) {
			// An entry never added is not in the settings, so only the owner is told to drop it.
			if (existing) {
				api.ccDeleteServer(serverName);
			}
			owner.intervalRemoved(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, -1, -1));
		} else if (key.equals("SHUTDOWN")) {
			// The message is shown after the call without looking at any result.
			api.ccShutdownServer(serverName);
			JOptionPane.showMessageDialog(page, SINodeStrings.getString("MSG_SHUTDOWN"));
		} else if (key.equals("CHECKPTFS")) {
			// Each PTFItem becomes a row of installed flag, number, product and APAR, and a new
			// model replaces the old one, so earlier results vanish.
			PTFItem p[] = api.ccCheckPTFs(serverName);
			Object rows[][] = new Object[p.length][];
			for (int i = 0; i < p.length; i++) {
				rows[i] = new Object[] { Boolean.valueOf(p[i].installed), p[i].number, p[i].product, p[i].apar };
			}
			ptfTable.setModel(new PTFTableModel(rows));
		}
	}

//---------------------------------------------------------------------------
	public void displaySettings(Object settings) {
		api = (evfCons)settings;
		refresh();
	}

	// Called on every selection, also before the page is built.
	public void refresh() {
		if (page != null) {
			// A new server keeps whatever was typed; only a configured one is read back, with the
			// password copied into both fields so they match.
			if (existing) {
				host.setText(api.ccGetServerHost(serverName));
				userID.setText(api.ccGetUserID(serverName));
				passwd.setText(api.ccGetUserPassword(serverName));
				passwdConfirm.setText(api.ccGetUserPassword(serverName));
			}
			enableButtons();
		}
	}

//-----------------------------------------------------------------
	public void displayHelp() {
		try {
			// A failure to start the help program is logged through api rather than shown.
			Runtime.getRuntime().exec("codehelp 503 commcon.idm");
		} catch (IOException io) {
			api.ccLogError("ServerInformationNode:displayHelp:" + io);
		}
	}

}
