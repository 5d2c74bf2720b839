package unnamed;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.vaccess.FileFilter;
import com.ibm.as400.vaccess.IFSFileDialog;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Edits IFS files through a local copy: openFile downloads the file into the Tmp folder of the
 * install directory and opens that copy, and saveFile saves the copy and uploads it again. The
 * DOCVAR.IFS* variables and the "<SYSTEM/IFS>path/file" document name link the document to both
 * places.
 */
public class LpexIFSFileCommand extends LpexCommand {

  
    /**
      * Entry point called by Lpex when a Lpex command
      * specific to this type of file is executed.
      * The main logic for handling the command is carried out 
      * here.
      *
      * @param parm Options passed in from the command.
      *
      * @return rc return code of the command
      */
    public static int lpexEntry(String parm) {

      //By default return an okay status    
      int rc = 0;

      String options = "";

      try
      {

        // Flag for an invalid option

        boolean badcmd = false;

        // The first token becomes the upper-cased command and the trimmed remainder goes into
        // rest, e.g. "openprompt sys1" gives cmd "OPENPROMPT" and rest "sys1".
        String parmstr = parm.trim();
        int spaceIndex = parmstr.indexOf(' ');
        String cmd = "";
        String rest = "";

        if (spaceIndex == -1) {

          // Only one token on command

          cmd = parmstr.toUpperCase();
          rest = "";


        } else {

          // disect the parm string into command and remainder

          cmd = parmstr.substring(0, spaceIndex).toUpperCase();   // the command
          rest = parmstr.substring(spaceIndex).trim();            // remainder of parm string


        }


        // The editing options of this class run first; any other command goes to the
        //   base-function, whose return code is kept. An option it does not know also
        //   posts the usage message.

        if (cmd.equals("EDIT"))            openFile(rest, false);
        else if (cmd.equals("BROWSE"))     openFile(rest, true);
        else if (cmd.equals("SAVE"))       saveFile("");
        else if (cmd.equals("SAVEAS"))     saveFile(rest);
        else if (cmd.equals("OPENPROMPT")) openPrompt(rest);
        else if (cmd.equals("SAVEPROMPT")) savePrompt(rest);
        else {
          rc = IFSFileCommand.processOption(cmd, rest);
          badcmd = (rc == 40 || rc == 41);
        }

        if (badcmd)
        {   
          options = "IFSFile:  Invalid option specified.  Valid options are " +
                       "EDIT, BROWSE, SAVE, SAVEAS, OPENPROMPT, " +
                       "and SAVEPROMPT.";
          lpexMessage(options);
        }
     }

     catch (Exception e2)
      {

        // Get the exception trace and write it to a file

        File errorFile = new File("c:\\temp.out");

        // Any failure writing the trace is ignored, so the user message below is still shown.
        try {
          e2.printStackTrace(new PrintWriter( new FileOutputStream(errorFile), true));
        } catch (Exception e3) {}

        // Notify user there was an unexpected error
      
        lpexMessage("Unexpected exception: " + e2.getMessage()); 

      }
      
      return rc; 
    }


    /**
      * Handler for special command OPENPROMPT
      */
    public static void openPrompt(String rest) {

      // attempt to get system from command string, if it's not there, 
      //   parse it from the file name

      String system = rest;
      String directory = "";

      // With no system given, both come from a document name like "<SYS1/IFS>/home/u/a.txt":
      // system "SYS1", directory "/home/u/a.txt". The +5 skips "/IFS>". The index must be above 0
      // so that substring(1, ...) is valid. Without the marker the system stays empty.
      if (rest.length() == 0) {

        String docname = lpexGetParm("NAME");
        if (docname.indexOf("/IFS>") > 0) {

          system = docname.substring(1,docname.indexOf("/IFS>"));
          directory = docname.substring(docname.indexOf("/IFS>") + 5);
        }
      }

      new IFSFilePrompt(true, system, directory, 
                        lpexGetParm("GLOBAL.CODEINSTALLDIR"));
    }


    /**
      * Handler for special command SAVEPROMPT
      */
    public static void savePrompt(String rest) {

      // attempt to get system from command string, if it's not there, 
      //   parse it from the file name

      String system = rest;
      String directory = "";

      // Same name parsing as openPrompt, so both prompts accept the same document names.
      if (rest.length() == 0) {

        String docname = lpexGetParm("NAME");
        if (docname.indexOf("/IFS>") > 0) {

          system = docname.substring(1,docname.indexOf("/IFS>"));
          directory = docname.substring(docname.indexOf("/IFS>") + 5);
        }
      }

      new IFSFilePrompt(false, system, directory, 
                        lpexGetParm("GLOBAL.CODEINSTALLDIR"));

    }


    /**
      * Function that actually opens the file
      */
    public static void openFile(String parm, boolean browse) {

      // parm is "SYSTEM /path/file". A single token is taken as the system name and the IFS file
      // dialog is shown for it.
      boolean badcmd = false;

      // Take off trailing and leading blanks
      parm = parm.trim();


      // See if parm contains anything.

      if (parm.length() == 0) {
        badcmd = true;
        
      } else {

      
        // Parse the parm string for system name and path

        String systemName = "";
        String pathName = "";
        String fileName = "";
        String extension = "TMP";
        String docName = null;


        // Check for 1 or more tokens in options; display the
        //   IFS file dialog if 1 token is present
        int spaceIndex = parm.indexOf(' ');

        if (spaceIndex == -1) {

          // If the dialog is cancelled or fails, parm still has no space, so nothing is opened and
          // no message is shown.
          parm = showFileDialog(parm, "File Open", "Open").trim();

        }

        spaceIndex = parm.indexOf(' ');
       
        if (spaceIndex != -1) {

          String cmdName = "";

          if (browse) {

            // Browse uses the same LX command with /V added.
            cmdName = "LX /NFL /V";
          } else {

            cmdName = "LX /NFL";
          }

          // Only the system name is upper-cased; the IFS path keeps its case.
          systemName = parm.substring(0, spaceIndex).toUpperCase();
          String rest = parm.substring(spaceIndex + 1).trim();

        
          // Find the first slash from right in the remainder of the string
        
          int slashpos = rest.lastIndexOf('/');
          
          if (slashpos == -1) {
          
            badcmd = true;
          
          } else {
             
            // The split is at the last slash: "/home/u/a.txt" gives path "/home/u" and file
            // "a.txt". A file directly under root, such as "/a.txt", leaves pathName empty and is
            // rejected.
            fileName = rest.substring(slashpos + 1);
            pathName = rest.substring(0, slashpos);
          

            //   ensure we have a file name

            if (fileName.length()==0 || pathName.length()==0) {

              badcmd = true;

            } else {

            
              // Now, determine a name for the local file for the temp file 

              int extdot = fileName.indexOf('.');

              // The extension starts at the first dot and keeps it, so "a.b.txt" gives ".b.txt".
              // The default "TMP" has no dot; tempFileName adds one.
              if (extdot != -1) {

                extension = fileName.substring(extdot);
              }


              // Connect to the server and copy the file to local temp dir

              try {
              
                AS400 sys = new AS400(systemName);
                com.ibm.as400.access.IFSFile ifile = new com.ibm.as400.access.IFSFile(sys, pathName, fileName);
                IFSFileInputStream ifilestream = null;
              
                // Read in this file into a byte array; the stream and the connection are closed
                //   also when the read fails

                  byte[] bytes;
                  try {
                    ifilestream = new IFSFileInputStream(sys, ifile, -1);
                    bytes = ifilestream.readAllBytes();
                  } finally {
                    if (ifilestream != null) {
                      ifilestream.close();
                    }
                    sys.disconnectAllServices();
                  }

                  // Write it out to a local file, compute the file name using the CODE400
                  //   temp directory (<installdir>\Tmp)
                  
                  String localPathName = lpexGetParm("GLOBAL.CODEINSTALLDIR") + "\\Tmp";
                  // Picks an unused "I<n><ext>" name in the Tmp folder, so several open IFS files
                  // get separate local copies.
                  String localFileName = tempFileName(localPathName, extension);

                  // Contruct a File object from the path and write out the array

                  File outputFile = new File(localPathName, localFileName);

                  FileOutputStream ofilestream = null;
                  // Any existing file with this name is removed before the copy is written.
                  if (outputFile.exists()) {

                    outputFile.delete();
                  }
                  try {
                    ofilestream = new FileOutputStream(outputFile);
                  }
                  catch(IOException e) {
    
                    lpexCall("MSG", "Error opening file " + outputFile.getAbsolutePath());
                    // nothing to open
                    return;
                  }

                  if (ofilestream != null) {

                    ofilestream.write(bytes);
                  }
                  ofilestream.close();

                // Open the file using lxedit

	                String fullLocalPathName = localPathName + "\\" + localFileName;
                  
                  int rc = lpexCall(cmdName, fullLocalPathName);

                  lpexCommand("SSHOW");
                  

                  // If open failed, quit out of lxedit and reopen again

   	                if (rc == 0 || rc == 3) {
   	                    lpexCommand("QUIT");
   	                    rc = lpexCall(cmdName, fullLocalPathName);
   	                }

                  // Set name of document and various pieces to what we copied

	                if (rc == 2) {
	                    // Only when the open returns 2 is the document renamed to
	                    // "<SYSTEM/IFS>path/file" and the DOCVARs set. The prompts and
	                    // saveCurrentFile look for "/IFS>" in this name. saveFile and lpexDocExit
	                    // read the local DOCVARs to find the copy.
	                    lpexCall("LXLPEX SET NAME", "<" + systemName + "/IFS>" + pathName + "/" + fileName);
	                    lpexCall("SET", "DOCVAR.IFSSYSTEM " + systemName);
	                    lpexCall("SET", "DOCVAR.IFSDIRECTORY " + pathName);
	                    lpexCall("SET", "DOCVAR.IFSFILE " + fileName);
	                    lpexCall("SET", "DOCVAR.IFSLOCALDIRECTORY " + localPathName);
	                    lpexCall("SET", "DOCVAR.IFSLOCALFILE " + localFileName);
	                }	
                  
                  lpexCommand("SSHOW");
                  

                } catch (Exception e) {

                  lpexMessage("Error with IFS file " + e);
                }     
              }
          } 
        }
      }

      if (badcmd) {

        lpexMessage("Specify the AS/400 system and the path to the file on the IFS.");
      }
    }


    /**
      * Function that actually saves a file
      * 
      *
      * @param parm Options passed in from the command.
      *
      * @return rc result of saving the current document
      */
    public static int saveFile(String parm) {

      // With an empty parm the upload goes to the IFS location in the DOCVARs. One token is a
      // system name for the save dialog, and "SYSTEM /path/file" saves there instead. A negative
      // rc from the local save skips the upload. The rc returned is always that of the local save,
      // even when the upload fails.
      String localFileName = "";
      String docname = "";
      String localPathName = "";
  
      // Save the current document first
      int rc = saveCurrentFile();

      // If we are successful, do the extra processing for this file
      //    type (upload the file to the IFS via IFSFile API
      
      if (rc >= 0) {

      
        // Copy local temp file contents to target path on IFS

      
        // Get name of document

        docname = lpexGetParm("NAME");
        // These are empty for documents that openFile did not open.
        localFileName = lpexGetParm("DOCVAR.IFSLOCALFILE");
        localPathName = lpexGetParm("DOCVAR.IFSLOCALDIRECTORY");

        // For a local document saved to a new target, use its own path and name
        if (docname.indexOf(':') == 1 && parm.length() > 0) {
            // A ':' at index 1 marks a local drive path. With a save-as target, that file is
            // itself the upload source. For "C:\dir\a.txt" the path is "C:\dir" and the file is
            // "\a.txt", keeping the backslash.
            int backslashpos = docname.lastIndexOf('\\');
            localPathName = docname.substring(0, backslashpos);
            localFileName = docname.substring(backslashpos);
        }

          
        // validate the file exists

        if (localPathName.length() > 0 && localFileName.length() > 0) {

          // Open the file, read the contents into a byte array

          byte[] bytes = null;
          File file = new File(localPathName, localFileName);

          FileInputStream filestream = null;
          try {
            filestream = new FileInputStream(file);
          }
          catch(IOException e) {

            lpexCall("MSG", "Error opening file " + file.getAbsolutePath());
          }

          if (filestream != null) {
            try {

              bytes = new byte[filestream.available()];
              filestream.read(bytes);
              filestream.close(); 
            } 
          
            catch(IOException e) {

              lpexMessage("Error reading file " + file.getAbsolutePath());
              bytes = null;
            }
          }


          // bytes is null when the local file could not be opened or read; nothing is uploaded
          // then.
          if (bytes != null) {

            String systemName = "";
            String pathName = "";
            String fileName = "";

            // Get system, path and name parms to see if we need to save as.  If parm
            //    isn't empty, parse it
	        
            if (parm.length() > 0) {


              // Check for 1 or more tokens in options; display the
              //   IFS file dialog if 1 token is present
              int spaceIndex = parm.indexOf(' ');
              // A lone token is a system name; the dialog adds the path as a second token.
              if (spaceIndex == -1) {

                parm = showFileDialog(parm, "File Save", "Save").trim();
              }
          

              // Parse out the input into system name, path name and file name

              spaceIndex = parm.indexOf(' ');
              // With no space, for example after a cancelled dialog, all three names stay empty
              // and saveIFSFile reports invalid parameters.
              if (spaceIndex != -1) {

                // Get system name 

                systemName = parm.substring(0, spaceIndex).toUpperCase();


                // Make pathname the remainder of the string

                pathName = parm.substring(spaceIndex + 1).trim();
      
              
                // Find the first slash from right in the remainder of the string
            
                int slashpos = pathName.lastIndexOf('/');
            
            
                // If a slash was present, we have the path and file name in pathname.
              
                if (slashpos != -1) {
               
                  // Without a slash fileName stays empty, which saveIFSFile rejects.
                  fileName = pathName.substring(slashpos + 1);
                  pathName = pathName.substring(0, slashpos);
                }
              }

            } else {      
    
	      
              //  Otherwise use the DOCVARs of the document 

              systemName = lpexGetParm("DOCVAR.IFSSYSTEM");
              pathName = lpexGetParm("DOCVAR.IFSDIRECTORY");
              fileName = lpexGetParm("DOCVAR.IFSFILE");

            } 


            // Copy data on IFS

            if (saveIFSFile(bytes, systemName, pathName, fileName) >= 0 && docname.indexOf(':') != 1) {

              // Local drive documents keep their own name. Other documents are renamed and their
              // DOCVARs updated, so after a save-as later saves go to the new IFS target.
              lpexCall("LXLPEX SET NAME", "<" + systemName + "/IFS>" + pathName + "/" + fileName);

	
              // Update DOCVARs 

              lpexCall("SET", "DOCVAR.IFSSYSTEM " + systemName);
              lpexCall("SET", "DOCVAR.IFSDIRECTORY " + pathName);
              lpexCall("SET", "DOCVAR.IFSFILE " + fileName);
              lpexCall("SET", "DOCVAR.IFSLOCALDIRECTORY " + localPathName);
              lpexCall("SET", "DOCVAR.IFSLOCALFILE " + localFileName);
            }
          }
        }

        else {

          // Reached when neither the DOCVARs nor a local drive name give a local file to read.
          lpexMessage("Can only save local files or IFS files");
        }

      }

      return rc;
    }


    /**
     * Returns 0 on success and -1 on empty names, null bytes or any failure, after showing a
     * message. The IFS file is overwritten, not appended.
     */
    private static int saveIFSFile(byte[] bytes, String systemName, String pathName, String fileName) {

      int rc = 0;

 
      // Validate the inputs
    
      if (bytes != null && systemName.length() > 0 && pathName.length() > 0 && fileName.length() > 0) {


        // Connect to the server and copy the file to IFS
      
        AS400 sys = new AS400(systemName);
        com.ibm.as400.access.IFSFile ifile = new com.ibm.as400.access.IFSFile(sys, pathName, fileName);

        try {

          // Overwrite the IFS file contents
          IFSFileOutputStream ifilestream = new IFSFileOutputStream(sys, ifile, -4, false);


          // Write the byte array to the IFS file

          if (ifilestream != null) {
  
            try {
              ifilestream.write(bytes);

            } catch (IOException e) {

              lpexCall("MSG", "Error writing to file " + pathName + "//" + fileName + " on " + systemName);
              rc = -1;
            } finally {

              ifilestream.close();
            }
          }

        } catch (Exception e) {

          lpexMessage("Error with IFS file " + e);
          rc = -1;
        } finally {

          sys.disconnectAllServices();
        }
	      
      } else {

        lpexMessage("Invalid parameters to saveIFSFile");
        rc = -1;
      }

      return rc;

    }



    /**
     * Returns -1 for browse or read-only documents and for IFS documents without a local copy;
     * otherwise returns the LP_SAVE result. An IFS document is renamed to its local copy only for
     * the LP_SAVE call, so the standard save writes that file. The IFS name is then put back,
     * because later saves and prompts parse it.
     */
    private static int saveCurrentFile() {

      String localFileName = lpexGetParm("DOCVAR.IFSLOCALFILE");
      String localPathName = lpexGetParm("DOCVAR.IFSLOCALDIRECTORY");

 

      // Get name of document to see if it is an IFS document
	    
      String browse = lpexGetParm("BROWSE");
      String readonly = lpexGetParm("READONLY");
      String docname = lpexGetParm("NAME");
      int rc = 0;

      // If browsed or readonly, alarm now

      if (browse.equals("ON") || readonly.equals("ON")) {

        rc = -1;
        lpexCommand("ALARM");
      }
     
      // Mainline of method   
	    
      else {

 
        // IFS documents are saved through their local copy
    
        if (docname.indexOf("/IFS>") != -1) {


          // For IFS file, we are doing a standard save but for a different
          //   destination file.  So, just set the name of the document   
          //   and do a plain save command.  

          if (localFileName.length() > 0 && localPathName.length() > 0) {
       
  

            // change name to local file name and save using the native backend
          
            lpexCall("LXLPEX SET NAME", localPathName + "\\" + localFileName);

            rc = lpexCommand("LP_SAVE");

            //  set name back to what it was

            lpexCall("LXLPEX SET NAME", docname);           

          }

          // No local copy to save

          else {

            rc = -1;
          }
	      

        } else {

	       
          // Let the standard backend handle the save
      
          rc = lpexCommand("LP_SAVE");
        }
      }

      return rc;
    }

    /**
     * Returns "SYSTEM /abs/path" when OK is pressed, the system name alone for any other response,
     * and "" if connecting or the dialog throws. Callers look for a space to tell a selection from
     * no selection. The connection is made before the dialog, so a failed connection ends up in
     * the catch.
     */
    private static String showFileDialog(String systemName, String header, String okButtonText) {

      String retString = "";


      // Start an AS/400 dialog to get the information for the file open.

      try {

        AS400 as400 = new AS400(systemName);
        as400.connectService(AS400.FILE);
        
        java.awt.Frame frame = new java.awt.Frame();
        IFSFileDialog dialog = new IFSFileDialog(frame, header, as400);

        dialog.setFileFilter(new FileFilter[]
          {new FileFilter("All files (*.*)", "*.*"),
           new FileFilter("Java files (*.java)", "*.java"),
           new FileFilter("HTML files (*.html)", "*.html"),
           new FileFilter("Text files (*.txt)", "*.txt")}, 0);
        dialog.setOkButtonText(okButtonText);
        dialog.setCancelButtonText("Cancel");

        dialog.setDirectory("/");
        int response = dialog.showDialog();
        

        // If OK was pressed, set file name from selected file

        if (response == IFSFileDialog.OK) {

          retString = systemName + " " + dialog.getAbsolutePath();
        } 
   
        // Cancel was pressed without selecting a file, return unchanged systemName

        else if (response == IFSFileDialog.CANCEL) {

          retString = systemName;
        }
        
        // Otherwise, the dialog returned another response, return unchanged systemName
        else {
          
          retString = systemName;
        }

        as400.disconnectAllServices();
      }
      catch (Exception e) {

        lpexMessage("Dialog operation failed" + e);
      } 

      return retString;
    }


    /**
     * Returns the first "I<n><ext>" not present in dir, for n from 0 to 9998. The extension gets a
     * leading dot, or ".TMP" when empty. Example: with I0.txt already there, "txt" gives "I1.txt".
     * If no free name is found or the check throws, "C:\TEMP" plus the extension is returned.
     */
    public static String tempFileName(String dir, String extension) {

      int tempFileIndex = 0;
      if (extension.length() == 0) {
       
        extension = ".TMP";
      } else if (extension.charAt(0) != '.') {
        
        extension = "." + extension;
      }

      String tempFileName = "C:\\TEMP" + extension;
      String retstr = "";
      File file;
      boolean found = false;
	 
 
      try {
        while (found == false &&tempFileIndex < 9999)
        {

 
  
          retstr = "I" + Integer.toString(tempFileIndex) + extension;
          tempFileIndex++;
          file = new File(dir, retstr);
          if (!file.exists()) {
            tempFileName =  retstr;
            found = true;
          } 
        }
      } catch (Exception e) {

        lpexMessage("Error with tempFileName " + e);
      }

      return tempFileName;
    } 


    /**
      * Entry point called by Lpex when an event is generated
      * for a loaded file of this type.
      * The main logic for handling the event is carried out 
      * here.
      * <p>
      * Please note that this method will be called very
      * frequently.  Care should therefore be taken to
      * keep as little in here as possible!
      *
      *
      * @return int Always returns 0.
      */
    public static int lpexNotify() {

      // For now, pass notification request on to default handler
      return 0;
    }


    /**
     * When the document closes, its local copy named in the DOCVARs is deleted. Errors are ignored
     * and 0 is always returned.
     */
    public static int lpexDocExit(int unknown) {

      // delete temp file

      // Get name of the local copy of the document
      String localFileName = lpexGetParm("DOCVAR.IFSLOCALFILE");
      String localPathName = lpexGetParm("DOCVAR.IFSLOCALDIRECTORY");

      if (localFileName.length() > 0 && localPathName.length() > 0) {

        try {

          File deletefile = new File(localPathName, localFileName);
          if (deletefile.exists()) {

            deletefile.delete();
          }
        } catch (Exception e) {}
      }
      return 0;
    }


    /**
      * Entry point called at exit of Lpex whilst
      * the Lpex process is still in memory.
      *
      * Any clean-up of Lpex resources should be
      * carried out here.
      *
      * @param filename Name of document being edited
      * @return rc always 0
      */
    public static int lpexExit(String filename) {

      // For now, pass exit request on to default handler
      return 0;
    }



  /**
    * Displays a message in the Lpex message area.
    *
    * @param msg The message text to display.
    * 
    */
  public static int lpexMessage(String msg)
  {
    // Always returns 0, whatever the MSG call returns.
    lpexCall("MSG", msg);
    return 0;
  }


}
