// Stand-in for the IBM i file dialog's filter: "*.*" takes every file, "*.ext" files with that
// ending (case ignored); folders are always shown.
package com.ibm.as400.vaccess;

import java.io.File;

public class FileFilter extends javax.swing.filechooser.FileFilter {
  private String description;
  private String pattern;

  public FileFilter(String description, String pattern) {
    this.description = description;
    this.pattern = pattern;
  }

  public boolean accept(File file) {
    return file.isDirectory() || pattern.equals("*.*") || file.getName().toLowerCase().endsWith(pattern.substring(1).toLowerCase());
  }

  public String getDescription() {
    return description;
  }
}
