// Stand-in for the IBM i IFS input stream: reads the local file behind an IFSFile.
package com.ibm.as400.access;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class IFSFileInputStream extends InputStream {
  public static final int SHARE_ALL = -1;
  public static final int SHARE_WRITERS = -2;
  public static final int SHARE_READERS = -3;
  public static final int SHARE_NONE = -4;

  private InputStream in;
  private int shareOption;

  public IFSFileInputStream(AS400 system, IFSFile file, int shareOption) throws IOException {
    in = new FileInputStream(file.getLocalFile());
    // The share option is only stored, where the library passes it on to limit other opens of the
    // file.
    this.shareOption = shareOption;
  }

  public int read() throws IOException {
    return in.read();
  }

  // Fills the array unless the end of the file comes first.
  public int read(byte[] data, int offset, int length) throws IOException {
    int count = in.readNBytes(data, offset, length);
    return (count == 0 && length > 0) ? -1 : count;
  }

  public int available() throws IOException {
    return in.available();
  }

  public void close() throws IOException {
    in.close();
  }

  public int getShareOption() {
    return shareOption;
  }
}
