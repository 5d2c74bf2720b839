/*
 * Shows a modal two-list chooser over the JDK's runtime image. The package list is filled once
 * from the jrt: file system, and picking a package rebuilds the class list by reading that
 * package's folder in every module that holds it. After the dialog closes, the caller reads
 * wasOKPressed and, if it is true, getPackageName and getClassName, which return the current
 * selections of the two lists.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal dialog choosing a class of the running JDK: its packages, then the public top-level
 * classes of the chosen package, both read from the JVM's own jrt: file system.
 */
public class RPGJavaSGJDKPkgDialog extends JDialog implements ActionListener, ListSelectionListener {
	/**
	 * The jrt: file system of the running JVM, so only classes of the JDK in use are offered.
	 */
	private FileSystem jrt = FileSystems.getFileSystem(URI.create("jrt:/"));
	private JList pkgList = new JList();
	private JList classList = new JList();
	private JButton okButton, cancelButton;
	private boolean okPressed = false;

	public RPGJavaSGJDKPkgDialog(RPGJavaSG base) {
		super(base.getFrame(), base.getRPGStrings().getString("TITLE_SG_JDKPKG"), true);
		ResourceBundle rpgstrings = base.getRPGStrings();
		// Without the class filter, the names under /packages are the package names themselves.
		pkgList.setListData(list(jrt.getPath("/packages"), false));
		pkgList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		pkgList.addListSelectionListener(this);
		classList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		classList.addListSelectionListener(this);

		JPanel lists = new JPanel(new GridLayout(1, 2));
		JScrollPane jsp = new JScrollPane(pkgList);
		jsp.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_JDKPACKAGES")));
		lists.add(jsp);
		jsp = new JScrollPane(classList);
		jsp.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_JDKCLASSES")));
		lists.add(jsp);

		okButton = new JButton(rpgstrings.getString("BUTTON_OK"));
		okButton.setEnabled(false);
		okButton.addActionListener(this);
		cancelButton = new JButton(rpgstrings.getString("BUTTON_CANCEL"));
		cancelButton.addActionListener(this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);

		getContentPane().add(lists, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(500, 400);
		setLocationRelativeTo(base.getFrame());
	}
	/**
	 * The sorted names under dir; with classes, only the .class files without '$', module-info
	 * and package-info, and without their extension.
	 */
	private Vector list(Path dir, boolean classes) {
		Vector names = new Vector();
		// Any failure while reading the folder is swallowed and leaves the names found so far,
		// possibly none.
		try (DirectoryStream<Path> entries = Files.newDirectoryStream(dir)) {
			for (Path entry : entries) {
				String name = entry.getFileName().toString();
				if (!classes) {
					names.addElement(name);
				} else if (name.endsWith(".class") && name.indexOf('$') < 0
						&& !name.equals("module-info.class") && !name.equals("package-info.class")) {
					// Drops the six characters of .class: String.class becomes String.
					names.addElement(name.substring(0, name.length() - 6));
				}
			}
		} catch (Exception ignore) {
		}
		Collections.sort(names);
		return names;
	}
	public void valueChanged(ListSelectionEvent evt) {
		if (evt.getSource() == pkgList && getPackageName() != null) {
			// a package may be split over modules: /packages/<pkg>/<module>/<pkg path>
			Vector classes = new Vector();
			// For java.lang this lists the module folders under /packages/java.lang, such as
			// java.base, and reads /packages/java.lang/java.base/java/lang in each of them.
			for (Object module : list(jrt.getPath("/packages", getPackageName()), false)) {
				classes.addAll(list(jrt.getPath("/packages", getPackageName(), (String) module,
						getPackageName().replace('.', '/')), true));
			}
			classList.setListData(classes);
		}
		// Runs for selections in both lists, so OK is enabled only while a class is selected.
		okButton.setEnabled(getClassName() != null);
	}
	public void actionPerformed(ActionEvent evt) {
		// Cancel leaves okPressed false; either button closes the dialog.
		okPressed = evt.getSource() == okButton;
		dispose();
	}
	public boolean wasOKPressed() { return okPressed; }
	public String getPackageName() { return (String) pkgList.getSelectedValue(); }
	public String getClassName() { return (String) classList.getSelectedValue(); }
}
