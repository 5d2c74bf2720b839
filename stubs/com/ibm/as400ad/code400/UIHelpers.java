// Stand-in for UIHelpers of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * Stand-in for the framework's UI helpers: message substitution and error display.
 */
public class UIHelpers
{
  /** text with every token replaced by value (a null value counts as ""). */
  public static String stringSubstitute(String text, String token, String value)
  {
    return text.replace(token, (value == null) ? "" : value);
  }

  /** Shows msg in area; a given component turns red and gets the focus. */
  public static void displayError(JTextArea area, JComponent comp, String msg)
  {
    area.setText(msg);
    if (comp != null)
    {
      comp.setBackground(Color.red);
      comp.requestFocus();
    }
  }

  public static void displayError(JTextArea area, JComponent comp, String msg, String s1)
  {
    displayError(area, comp, stringSubstitute(msg, "&1", s1));
  }

  public static void displayError(JTextArea area, JComponent comp, String msg, String s1, String s2)
  {
    displayError(area, comp, stringSubstitute(stringSubstitute(msg, "&1", s1), "&2", s2));
  }
}
