// Stand-in for the IBM i IFS file dialog: a modal file chooser, with no owner, in the system folder.
package com.ibm.as400.vaccess;

import com.ibm.as400.access.AS400;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

public class IFSFileDialog {
  public static final int OK = 1;
  public static final int CANCEL = 2;

  private String title;
  private AS400 system;
  private FileFilter[] filters = new FileFilter[0];
  private int selected;
  private String okText = "OK";
  private String cancelText = "Cancel";
  private String directory = "/";
  private String absolutePath;

  // The parent is not used: the dialog has no owner.
  public IFSFileDialog(Frame parent, String title, AS400 system) {
    this.title = title;
    this.system = system;
  }

  public void setFileFilter(FileFilter[] filters, int selected) {
    this.filters = filters;
    this.selected = selected;
  }

  public void setOkButtonText(String text) {
    okText = text;
  }

  public void setCancelButtonText(String text) {
    cancelText = text;
  }

  public void setDirectory(String directory) {
    this.directory = directory;
  }

  // OK with a file in the system folder (a new name too), else CANCEL.
  public int showDialog() {
    try {
      Path root = system.getFolder().getCanonicalFile().toPath();
      // The cancel text is stored in the global UIManager defaults, so it stays in effect for
      // every JFileChooser created later in this JVM, whereas the public dialog keeps its button
      // text per dialog.
      UIManager.put("FileChooser.cancelButtonText", cancelText);
      JFileChooser chooser = new JFileChooser(new File(root.toFile(), directory));
      chooser.setDialogTitle(title);
      chooser.setAcceptAllFileFilterUsed(filters.length == 0);
      for (int i = 0; i < filters.length; i++)
        chooser.addChoosableFileFilter(filters[i]);
      if (filters.length > 0)
        chooser.setFileFilter(filters[selected]);
      if (chooser.showDialog(null, okText) != JFileChooser.APPROVE_OPTION)
        return CANCEL;
      Path choice = chooser.getSelectedFile().getCanonicalFile().toPath();
      if (!choice.startsWith(root))
        return CANCEL;
      absolutePath = "/" + root.relativize(choice).toString().replace(File.separatorChar, '/');
      return OK;
    } catch (IOException e) {
      return CANCEL;
    }
  }

  public String getAbsolutePath() {
    return absolutePath;
  }
}
