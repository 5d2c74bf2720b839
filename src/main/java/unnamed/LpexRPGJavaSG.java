/*
 * Starts a code-generating guide from an LPEX editor command and inserts the code it returns into
 * the document it was started on. lpexEntry accepts only a writable RPGLE400 or VRPG400 document
 * with a text limit of at least 80, then creates an instance that records the document's name and
 * number and builds its RPGJavaSG, passing itself as the GuideListener. When the guide finishes,
 * guideFinalPressed writes any stack trace to a file while doGuideFinalPressed inserts field,
 * prototype and procedure code. Cancelling or finishing both end in closeSG, which takes the
 * instance out of the static open list that lpexExit empties.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class LpexRPGJavaSG extends LpexCommand implements GuideListener {

    /**
     * Null when the constructor's try block failed, and again after closeSG; closeSG checks for
     * null before disposing.
     */
    private RPGJavaSG sg;
    /**
     * The name and number of the document the guide was started on: doGuideFinalPressed returns to
     * the document by number and then checks its name against this.
     */
    private String docname;
    private String docnum;
    /**
     * Set only when lpexEntry receives exactly "-constants"; doGuideFinalPressed then also runs lx
     * on the generated Java class name and splits the view after inserting.
     */
    private boolean genConstantsMode = false;
    
    /**
     * Holds every instance whose guide is open, so lpexExit can dispose of each guide.
     */
    private static Vector open = new Vector();
    
    /**
     * The profile of the document this instance's guide was started on, read by doGuideFinalPressed.
     */
    private String profile = null;
    
    private ResourceBundle rpgstrings;
    
    /**
     * Returns 0 on every path, including failed checks; each failed check shows its message and
     * creates no instance.
     */
    public static int lpexEntry(String param) {
      int rc = 0;
      ResourceBundle rpgstrings = ResourceBundle.getBundle("unnamed.RPGStrings", Locale.getDefault());
      boolean genConstantsMode = false;
      
      if (param != null && param.equals("-constants")) genConstantsMode = true;
      
      try {
        String readonly = lpexGetParm("READONLY");
        String profile = lpexGetParm("PROFILE");
        int len = lpexGetIntParm("TEXTLIMIT");
        
        if(readonly.equals("ON")) {lpexMessage(rpgstrings.getString("MSG_ERROR_READONLY")); return rc;}
        if(!(profile.equals("RPGLE400") || profile.equals("VRPG400"))) {lpexMessage(rpgstrings.getString("MSG_ERROR_NOTRPG")); return rc;}
        if(len < 80) {lpexMessage(rpgstrings.getString("MSG_ERROR_RECLEN")); return rc;}
        
        // The instance is added even if its constructor reported an error, because the constructor
        // catches its own failures and leaves sg null.
        open.addElement(new LpexRPGJavaSG(profile, rpgstrings, genConstantsMode));
        
      } catch (Exception e) {
        // Any exception from the parameter reads or checks is shown with its message put in place
        // of "&1".
        lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1", e.getMessage()));
      }
      
      return rc;
    }
    
	/**
	 * Reads NAME and DOCNUM from the current document, which at this point is the one lpexEntry
	 * has just checked.
	 */
	public LpexRPGJavaSG(String profile, ResourceBundle rpgstrings, boolean genConstantsMode) {
	    this.rpgstrings = rpgstrings;
	    this.profile = profile;
	    this.genConstantsMode = genConstantsMode;
	    
	    docname = lpexGetParm("NAME");
	    docnum = lpexGetParm("DOCNUM");
	    
      // A NoClassDefFoundError also gets the MSG_ERROR_NOSWING message; on any failure sg stays
      // null while the instance stays in open.
      try { 
        sg = new RPGJavaSG(false, null, this, profile, docname, genConstantsMode);
        sg.setInstallDir(lpexGetParm("global.codeinstalldir"));
      } catch (NoClassDefFoundError e) {
          lpexMessage(UIHelpers.stringSubstitute(this.rpgstrings.getString("MSG_ERROR_UNEXP"), "&1", e.getMessage()));
          lpexMessage(this.rpgstrings.getString("MSG_ERROR_NOSWING"));
      } catch (Throwable e) {
          lpexMessage(UIHelpers.stringSubstitute(this.rpgstrings.getString("MSG_ERROR_UNEXP"), "&1", e.getMessage()));
      }
    }
    
    /**
     * Can run again after sg is null; removing this from open is what lets the loop in lpexExit
     * end.
     */
    public void closeSG() {
        if(sg!=null) sg.dispose();
        sg=null;
        open.removeElement(this);
    }
    
  
    public void guideCancelled() {
        lpexMessage("Operation cancelled");
        closeSG();
    }

    public void guideFinalPressed() {
        // The file is overwritten each time the guide finishes. Any stack trace from the
        // generation step goes into it when it could be opened.
        final File errFile = new File(lpexGetParm("global.codeinstalldir")+"\\java\\lasterror.txt");
        // Stays null if the file cannot be opened; generation still runs, and only the stack trace
        // is skipped.
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileOutputStream(errFile));
            writer.println("Errors, if any");
            writer.flush();
        } catch (Exception error) {
            lpexMessage("Error preparing error file! "+error.getMessage());
        }
        
        try { 
            doGuideFinalPressed();
        } catch (Exception ex) {
            lpexMessage("Exception: "+ex.getMessage());
            if (writer != null) ex.printStackTrace(writer);
        }  
        
        try {
            writer.flush();
            writer.close();
        } catch (Exception error) {}
    }
    
    /**
     * Code is inserted only if the recorded document still has the recorded name; every path ends
     * in closeSG.
     */
    public void doGuideFinalPressed() {
        
        String currentDocnum = lpexGetParm("DOCNUM");
        // The user may have switched documents while the guide was open. GODOC goes back to the
        // recorded document, and if its name differs, nothing is inserted and GODOC returns to the
        // document that was current.
        lpexEditCommand("GODOC DOCNUM "+docnum);
        if(!lpexGetParm("NAME").equals(docname)) {
            lpexEditCommand("GODOC DOCNUM "+currentDocnum);
            lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_WRONGFILE"), "&1", docname));
            closeSG();
            return;
        }
        Vector protoCode = sg.getProtoCode();
        Vector fieldCode = sg.getFieldCode();
        Vector procCode = sg.getProcCode();
        sg.getMethodCallCode();
        
        // Option 2 first runs lx /st for the profile's language and splits the view; option 0
        // calls a positioning step before each non-empty group of inserts; any other value inserts
        // at the current position.
        int generate = sg.getGenerateOption();
        
        if(generate==2) {
	        if(profile.equals("RPGLE400")) lpexCommand("lx /st rpgle");
		    else lpexCommand("lx /st vrpg");
            lpexCommand("mult ;set split horizontal;lp_ringsplit;sshow");
        }
        
        //turn off syntax checking
        if(profile.equals("RPGLE400")) lpexCommand("MULT ; set autoparse off; ILEPAR CHECKSYNTAXTOGGLE");
		else lpexCommand("MULT ; set autoparse off; VPGPAR CHECKSYNTAXTOGGLE");
		
		//position and insert field specs
        if(generate==0 && fieldCode.size()>0) RPGPositionFieldSpecs.position();
		// Each Vector element becomes one INSERT, so lines go in in Vector order; field specs come
		// first, then prototypes, then procedures.
		for(int n=0; n<fieldCode.size(); n++) lpexCommand("INSERT "+(String)fieldCode.elementAt(n)); 

        //position and insert prototype specs
        if(generate==0 && protoCode.size()>0) RPGPositionPrototypeSpecs.position();   
        for(int n=0; n<protoCode.size(); n++) lpexCommand("INSERT "+(String)protoCode.elementAt(n));
        
		//position and insert procedure code
        if(generate==0 && procCode.size()>0) RPGPositionProcedureSpecs.position();
		for(int n=0; n<procCode.size(); n++) lpexCommand("INSERT "+(String)procCode.elementAt(n)); 
        	      	
        lpexMessage(rpgstrings.getString("MSG_CODE_GENERATED"));

        //turn syntax checking back on
        if(profile.equals("RPGLE400")) lpexCommand("MULT ;set autoparse on; ILEPAR CHECKSYNTAXTOGGLE; SSHOW");
		else lpexCommand("MULT ;set autoparse on; VPGPAR CHECKSYNTAXTOGGLE; SSHOW");
	
		// Runs only in constants mode, after syntax checking has been turned back on for the
		// inserted RPG code.
		if(genConstantsMode) {
		    lpexCommand("lx "+sg.getJavaClassName());
		    lpexMessage("New Java code generated and compiled by SmartGuide");
		    
		    lpexCommand("mult ;set split horizontal;lp_ringsplit;sshow");
	    }
		
        closeSG();
    }
    
    public static int lpexNotify() {
        return 2;
    }
  
    /**
     * Disposes the guide of every instance still open, if any. Always returns 0.
     */
    public static int lpexExit(String args) {
      // Ends only because closeSG removes the instance it is called on; each pass closes the
      // instance added last.
      while (!open.isEmpty()) {
        ((LpexRPGJavaSG)open.lastElement()).closeSG();
      }
      return 0;
    }
    
    /**
     * ALARM and MSG are joined with ';' under MULT, so each message also sounds the alarm.
     */
    static int lpexMessage(String msgTxt) {
        return lpexCommand("MULT ;ALARM;MSG " + msgTxt);
    }
    
    /**
     * SSHOW follows the given command in the same MULT string.
     */
    static int lpexEditCommand(String cmdTxt) {
        return lpexCommand("MULT ;"+cmdTxt+"; SSHOW");
    }
    
}
