// Stand-in for the IBM i IFS text input stream: reads the local file as CCSID 437 text.
package com.ibm.as400.access;

import java.io.IOException;

public class IFSTextFileInputStream extends IFSFileInputStream {
  public IFSTextFileInputStream(AS400 system, String path) throws IOException {
    super(system, new IFSFile(system, path), SHARE_ALL);
  }

  public IFSTextFileInputStream(AS400 system, IFSFile file, int shareOption) throws AS400SecurityException, IOException {
    super(system, file, shareOption);
  }

  // Up to length characters; "" at the end of the file. CCSID 437 has one byte a character.
  public String read(int length) throws IOException {
    byte[] data = new byte[length];
    int count = read(data);
    // Always decodes as CCSID 437, where the library converts from the file's own CCSID.
    return count <= 0 ? "" : new String(data, 0, count, IFSTextFileOutputStream.charset(437));
  }
}
