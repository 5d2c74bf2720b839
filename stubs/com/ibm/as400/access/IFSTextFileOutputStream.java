// Stand-in for the IBM i IFS text output stream: writes text to the local file behind an IFSFile
// in the Java charset of the CCSID given.
package com.ibm.as400.access;

import java.io.IOException;
import java.nio.charset.Charset;

public class IFSTextFileOutputStream extends IFSFileOutputStream {
  private int ccsid;

  public IFSTextFileOutputStream(AS400 system, String path, int ccsid) throws IOException {
    this(system, new IFSFile(system, path), SHARE_ALL, false, ccsid);
  }

  public IFSTextFileOutputStream(AS400 system, IFSFile file, int shareOption, boolean append, int ccsid) throws IOException {
    super(system, file, shareOption, append);
    this.ccsid = ccsid;
  }

  static Charset charset(int ccsid) {
    // A CCSID with no Java Cp charset makes this throw; the library converts with its own tables.
    return Charset.forName("Cp" + ccsid);
  }

  public void write(String text) throws IOException {
    write(text.getBytes(charset(ccsid)));
  }

  public int getCCSID() {
    return ccsid;
  }
}
