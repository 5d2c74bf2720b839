/*
 * An editor command that opens a cross-reference window for RPG source documents and moves the
 * editor to a chosen line. lpexEntry checks the document's profile. It builds the single shared
 * frame on first use, and on later calls it refreshes that frame and raises it. lpexExit disposes
 * the frame, and the frame calls positionInEditor when the user picks a line.
 */
package unnamed;

public class RPGXReference extends LpexCommand {
   static RPGXReferenceFrame tframe = null; 
    public static int lpexEntry(String option) {
       if (option.length() != 0) {
        }
        
        String profileName = lpexGetParm("PROFILE");
        if ( profileName.equals("VRPG400")   ||
             profileName.equals("RPG400")    ||
             profileName.equals("RPGLE400")
           ) {
             int docNum = lpexGetIntParm("DOCNUM");
             
             if (tframe == null) {  //show xref frame for the first time   
                 // When DOCNUM is 0 no frame is built and tframe stays null, so the next call
                 // tries again.
                 if (docNum != 0) {
                     tframe = new RPGXReferenceFrame(lpexGetParm("NAME"));
                 }
             }else{
                 if (docNum != 0) {
                     tframe.refresh(lpexGetParm("NAME"));
                 }
                 // The frame is shown even when DOCNUM is 0, so it keeps the tree of the last
                 // document it loaded.
                 tframe.show();
                 tframe.toFront();
             }
        } else {
             lpexCall("MSG", "RPGXReference only works with VPRG, OPM RPG, and ILE RPG source");
        }
        return 0;
    }
    
    public static int lpexNotify() {
        return 2;
    }
    
    public static int lpexExit(String stoppedOption) {
        if (tframe != null)
            tframe.dispose();
        return 0;
    }
    
    /**
     * Switches the editor to docName with LX. Only if the current NAME then matches does it go to
     * the line, emphasize it and show it.
     */
    public static void positionInEditor(String docName, String line){
            lpexCommand("LX " + docName);
            
            // check to make sure the IDE opened the correct document
            if(lpexGetParm("NAME").equals(docName)){
               lpexCommand("GODOC FIND "+docName);
               lpexCommand("FIND EMPHASIS LINE " + line);
               lpexCommand("SSHOW");
            }
    }                
}
