// Stand-in for the IBM i command prompter: a modal dialog, with no owner, that shows the command
// string in an editable field, and a help message for the command.
package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class CommandPrompter {
  private AS400 system = new AS400();
  private String command = "";

  public void setSystem(AS400 system) {
    this.system = system;
  }

  public void setCommandString(String command) {
    this.command = command;
  }

  // 0 on OK (the edited command is kept), 2 on Cancel or close.
  public int showDialog() {
    JTextField field = new JTextField(command.trim(), 40);
    if (JOptionPane.showConfirmDialog(null, field, system.getSystemName(), JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
      return 2;
    command = field.getText();
    return 0;
  }

  public String getCommandString() {
    return command.trim();
  }

  // The help text of the command's first word; 0 when closed.
  public int showHelp() {
    String name = command.trim().split(" ")[0];
    // Shows one fixed line naming the command, where the library shows that command's help from
    // the system.
    JOptionPane.showMessageDialog(null, "Help for command " + name, system.getSystemName(),
        JOptionPane.INFORMATION_MESSAGE);
    return 0;
  }
}
