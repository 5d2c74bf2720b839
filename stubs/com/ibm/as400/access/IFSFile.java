// Stand-in for the IBM i IFS file: the IFS path /a/b is the local file <system folder>/a/b.
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Pattern;

public class IFSFile {
  private AS400 system;
  private String path;

  public IFSFile(AS400 system, String path) {
    this.system = system;
    this.path = path;
  }

  public IFSFile(AS400 system, String directory, String name) {
    this(system, directory.endsWith("/") ? directory + name : directory + "/" + name);
  }

  File getLocalFile() {
    return new File(system.getFolder(), path);
  }

  public boolean exists() throws IOException {
    return getLocalFile().exists();
  }

  public boolean isFile() throws IOException {
    return getLocalFile().isFile();
  }

  public boolean canRead() throws IOException {
    return getLocalFile().canRead();
  }

  public boolean canWrite() throws IOException {
    return getLocalFile().canWrite();
  }

  public boolean mkdirs() throws IOException {
    return getLocalFile().mkdirs();
  }

  public boolean delete() throws IOException {
    return getLocalFile().delete();
  }

  public String getName() {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public String getPath() {
    return path;
  }

  public String getAbsolutePath() {
    return path;
  }

  public String getCanonicalPath() {
    // Normalized locally with no look at the file, where the library resolves the path on the
    // system.
    return Paths.get(path).normalize().toString().replace(File.separatorChar, '/');
  }

  public String getParent() {
    int index = path.lastIndexOf('/');
    return index > 0 ? path.substring(0, index) : "/";
  }

  public long getFreeSpace() throws IOException {
    return getLocalFile().getFreeSpace();
  }

  public long length() throws IOException {
    return getLocalFile().length();
  }

  public long lastModified() throws IOException {
    return getLocalFile().lastModified();
  }

  // The names in this folder that match the pattern (* and ?) and that the filter accepts, sorted;
  // null when this is not a folder.
  public String[] list(IFSFileFilter filter, String pattern) throws IOException {
    String[] names = getLocalFile().list();
    if (names == null)
      return null;
    StringBuffer regex = new StringBuffer();
    for (int i = 0; i < pattern.length(); i++) {
      char c = pattern.charAt(i);
      regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
    }
    Vector found = new Vector();
    for (int i = 0; i < names.length; i++) {
      if ((pattern.length() == 0 || names[i].matches(regex.toString())) && (filter == null || filter.accept(new IFSFile(system, path, names[i]))))
        found.addElement(names[i]);
    }
    String[] result = (String[]) found.toArray(new String[found.size()]);
    Arrays.sort(result);
    return result;
  }

  public String toString() {
    return path;
  }
}
