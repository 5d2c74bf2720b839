package unnamed;

import com.ibm.ivb.jface.parts.PreferenceNode;

// *******************************************************************
// Class to represent a node in a SmarfPreferences hierarchy.
public abstract class SmarfPreferenceNode extends PreferenceNode {
  private String title;
  private SmarfPreferences smarf;

  /**
   * SmarfPreferences calls this each time the node holding this object becomes selected.
   */
  public abstract void refresh();

  {
    title   = null;
    smarf   = null;
  }

  
}
