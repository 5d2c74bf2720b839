// Stand-in for GuidePage of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400.guides;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Stand-in for the guide framework's page: a panel laid out in rows with a GridBagLayout, with
 * default callbacks that let the guide move on and finish.
 */
public class GuidePage extends JPanel implements GuidePageInterface
{
  protected GuideBase guide;
  private int nextRow = 0;
  private StringBuffer mnemonics = new StringBuffer();

  public GuidePage(GuideBase guide)
  {
    super(new GridBagLayout());
    this.guide = guide;
  }

  /** Returns the next free row and reserves it. */
  public int getNextRow()
  {
    return nextRow++;
  }

  public void addComponent(JComponent c, int row, int col, int rows, int cols, boolean grow)
  {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = col;
    gbc.gridy = row;
    gbc.gridheight = rows;
    gbc.gridwidth = cols;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.weightx = 1;
    gbc.weighty = grow ? 1 : 0;
    add(c, gbc);
    nextRow = Math.max(nextRow, row + rows);
  }

  /** An empty row one text line high. */
  public void addFillerLine()
  {
    addComponent(new JLabel(" "), getNextRow(), 0, 1, GridBagConstraints.REMAINDER, false);
  }

  /** A label and a text field in the next row; a required field blocks Finish while blank. */
  public JTextField addLabeledPrompt(String label, int columns, boolean required)
  {
    int row = getNextRow();
    JLabel l = new JLabel(label);
    JTextField field = new JTextField(columns);
    setMnemonic(l, field);
    addComponent(l, row, 0, 1, 1, false);
    addComponent(field, row, 1, 1, 1, false);
    if (required)
      GuideTextListener.registerRequiredTextField(guide, field);
    return field;
  }

  public void setMnemonic(AbstractButton b)
  {
    char c = getMnemonic(b.getText());
    if (c != 0)
      b.setMnemonic(c);
  }

  public void setMnemonic(JLabel l, Component target)
  {
    char c = getMnemonic(l.getText());
    if (c != 0)
      l.setDisplayedMnemonic(c);
    l.setLabelFor(target);
  }

  /** The first letter or digit of text not yet used as a mnemonic on this page, or 0. */
  private char getMnemonic(String text)
  {
    for (int i = 0; text != null && i < text.length(); i++)
    {
      char c = Character.toLowerCase(text.charAt(i));
      if (((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) && mnemonics.indexOf(String.valueOf(c)) < 0)
      {
        mnemonics.append(c);
        return c;
      }
    }
    return 0;
  }

  public boolean nextPressed()
  {
    return true;
  }

  public boolean prevPressed()
  {
    return true;
  }

  public boolean finalPressed()
  {
    return true;
  }

  public boolean okToEnableFinal()
  {
    return true;
  }

  public void givenFocus()
  {
  }

  public void genComments(Vector v)
  {
  }

  public void genCode(Vector v)
  {
  }
}
