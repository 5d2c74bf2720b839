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

//  class IFSFile
//
//  Handles opening an IFS document in a local file, then saving it in the IFS.
//  Provides an IFS file dialog.
//

public class IFSFile extends LpexCommand {

    // lpexEntry
    // This function is called by all commands.
    // It process the specified command.

    public static int lpexEntry(String command) {
        // catch unexpected exceptions, dump them to c:\temp.out
        try {
            String option;
            boolean unknown = false;
            String remainder = "";

            // The first blank-separated word, uppercased, is the option, and the trimmed rest is
            // passed on. For example, "edit SYS /a/b.txt" gives option EDIT and remainder "SYS
            // /a/b.txt".
            String trimmedCommand = command.trim();
            int optionEndIndex = trimmedCommand.indexOf(' ');
            if (optionEndIndex == -1) {
                // all of the string is the option
                option = trimmedCommand.toUpperCase();
            } else {
                // there's an option and some remainder
                option = trimmedCommand.substring(0, optionEndIndex).toUpperCase();
                remainder = trimmedCommand.substring(optionEndIndex).trim();
            }

            if (option.equals("EDIT")) {
                openFile(remainder, false);
            } else if (option.equals("BROWSE")) {
                openFile(remainder, true);
            } else if (option.equals("SAVE")) {
                // SAVE ignores any remainder and uses the location recorded with the document.
                saveFile("");
            } else if (option.equals("SAVEAS")) {
                saveFile(remainder);
            } else if (option.equals("OPENPROMPT")) {
                openPrompt(remainder);
            } else if (option.equals("SAVEPROMPT")) {
                savePrompt(remainder);
            } else {
                // unknown command specified
                unknown = true;
            }

            // Unknown options only post the usage message. The result is always 0.
            if (unknown) {
                lpexCall("MSG", "IFSFile:  Valid options are EDIT, BROWSE, SAVE, SAVEAS, OPENPROMPT, and SAVEPROMPT.");
            }

        } catch (Exception e) {
            // dump the exception and backtrace
            File f = new File("c:\\temp.out");
            // A failure writing the dump is ignored, so the message below still appears.
            try {
                PrintWriter writer = new PrintWriter(new FileOutputStream(f));
                e.printStackTrace(writer);
                writer.close();
            } catch (Exception ee) {;}
            LpexIFSFileCommand.lpexMessage("Unexpected exception: " + e.getMessage());
        }

        return 0;
    }

    // ---- prompted commands ----
    public static void openPrompt(String cursor) {
        new IFSFilePrompt(true, cursor, "", lpexGetParm("GLOBAL.CODEINSTALLDIR"));
    }

    public static void savePrompt(String cursor) {
        new IFSFilePrompt(false, cursor, "", lpexGetParm("GLOBAL.CODEINSTALLDIR"));
    }

    // ---- file commands ----
    public static void openFile(String spec, boolean browse) {
        // spec is "<system> <path>". With only a system, the IFS dialog picks the file.
        boolean errorDetected = false;

        // The supported syntax for the file name is 
        // <remoteSystem> <IFSFileName>
        //   e.g. CODEDEV /xxx/yyy/zzz, where remoteSystem=CODEDEV, IFSFileName=/xxx/yyy/zzz
        String host = "";
        String externalName = "";
        String path = "";
        String shortName = "";
        String localDirectory = "";
        int index;
        String localFileName = "";
        String extension = "TMP";
        String lxCommand;

        externalName = spec.trim();
        if (externalName.length() == 0) {
            // nothing specified on the command
            errorDetected = true;
        } else {
            if (externalName.indexOf(' ') == -1) {
                // only the system was given, the file must be selected from a dialog
                externalName = showFileDialog(externalName, "File Open", "Open").trim();
            }

            // A cancelled dialog returns just the system name, and a failed one returns an empty
            // string. Neither contains a blank, so nothing is opened and no message is shown.
            index = externalName.indexOf(' ');
            if (index != -1) {
                // choose the LX command for browse or edit
                lxCommand = "";
                // Browse adds /V to the LX command.
                if (browse) {
                    lxCommand = "LX /NFL /V";
                } else {
                    lxCommand = "LX /NFL";
                }

                // The system name is uppercased and the path keeps its case. For example, "codedev
                // /home/a/b.txt" gives host CODEDEV, path /home/a and short name b.txt.
                host = externalName.substring(0,index).toUpperCase();
                externalName = externalName.substring(index+1).trim();

                index = externalName.lastIndexOf('/');

                if (index == -1) {
                    // a slash was not specified, this is not a valid filename
                    errorDetected = true;
                } else {
                    // create the file in a temp directory
                    shortName = externalName.substring(index+1);
                    path = externalName.substring(0, index);

                    // A name directly under the root, such as /b.txt, gives an empty path and is
                    // rejected. So is a path ending in a slash.
                    if (shortName.length() == 0 || path.length() == 0) {
                        // something wrong with name spec
                        errorDetected = true;
                    } else {
                        // have the three essential pieces of the external name
                        index = shortName.indexOf('.');
                        if (index != -1) {
                            extension = shortName.substring(index);
                        }

                        // contruct the name of a temp file that will be opened
                        try {
                            AS400 sys = new AS400(host);
                            com.ibm.as400.access.IFSFile ifsFile = new com.ibm.as400.access.IFSFile(sys, path, shortName);
                            IFSFileInputStream ifsStream = null;

                            byte[] data;
                            try {
                                ifsStream = new IFSFileInputStream(sys, ifsFile, -1);
                                data = ifsStream.readAllBytes();
                            } finally {
                                // the stream and the connection are closed also when the read fails
                                if (ifsStream != null) {
                                    ifsStream.close();
                                }
                                sys.disconnectAllServices();
                            }

                            // The local copy goes in the Tmp folder under the install directory.
                            // Its name comes from tempFileName, which picks a name not yet present
                            // there.
                            localDirectory = lpexGetParm("GLOBAL.CODEINSTALLDIR") + "\\Tmp";
                            localFileName = tempFileName(localDirectory, extension); 

                            // open a local stream
                            File outputFile = new File(localDirectory, localFileName);
                            FileOutputStream outStream = null;
                            if (outputFile.exists()) {
                                outputFile.delete();
                            }

                            try { 
                                // create the new file
                                outStream = new FileOutputStream(outputFile); 
                            }
                            catch (IOException e) {
                                lpexCall("MSG","Error opening file " + outputFile.getAbsolutePath());
                                // nothing to open
                                return;
                            }
                            if (outStream != null) {
                                // file opened successfully
                                outStream.write(data);
                            }

                            // need to close the output stream now, or handle will still be open to it
                            outStream.close();

                            // open the file in LX
                            externalName = localDirectory + "\\" + localFileName;
                            int rc = lpexCall(lxCommand, externalName);
                            lpexCommand("SSHOW");

                            // for return codes 0 and 3, quit and open the file again
                            if (rc == 0 || rc == 3) {
                                lpexCommand("QUIT");
                                rc = lpexCall(lxCommand, externalName);
                            }

                            // Only return code 2 renames the document and records the IFS
                            // location. Other codes record nothing for saveFile to use.
                            if (rc == 2) {
                                // For example, host CODEDEV, path /home/a and name b.txt give
                                // <CODEDEV/IFS>/home/a/b.txt. saveCurrentFile recognises this form
                                // by "/IFS>".
                                lpexCall("LXLPEX SET NAME", "<" + host + "/IFS>" + path + "/" + shortName);

                                // remember the IFS location and the local copy of the document;
                                // saveFile uses these values to save the file back to the IFS
                                lpexCall("SET", "DOCVAR.IFSSYSTEM " + host);
                                lpexCall("SET", "DOCVAR.IFSDIRECTORY " + path);
                                lpexCall("SET", "DOCVAR.IFSFILE "+ shortName);
                                lpexCall("SET", "DOCVAR.IFSLOCALDIRECTORY " + localDirectory);
                                lpexCall("SET", "DOCVAR.IFSLOCALFILE "  + localFileName); 
                            }

                            lpexCommand("SSHOW");

                        } catch (Exception e) {
                            lpexCall("MSG", "Error with IFS file " + e);
                        }
                    }
                }
            }
        }

        if (errorDetected) {
            lpexCall("MSG", "Specify the AS/400 system and the path to the file on the IFS.");
        }

    }


    // need to handle prompted or specify filename
    public static int  saveFile(String spec) {
        // if the document has been opened using this plugin, its name has been
        // set in a special way.
        // the current doc is saved into the local tmp file, then the file is saved
        // into the IFS
        int rc1 = 0;
        int rc2 = 0;

        // save the current doc
        rc1 = saveCurrentFile();
        // The result is always the local save code rc1. A failed IFS write shows a message but
        // does not change it.
        if (rc1 < 0) {
            // could not save the current file, do nothing
        } else {
            // check the file name and its type
            String currentFileName = lpexGetParm("NAME");
            String localFileName = lpexGetParm("DOCVAR.IFSLOCALFILE");
            String localDirectory = lpexGetParm("DOCVAR.IFSLOCALDIRECTORY");
            // A drive-letter name such as C:\dir\f.txt has ':' at index 1. Only with an explicit
            // spec is that local file sent, split into C:\dir and \f.txt.
            if (currentFileName.indexOf(':') == 1 && spec.length() > 0) {
                // the file name points to a local file, use the fully qualified name
                int ix = currentFileName.lastIndexOf('\\');
                localDirectory = currentFileName.substring(0, ix);
                localFileName  = currentFileName.substring(ix);
            }
            // A document with neither a local name nor recorded DOCVAR values stops here with a
            // message.
            if (localDirectory.length() > 0 && localFileName.length() > 0) {
                // read the local file into a byte buffer
                boolean errorDetected = false;
                File inputFile = new File(localDirectory, localFileName);
                FileInputStream inStream = null;
                try { 
                    inStream = new FileInputStream(inputFile); 
                }
                catch (IOException e) {
                    lpexCall("MSG","Error opening file " + inputFile.getAbsolutePath());
                }
                byte[] data = null; 
                if (inStream != null) {
                    // file opened successfully
                    try {
                        data = new byte[inStream.available()];
                        inStream.read(data); 
                        inStream.close();
                    }
                    catch (IOException e) {
                        lpexCall("MSG","Error reading file " + inputFile.getAbsolutePath());
                        data = null;
                        errorDetected = true;
                    }
                }

                // write the data
                if (data != null && !errorDetected) {
                    // now do the save

                    // ---------- THIS PART MAY BE PROMPTED --------------------
                    // if spec length > 0, it names the system, and optionally the file
                    String remoteSystem = "";
                    String remoteDirectory = "";
                    String remoteFileName = "";

                    if (spec.length() > 0) {
                        if (spec.indexOf(' ') != -1) {
                            // a system and a file are given
                        } else {
                            // prompt for the file on the given system
                            spec = showFileDialog(spec, "File Save", "Save").trim();
                        }

                        // Now the file spec is used
                        int index = spec.indexOf(' ');
                        if (index != -1) {
                            remoteSystem = spec.substring(0,index).toUpperCase();
                            remoteDirectory = spec.substring(index+1).trim();

                            // For example, "SYS /a/b.txt" gives system SYS, directory /a and file
                            // b.txt. With no slash, the whole rest is the directory and the file
                            // name stays empty, which saveIFSFile refuses.
                            index = remoteDirectory.lastIndexOf('/');
                            if (index != -1) {
                                remoteFileName = remoteDirectory.substring(index+1);
                                remoteDirectory = remoteDirectory.substring(0, index);
                            }
                        }
                    } else {
                        // use the IFS location stored with the document
                        remoteSystem = lpexGetParm("DOCVAR.IFSSYSTEM");
                        remoteDirectory = lpexGetParm("DOCVAR.IFSDIRECTORY");
                        remoteFileName = lpexGetParm("DOCVAR.IFSFILE");
                    }

                    // save data to the IFS
                    rc2 = saveIFSFile(data, remoteSystem, remoteDirectory, remoteFileName);

                    // update the file name if necessary
                    if (rc2 >= 0) {
                        // A document named as a local drive-letter file keeps its name. Otherwise
                        // it takes the IFS name, and the DOCVAR values are rewritten so a later
                        // SAVE goes to the new target.
                        if (currentFileName.indexOf(':') != 1) {
                            // the document is not named as a local file, so give it the IFS name
                            lpexCall("LXLPEX SET NAME", "<" + remoteSystem + "/IFS>" + remoteDirectory + "/" + remoteFileName);

                            lpexCall("SET", "DOCVAR.IFSSYSTEM " + remoteSystem);
                            lpexCall("SET", "DOCVAR.IFSDIRECTORY " + remoteDirectory);
                            lpexCall("SET", "DOCVAR.IFSFILE "+ remoteFileName);
                            lpexCall("SET", "DOCVAR.IFSLOCALDIRECTORY " + localDirectory);
                            lpexCall("SET", "DOCVAR.IFSLOCALFILE "  + localFileName); 
                        }
                    }
                }
            } else {
                lpexCall("MSG", "Can only save local files or IFS files");
            }
        }

        return rc1;
    }

    private static int saveIFSFile(byte[] data, String host, String path, String fName) {
        // returns 0 if successful  -1 if error
        // write the data into the IFS

        int rc = 0;

        // Null data or any empty part is refused before a connection is made.
        if (data != null && host.length() > 0 && path.length() > 0 && fName.length() > 0)  {
            AS400 sys = new AS400(host);
            com.ibm.as400.access.IFSFile ifsFile = new com.ibm.as400.access.IFSFile(sys, path, fName);
            IFSFileOutputStream ifsStream = null;
            try {
                // params:
                // shareOption = -4  shares the file with all
                // append = false
                ifsStream = new IFSFileOutputStream(sys, ifsFile, -4, false);
                if (ifsStream != null) {
                    try {
                        ifsStream.write(data);
                    }
                    catch (IOException e) {
                        lpexCall("MSG","Error writing to file " + path + "//" + fName + " on " + host);
                        rc = -1;
                    }
                    finally {
                        ifsStream.close();
                    }
                }
            } catch (Exception e) {
                lpexCall("MSG", "Error with IFS file " + e);
                rc = -1;
            } finally {
                sys.disconnectAllServices();
            }
        } else {
            lpexCall("MSG", "Invalid parameters to saveIFSFile");
            rc = -1;
        }

        return rc;
    }

    private static int saveCurrentFile() {
        // returns the LP_SAVE return code, or -1 if the file was not saved
        int rc = 0;

        String localFileName = lpexGetParm("DOCVAR.IFSLOCALFILE");
        String localDirectory = lpexGetParm("DOCVAR.IFSLOCALDIRECTORY");
        String browse = lpexGetParm("BROWSE");
        String readOnly = lpexGetParm("READONLY");
        String name = lpexGetParm("NAME");

        // Browse and read-only documents are never saved. The -1 makes saveFile stop.
        if (browse.equals("ON") || readOnly.equals("ON")) {
            // in this case, we do not want to save the file. The save command will fail
            lpexCommand("ALARM");
            rc = -1;
        } else {
            if (name.indexOf("/IFS>") != -1) {
                // the name of the file that is being edited has been set to the IFS name,
                // so point it at the local file for the save command, then restore it

                if (localFileName.length() > 0 && localDirectory.length() > 0) {
                    // The local path is set only for LP_SAVE. The IFS name is restored right
                    // after, whatever the save returned.
                    lpexCall("LXLPEX SET NAME", localDirectory + "\\" + localFileName);
                    rc = lpexCommand("LP_SAVE");
                    lpexCall("LXLPEX SET NAME", name);
                } else {
                    // An IFS-named document without a recorded local copy is not saved.
                    rc = -1;
                }
            } else {
                rc = lpexCommand("LP_SAVE");
            }
        }

        return rc;
    }

    /**
     * Returns "<host> <absolute path>" when the user confirms, and only the host on cancel or any
     * other result. It returns an empty string if connecting or the dialog fails.
     */
    private static String showFileDialog(String host, String title, String but) {
        String f = "";
        try {
            AS400 system = new AS400(host);
            system.connectService(AS400.FILE);
            Frame fr = new Frame();
            IFSFileDialog d = new IFSFileDialog(fr,
                    title,
                    system);
            d.setFileFilter(new FileFilter[] {
                new FileFilter("All files (*.*)", "*.*"),
                        new FileFilter("Java files (*.java)", "*.java"),
                        new FileFilter("HTML files (*.html)", "*.html"),
                        new FileFilter("Text files (*.txt)", "*.txt") 
            }, 0);

            d.setOkButtonText(but);
            d.setCancelButtonText("Cancel");
            // Browsing always starts at the IFS root.
            d.setDirectory("/");
            int r = d.showDialog();

            if (r == IFSFileDialog.OK) {
                f = host + " " + d.getAbsolutePath();
            } else if (r == IFSFileDialog.CANCEL) {
                f = host;
            } else {
                f = host;
            }
            system.disconnectAllServices();
        } catch (Exception e) {
            lpexCall("MSG", "Dialog operation failed" + e);
        }

        return f;
    }

    public static String tempFileName(String lpexInstallDir, String extension) {
        // This function is used to construct a temporary
        // file name in the format of I<nnnn><extension>.
        String directory;
        boolean validName;
        String dotTmp;
        String fileName;
        int numberExtension;
        // Candidates are I0, I1 and so on up to I9998, unpadded, each with the extension. For
        // example, I0.TMP is taken first, then I1.TMP if I0.TMP exists in the directory. If all
        // are taken, C:\TEMP plus the extension is returned.
        directory = lpexInstallDir;
        // Check the file name extension
        if (extension.length() == 0) {
            // An empty extension becomes .TMP, and a missing dot is added, so TMP gives .TMP.
            extension = ".TMP";
        } else if (extension.charAt(0) != '.') {
            extension = "." + extension;
        }
        // Initialize a temporary name
        fileName = "C:\\TEMP" + extension;
        dotTmp = "";
        validName = false;
        // Initialize the number extension to 0
        numberExtension = 0;

        // This loop will continue until a file
        // name is found which is unique.
        try {
            while (! validName && numberExtension < 9999) {
                String candidate = "I" + Integer.toString(numberExtension) + extension;
                ++numberExtension;

                // Query whether the currently named file exists
                File f = new File(directory, candidate);

                // If the file doesn't exist, then the name
                // is valid.
                if (! f.exists()) {
                    fileName = candidate;
                    validName = true;
                }
            }
        } catch (Exception e) {
            lpexCall("MSG", "Error with tempFileName " + e);
        }

        return fileName;
    }


    public static int lpexNotify() {
        return 1;
    }

    // Deletes the local copy of the IFS document when the document is ended.
    public static int lpexDocExit(int currentFile)
    {
        String localFileName = lpexGetParm("DOCVAR.IFSLOCALFILE");
        String localDirectory = lpexGetParm("DOCVAR.IFSLOCALDIRECTORY");
        // Only documents with both DOCVAR values recorded, set when opened or saved to the IFS
        // here, have a local copy deleted. A delete failure is ignored.
        if (localFileName.length() > 0 && localDirectory.length() > 0) {
            // delete the local file
            try {
                File f = new File(localDirectory, localFileName);
                if (f.exists()) {
                    f.delete();
                }
            } catch (Exception e) {;}
        }

        return 0; // indicate normal return from lpexDocExit
    }

    public static int lpexExit(String exitParameter)
    {
        return 0;
    }

}
