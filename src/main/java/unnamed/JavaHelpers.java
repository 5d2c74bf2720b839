/*
 * Static helpers that find the install, java and temporary folders and that launch Windows
 * commands or open files, above all HTML pages. Each folder path is worked out on its first
 * request and cached in a static field, and getCODEjavaDir and getTempDir both start from
 * getCODEDir. openWindowsFile and both openHtmlToAnchor overloads end either in an LpexCommand
 * call or in runWindowsCmd, as logMsg chooses. Without logMsg, a page is opened through a
 * generated redirect file in the temp folder, and the previous such file is deleted whenever a new
 * one is written.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Vector;

public class JavaHelpers {

    /**
     * Last redirect page written by openHtmlToAnchor; it is deleted before the next one is
     * created, so this class keeps at most one at a time.
     */
    private static File outFile = null;
    /**
     * True only when os.name is exactly Windows 95 or Windows 98; it picks the launcher prefix and
     * the HTML path in openWindowsFile.
     */
    private static boolean win95 = System.getProperty("os.name").equals("Windows 95") ||
                                   System.getProperty("os.name").equals("Windows 98");
    /**
     * Launcher prefix for runWindowsCmd, which splits it on blanks, so "CMD /c " becomes the two
     * arguments CMD and /c.
     */
    private static String startCmd = win95 ? "START " : "CMD /c ";
    private static String CODEdir = null;
    private static String javaDir = null;
    private static String tempDir = null;


    public static String
    getCODEjavaDir()
    {
      // When the install folder fell back to plain "c:", the folder c:\lpex is created if it is
      // missing, and "c:" itself is used if mkdir fails. Otherwise the java folder under the
      // install folder is returned without checking that it exists.
      if ( null == javaDir )
      {
        CODEdir = getCODEDir();
        if ( CODEdir.equals( "c:" ) )
        {
          javaDir = CODEdir + "\\lpex";
          File javaDirFile = new File( javaDir );
          if ( !javaDirFile.exists() )
          {
            if ( !javaDirFile.mkdir() )
            {
              javaDir = "c:";
            }
          }
        }
        else
        {
          javaDir = CODEdir + "\\java";
        }
      }

      return( javaDir );
    }


    public static String
    getCODEDir()
    {
      if ( null == CODEdir )
      {
        // The editor's global parameter is tried first; the text "<null>" counts the same as no
        // value.
        CODEdir = LpexCommand.lpexGetParm( "global.codeinstalldir" );

        if ( CODEdir == null || CODEdir.equals("<null>") )
        {
          // The search stops at the first drive whose adtswin folder holds codeedit.exe. For
          // example, a match only on d:\ gives "d:\adtswin". With no match the result is "c:",
          // which the two folder getters test for.
          String dr[] = { "c:\\", "d:\\", "e:\\", "f:\\", "g:\\", "h:\\" };
          for ( int i=0; i<dr.length && CODEdir == null; i++ )
          {
            if ( new File( dr[i], "adtswin\\codeedit.exe" ).exists() )
            {
              CODEdir = dr[i] + "adtswin";
            }
          }

          if ( CODEdir == null )
          {
              CODEdir = "c:";
          }
        }
      }

      return( CODEdir );
    }


    public static String
    getTempDir()
    {
      if ( null == tempDir )
      {
        // Same scheme as getCODEjavaDir: with the "c:" fallback, c:\temp is created if missing, or
        // "c:" is used when mkdir fails; otherwise the tmp folder under the install folder is used
        // unchecked.
        CODEdir = getCODEDir();
        if ( CODEdir.equals( "c:" ) )
        {
          tempDir = CODEdir + "\\temp";
          File tempdirFile = new File( tempDir );
          if ( !tempdirFile.exists() )
          {
            if ( !tempdirFile.mkdir() )
            {
              tempDir = "c:";
            }
          }
        }
        else
        {
          tempDir = CODEdir + "\\tmp";
        }
      }

      return( tempDir );
    }


    public static boolean
    verifyFileExists( String file )
    {
      // File.exists is true for folders as well as files.
      return( new File( file ).exists() );
    } //verifyFileExists method


    /**
     * Runs the launcher cmd with file as one more argument, blanks and all. Returns null once the
     * process is launched, without waiting for it to exit. If launching fails it returns the
     * exception message. logMsg sends messages to the editor instead of stdout.
     */
    public static String
    runWindowsCmd( String cmd,
                   String file,
                   boolean logMsg )
    {
      String rc = null;
      String msg;

      // The logged text joins cmd and file with no separator, while the arguments actually run
      // keep file as its own element.
      msg = "Running cmd '" + cmd + file + "'";
      if ( logMsg )
      {
        LpexCommand.lpexCommand( "MSG " + msg );
      }
      else
      {
        System.out.println( msg );
      }

      try
      {
        // Runs of blanks after trim separate the command words, e.g. "CMD /c " gives [CMD, /c],
        // and the file is then appended as the last element.
        Vector args = new Vector( Arrays.asList( cmd.trim().split( " +" ) ) );
        args.addElement( file );
        // exec returns once the process is started; the Process object is dropped, so its output
        // and exit code are never read.
        Runtime.getRuntime().exec( (String[]) args.toArray( new String[0] ) );
      }
      catch ( IOException ioe )
      {
        rc = ioe.getMessage();
        msg = "Error running cmd: '" + rc + "'";
        if ( logMsg )
        {
          LpexCommand.lpexCommand( "MSG " + msg );
        }
        else
        {
          System.out.println( msg );
        }
      }

      return( rc );

    } //runWindowsCmd method


    public static String
    openWindowsFile( String file,
                     boolean logMsg )
    {
      // Only an .html file on Windows 95/98 goes through openHtmlToAnchor; every other file, and
      // every file on other systems, is started with the launcher.
      if ( win95 &&
           file.endsWith( ".html" ) )
      {
        file = new File( file ).getAbsolutePath();   // a relative name gets its drive
        // "." stays as the drive when the absolute path holds no colon.
        String drv = ".";
        int pos = file.indexOf(":");
        if ( pos > 0 )
        {
          drv = file.substring( 0, pos+1 );
          // Drops everything up to the first backslash, e.g. "c:\doc\a.html" gives drv
          // "c:" and file "doc\a.html".
          file = file.substring( file.indexOf( '\\' ) + 1 );
        }

        // With a null anchor, the logMsg path passes the page through unchanged, while the other
        // path derives the temp file name from file.
        return( openHtmlToAnchor( drv, file, null, logMsg ) );
      }
      else
      {
        return( runWindowsCmd( startCmd, file, logMsg ) );
      }

    } //openWindowsFile method


    public static String
    openHtmlToAnchor( String path,
                      String file,
                      String anchorName,
                      boolean logMsg )
    {
      // The logMsg path returns this empty string, whereas runWindowsCmd returns null on success.
      String rc = "";
      if ( logMsg )
      {
        // With logMsg, path and file are joined with a backslash, "#anchor" is added when given,
        // and the result goes to the editor; no temp file is written.
        String cmd = path + "\\" + file;
        if ( anchorName != null )
        {
          cmd += ( "#" + anchorName );
        }
        LpexCommand.lpexCall( "CODE >", cmd );
      }
      else
      {
        String tmp = getTempDir();
        String anchor = anchorName;
        if ( null == anchor )
        {
          // Without an anchor, the name comes from the file: its extension is dropped, then only
          // the text after the last remaining dot is kept, e.g. "a.b.html" gives "a.b" and then
          // "b".
          anchor = file.substring( 0, file.lastIndexOf( '.' ) );
          int pos = anchor.lastIndexOf( '.' );
          if ( pos > 0 )
          {
            anchor = anchor.substring( pos + 1 );
          }
        }

        // The name is then cut at its first "(" and at its first blank, and only the part after
        // its last backslash is kept; each cut applies only when the mark is past position 0, e.g.
        // "help(x) y" gives "help".
        int pos = anchor.indexOf('(');
        if ( pos > 0 )
        {
          anchor = anchor.substring( 0, pos );
        }

        pos = anchor.indexOf(' ');
        if ( pos > 0 )
        {
          anchor = anchor.substring( 0, pos );
        }

        pos = anchor.lastIndexOf('\\');
        if ( pos > 0 )
        {
          anchor = anchor.substring( pos + 1 );
        }

        // For example, anchor "b" gives the file tempb.htm in the temp folder.
        String tmpFile = ( "temp" + anchor + ".htm" );
        if ( outFile != null )
        {
            outFile.delete();
        }

        outFile = new File( tmp, tmpFile );
        PrintWriter out = null;
        try
        {
          out = new PrintWriter( new FileOutputStream( outFile ) );
        }
        catch ( IOException ioe )
        {
          String msg = "Error opening file " + outFile.getAbsolutePath();
          if ( logMsg )
          {
            LpexCommand.lpexCommand( "MSG " + msg );
          }
          else
          {
            System.out.println( msg );
          }
          return( msg );
        }

        // The page holds a zero-delay meta refresh to the target, so opening it moves the browser
        // on to the file and any anchor.
        out.println("<html>");
        out.println("<head>Searching...</head>");
        out.print( "<meta http-equiv=\"Refresh\" content=\"0;URL=file:///" +
                   path.charAt( 0 )   + "|" +
                   path.substring( 2 ) + "\\" + file
                 );
        if ( null != anchorName )
        {
          out.println( "#" + anchorName + "\">" );
        }
        else
        {
          out.println("\">");
        }
        out.println("</html>");
        out.flush();
        out.close();

        // The launcher is given the temp page, not the target file.
        rc = runWindowsCmd( startCmd, outFile.getAbsolutePath(), logMsg );
      }

      return( rc );

    } //openHtmlToAnchor method


    public static String
    openHtmlToAnchor( String file,
                      String anchorName,
                      boolean logMsg )
    {
      // The name is split at its last backslash, e.g. "c:\doc\a.html" gives path "c:\doc" and file
      // "a.html"; when no backslash lies past position 0, the first three characters are taken as
      // the path.
      int pos = file.lastIndexOf('\\');
      String rc;
      if ( pos > 0 )
      {
        rc = openHtmlToAnchor( file.substring(0, pos),
                               file.substring(pos+1),
                               anchorName,
                               logMsg );
      }
      else
      {
        rc = openHtmlToAnchor( file.substring(0,3),
                               file.substring(3),
                               anchorName,
                               logMsg );
      }

      return( rc );

    } //openHtmlToAnchor method

} // JavaHelpers class
