/*
 * Preference page that shows a log file read-only and lets the user empty it. buildClient must run
 * before displaySettings, because displaySettings fills the text area that buildClient creates and
 * stores the log file name that the clear button later uses. Errors from reading or clearing are
 * shown in the text area in place of the log text.
 */
package unnamed;

import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ErrorLogNode extends PreferenceNode
{
  private ResourceBundle ELNodeStrings =
	ResourceBundle.getBundle("unnamed.ELNodeStrings", Locale.getDefault());

  private JTextArea  errorLogBox;
  private JButton    clearLog;
  private String logfilename;
  private evfCons api;

  public ErrorLogNode() {
    super();
    this.setTitle(ELNodeStrings.getString("TITLE"));		
    this.setDescription(ELNodeStrings.getString("DESCRIPTION"));		
  }

  public Component buildClient() {
    Container ContentsPane = new JPanel(new BorderLayout(5, 5));
    errorLogBox = new JTextArea();
    errorLogBox.setEditable(false);
    ContentsPane.add(new JScrollPane(errorLogBox),BorderLayout.CENTER);
    clearLog   = new JButton(ELNodeStrings.getString("CLEAR_LOG"));
    clearLog.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
	try {
	  // Opening a FileWriter without append truncates the log to zero length; nothing is written.
	  BufferedWriter fw 
	    = new BufferedWriter(new FileWriter(logfilename));
	  fw.flush();
	  fw.close();
	  errorLogBox.setText(null);
	}
	catch (Exception x) {
	  errorLogBox.setText(x.toString());
	}
      }
    });
    ContentsPane.add(clearLog,BorderLayout.SOUTH);
    return ContentsPane;
  }

  public void displaySettings(Object settings) {
    // The settings object must be an evfCons; any other type throws ClassCastException here,
    // before the log is read.
    api = (evfCons)settings;
    logfilename = api.ccGetLogFileName();
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader(logfilename));
      // read replaces the area's whole text with the file's contents.
      errorLogBox.read(br,null);
    }
    catch (Exception x) {
      errorLogBox.setText(x.toString());
    }
    finally {
      try {
        if (br != null) br.close();
      }
      catch (IOException io) {
      }
    }
  }

  public void displayHelp() {
    Runtime r = Runtime.getRuntime();
    try {
      r.exec("codehelp 505 commcon.idm");
    }
    catch (IOException io) {
      // Runs only if exec fails; api is null until displaySettings has run.
      api.ccLogError("ServerSettingsNode:displayHelp:"+io);
    }
  }

}
