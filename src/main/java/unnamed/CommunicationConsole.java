/*
 * Preference notebook whose tree holds a server settings node, with one child per configured
 * server except *ALL, and then nodes for the library list, STRCODE, the error log and WAS debug.
 * The console is the list listener of the server settings node. Each ListDataEvent carries the
 * affected node as its source, and the listener mirrors the add, removal or change into the tree
 * model, finding children by identity.
 */
package unnamed;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

// *******************************************************************
// The communication console: the preference notebook of the CODE server settings. It is the
// list listener of the server settings node, and the owner the server information nodes report
// their adds, changes and deletes to.
public class CommunicationConsole extends SmarfPreferences implements ListDataListener {
  private evfCons                api;
  private DefaultMutableTreeNode serverTreeNode;

  public static void main(String[] args) throws Exception {
    // The notebook is built and shown on the Swing thread; it is modal: setVisible returns when it closes.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        new CommunicationConsole().setVisible(true);
      }
    });
    System.exit(0);
  }

  public CommunicationConsole() {
    super(ResourceBundle.getBundle("unnamed.RPGStrings").getString("TITLE_COMMCON"));
    api = new evfCons();
    setSettings(api);

    ServerSettingsNode ssn = new ServerSettingsNode(this);
    ssn.setListDataListener(this);
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
    // The server tree node is kept because find and the listener methods look only among its
    // children.
    serverTreeNode = insert(ssn, root);
    String servers[] = api.ccGetCODEServerLibraryList();
    for (int i = 0; i < servers.length; i++) {
      if (!servers[i].equals("*ALL")) {
        insert(new ServerInformationNode(servers[i], api, this, true), serverTreeNode);
      }
    }
    insert(new LibraryListNode(), root);
    insert(new STRCODESettingsNode(), root);
    insert(new ErrorLogNode(), root);
    insert(new WASDebugSettingsNode(), root);
    tree.expandPath(new TreePath(serverTreeNode.getPath()));
  }

  private DefaultTreeModel getModel() {
    return (DefaultTreeModel) tree.getModel();
  }

  private DefaultMutableTreeNode insert(Object node, DefaultMutableTreeNode parent) {
    DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node);
    // Inserting through the model fires the events that make the visible tree show the new child,
    // always as the last child.
    getModel().insertNodeInto(treeNode, parent, parent.getChildCount());
    return treeNode;
  }

  // Returns the tree node under the server node whose user object is node, or null.
  private DefaultMutableTreeNode find(Object node) {
    for (int i = 0; i < serverTreeNode.getChildCount(); i++) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) serverTreeNode.getChildAt(i);
      // == is used, so only the very same node object matches, never a merely equal one.
      if (child.getUserObject() == node) {
        return child;
      }
    }
    return null;
  }

  //----------------------------------------------------------- ListDataListener ---
  public void intervalAdded(ListDataEvent e) {
    // The event source is the new server node itself; it is appended, the server branch expanded
    // and the new row selected.
    DefaultMutableTreeNode treeNode = insert(e.getSource(), serverTreeNode);
    tree.expandPath(new TreePath(serverTreeNode.getPath()));
    tree.setSelectionPath(new TreePath(treeNode.getPath()));
  }

  public void intervalRemoved(ListDataEvent e) {
    DefaultMutableTreeNode treeNode = find(e.getSource());
    if (treeNode != null) {
      getModel().removeNodeFromParent(treeNode);
    }
    // Selection moves to the server branch even when no matching node was found, so it does not
    // stay on the removed row.
    tree.setSelectionPath(new TreePath(serverTreeNode.getPath()));
  }

  public void contentsChanged(ListDataEvent e) {
    DefaultMutableTreeNode treeNode = find(e.getSource());
    if (treeNode != null) {
      // nodeChanged makes the tree repaint that row with the node's current text.
      getModel().nodeChanged(treeNode);
    }
  }

}
