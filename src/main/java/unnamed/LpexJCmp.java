package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Compiles the current Java document. With PROMPT as the second token it opens the JavaCOD guide
 * and waits for the GuideListener callbacks; otherwise it compiles at once.
 */
public class LpexJCmp extends LpexCommand implements GuideListener {
    private JavaCOD javaCOD = null;
    private ResourceBundle rpgstrings;  /* String resource bundle */
    private String  docname;
    private String  docnum;
    private String installDir;
    String parm1;
    String parm2 = "";
    /**
     * Holds the latest instance so lpexExit can dispose of its guide; every lpexEntry replaces it.
     */
    private static LpexJCmp me = null;
    /**
     * Entry point called by Lpex when a Lpex command
     * specific to this type of file is executed.
     * The main logic for handling the command is carried out
     * here.
     *
     * @param parm Options passed in from the command.
     *
     * @return rc always 0
     */
    public static int lpexEntry(String parm) {
        ResourceBundle rpgstrings = ResourceBundle.getBundle("unnamed.RPGStrings",java.util.Locale.getDefault() );
        try {
            me = new LpexJCmp(parm, rpgstrings);
        }
        catch( Exception e) {
            // Get the exception trace and write it to a file
            File errorFile = new File("c:\\temp.out");
            try {
                PrintWriter trace = new PrintWriter( new FileOutputStream(errorFile));
                e.printStackTrace(trace);
                trace.close();
            } catch (Exception e2) {}
            // Notify user there was an unexpected error
            lpexMessage( UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"),"&1",e.getMessage()));
        }

        return 0;
    }
    public LpexJCmp( String parm, ResourceBundle rpgSts ) {
        rpgstrings = rpgSts;
        docname = lpexGetParm("NAME");
        docnum = lpexGetParm("DOCNUM");
        installDir = lpexGetParm("global.CODEInstallDir");
        String profile = lpexGetParm("PROFILE");
        String parmstr = parm.trim();
        int spaceIndex = parmstr.indexOf(' ');
        // "X PROMPT" gives parm1 "X" and parm2 "PROMPT". A lone token leaves parm2 "", which means
        // an immediate compile. parm1 becomes the first runcmd argument.
        if (spaceIndex > 0)
        {
            parm1 = parmstr.substring(0, spaceIndex);
            parm2 = parmstr.substring(spaceIndex+1);
        }
        else
        {
            parm1 = parmstr;
        }
        String compString = lpexGetParm("docvar.compstring");
        // Empty DOCVARs become null so the guide and getCmdStringForFile treat them as unset.
        if( compString != null && compString.length() == 0 )
            compString = null;
        String cmdLine = lpexGetParm("docvar.cmdline");
        if( cmdLine != null && cmdLine.length() == 0 )
            cmdLine = null;
        if (parm2.equals("PROMPT"))
        {
            try {
                javaCOD = new JavaCOD( false, null, this,
                profile, installDir, docname, compString, cmdLine);
                //
                // add help to the Guide that opens for us.
                //
                javaCOD.enableHelp(installDir+"\\java\\javaCOD.htm");
            } catch( NoClassDefFoundError e) {
                // Unexpected error has occured
                lpexMessage( UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"),"&1",e.getMessage()));
                lpexMessage( rpgstrings.getString("MSG_ERROR_NOSWING"));
            } catch( Throwable e) {
                // Unexpected error has occured
                lpexMessage( UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"),"&1",e.getMessage()));
            }
        } else {
            // compile with the stored compile string, or the one for the file
            if( compString == null )
                compString = JavaCOD.getCmdStringForFile(installDir, docname, cmdLine);
            doCompile(compString);
        }
    }
    public void closeSG()	{
        if (javaCOD != null)
            javaCOD.dispose();
        javaCOD = null;
    }
    public void guideCancelled() {
        closeSG();
    }
    public void guideFinalPressed() {
        String docnum2 = lpexGetParm("DOCNUM");
        // Switches back to the document number saved at construction before reading NAME. A
        // different name then means that document was closed or replaced while the guide was open.
        lpexEditCommand("GODOC DOCNUM " + docnum);
        String docname2 = lpexGetParm("NAME");
        // ensure it is the same document we opened with
        if (docname2.equals(docname))
        {
            // The first guide code element is the compile string. It is stored in
            // docvar.compstring so the next non-prompted compile reuses it.
            String s = (String)javaCOD.getCode().elementAt(0);
            LpexCommand.lpexCommand("set docvar.compstring " + s);
            closeSG();

            doCompile(s);
        } else {
            closeSG();
            lpexEditCommand("GODOC DOCNUM " + docnum);
            lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_WRONGFILE"),"&1",docname));
        }
    }
    private void doCompile(String s) {
        String tmpstr;
        // Only the text after the first 8 characters is passed as compile parameters; a shorter
        // string passes none.
        if (s.length() > 8)
            tmpstr = s.substring(8);		// get the substring which
                                            // has all the compile parms in it
        else
            tmpstr = new String("");
        File inFile = new File(docname);
        String dirname = inFile.getAbsoluteFile().getParent();
        // Expects a drive path: for "C:\src\A.java" the parent "C:\src" gives drive "C:" and
        // dirname "\src"; a shorter parent ("/") is all drive. From here on docname holds only
        // "A.java".
        String drive = dirname.substring(0, Math.min(2, dirname.length()));	/* query the drive indicator */
        dirname = dirname.substring(drive.length());			/* and path from the file name */
        docname = inFile.getName();
        lpexCommand("mult ;emsg delete;sshow");	// get rid of the pop-up message.
        lpexCommand("set global.cmdshelldocnum ");  // clear the command shell docnum in global context
        lpexCommand("msg compiling...");
        lpexCommand("macro runcmd "+parm1+" java unnamed.Java2Evt "+docname+" "+tmpstr);
    }
    public static int lpexNotify()
    {
        return 2;         // command handled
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
    public static int lpexExit(String filename)
    {
        if( me != null ) {
            me.closeSG();
            me = null;
        }
        return 0;
    }
    static int lpexMessage(String msg)
    {
        // Sounds the alarm before showing the message.
        return lpexCommand("MULT ;ALARM; MSG " + msg);
    }

    static int lpexEditCommand(String command)
    {
        return lpexCommand("MULT ;" + command +"; SSHOW");
    }
}
