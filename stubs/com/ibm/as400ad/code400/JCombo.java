// Stand-in for JCombo of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400;

import javax.swing.JComboBox;

/**
 * Stand-in for the framework's combo box helpers.
 */
public class JCombo
{
  /** The index of the first item whose text equals s, or -1. */
  public static int searchComboBox(JComboBox box, String s, boolean ignoreCase)
  {
    for (int i = 0; i < box.getItemCount(); i++)
    {
      String item = String.valueOf(box.getItemAt(i));
      if (ignoreCase ? item.equalsIgnoreCase(s) : item.equals(s))
        return i;
    }
    return -1;
  }
}
