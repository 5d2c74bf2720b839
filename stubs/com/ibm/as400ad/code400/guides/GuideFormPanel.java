// Stand-in for GuideFormPanel of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400.guides;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Stand-in for the guide framework's form panel: each addRow fills a new row, one component a
 * column; the last one fills the rest of the row, over the given number of columns.
 */
public class GuideFormPanel extends JPanel
{
  private int row = 0;

  public GuideFormPanel()
  {
    super(new GridBagLayout());
  }

  public void addRow(Component a)
  {
    addRow(new Component[] {a}, 1);
  }

  public void addRow(Component a, int columns)
  {
    addRow(new Component[] {a}, columns);
  }

  public void addRow(Component a, Component b)
  {
    addRow(new Component[] {a, b}, 1);
  }

  public void addRow(Component a, Component b, int columns)
  {
    addRow(new Component[] {a, b}, columns);
  }

  public void addRow(Component a, Component b, Component c)
  {
    addRow(new Component[] {a, b, c}, 1);
  }

  public void addRow(Component a, Component b, Component c, int columns)
  {
    addRow(new Component[] {a, b, c}, columns);
  }

  public void addRow(Component a, Component b, Component c, Component d)
  {
    addRow(new Component[] {a, b, c, d}, 1);
  }

  private void addRow(Component[] parts, int columns)
  {
    for (int i = 0; i < parts.length; i++)
    {
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = i;
      gbc.gridy = row;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(2, 2, 2, 2);
      if (i == parts.length - 1)
      {
        gbc.gridwidth = columns;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
      }
      add(parts[i], gbc);
    }
    row++;
  }
}
