/*
 * Holds the reading state of one file: its reader, its name, a current line number and a flag
 * saying whether its write is done. The line number only moves forward, through increaseLineNum.
 */
package com.ibm.as400.ctools;

import java.io.BufferedReader;

class FileNode {
  public static final String          Copyright =
  "(C) Copyright IBM Corp. 2000, 2002  All Rights Reserved.";

  private BufferedReader reader;
  private String  fileName;
  private int  curLineNum;
  private boolean writeDone;
  public FileNode()
  {
    fileName = "";
    curLineNum = 0;
    writeDone = false;
  }
  public FileNode(BufferedReader br, String FileName, int pointerLocation)
  {
    reader = br;
    // new String copies the given name, so a null name throws here. The no-argument constructor
    // leaves the reader null.
    fileName = new String(FileName);
    curLineNum = pointerLocation;
    writeDone = false;
  }
  public int getCurLineNum()
  {
    return curLineNum;
  }
  public String getFileName()
  {
    return fileName;
  }
  public BufferedReader getReader()
  {
    return reader;
  }
  public boolean getWriteDone()
  {
    return writeDone;
  }
  public void increaseLineNum()
  {
    curLineNum ++;
  }
  public void setFileName(String FileName)
  {
    fileName = FileName;
  }
  public void setReader(BufferedReader br)
  {
    reader =  br;
  }
  public void setWriteDone(boolean write)
  {
    writeDone = write;
  }

}
