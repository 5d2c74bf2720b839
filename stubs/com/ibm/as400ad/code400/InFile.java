// Stand-in for InFile of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Stand-in for the framework's text file reader: line by line, with the end of file seen only
 * after a read found no line.
 */
public class InFile
{
  private BufferedReader reader;
  private boolean eof = false;
  private int lineNumber = 0;

  public InFile(String fileName) throws IOException
  {
    reader = new BufferedReader(new FileReader(fileName));
  }

  /** The next line, or null at the end of the file or on a read error. */
  public String readLine()
  {
    String line = null;
    try
    {
      line = reader.readLine();
    }
    catch (IOException e) {}
    if (line == null)
      eof = true;
    else
      lineNumber++;
    return line;
  }

  public boolean isEOF()
  {
    return eof;
  }

  public int getLineNumber()
  {
    return lineNumber;
  }

  public void close()
  {
    try
    {
      reader.close();
    }
    catch (IOException e) {}
  }
}
