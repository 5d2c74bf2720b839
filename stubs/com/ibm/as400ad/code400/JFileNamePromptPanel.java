// Stand-in for JFileNamePromptPanel of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the framework's file name prompt: a name field with a Browse button, and checks
 * of the name (given, with the required suffix, not yet existing) written to an info area.
 */
public class JFileNamePromptPanel extends JPanel implements ActionListener
{
  private JFrame      owner;
  private String      startDir;
  private FileFilter  filter;
  private JTextField  field;
  private JButton     browseButton = new JButton("Browse...");
  private JTextArea   infoArea;
  private boolean     mustNotExist = false;
  private String      suffix;
  private boolean     ignoreCase;

  public JFileNamePromptPanel(JFrame owner, String startDir, FileFilter filter, String defaultName)
  {
    this.owner = owner;
    this.startDir = startDir;
    this.filter = filter;
    field = new JTextField(defaultName, 25);
    add(new JLabel("File name:"));
    add(field);
    add(browseButton);
    browseButton.addActionListener(this);
  }

  public void setFileMustNotExist()
  {
    mustNotExist = true;
  }

  public void setRequiredSuffix(String suffix, boolean ignoreCase)
  {
    this.suffix = suffix;
    this.ignoreCase = ignoreCase;
  }

  public void setInfoArea(JTextArea area)
  {
    infoArea = area;
  }

  public File getFile()
  {
    return new File(field.getText().trim());
  }

  public boolean verify()
  {
    String name = field.getText().trim();
    String msg = null;
    if (name.length() == 0)
      msg = "Specify a file name.";
    else if (suffix != null && !(ignoreCase ? name.toLowerCase().endsWith(suffix.toLowerCase()) : name.endsWith(suffix)))
      msg = "The file name must end with " + suffix + ".";
    else if (mustNotExist && getFile().exists())
      msg = "File " + getFile().getAbsolutePath() + " already exists.";
    if (msg != null)
    {
      if (infoArea != null)
        infoArea.setText(msg);
      field.requestFocus();
    }
    return msg == null;
  }

  public void actionPerformed(ActionEvent e)
  {
    JFileChooser chooser = new JFileChooser(startDir);
    if (filter != null)
      chooser.setFileFilter(filter);
    if (chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION)
      field.setText(chooser.getSelectedFile().getPath());
  }
}
