/*
 * Builds a modal tree chooser over the JVM's java.class.path. Each entry becomes a top node filled
 * by entryNode, which reads every path in a folder or archive and adds one node per path part for
 * each top-level .class file. Selecting a node enables OK only for class leaves. After the dialog
 * closes, the caller checks wasOKPressed, then reads getSelectedItem for the class path below the
 * entry and getPackageDirectory for the entry itself, both taken from the current tree selection.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Modal dialog choosing a class from the class path: one tree node per class path entry (folder,
 * .jar or .zip), below it its folders and .class files (inner classes left out).
 */
public class RPGJavaSGcpTreeDialog extends JDialog implements ActionListener, TreeSelectionListener {
	private JTree tree;
	private JButton okButton, cancelButton;
	private boolean okPressed = false;

	/** mode is kept for the callers; every caller lists classes (0). */
	public RPGJavaSGcpTreeDialog(RPGJavaSG base, int mode) {
		super(base.getFrame(), base.getRPGStrings().getString("TITLE_SG_CLASSPATH"), true);
		ResourceBundle rpgstrings = base.getRPGStrings();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		// Empty entries, such as those from a doubled separator, are skipped.
		String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
		for (int i = 0; i < entries.length; i++) {
			if (entries[i].length() > 0) {
				root.add(entryNode(entries[i]));
			}
		}
		tree = new JTree(root);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.addTreeSelectionListener(this);

		okButton = new JButton(rpgstrings.getString("BUTTON_OK"));
		okButton.setEnabled(false);
		okButton.addActionListener(this);
		cancelButton = new JButton(rpgstrings.getString("BUTTON_CANCEL"));
		cancelButton.addActionListener(this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);

		getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(450, 450);
		setLocationRelativeTo(base.getFrame());
	}
	/** The node of one class path entry, with a node per path part of each class in it. */
	private DefaultMutableTreeNode entryNode(String entry) {
		DefaultMutableTreeNode top = new DefaultMutableTreeNode(entry);
		final Vector paths = new Vector();
		final File file = new File(entry);
		try {
			if (file.isDirectory()) {
				try (Stream<Path> walk = Files.walk(file.toPath())) {
					// Relative paths use / on every platform, as zip entry names do, so both
					// sources build the tree the same way; the folder itself gives an empty path,
					// which the .class test drops.
					walk.forEach(p -> paths.addElement(file.toPath().relativize(p).toString().replace(File.separatorChar, '/')));
				}
			} else if (file.isFile()) {
				try (ZipFile zip = new ZipFile(file)) {
					for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
						paths.addElement(e.nextElement().toString());
					}
				}
			}
		} catch (Exception ignore) {
		}
		// Sorting first puts children in name order, since each child is added the first time its
		// path is met.
		Collections.sort(paths);
		for (int i = 0; i < paths.size(); i++) {
			String path = (String) paths.elementAt(i);
			// Nodes are created only along class paths, so folders without top-level classes never
			// appear.
			if (!path.endsWith(".class") || path.indexOf('$') >= 0) {
				continue;
			}
			DefaultMutableTreeNode node = top;
			String[] parts = path.split("/");
			for (int p = 0; p < parts.length; p++) {
				DefaultMutableTreeNode child = null;
				// Linear search for an existing child of the same name, so that classes sharing a
				// package merge into one branch.
				for (int c = 0; c < node.getChildCount() && child == null; c++) {
					if (((DefaultMutableTreeNode) node.getChildAt(c)).getUserObject().equals(parts[p])) {
						child = (DefaultMutableTreeNode) node.getChildAt(c);
					}
				}
				if (child == null) {
					child = new DefaultMutableTreeNode(parts[p]);
					node.add(child);
				}
				node = child;
			}
		}
		return top;
	}
	public void valueChanged(TreeSelectionEvent evt) {
		okButton.setEnabled(getSelectedItem() != null && getSelectedItem().endsWith(".class"));
	}
	public void actionPerformed(ActionEvent evt) {
		okPressed = evt.getSource() == okButton;
		dispose();
	}
	public boolean wasOKPressed() { return okPressed; }
	/** The selected path below its class path entry, such as com/x/Foo.class, or null. */
	public String getSelectedItem() {
		TreePath path = tree.getSelectionPath();
		// Component 0 is the hidden root and component 1 the class path entry, so fewer than 3
		// components means nothing below an entry is selected.
		if (path == null || path.getPathCount() < 3) {
			return null;
		}
		StringBuffer item = new StringBuffer();
		for (int i = 2; i < path.getPathCount(); i++) {
			// For the components root, lib/a.jar, com, x and Foo.class this joins com/x/Foo.class.
			item.append(i > 2 ? "/" : "").append(path.getPathComponent(i));
		}
		return item.toString();
	}
	/** The class path entry of the selection: the folder or archive holding the class. */
	public String getPackageDirectory() {
		TreePath path = tree.getSelectionPath();
		// Component 1 is the entry; the result is an empty string when nothing is selected.
		return (path == null || path.getPathCount() < 2) ? "" : path.getPathComponent(1).toString();
	}
}
