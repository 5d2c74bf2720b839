package unnamed;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.IFSFileFilter;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.access.IFSTextFileInputStream;
import com.ibm.as400.access.IFSTextFileOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.StringTokenizer;

/**
*  This class provides support for easily accessing i5 files using the
*     IFSFile class.
*
*  <br>The following options are supported:
*     <li>COPYLOCALTOREMOTE
*     <li>COPYLOCALTOREMOTEWITHUNLOCK
*     <li>COPYREMOTETOLOCAL
*     <li>COPYREMOTETOLOCALWITHLOCK
*     <li>LOCKREMOTE
*     <li>UNLOCKREMOTE
*     <li>GETREMOTETIMESTAMP
*     <li>GETREMOTEFILEINFO
*     <li>GETREMOTEFILELIST
*     <li>GETREMOTEINFO.
*
*<br>The input parameter string for options other than GETREMOTEINFO is in the form:
*     <br>userInfo;remoteFileName[;localFileName];
*
*     <li>userInfo  is string passed from LPEX:  code userinfo.
*     <li>remoteFileName is the i5 path and filename,
*         such as /home/user/myfile.c
*     <li>localFileName is the local path and filename,
*         such as D:\temp\myfile.c
*
*<br>The input parameter string for option GETREMOTEINFO is in the form:
*     <br>userInfo;
*
*/
public class IFSFileCommand 
   {
   
   /** Set to true if class called from the command line.  */  
   private static boolean fromCmdLine = false;

   /*  Set to true if class should do block by block copying for file upload. */  
   private static final boolean BLOCKBYBLOCKCOPY = true;
   
   /*  Set to true if debug messages should be written to the screen. */  
   private static boolean DEBUG = false;
   
   /** Size of the copy buffer.   */  
   private static final int BUFFERSIZE = 1024;

/**
   * The command return codes:
   * <li>RC_SUCCESS is 0
   * <li>RC_FILE_DOES_NOT_EXIST is 11
   * <li>RC_FILE_IS_LOCKED is 12 
   * <li>RC_UNABLE_TO_GET_TIMESTAMP is 13
   * <li>RC_UNABLE_READ_AS400_FILE is 14
   * <li>RC_UNABLE_WRITE_AS400_FILE is 15 
   * <li>RC_UNABLE_READ_LOCAL_FILE is 16
   * <li>RC_UNABLE_WRITE_LOCAL_FILE is 17
   * <li>RC_UNABLE_LOCK_AS400_FILE is 18
   * <li>RC_DIRECTORY_DOES_NOT_EXIST is 19
   * <li>RC_UNABLE_ACCESS_AS400 is 30 
   * <li>RC_OPTION_MISSING is 40
   * <li>RC_OPTION_INVALID is 41
   * <li>RC_PARMS_MISSING is 42
   * <li>RC_PARMS_INVALID is 43
   * <li>RC_ERROR is 50
   */
   private static final int RC_SUCCESS = 0;
   private static final int RC_FILE_DOES_NOT_EXIST = 11;
   private static final int RC_FILE_IS_LOCKED = 12;
   private static final int RC_UNABLE_TO_GET_TIMESTAMP = 13;
   private static final int RC_UNABLE_READ_AS400_FILE = 14;
   private static final int RC_UNABLE_WRITE_AS400_FILE = 15;
   private static final int RC_UNABLE_READ_LOCAL_FILE = 16;
   private static final int RC_UNABLE_WRITE_LOCAL_FILE = 17;
   private static final int RC_UNABLE_LOCK_AS400_FILE = 18;
   private static final int RC_DIRECTORY_DOES_NOT_EXIST = 19;
   private static final int RC_UNABLE_ACCESS_AS400 = 30;
   private static final int RC_OPTION_MISSING = 40;
   private static final int RC_OPTION_INVALID = 41;
   private static final int RC_PARMS_MISSING = 42;
   private static final int RC_PARMS_INVALID = 43;
   private static final int RC_ERROR = 50;

   /**
   * Process the specified option and parameter list for the LPEX command file.
   *
   * @param option the option constant
   * @param parameters the parameter list for the command.  This is a string in the form:
   *     userInfo;remoteFileName[;localFileName];
   */
   public static int processOption(String option, String parameters)
      {
      int rc = RC_SUCCESS;
      String userInfo, remoteFileName, localFileName;
      String userId, password, hostname;

      // if no option passed, return
      if (option.length() == 0)
         {
         return(RC_OPTION_MISSING);
         }

      try
         {
         // break out the parameters passed from the command string
         StringTokenizer st = new StringTokenizer(parameters,";");

         // make sure we have a parameter - this contains the userInfo parm
         if (st.hasMoreTokens())
            {
            userInfo = st.nextToken();

            // need to retrieve the userId, password, and hostname
            userId = null;
            password = null;
            hostname = null;

            if (!fromCmdLine)
               {
               // The userInfo token goes to the editor command. The three GLOBAL.CODETEMPINFO
               // values read next are taken as user id, password and host name.
               rc = LpexCommand.lpexCall("CODE USERINFO", userInfo);

               // retrieve parameters and clear GLOBAL parms
               if (rc == RC_SUCCESS)
                  {
                  userId = LpexCommand.lpexGetParm("GLOBAL.CODETEMPINFOU");
                  password = LpexCommand.lpexGetParm("GLOBAL.CODETEMPINFOP");
                  hostname = LpexCommand.lpexGetParm("GLOBAL.CODETEMPINFOH");

                  // The credentials are blanked in the editor globals right after reading, so they
                  // do not stay set for later commands.
                  LpexCommand.lpexCall("SET GLOBAL.CODETEMPINFOU ", " ");
                  LpexCommand.lpexCall("SET GLOBAL.CODETEMPINFOP ", " ");
                  LpexCommand.lpexCall("SET GLOBAL.CODETEMPINFOH ", " ");
                  }
               }
            else
               {
               // from the command line the userInfo token is the system name; the user and password
               // are those the settings hold for it, as CODE USERINFO gives them to the plug-in
               evfCons settings = new evfCons();
               hostname = userInfo.trim();
               userId = settings.ccGetUserID(hostname);
               password = settings.ccGetUserPassword(hostname);
               if (userId == null || userId.length() == 0)
                  userId = AS400.getDefaultUser(hostname);
               }

            // if userId, password, or hostname were not correctly retrieved, return
            if (userId == null || password == null || hostname == null || userId.length() <= 0 
                  || hostname.length() <= 0)
               {
               return(RC_UNABLE_ACCESS_AS400);
               }

            // create new AS400 object and connect to the i5, specifying the file service
            AS400 i5 = new AS400(hostname, userId, password);
            // A failure to reach the file server throws, and the outer catch maps that to
            // RC_UNABLE_ACCESS_AS400.
            i5.connectService(AS400.FILE);

            // if we could not connect, return
            if (!i5.isConnected())
               {
               // if debug, display message
               if (DEBUG)
                  displayMessage("IFSFile:  unable to get connection");

               return(RC_UNABLE_ACCESS_AS400);
               }

            // GETREMOTEINFO ignores any tokens after userInfo.
            if (option.equalsIgnoreCase("GETREMOTEINFO"))
               {
               rc = getRemoteInfo(i5);
               }   
            else
               {
               // read the remote filename
               remoteFileName = "";
               localFileName = "";

               // StringTokenizer never returns empty tokens. So "u;;D:\x;" yields D:\x as the
               // remote name, which then fails the '/' check as RC_PARMS_INVALID.
               if (st.hasMoreTokens())
                  {
                  remoteFileName = st.nextToken();
                  }
               if (st.hasMoreTokens())
                  { 
                  localFileName = st.nextToken();
                  }

               if (remoteFileName.length() == 0)
                  rc = RC_PARMS_MISSING;

               // remote filename must be at least two characters long
               // and start with a '/' (path always start with a '/')
               if (rc == RC_SUCCESS && remoteFileName.length() < 2)
                  rc = RC_PARMS_INVALID;

               if (rc == RC_SUCCESS && remoteFileName.charAt(0) != '/')
                  rc = RC_PARMS_INVALID;

               if (rc == RC_SUCCESS)
                  {
                  // break out the full file path and filename into just its directory
                  //   and then just its filename
                  String remoteFilePath = remoteFileName.substring(0, remoteFileName.lastIndexOf('/')+1);
                  remoteFileName = remoteFileName.substring(remoteFileName.lastIndexOf('/')+1);

                  // Option names are matched without regard to case. Any unknown option leaves
                  // RC_OPTION_INVALID after the connection was made.
                  if (option.equalsIgnoreCase("COPYLOCALTOREMOTE"))
                     {
                     if (localFileName.length() == 0)
                        rc = RC_PARMS_MISSING;
                     else
                        rc = copyLocalToRemote(i5, remoteFilePath, remoteFileName, localFileName, false);
                     }
                  else if (option.equalsIgnoreCase("COPYLOCALTOREMOTEWITHUNLOCK"))
                     {
                     if (localFileName.length() == 0)
                        rc = RC_PARMS_MISSING;
                     else
                        rc = copyLocalToRemote(i5, remoteFilePath, remoteFileName, localFileName, true);
                     }
                  else if (option.equalsIgnoreCase("COPYREMOTETOLOCAL"))
                     {
                     if (localFileName.length() == 0)
                        rc = RC_PARMS_MISSING;
                     else
                        rc = copyRemoteToLocal(i5, remoteFilePath, remoteFileName, localFileName, false);
                     }
                  else if (option.equalsIgnoreCase("COPYREMOTETOLOCALWITHLOCK"))
                     {
                     if (localFileName.length() == 0)
                        rc = RC_PARMS_MISSING;
                     else
                        rc = copyRemoteToLocal(i5, remoteFilePath, remoteFileName, localFileName, true);
                     }
                  else if (option.equalsIgnoreCase("LOCKREMOTE"))
                     {
                     rc = lockRemote(i5, remoteFilePath, remoteFileName, true);
                     }
                  else if (option.equalsIgnoreCase("UNLOCKREMOTE"))
                     {
                     rc = lockRemote(i5, remoteFilePath, remoteFileName, false);
                     }
                  else if (option.equalsIgnoreCase("GETREMOTETIMESTAMP"))
                     {
                     rc = getRemoteFileInfo(i5, remoteFilePath, remoteFileName, true);
                     }
                  else if (option.equalsIgnoreCase("GETREMOTEFILEINFO"))
                     {
                     rc = getRemoteFileInfo(i5, remoteFilePath, remoteFileName, false);
                     }
                  else if (option.equalsIgnoreCase("GETREMOTEFILELIST"))
                     {
                     rc = getRemoteFileList(i5, remoteFilePath, remoteFileName);
                     }
                  else 
                     rc = RC_OPTION_INVALID;
                  }      
               }   // end get file option

            // close connection to the system
            i5.disconnectAllServices();
            }
         else // end if mandatory parm is not present or is empty
            {
            if (DEBUG)
               displayMessage("IFSFile:  No option specified.");

            // Reached when the parameter string is empty or holds only ';' characters.
            rc = RC_OPTION_MISSING;
            }   
         }  // end try
   
      // catch any other exceptions and show as a message that there was an unexpected exception
      catch (Exception e)
         {
         displayMessage("Unexpected exception: " + e.getMessage());
         // Any unexpected exception, from parsing or from a called method, is reported as an
         // access failure.
         rc = RC_UNABLE_ACCESS_AS400;
         }

      return(rc);
      }   


   /**
    * Copy the local file as specified by code into an i5 file, unlocking the remote file afterwards.
    *
    * @param i5       the i5 to use
    * @param remoteFilePath  the i5 file path
    * @param remoteFileName  the i5 file name
    * @param localPath the local file name and path
    * @return  the return code:
    *          <li>RC_SUCCESS
    *          <li>RC_UNABLE_WRITE_AS400_FILE
    *          <li>RC_UNABLE_READ_LOCAL_FILE
    *         
    */
   private static int copyLocalToRemote(AS400 i5, String remoteFilePath, String remoteFileName, String localPath)
      {
      // The five-argument form with unlock true does the work.
      return(copyLocalToRemote(i5, remoteFilePath, remoteFileName, localPath, true));
      }

   /**
    * Copy the local file as specified by code into an i5 file.
    *
    * @param i5       the i5 to use
    * @param remoteFilePath  the i5 file path
    * @param remoteFileName  the i5 file name
    * @param localPath the local file name and path
    * @param unlock  remote file unlocked after upload if true
    * @return  the return code:
    *          <li>RC_SUCCESS
    *          <li>RC_UNABLE_WRITE_AS400_FILE
    *          <li>RC_UNABLE_READ_LOCAL_FILE
    *         
    */
   private static int copyLocalToRemote(AS400 i5, String remoteFilePath, String remoteFileName, String localPath, boolean unlock)
      {
      // set return code to success initially
      int rc = RC_SUCCESS;
      int bufferSize;
      int totalSize = 0;  //-- total amount of data processed by the command.

      //-- show a timestamp for the beginning of the upload
      Date startTime = new Date();

      //-- open the data source
      File localFile = new File(localPath);
      InputStreamReader localStream = null;
      try
         {
         //-- get an inputstream to the data to be uploaded
         localStream = new InputStreamReader(new FileInputStream(localFile));
         }
      catch (IOException e)
         {
         //-- send an error message and a return code
         displayMessage("Error opening file " + localFile.getAbsolutePath());
         // localStream stays null, so the upload block is skipped and only the elapsed time is
         // shown.
         rc = RC_UNABLE_READ_LOCAL_FILE;
         }


      //-- prepare for uploading
      if (localStream != null) // if the file specified could not be found, do nothing.
         {
         try
            {
            // The file length is used only for the elapsed-time message. It is not a
            // count of bytes written.
            bufferSize = (int) localFile.length();
            totalSize = bufferSize;
            int currentSize = 0;
            String buffer = "" ;

            // read up to BUFFERSIZE characters from the input stream into the specified array.
            char [] buff = new char [BUFFERSIZE];
            bufferSize = localStream.read(buff);

            // upload the data only if the local file was opened successfully
            if (rc == RC_SUCCESS)
               {
               com.ibm.as400.access.IFSFile ifsfile = new com.ibm.as400.access.IFSFile(i5, remoteFilePath, remoteFileName);

               IFSTextFileOutputStream ifsStream = null;

               try
                  {
                  //-- open the IFSFile for writing and locking the file while processing
                  ifsStream = new IFSTextFileOutputStream(i5, ifsfile, IFSFileOutputStream.SHARE_NONE, false, 437);
                  if (ifsStream != null)
                     {
                     try
                        {
                        // write each block read from the input stream to the remote file
                        while (bufferSize >= 0)
                           {
                           // The local file is read as text in the platform default charset, so no
                           // character is split between two blocks.
                           buffer = new String(buff, 0, bufferSize);
                           if (DEBUG)
                              displayMessage("buffer is " + buffer + " buffer length is " + buffer.length());
                           ifsStream.write(buffer);     // write data to file in blocks

                           // read up to BUFFERSIZE characters from the input stream into the specified array.
                           bufferSize = localStream.read(buff);
                           }

                        // close the logical file
                        ifsStream.close();
                        // The unlock step runs only after a successful close.
                        if (unlock)
                           rc = lockRemote(i5, remoteFilePath, remoteFileName, false);
                        }
                     // catch exception - display message and set return code
                     catch (IOException e)
                        {
                        displayMessage("Error writing to file " + remoteFilePath + remoteFileName + " on " + i5.getSystemName());
                        rc = RC_UNABLE_WRITE_AS400_FILE;
                        }
                     }
                  }
               catch (Exception e)
                  {
                  displayMessage("Error with IFS file " + e);
                  rc = RC_UNABLE_WRITE_AS400_FILE;
                  }
               }
            localStream.close();
            }
         // catch exception - display message and set return code
         catch (IOException e)
            {
            displayMessage("Error reading file " + localFile.getAbsolutePath());
            rc = RC_UNABLE_READ_LOCAL_FILE;
            }
         }

      // show an elapsed time for the upload
      Date endTime = new Date();
      // The upload time is always shown, while the download time is shown only in debug mode.
      displayMessage("IFSFile:  Elapsed upload time is " + (endTime.getTime() - startTime.getTime()) + " for " + totalSize + " bytes.");

      // return
      return(rc);
      }   // end copyLocalToRemote.


   /**
    * Copy the i5 file as specified by code to a local file, requesting a locked download.
    *
    * @param i5       the i5 to use
    * @param remoteFilePath  the i5 file path
    * @param remoteFileName  the i5 file name
    * @param localPath the local file name and path
    * @return  the return code:
    *          <li>RC_SUCCESS
    *          <li>RC_FILE_DOES_NOT_EXIST
    *          <li>RC_UNABLE_READ_AS400_FILE
    *          <li>RC_UNABLE_WRITE_LOCAL_FILE
    *         
    */
   private static int copyRemoteToLocal(AS400 i5, String remoteFilePath, String remoteFileName, String localPath)
      {
      // The five-argument form with lock true does the work.
      return(copyRemoteToLocal(i5, remoteFilePath, remoteFileName, localPath, true));
      }
      
   /**
    * Copy the i5 file as specified by code to a local file.
    *
    * @param i5       the i5 to use
    * @param remoteFilePath  the i5 file path
    * @param remoteFileName  the i5 file name
    * @param localPath the local file name and path
    * @param lock  if true a read-shared (locked) download is expected, otherwise a fully shared one
    * @return  the return code:
    *          <li>RC_SUCCESS
    *          <li>RC_FILE_DOES_NOT_EXIST
    *          <li>RC_UNABLE_READ_AS400_FILE
    *          <li>RC_UNABLE_WRITE_LOCAL_FILE
    */
   private static int copyRemoteToLocal(AS400 i5, String remoteFilePath, String remoteFileName, String localPath, boolean lock)
      {
      // set return code to success initially
      int rc = RC_SUCCESS;

      //-- show a timestamp for the beginning of the download
      Date startTime = new Date();
      int totalSize = 0;  //-- total amount of data processed by the command.

      try
         {
         //-- get an inputstream from the i5 using an i5 file object
         com.ibm.as400.access.IFSFile ifsfile = new com.ibm.as400.access.IFSFile(i5, remoteFilePath, remoteFileName);

         //-- determine if the IFSFile is legal and can be read by this program
         if (!ifsfile.exists())
            rc = RC_FILE_DOES_NOT_EXIST;
         // A missing file is reported before readability, so a missing file never yields
         // RC_UNABLE_READ_AS400_FILE.
         if (rc == RC_SUCCESS && !ifsfile.canRead())
            rc = RC_UNABLE_READ_AS400_FILE;

         // prepare for downloading
         if (rc == RC_SUCCESS) // if the i5 file specified could not be found, do nothing.
            {
            // open the remote file for reading, shared with readers only when locked, else with all
            IFSTextFileInputStream ifsStream = new IFSTextFileInputStream(i5, ifsfile, (lock) ? IFSFileInputStream.SHARE_READERS : IFSFileInputStream.SHARE_ALL);
            String buffer = "";
            // The download goes ahead even when the share option taken differs from the one asked for.
            int shareOption = ifsStream.getShareOption();
            int requestShare = (lock) ? IFSFileInputStream.SHARE_READERS : IFSFileInputStream.SHARE_ALL; 
            if (shareOption != requestShare)
               {
               displayMessage("IFSFile: requested shareoption is different than the actual share option");
               }
            
            // open the local file
            File outputFile = new File(localPath);
            BufferedOutputStream ofs = null;
            try
               {
               ofs = new BufferedOutputStream(new FileOutputStream(outputFile));
               }
            catch (IOException e)
               {
               displayMessage("Error opening file " + outputFile.getAbsolutePath());
               rc = RC_UNABLE_WRITE_LOCAL_FILE;
               }

            // download the data only if the local file was opened successfully
            if (ofs != null)
               {
               try
                  {
                  // This value feeds only the debug timing message.
                  int bufferSize = ifsStream.available();
                  totalSize = totalSize + bufferSize;
                  // read(BUFFERSIZE) returns up to 1024 characters, or null at end of file. A
                  // chunk shorter than BUFFERSIZE is taken as the last one, so no further read is
                  // made. For example, 2500 characters arrive as 1024, 1024 and 452. A file of
                  // exactly 2048 characters ends when the third read returns null.
                  buffer = ifsStream.read(BUFFERSIZE);
                  while ( buffer != null)
                     {
                     if (DEBUG)
                        displayMessage("buffer is " + buffer + " buffer length is " + buffer.length());
                     
                     //  write data in a buffered output stream into the the ofs file
                     ofs.write(buffer.getBytes());
                     
                     // read the next chunk unless this one was the last
                     if (buffer.length() < BUFFERSIZE)  // last chunk is smaller than BUFFERSIZE
                        buffer = null;
                     else
                        buffer = ifsStream.read(BUFFERSIZE);
                     }
                  }
               catch (IOException e)
                  {
                  displayMessage("Error reading remote file " + ifsfile + " or writing to local file " + outputFile.getAbsolutePath());
                  // A failure on either the remote read or the local write gives
                  // RC_UNABLE_READ_AS400_FILE.
                  rc = RC_UNABLE_READ_AS400_FILE;
                  }
               }
            //-- close the file so it can be accessed
            ifsStream.close();
            if (ofs != null)
               ofs.close();
            }  // end if rc==0
         }
      // catch an exception and set return code to error
      catch (IOException e)
         {
         displayMessage("Error with IFS file " + e);
         rc = RC_UNABLE_READ_AS400_FILE;
         }
      catch (AS400SecurityException e)
         {
         displayMessage("Error with IFS file " + e);
         rc = RC_UNABLE_READ_AS400_FILE;
         }

      // show an elapsed time for the download
      Date endTime = new Date();
      if (DEBUG)
         {
         displayMessage("IFSFile:  Elapsed download time is " + (endTime.getTime() - startTime.getTime()) + " for " + totalSize + " bytes.");
         }
      // return
      return(rc);
      }   // end copyRemoteToLocal.


   /**
    * Lock the specified i5 file.
    *
    * @param i5       the i5 to use
    * @param remoteFilePath  the i5 file path
    * @param remoteFileName  the i5 file name
    * @return  the return code, always RC_SUCCESS
    */
   private static int lockRemote(AS400 i5, String remoteFilePath, String remoteFileName)
      {
      // The four-argument form with lock true does the work.
      return(lockRemote(i5, remoteFilePath, remoteFileName, true));
      }

   /**
    * Lock or unlock the specified i5 file.  No locking is performed; the call always succeeds.
    *
    * @param i5       the i5 to use
    * @param remoteFilePath  the i5 file path
    * @param remoteFileName  the i5 file name
    * @param lock  lock file if true, unlock file if false
    * @return  the return code, always RC_SUCCESS
    */
   private static int lockRemote(AS400 i5, String remoteFilePath, String remoteFileName, boolean lock)
      {
      return (RC_SUCCESS);
      }
   

   /**
     *  Display information about the i5 file, or, if only the timestamp is requested,
     *  set the latest timestamp of the file as a global in LPEX.
     *
     * @param i5       the i5 to use
     * @param remoteFilePath  the i5 file path
     * @param remoteFileName  the i5 file name
     * @param timestampOnly  if true just return the latest timestamp of the file and not other information
     * @return	the return code:
     *          <li>RC_SUCCESS
     *          <li>RC_UNABLE_TO_GET_TIMESTAMP
     *          <li>RC_UNABLE_ACCESS_AS400
     *
     */
   private static int getRemoteFileInfo(AS400 i5, String remoteFilePath, String remoteFileName, boolean timestampOnly)
      {
      // set return code to success initially
      int rc = RC_SUCCESS;
      
      try
         {
         //-- determine if the IFSFile is legal and can be read by this program
         com.ibm.as400.access.IFSFile ifsfile = new com.ibm.as400.access.IFSFile(i5, remoteFilePath, remoteFileName);

         // Directories fail isFile() and take the not-a-file branch.
         if (ifsfile.exists() && ifsfile.isFile())
            {
            if (!timestampOnly)
               {
               // display the file information
               displayMessage("IFSFile:  file name is " + ifsfile.getName());
               displayMessage("IFSFile:  path is " + ifsfile.getPath());
               displayMessage("IFSFile:  absolute path is " + ifsfile.getAbsolutePath());
               displayMessage("IFSFile:  canonical path is " + ifsfile.getCanonicalPath());
               displayMessage("IFSFile:  parent is " + ifsfile.getParent());
               displayMessage("IFSFile:  free space is " + ifsfile.getFreeSpace());
               displayMessage("IFSFile:  length is " + ifsfile.length());
               displayMessage("IFSFile:  last modification date is " + new Date(ifsfile.lastModified()));
               
               if (ifsfile.canRead())
                  displayMessage("IFSFile:  can read the file");
               if (ifsfile.canWrite())
                  displayMessage("IFSFile:  can write to the file");
            
               // Append is true here, so opening the stream does not truncate the existing file.
               // The stream is used only to report the CCSID and share option, and is then closed.
               IFSTextFileOutputStream ifsStream = new IFSTextFileOutputStream(i5, ifsfile, IFSFileOutputStream.SHARE_NONE, true, 437);
               if (ifsStream != null)
                  {
                  displayMessage("IFSFile:  CCSID is " + ifsStream.getCCSID());
                  
                  int shareOption = ifsStream.getShareOption();
                  if (shareOption == IFSFileOutputStream.SHARE_ALL)
                     displayMessage("IFSFile:  share option is SHARE_ALL");
                  else if (shareOption == IFSFileOutputStream.SHARE_NONE)
                     displayMessage("IFSFile:  share option is SHARE_NONE");
                  else if (shareOption == IFSFileOutputStream.SHARE_READERS)
                     displayMessage("IFSFile:  share option is SHARE_READERS");
                  else if (shareOption == IFSFileOutputStream.SHARE_WRITERS)
                     displayMessage("IFSFile:  share option is SHARE_WRITERS");

                  // close the stream so the file lock can be released
                  ifsStream.close();
                  }
               }
            else  // timestampOnly is true - set the GLOBAL to the latest timestamp for the file
               {
               if (!fromCmdLine)
                  LpexCommand.lpexCall("SET",  "GLOBAL.IFSFILETIMESTAMP " + new Date(ifsfile.lastModified()));
               }
            }
         else // not a legal i5 file
            {
            if (! timestampOnly)
               displayMessage("IFSFile: object is not a file or file does not exist");
            else
               {
               if (!fromCmdLine)
                  LpexCommand.lpexCall("SET", "GLOBAL.IFSFILETIMESTAMP  ");
               }
               
            // A directory or a missing file gives this code in both modes, not only when a
            // timestamp was asked for.
            rc = RC_UNABLE_TO_GET_TIMESTAMP;
            }
         }
      // catch any other exceptions and set the access error return code
      catch (Exception e)
         {
         displayMessage("Error with IFS file " + e);
         rc = RC_UNABLE_ACCESS_AS400;
         }

      // return
      return rc;
      }    // end getRemoteFileInfo


   /**
     *  Return basic data about the i5 system
     *
     * @param i5       the i5 to use
     * @return	the return code:
     *          <li>RC_SUCCESS
     *          <li>RC_UNABLE_ACCESS_AS400
     *
     */
   private static int getRemoteInfo(AS400 i5)
      {
      // set return code to success initially
      int rc = RC_SUCCESS;
      
      try
         {
         // display the system information
         displayMessage("IFSFile:  system name is " + i5.getSystemName());
         displayMessage("IFSFile:  system VRM is Version " + i5.getVersion() + " Release " + i5.getRelease() + " Modification " + i5.getModification());
         displayMessage("IFSFile:  system CCSID is " + i5.getCcsid());
         displayMessage("IFSFile:  default user Id is " + AS400.getDefaultUser(i5.getSystemName()));
         displayMessage("IFSFile:  current user Id is " + i5.getUserId());
         displayMessage("IFSFile:  current signon date is "+ i5.getSignonDate().getTime());
         }
      // catch any other exceptions and set the access error return code
      catch (Exception e)
         {
         displayMessage("Error with IFSFile " + e);
         rc = RC_UNABLE_ACCESS_AS400;
         }

      // return
      return rc;
      }    // end getRemoteInfo


   /**
     *  Return list of files in the specified directory
     *
     * @param i5       the i5 to use
     * @param directory  the i5 directory to get information about
     * @param pattern  the pattern to match names against
     * @return	the return code:
     *          <li>RC_SUCCESS
     *          <li>RC_DIRECTORY_DOES_NOT_EXIST
     *          <li>RC_UNABLE_ACCESS_AS400
     *
     */
   private static int getRemoteFileList(AS400 i5, String directory, String pattern)
      {
      // set return code to success initially
      int rc = RC_SUCCESS;
      // This stays empty on error, on a missing directory or on no match, so the editor global is
      // then set with no names.
      StringBuffer nameList = new StringBuffer("");
      
      try
         {
         // create an IFSFile object
         com.ibm.as400.access.IFSFile rootDir = new com.ibm.as400.access.IFSFile(i5, directory);
               
         // create a file filter to restrict retrieval to only files
         IFSFileFilter filter = new IFSFileFilter()
            {
            public boolean accept(com.ibm.as400.access.IFSFile file)
               {
               boolean accept = false;
               
               try
                  {
                  // An entry whose type cannot be read is left out instead of ending the listing.
                  if (file.isFile())
                     accept = true;
                  }
               catch (java.io.IOException e)
                  {
                  accept = false;
                  }
                  
               return accept;
               }
            }
            ;
               
         // list returns null for a missing directory and an empty array when nothing matches.
         // These are reported differently below.
         String[] fileList = rootDir.list(filter, pattern);
         
         // if no names were retrieved, the directory does not exist
         if (fileList == null)
            {
            displayMessage("IFSFile:  The directory does not exist");
            rc = RC_DIRECTORY_DOES_NOT_EXIST;
            }
         else if (fileList.length == 0)
            {
            displayMessage("IFSFile:  The directory has no files or no files match the specified filter");
            } 
         else   // create list of files and return them to the parent
            {
            for (int intCurrent=0; intCurrent < fileList.length; intCurrent++)
               {
               nameList.append(fileList[intCurrent]);
               // Each name ends with ';', for example "a.c;b.c;".
               nameList.append(";");
               }
                  
            displayMessage(nameList.toString());
            }
         }   

      // catch any other exceptions and set the access error return code
      catch (Exception e)
         {
         displayMessage("Error with IFSFile " + e);
         rc = RC_UNABLE_ACCESS_AS400;
         }

      // pass the file list back to LPEX
      if (!fromCmdLine)
         LpexCommand.lpexCall("SET", "GLOBAL.IFSFILEFILELIST " + nameList.toString());

      // return
      return rc;
      }    // end getRemoteFileList


   /**
     *  Main runs the option given on the command line.
     *
     * @param arg	arguments from the command line
     */
   public static void main(String arg[])
      {
      int rc = 0;
      // This must be set before processOption, so messages go to the console and no editor calls
      // are made.
      fromCmdLine = true;
      StringBuffer options = new StringBuffer("");
      String option = "";

      // reset parameters
      if (arg.length > 0)
         {
         // set parameters other than option into string buffer
         for (int intCurrent = 1; intCurrent < arg.length; intCurrent++)
            {
            // arg[0] is the option, and the remaining arguments are joined with single spaces.
            // "GETREMOTEINFO host;" gives the parameter string "host; ".
            options.append(arg[intCurrent]);
            options.append(" ");
            }
         }

      System.out.println("Welcome to class IFSFileCommand");

      if (arg.length == 0)
         {
         System.out.println("");
         System.out.println("Format:  IFSFileCommand option parameters");
         System.out.println("Options:");
         System.out.println("\tCOPYLOCALTOREMOTE");
         System.out.println("\tCOPYREMOTETOLOCAL");
         System.out.println("\tGETREMOTEINFO");
         System.out.println("\tGETREMOTEFILEINFO");
         System.out.println("\tGETREMOTEFILELIST");
         System.out.println("Parameters are in format:  systemname;IFSfilename;localfilename;");
         System.out.println("Example: COPYLOCALTOREMOTE myhost.example;/home/user1/test.java;D:\\test\\test.java;");
         System.out.println("Example: GETREMOTEINFO myhost.example;");
         System.out.println("Example: GETREMOTEFILEINFO myhost.example;/home/user1/test.java;");
         System.out.println("");

         // With no arguments only the usage text is printed. The process still exits with status
         // 0, as it does for every rc.
         rc = RC_OPTION_MISSING;
         }
      // else get the option
      else
         {
         option = arg[0];
         }

      // if we have the option to perform, process it with the parameters
      if (rc == RC_SUCCESS)
         {
         rc = processOption(option, options.toString());
         }

      // if we had an error, display a message
      if (rc != 0)
         displayMessage("IFSFile: rc is " + rc);

      // shut down
      System.exit(0);
      }   // end main


   /**
    * Display message in LPEX, or on the console when called from the command line
    *
    * @param message  the message to display
    */
   private static int displayMessage(String message)
      {
      if (!fromCmdLine)
         LpexCommand.lpexCall("MSG", message);
      else
         {
         System.out.println(message);
         }

      // Always 0, and callers ignore it.
      return 0;
      }

   /**
    * Indicate debug flag to use.
    *
    * @param dbg the debug flag
    */
   public static void setDEBUG(boolean dbg)
      {
      // DEBUG is static, so the setting applies to every later call in this JVM.
      DEBUG = dbg;
      }
   }
