/*
 * Runs a guide from an LPEX editor command and inserts the prototype and procedure lines it
 * returns into the document it was started on. lpexEntry accepts only a writable RPGLE400 or
 * VRPG400 document with a text limit of at least 80, then creates an instance that records that
 * document's name and number and builds its RPGProcSG. guideFinalPressed returns to the recorded
 * document, turns syntax checking off, inserts the lines and turns checking back on. It and
 * guideCancelled both end in closeSG, which takes the instance out of the static open list that
 * lpexExit empties.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class LpexRPGProcSG extends LpexCommand implements GuideListener {

    private RPGProcSG sg;
    private String docname;
    private String docnum;
    
    // Every instance whose guide may still be open, so lpexExit can dispose of each.
    private static Vector open = new Vector();
    
    private ResourceBundle rpgstrings;
    
    public static int lpexEntry(String param) {
      int rc = 0;
      ResourceBundle rpgstrings = ResourceBundle.getBundle("unnamed.RPGStrings", Locale.getDefault());
      
      try {
        String readonly = lpexGetParm("READONLY");
        String profile = lpexGetParm("PROFILE");
        int len = lpexGetIntParm("TEXTLIMIT");
        
        if(readonly.equals("ON")) {lpexMessage(rpgstrings.getString("MSG_ERROR_READONLY")); return rc;}
        if(!(profile.equals("RPGLE400") || profile.equals("VRPG400"))) {lpexMessage(rpgstrings.getString("MSG_ERROR_NOTRPG")); return rc;}
        if(len < 80) {lpexMessage(rpgstrings.getString("MSG_ERROR_RECLEN")); return rc;}
        
        // Added even when the constructor reported a failure; sg is then null, and closeSG still
        // removes the instance.
        open.addElement(new LpexRPGProcSG(profile, rpgstrings));
        
      } catch (Exception e) {
        lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1", e.getMessage()));
      }
      
      return rc;
    }
    
	/**
	 * The profile is passed to RPGProcSG but not kept; guideFinalPressed reads PROFILE again.
	 */
	public LpexRPGProcSG(String profile, ResourceBundle rpgstrings) {
	    this.rpgstrings = rpgstrings;
        docname = lpexGetParm("NAME");
        docnum = lpexGetParm("DOCNUM");
    
      try { 
        sg = new RPGProcSG(false, null, this, profile, docname);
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
        closeSG();
    }

    /**
     * Returns to the recorded document first; if the name there differs, it goes back to the
     * document that was current, shows MSG_ERROR_WRONGFILE and inserts nothing.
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
        Vector protoLines = sg.getProtoLines();
        Vector procLines = sg.getProcLines();
        
        // Read after GODOC, so it belongs to the recorded document; any profile other than
        // RPGLE400 gets the VPGPAR commands.
        String profile = lpexGetParm("PROFILE");
        
        if(profile.equals("RPGLE400")) lpexCommand("MULT ; set autoparse off; ILEPAR CHECKSYNTAXTOGGLE");
		else lpexCommand("MULT ; set autoparse off; VPGPAR CHECKSYNTAXTOGGLE");

        // Each element becomes one INSERT; all prototype lines go in before any procedure line.
        for(int i=0; i < protoLines.size(); i++) 
            lpexCommand("INSERT "+protoLines.elementAt(i));
        for(int i=0; i < procLines.size(); i++) 
            lpexCommand("INSERT "+procLines.elementAt(i));
        
        if(profile.equals("RPGLE400")) lpexCommand("MULT ;set autoparse on; ILEPAR CHECKSYNTAXTOGGLE; SSHOW");
		else lpexCommand("MULT ;set autoparse on; VPGPAR CHECKSYNTAXTOGGLE; SSHOW");

        closeSG();
    }
    
    public static int lpexNotify() {
        return 2;
    }
  
    /**
     * Disposes the guide of every instance still open. Always returns 0.
     */
    public static int lpexExit(String args) {
      // Each closeSG removes the last instance, so the loop ends once all are closed.
      while (!open.isEmpty()) {
        ((LpexRPGProcSG)open.lastElement()).closeSG();
      }
      return 0;
    }
    
    static int lpexMessage(String msgTxt) {
        return lpexCommand("MULT ;ALARM;MSG " + msgTxt);
    }
    
    static int lpexEditCommand(String cmdTxt) {
        return lpexCommand("MULT ;"+cmdTxt+"; SSHOW");
    }
    
}
