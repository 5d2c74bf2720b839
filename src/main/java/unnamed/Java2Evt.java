package unnamed;

import com.ibm.as400ad.code400.InFile;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Compiles one .java file, or each file named in an "@" collection file. It collects the compiler
 * output, turns "name.java:line: text" messages into an event file, and sends commands to
 * CODEEDIT.
 */
public class Java2Evt {

    private String      fileName;
    private String      javaCmd;

    private Vector      lines;               // non-blank output lines of the compiler

    private InFile      infile;
    /**
     * True when the argument began with '@'. Only then is infile opened.
     */
    private boolean     collectionName;      // we have a file of javac file names

    private final String    eventFileName = "java2evt.evt";

    public static void main (String[] args) {

        if (args.length < 1) {
            System.out.println("Syntax: Java2Evt file-name <options>");
            System.out.println("Where : file-name is one of xxx.java or @xxx");
            System.out.println("  and : @xxx denote a collection file containing multiple .java file name");
            System.out.println("Where : <options> are any valid javac options, like -g for debug");
            System.exit(1);
        }

        try {
            String options = null;
            if (args.length > 1) {
                // Extra arguments are joined with a trailing space, and the result is put between
                // "javac" and the file name. Without extras, options stays null.
                options = new String();
                for (int i=1; i < args.length; i++) {
                    options += args[i] + " ";
                }
            }
            new Java2Evt(args[0]) .compileJavaFiles(options);
        } catch (IOException e) {
            System.out.println("Error opening file " + args[0]);
            System.exit(1);
        }
    }

    public Java2Evt (String fileName) throws IOException {

        this.fileName = fileName;
        // A leading '@' marks a collection file. The rest of the argument is opened as the list of
        // sources.
        if (fileName.charAt(0) == '@') {
            String collFile = fileName.substring(1);
            collectionName = true;
            infile = new InFile( collFile );
        }
        else
            collectionName = false;
    }

    public boolean compileJavaFiles(String options) {

        if (options != null)
            javaCmd = "javac " + options + " ";
        else
            javaCmd = "javac ";

        runCmd("CODEEDIT /C MSG Compiling...", null);

        // create lines holder
        lines = new Vector();

        // compile all the files
        boolean ok = true;
        if (collectionName) {
            String theLine = infile.readLine();
            // Stops at the first compile that reports failure. Blank lines are skipped, not
            // compiled.
            while ( ok && !infile.isEOF() ) {
                theLine = theLine.trim(); // trim surrounding spaces
                if (theLine.length() > 0) { // it's not a blank line
                    ok = compileJavaFile(theLine);
                }
                if (ok) theLine = infile.readLine();
            }
            infile.close();
        }
        else {                             // assume its just a single java file
            ok = compileJavaFile(fileName);
        }

        // process results
        if (ok) {
            // processResults returns true when errors were found. The event file is then passed to
            // CODEEVNT.
            if (processResults()) {

                System.out.println("Errors found in compile.");
                runCmd("CODEEDIT /C MSG Errors found in compile",null);
                runCmd("CODEEDIT /C ALARM",null);
                runCmd("CODEEVNT "+eventFileName,null);

            } else {
                System.out.println("Compiled OK!");
                runCmd("CODEEDIT /C LIST CLEARERR",null);
                runCmd("CODEEDIT /C MSG Compiled clean",null);
            }
        }

        return ok;

    }

    private boolean compileJavaFile(String javaName) {

        boolean result = true;

        int x = javaName.indexOf('>');
        // Same '>' prefix stripping as the jar window: text up to the first '>' is dropped unless
        // '>' is first.
        if (x > 0) javaName = javaName.substring(x+1);

        // execute command
        System.out.println(javaCmd + javaName);
        result = runCmd(javaCmd + javaName, lines);

        return result;
    }

    //
    // Helper function: runs a command, echoes its output and collects
    // the non-blank output lines into the given vector (if any)
    //

    public static boolean runCmd(String javaCmd, Vector lines) {
        return runCmd(javaCmd.trim().split("\\s+"), lines, null);
    }

    // the same for a command given word by word, run in the folder dir (null: the current folder)

    public static boolean runCmd(String[] cmdArray, Vector lines, File dir) {

        Process process;

        try {
            process = Runtime.getRuntime().exec(cmdArray, null, dir);
        }

        catch (IOException e) {
            System.out.println("unexpected error running command: " + String.join(" ", cmdArray));
            return false;
        }

        DataInputStream istream;
        BufferedReader  breader;
        String          theLine;

        // standard output is drained meanwhile, so a child that fills it cannot block
        final InputStream pout = process.getInputStream();
        final ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        Thread drain = new Thread() {
            public void run() {
                try { pout.transferTo(outBytes); } catch (IOException e) {}
            }
        };
        drain.start();

        istream = new DataInputStream( process.getErrorStream() );
        breader = new BufferedReader(new InputStreamReader(istream) );

        try {
            while ((theLine = breader.readLine()) != null ) {
                System.out.println(theLine);
                if (lines != null) {
                    if (theLine.trim().length() > 0) {
                        lines.addElement(theLine);
                    }
                }
            }
        } catch (IOException e) {
            // assume this error due to EOF
        }

        try { drain.join(); } catch (InterruptedException e) {}
        istream = new DataInputStream( new ByteArrayInputStream(outBytes.toByteArray()) );
        breader = new BufferedReader(new InputStreamReader(istream));

        try {
            while ((theLine = breader.readLine()) != null ) {
                System.out.println(theLine);
                if (lines != null) {
                    if (theLine.trim().length() > 0) {
                        lines.addElement(theLine);
                    }
                }
            }
        } catch (IOException e) {
            // assume this error due to EOF
        }

        try {
        // Waited on only after both streams are drained. An interrupt is ignored.
        process.waitFor();
        } catch (InterruptedException e) {}

        // release the process and its streams
        try {
            process.getOutputStream().close();
            pout.close();
            process.getErrorStream().close();
        } catch (IOException e) {}
        process.destroy();

        return true;
    }

    /**
     * Writes the event file from the collected output and returns true if any error message was
     * recognized. Without errors, the file is deleted, so it exists only after a failed compile.
     */
    private boolean processResults() {

        boolean foundError = false;

        // open output file
        File file = new File(System.getProperty("user.dir"),eventFileName);

        // Any earlier event file is removed first, so stale errors cannot remain.
        if (file.exists()) file.delete();

        PrintWriter writer;
        try {
            writer = new PrintWriter( new FileOutputStream( file ));
        } catch (IOException e) {
            System.out.println("Error opening file " + file.getAbsolutePath());
            return false;
        }

        // write header info
        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        formatter.setTimeZone(TimeZone.getDefault());
        Date currentTime = new Date();
        String dateString = formatter.format(currentTime);
        writer.println("TIMESTAMP 1 "+dateString);
        writer.println("PROCESSOR 1 0 1");

        // process messages
        Vector  VectorFileIDs = new Vector();    // vector to hold file IDs


        // check for outputs of the form:
        // fileName:lineNum: text
        // plus two lines containing faulty code line and caret.

        MessageFormat mf = new MessageFormat("{0}.java:{1,number,integer}: {2}");
        int x;

        for (int i=0; i < lines.size(); i++) {

            // get current line
            String theLine = (String)lines.elementAt(i);

            // try to parse
            Object[] objs;
            try {
                objs = mf.parse(theLine);
                // OK, this was a match; go find next two lines.
                i++;      // next line - see what's in the line
                i++;      // skip to line with caret
                if (i < lines.size() && (objs.length >=2) ) {

                    // skip fileName:lineno: to peel text part of error
                    x = theLine.indexOf(':', ((String)objs[0]).length());
                    // The text starts two characters after the colon that ends the line number, so
                    // a colon in the file name (a drive) does not count. Example:
                    // "Foo.java:12: cannot find symbol" gives "cannot find symbol".
                    x = theLine.indexOf(':', x+1);
                    objs[2] = theLine.substring(x+2).trim();   // skip the colon and the following space

                    foundError = true;

                    // grab caret display line
                    theLine = (String)lines.elementAt(i);

                    // see which caret position
                    x = theLine.indexOf('^') + 1;

                    // check if file ID's have been defined for this source
                    int fileID = VectorFileIDs.indexOf( objs[0] );
                    String theFile =  (String)objs[0];
                    theFile += ".java";      // add the suffix back on - the message format cuts it off
                    if (fileID < 0) {
                        VectorFileIDs.addElement(objs[0]);
                        // New files get one-based IDs: the first file gets 1 and the second gets
                        // 2.
                        fileID = VectorFileIDs.size();  // file IDs are one-based
                        objs[0] = theFile;
                        try {
                            theFile = (new File((String)objs[0])).getCanonicalPath();


                        } catch (Exception e) {}
                        int tmpLen = theFile.length();
                        writer.println("FILEID 1 "+fileID+" 1 "+tmpLen+" "+theFile);
                    }
                    else {
                        // indexOf is zero-based, so adding one matches the ID written when the
                        // file was first seen.
                        fileID++;                         // index is base-zero
                        // not writing it - just reference it
                    }

                    String theMsg = (String)objs[2];
                    int tmpLen = theMsg.length();
                    String theMsgID = "JAVAC E 0 " + tmpLen;

                    // write out error message
                    writer.println("ERROR 1 "+fileID+" 1 "
                                    +objs[1] +" "+objs[1]
                                    +" "+x +" "+objs[1]
                                    +" "+x +" "+theMsgID
                                    + " " + theMsg);

                } else {
                    System.out.println("Unexpected error parsing output line '" + theLine + "'");
                }

            } catch (ParseException e) {
                // the theLine doesn't parse, this is okay...
                // however, display it unless it consists of exactly two words.
                StringTokenizer st = new StringTokenizer(theLine);
                // Lines of exactly two words are not echoed, such as an error count line like "3
                // errors".
                if (st.countTokens() != 2) {
                System.out.println("output line ignored: " + theLine);
                        }
            }
        }

        // all done, close output
        writer.flush();
        writer.close();

        if (! foundError) file.delete();

        return foundError;
    }

} // end class Java2Evt
