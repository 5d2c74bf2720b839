/*
 * Replaces the whole content of a VRPG400 document with the comments and code returned by a
 * VARPGnvSG guide. lpexEntry requires a writable VRPG400 document with a text limit of at least 80
 * that is either blank or equal to the prgtem.vpg template in the install macros directory. Only
 * then does it create an instance, which records the document's name and number and passes any
 * author name that has been set to the guide. When the guide finishes, the document is cleared and
 * refilled, and the user name from the guide is stored in global.authorname for the next run.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class LpexVARPGnvSG extends LpexCommand implements GuideListener {

    private VARPGnvSG sg;
    private String docname;
    private String docnum;
   
    // Every instance whose guide may still be open, so lpexExit can dispose of each.
    private static Vector open = new Vector();
    
    /**
     * Static and assigned on each lpexEntry call; the constructor uses its own profile parameter
     * instead.
     */
    private static String profile = null;
    
    private ResourceBundle rpgstrings;
    
    public static int lpexEntry(String param) {
      int rc = 0;
      ResourceBundle rpgstrings = ResourceBundle.getBundle("unnamed.RPGStrings", Locale.getDefault());
      
      try {
        String readonly = lpexGetParm("READONLY");
        profile = lpexGetParm("PROFILE");
        int len = lpexGetIntParm("TEXTLIMIT");
        // Only the final else branch can set it, so an instance is created only when every check
        // passes and the content test succeeds.
        boolean cont = false;
        
        if(readonly.equals("ON")) {lpexMessage(rpgstrings.getString("MSG_ERROR_READONLY"));}
        else if(!profile.equals("VRPG400")) {lpexMessage(rpgstrings.getString("MSG_ERROR_NOTRPG"));}
        else if(len < 80) {lpexMessage(rpgstrings.getString("MSG_ERROR_RECLEN"));}
        else {
            //file must be empty, or content must equal template
            String installDir = lpexGetParm("global.codeinstalldir");
            String template = installDir + "\\macros" + "\\prgtem.vpg";
            String name = lpexGetParm("name");
                  
            // isEmpty is tried first, so the template comparison runs only when the document has a
            // non-blank line.
            if(isEmpty() || LpexCompareFiles.compareLpexFileToDiskFile(name, template, 2)) {
                lpexMessage(rpgstrings.getString("MSG_PROMPTING"));
                cont = true;
            } else {
                lpexMessage(rpgstrings.getString("MSG_ERROR_CANTRUNHERE"));
            }
        }
        if(cont) open.addElement(new LpexVARPGnvSG(profile, rpgstrings));
        
        
      } catch (Exception e) {
        lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1", e.getMessage()));
      }
      
      return rc;
    }
    
	public LpexVARPGnvSG(String profile, ResourceBundle rpgstrings) {
	    this.rpgstrings = rpgstrings;
        
	    docname = lpexGetParm("NAME");
	    docnum = lpexGetParm("DOCNUM");
	    
      try { 
          
          //pass in authorname global, if found
          String authorName = lpexGetParm("global.authorname");
          // An author name of exactly "your name here" or an empty string is passed on as null; a
          // null parameter stays null.
          if (authorName != null && (authorName.equals("your name here") || authorName.length() == 0)) {
              //user name has not been set - don't use
              authorName = null;
          }
          
          sg = new VARPGnvSG(false, null, this, profile, docname, authorName);
          sg.setInstallDir(lpexGetParm("global.codeinstalldir"));
      } catch (NoClassDefFoundError e) {
          lpexMessage(UIHelpers.stringSubstitute(this.rpgstrings.getString("MSG_ERROR_UNEXP"), "&1", e.getMessage()));
          lpexMessage(this.rpgstrings.getString("MSG_ERROR_NOSWING"));
      } catch (Throwable e) {
          lpexMessage(UIHelpers.stringSubstitute(this.rpgstrings.getString("MSG_ERROR_UNEXP"), "&1", e.getMessage()));
      }
    }
    
    public void closeSG() {
        if(sg!=null) sg.dispose();
        sg=null;
        open.removeElement(this);
    }
    
  
    public void guideCancelled() {
        lpexMessage(rpgstrings.getString("MSG_CANCELLED"));
        closeSG();
    }

    /**
     * If the recorded document's name no longer matches, it goes back to the current document,
     * shows MSG_ERROR_WRONGFILE and changes nothing.
     */
    public void guideFinalPressed() {
        
        String curDocnum = lpexGetParm("DOCNUM");
        
        lpexEditCommand("GODOC DOCNUM "+docnum);
        if(!lpexGetParm("NAME").equals(docname)) {
            lpexEditCommand("GODOC DOCNUM "+curDocnum);
            lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_WRONGFILE"), "&1", docname));
            closeSG();
            return;
        }
        lpexMessage(rpgstrings.getString("MSG_GENERATED"));
        
        // Stored in global.authorname, where the constructor reads it on the next run.
        String name = sg.getUserName();
        lpexCommand("SET global.authorname " + name);
        
        Vector comments = sg.getComments();
        Vector code = sg.getCode();
    
        //turn off syntax checking
		lpexCommand("MULT ; set autoparse off; VPGPAR CHECKSYNTAXTOGGLE");
		// Counts the elements, goes to the top and deletes that many, so the old content is all
		// removed; then the comment lines are inserted before the code lines.
		int numOfLines = lpexGetIntParm("elements");
		lpexCommand("top");
		lpexCommand("delete "+numOfLines);
        for(int n=0; n<comments.size(); n++) lpexCommand("INSERT "+comments.elementAt(n));
        for(int n=0; n<code.size(); n++) lpexCommand("INSERT "+code.elementAt(n));
        lpexCommand("MULT ;set autoparse on; VPGPAR CHECKSYNTAXTOGGLE; SSHOW");

        closeSG();
    }
    
    public static int lpexNotify() {
        return 2;
    }
  
    public static int lpexExit(String args) {
      while (!open.isEmpty()) {
        ((LpexVARPGnvSG)open.lastElement()).closeSG();
      }
      return 0;
    }
    
    static int lpexMessage(String msgTxt) {
        return lpexCommand("MULT ;ALARM; MSG " + msgTxt);
    }
    
    static int lpexEditCommand(String cmdTxt) {
        return lpexCommand("MULT ;"+cmdTxt+"; SSHOW");
    }
    
    /**
     * Returns true when every line is null or blank after trimming, and stops at the first
     * non-blank line. The cursor moves while reading, so the starting element number is saved and
     * restored with find element.
     */
    public static boolean isEmpty() {
        boolean empty = true;
        String line = null;

        //save location
        int currentloc = lpexGetIntParm("element");
        
        // With 0 elements the loop still reads content once, and eof is set because 1 < 0 is
        // false.
        int numOfLines = lpexGetIntParm("elements");
        int linesRead = 1;
        
        lpexCommand("top");
        boolean eof = false;
        while(!eof && empty) {
            line = lpexGetParm("content");
            if(line!=null) {
                line = line.trim();
                if(line.length()>0) empty = false; 
            }
            // linesRead counts the lines read so far. With 3 lines, "next element" runs twice and the
            // loop ends after the third read.
            if(linesRead++<numOfLines) {
                lpexCommand("next element");
            }
            else eof = true;
               
            
        }
        //return to saved location
        lpexCommand("find element "+currentloc);
        
        return empty;
    }
}
