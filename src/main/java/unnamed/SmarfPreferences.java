/*
 * A SmartPreferences dialog that registers itself as a selection listener on its inherited tree.
 * Each time a tree node whose user object is a SmarfPreferenceNode is selected, that node's
 * refresh is called. getNodeSelected reads the same last-selected tree node and returns its user
 * object when it is a PreferenceNode. Other methods forward to the inherited tree and title label.
 */
package unnamed;

import com.ibm.ivb.jface.parts.PreferenceNode;
import com.ibm.ivb.jface.parts.SmartPreferences;

import javax.swing.JFrame;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

// *******************************************************************
public class SmarfPreferences extends SmartPreferences implements TreeSelectionListener {

  public SmarfPreferences(String title) {
     // Delegates with a null parent frame.
     this(null, title);
  }

  public SmarfPreferences(JFrame parent, String title) {
    super(parent, title);
    // Because the listener is registered in the constructor, refresh runs from the very first
    // selection.
    super.tree.addTreeSelectionListener(this);
  }

  public void setTitleLabel(String label) {
    super.titleLabel.setText(label);
  }

  // ------------------------------------------------------------- reloadTree ---
  public void reloadTree() {
    super.tree.treeDidChange();
  }

  public PreferenceNode getNodeSelected() {
    PreferenceNode        node = null;
    // This is null when nothing is selected, and the method then returns null.
    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) super.tree.getLastSelectedPathComponent();
    if (dmtn != null) {
      Object userObject = dmtn.getUserObject();
      // A selected node whose user object is not a PreferenceNode also yields null.
      if (userObject instanceof PreferenceNode) {
        node = (PreferenceNode)userObject;
      }
    }
    return(node);
  }

  //----------------------------------------------------------valueChanged -----
  public void valueChanged(TreeSelectionEvent evt) {
    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) super.tree.getLastSelectedPathComponent();
    if (dmtn != null) {
      Object userObject = dmtn.getUserObject();
      if (userObject instanceof SmarfPreferenceNode) {
        ((SmarfPreferenceNode)userObject).refresh();
      }
    }
  }

}
