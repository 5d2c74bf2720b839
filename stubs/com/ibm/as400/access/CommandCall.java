// Stand-in for the IBM i command call: run appends the command to commands.log in the system
// folder and answers with one completion message naming the command.
package com.ibm.as400.access;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommandCall {
  private AS400 system;
  private AS400Message[] messages = new AS400Message[0];

  public CommandCall(AS400 system) {
    this.system = system;
  }

  /**
   * Only logs the command and reports completion; the library runs it on the system and returns
   * that system's messages.
   */
  public boolean run(String command) {
    String name = command.trim().split("\\s+")[0];
    try {
      FileWriter log = new FileWriter(new File(system.getFolder(), "commands.log"), true);
      log.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + command + "\n");
      log.close();
    } catch (IOException e) {
      messages = new AS400Message[] {new AS400Message("Command " + name + " failed: " + e)};
      return false;
    }
    messages = new AS400Message[] {new AS400Message("Command " + name + " completed.")};
    return true;
  }

  public AS400Message[] getMessageList() {
    return messages;
  }
}
