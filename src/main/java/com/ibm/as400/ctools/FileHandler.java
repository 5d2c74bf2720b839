/*
 * Moves text files between the local disk and the IFS of an IBM i system, and removes them
 * afterwards. passFileToAs400 makes a fresh random directory and copies a local file into it. It
 * records the new path in outputFile and in the shared myFiles list. getFileOnWindows copies a
 * system file back to the local disk, and deleteIFSFiles walks myFiles to remove each recorded
 * file and its parent directories. When a copy in passFileToAs400 fails, it marks the
 * ConnectionHandler done and ends the JVM with code 1.
 */
package com.ibm.as400.ctools;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSTextFileInputStream;
import com.ibm.as400.access.IFSTextFileOutputStream;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

class FileHandler {
  public static final String          Copyright =
  "(C) Copyright IBM Corp. 2000, 2002  All Rights Reserved.";

  private Vector                  fileNameList;
  private Vector                  pathList;
  private IFSTextFileOutputStream writeOut;
  private String                  outputFile;

  private AS400                   sys;
  /**
   * Static, so the most recent constructor call sets the one list that every instance reads and
   * adds to.
   */
  private static Vector           myFiles;
  private ConnectionHandler       ch;


  public FileHandler(AS400 sys, ConnectionHandler ch, Vector myFiles)
  {
    this.sys = sys;
    this.ch = ch;
    FileHandler.myFiles = myFiles;
  }

  /**
   *  Returns copyRight information
   **/

  public final static String copyRight()
  {
    return CopyRight.getCopyright();
  }

  // Deletes the file and then each of its parent directories in turn.
  public void deleteIFSFile(String path)
  {
    while (path != null && !path.equals("")) {
      try{
        IFSFile f = new IFSFile(sys, path);
        f.delete();
      } catch (IOException _e) {
      		// A failed delete is only printed, and the walk up the path still goes on.
      		System.out.println(_e);
      }
      // Cutting at the last "/" walks up the tree. "/4821/hello.c" deletes the file, then "/4821",
      // and then the path becomes empty and the loop stops.
      path = path.substring(0, path.lastIndexOf("/"));
    }
  }

  public void deleteIFSFiles()
  {
    // Paths added by passFileToAs400 look like "/4821/hello.c", so each one removes both the file
    // and its random directory.
    Enumeration e = myFiles.elements();
    while (e.hasMoreElements()) {
      deleteIFSFile((String)(e.nextElement()));
    }
  }

  // Creates a randomly named directory on the system and returns the path of fileName inside it.
  public String getFileNameOnAs400(String fileName)
  {

    // Math.random()*100000, rounded, gives a directory number from 0 to 100000. The loop below
    // draws again until the directory does not exist.
    String path = "/" + (int)Math.round(Math.random()*100000);
    try {
      IFSFile f = new IFSFile(sys, path);
      while (f.exists()) {
        path = "/" + (int)Math.round(Math.random()*100000);
        f = new IFSFile(sys, path);
      }
      // Only the directory is created, not fileName itself. The returned path, such as
      // "/4821/hello.c", names a file that the caller must still write.
      f.mkdirs();
      path = path + "/" + fileName;
    } catch (Exception _e) {
        System.out.println(_e);
        return null;
    }
    return path;
  }

  public boolean getFileOnWindows(String fileNameOnWin, String fileNameOnAs400)
  {

    IFSTextFileInputStream inputStream = null;
    BufferedWriter winFileWriter = null;
    try {

      inputStream = new IFSTextFileInputStream(sys, fileNameOnAs400);
      winFileWriter = new BufferedWriter(new FileWriter(new File(fileNameOnWin)));
      // The content is read with one call sized by available() and written to the local file in
      // one step.
      winFileWriter.write(inputStream.read(inputStream.available()));
      winFileWriter.flush();
      winFileWriter.close();

    } catch (Exception _e) {
       // Any failure returns false, and the finally block still closes whichever streams were
       // opened.
       return false;
    } finally {
      try {
        if (inputStream != null) inputStream.close();
        if (winFileWriter != null) winFileWriter.close();
      } catch (IOException _ioe) {
      }
    }
    return true;
  }
  public String getOutputFile()
  {
    return outputFile;
  }

  public void passFileToAs400(String fileNameOnWin)
  {

    // Keeps the name after the last local separator. On Windows, "C:\src\hello.c" gives "hello.c".
    String shortName = fileNameOnWin.substring(fileNameOnWin.lastIndexOf(File.separator)+1);
    outputFile = getFileNameOnAs400(shortName);
    // No path: getFileNameOnAs400 has printed why, and the copy ends as a failed copy does.
    if (outputFile == null) {
      ch.setDone(true);
      System.exit(1);
    }
    // Recorded so that a later deleteIFSFiles removes this file and its random directory.
    myFiles.addElement(outputFile);



    try {
      BufferedReader reader = new BufferedReader(new FileReader(fileNameOnWin));
      // The file is opened with CCSID 437. Each line gets a "\n" ending, whatever its local line
      // ending was, and is flushed at once.
      IFSTextFileOutputStream os400File = new IFSTextFileOutputStream(sys, outputFile, 437);
      String line;
      while ((line = reader.readLine()) != null) {
        os400File.write(line + "\n");
        os400File.flush();
      }
      reader.close();
      os400File.close();
    } catch (FileNotFoundException _fe) {
      // Both failure paths mark the connection handler done before exiting with code 1.
      System.out.println(Iccas.getMessage("FileNotFound") + fileNameOnWin);
      ch.setDone(true);
      System.exit(1);
    } catch (Exception _e) {
      System.out.println(_e);
      ch.setDone(true);
      System.exit(1);
    }
  }



}
