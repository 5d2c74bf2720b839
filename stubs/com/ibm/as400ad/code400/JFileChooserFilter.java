// Stand-in for JFileChooserFilter of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the framework's file chooser filter: folders and names with the given ending.
 */
public class JFileChooserFilter extends FileFilter
{
  private String ext;
  private int mode;
  private String description;

  public JFileChooserFilter(String ext, int mode, String description)
  {
    this.ext = ext.toLowerCase();
    this.mode = mode;
    this.description = description;
  }

  public boolean accept(File f)
  {
    return f.isDirectory() || f.getName().toLowerCase().endsWith(ext);
  }

  public String getDescription()
  {
    return description;
  }
}
