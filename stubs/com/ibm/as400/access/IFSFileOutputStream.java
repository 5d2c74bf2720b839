// Stand-in for the IBM i IFS output stream: writes the local file behind an IFSFile.
package com.ibm.as400.access;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class IFSFileOutputStream extends OutputStream {
  public static final int SHARE_ALL = -1;
  public static final int SHARE_WRITERS = -2;
  public static final int SHARE_READERS = -3;
  public static final int SHARE_NONE = -4;

  private OutputStream out;
  private int shareOption;

  public IFSFileOutputStream(AS400 system, IFSFile file, int shareOption, boolean append) throws IOException {
    out = new FileOutputStream(file.getLocalFile(), append);
    // The share option is only stored; the library uses it to limit other opens of the file.
    this.shareOption = shareOption;
  }

  public void write(int b) throws IOException {
    out.write(b);
  }

  public void write(byte[] data, int offset, int length) throws IOException {
    out.write(data, offset, length);
  }

  public void flush() throws IOException {
    out.flush();
  }

  public void close() throws IOException {
    out.close();
  }

  public int getShareOption() {
    return shareOption;
  }
}
