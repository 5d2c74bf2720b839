/*
 * Command-line program that compiles one local C source on the server. main opens a
 * ConnectionHandler and hands its system to a FileHandler, which uploads the source. It then
 * builds CRTCMOD from the uploaded path and the remaining arguments, and prints the command and
 * its messages. Last it removes the uploaded copy and closes the connection, exiting with 0 or 1.
 */
package com.ibm.as400.ctools;

import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;

import java.util.Hashtable;
import java.util.Vector;

/**
  Iccas compiles a local C source on the system i: the source is copied to the IFS, CRTCMOD is run
  on it with the CL parameters given, its messages are printed and the copy is removed.
**/

public class Iccas {
  private static Hashtable messages = new Hashtable();

  static { messages.put("FileNotFound", "Error: File not found: ");
           messages.put("Usage", "Usage: Iccas source-file [CRTCMOD parameters]");
  }

  // Returns the text of a message, or the key itself when there is none.
  static String getMessage(String key)
  {
    String text = (String)messages.get(key);
    return text == null ? key : text;
  }

  public static void main(String args[])
  {
    if (args.length == 0){
      System.out.println(CopyRight.getCopyright());
      System.out.println(getMessage("Usage"));
      System.exit(0);
    }
    ConnectionHandler ch = new ConnectionHandler();
    FileHandler fh = new FileHandler(ch.getSystem(), ch, new Vector());
    // A missing source ends the program here.
    fh.passFileToAs400(args[0]);

    // For example, args {"hello.c", "OUTPUT(*PRINT)"} give CRTCMOD SRCSTMF('<uploaded path>')
    // OUTPUT(*PRINT); each later argument is added as one blank-separated token, unquoted.
    StringBuffer command = new StringBuffer("CRTCMOD SRCSTMF('" + fh.getOutputFile() + "')");
    for (int i = 1; i < args.length; i++)
      command.append(" ").append(args[i]);
    System.out.println(command);

    CommandCall commandcall = new CommandCall(ch.getSystem());
    int rc = 0;
    try {
      // A false run result still prints the message list but makes the exit code 1; the cleanup
      // below runs after a failure too.
      if (!commandcall.run(command.toString())) rc = 1;
      AS400Message[] messages = commandcall.getMessageList();
      for (int i = 0; i < messages.length; i++)
        System.out.println(messages[i].getText());
    } catch (Exception exception) {
      System.out.println(exception);
      rc = 1;
    }

    fh.deleteIFSFiles();
    ch.setDone(true);
    System.exit(rc);
  }
}
