// Stand-in for GuideRPGTypePrompt of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400.guides;

import com.ibm.as400ad.code400.UIHelpers;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Stand-in for the guide framework's RPG IV data type prompt: a type, its length and decimals
 * where the type has them, and DIM with a count. getLengthTypeDecimals gives D-spec columns 36-42.
 */
public class GuideRPGTypePrompt extends JPanel implements ActionListener, DocumentListener
{
  private static final String TYPES = "ABCDFGINPSTUZ*";
  private static final String LENGTH_TYPES = "ABCFGIPSU";
  private static final String DECIMAL_TYPES = "BIPSU";

  private GuidePage  page;
  private JComboBox  typeBox = new JComboBox();
  private JTextField lengthEntry = new JTextField(4);
  private JTextField decimalsEntry = new JTextField(2);
  private JCheckBox  dimCB = new JCheckBox("DIM");
  private JTextField dimEntry = new JTextField(4);
  private Vector     listeners = new Vector();
  private ResourceBundle rpgstrings = ResourceBundle.getBundle("unnamed.RPGStrings");

  private GuideRPGTypePrompt(GuidePage page)
  {
    super(new GridLayout(2, 1));
    this.page = page;
    typeBox.addItem(" ");
    for (int i = 0; i < TYPES.length(); i++)
      typeBox.addItem(TYPES.charAt(i) + " - " + rpgstrings.getString("RPGTYPE_" + TYPES.charAt(i)));
    JPanel sizes = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    sizes.add(new JLabel("Compr."));
    sizes.add(lengthEntry);
    sizes.add(new JLabel("Dec."));
    sizes.add(decimalsEntry);
    sizes.add(dimCB);
    sizes.add(dimEntry);
    add(typeBox);
    add(sizes);
    typeBox.addActionListener(this);
    dimCB.addActionListener(this);
    lengthEntry.getDocument().addDocumentListener(this);
    decimalsEntry.getDocument().addDocumentListener(this);
    dimEntry.getDocument().addDocumentListener(this);
    setEntries();
  }

  /** Adds a label and a new prompt to the next row of page; b is not used. */
  public static GuideRPGTypePrompt addLabeledRPG4TypesDropdown(GuidePage page, String label, boolean b)
  {
    GuideRPGTypePrompt prompt = new GuideRPGTypePrompt(page);
    int row = page.getNextRow();
    JLabel l = new JLabel(label);
    page.setMnemonic(l, prompt.typeBox);
    page.addComponent(l, row, 0, 1, 1, false);
    page.addComponent(prompt, row, 1, 1, 1, false);
    return prompt;
  }

  public void addTypeListener(GuideRPGTypeListener l)
  {
    listeners.addElement(l);
  }

  public void requestFocus()
  {
    typeBox.requestFocus();
  }

  /** The chosen type letter, blank when none. */
  private char getType()
  {
    return typeBox.getSelectedItem().toString().charAt(0);
  }

  private void setEntries()
  {
    lengthEntry.setEnabled(LENGTH_TYPES.indexOf(getType()) >= 0);
    decimalsEntry.setEnabled(DECIMAL_TYPES.indexOf(getType()) >= 0);
    dimEntry.setEnabled(dimCB.isSelected());
  }

  public void actionPerformed(ActionEvent e)
  {
    setEntries();
    for (int i = 0; i < listeners.size(); i++)
      if (e.getSource() == typeBox)
        ((GuideRPGTypeListener) listeners.elementAt(i)).typeSelected(getType());
      else
        ((GuideRPGTypeListener) listeners.elementAt(i)).dimSelected(dimCB.isSelected());
    page.guide.enableDisableFinal();
  }

  public void insertUpdate(DocumentEvent e)
  {
    page.guide.enableDisableFinal();
  }

  public void removeUpdate(DocumentEvent e)
  {
    page.guide.enableDisableFinal();
  }

  public void changedUpdate(DocumentEvent e)
  {
    page.guide.enableDisableFinal();
  }

  public boolean okToEnableFinal()
  {
    return getType() != ' ' && !(lengthEntry.isEnabled() && lengthEntry.getText().trim().length() == 0);
  }

  /** Length 1-9999, decimals 0 to the length and a DIM count of 1 or more, where given. */
  public boolean finalPressed()
  {
    int length = 9999;
    if (lengthEntry.isEnabled())
      length = checkInt(lengthEntry, 1, 9999);
    if (length >= 0 && decimalsEntry.isEnabled() && decimalsEntry.getText().trim().length() > 0)
      length = checkInt(decimalsEntry, 0, length);
    if (length >= 0 && dimCB.isSelected())
      length = checkInt(dimEntry, 1, Integer.MAX_VALUE);
    return length >= 0;
  }

  /** The value of f when it is an integer from min to max; else -1 after the error is shown. */
  private int checkInt(JTextField f, int min, int max)
  {
    String text = f.getText().trim();
    try
    {
      int v = Integer.parseInt(text);
      if (v >= min && v <= max)
        return v;
    }
    catch (NumberFormatException e) {}
    page.guide.issueInfoAreaMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_INVALID_INT"), "&1", text));
    f.requestFocus();
    return -1;
  }

  /** Length right-aligned in 4, the type, decimals right-aligned in 2, then " DIM(n)" if chosen. */
  public String getLengthTypeDecimals()
  {
    String length = lengthEntry.isEnabled() ? lengthEntry.getText().trim() : "";
    String decimals = decimalsEntry.isEnabled() ? decimalsEntry.getText().trim() : "";
    if (decimalsEntry.isEnabled() && decimals.length() == 0)
      decimals = "0";
    String spec = "    ".substring(Math.min(4, length.length())) + length + getType()
                + "  ".substring(Math.min(2, decimals.length())) + decimals;
    if (dimCB.isSelected())
      spec += " DIM(" + dimEntry.getText().trim() + ")";
    return spec;
  }
}
