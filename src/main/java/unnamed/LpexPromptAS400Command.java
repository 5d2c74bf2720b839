package unnamed;

import java.io.File;

/**
 * Prompts an AS/400 command. The prompt handling is in PromptAS400Command.processOption.
 */
public class LpexPromptAS400Command extends LpexCommand {

  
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

      String server = "";
      String host = "";
      String command = "";

      try
      {

        // The expected form is "<first> <server> <host> <command...>", and the first token is
        // only checked for SHOWHELP. Example: "SHOWHELP SYS1 SYS1 DSPLIB QGPL" gives server "SYS1",
        // host "SYS1" and command "DSPLIB QGPL". A single token leaves all three empty.
        String parmstr = parm.trim();
        int spaceIndex = parmstr.indexOf(' ');
        String cmd = "";
        String rest = "";
	    	boolean showhelp = false;

        if (spaceIndex == -1) {

          // Only one token on command
          cmd = parmstr.toUpperCase();
	    		showhelp = cmd.equals("SHOWHELP");
          rest = "";

        } else {

          // disect the parm string into command and remainder
          cmd = parmstr.substring(0, spaceIndex).toUpperCase();   // the command
	    		showhelp = cmd.equals("SHOWHELP");
        	rest = parmstr.substring(spaceIndex).trim();            // remainder of parm string

        	spaceIndex = rest.indexOf(' ');
	  			cmd = "";
	  			host = "";
        	if (spaceIndex == -1) {
        		server = rest.toUpperCase();
        	} else {
        		server = rest.substring(0, spaceIndex).toUpperCase();
        		rest = rest.substring(spaceIndex).trim();
        	  spaceIndex = rest.indexOf(' ');
        	  if (spaceIndex == -1) {
        	  	host = rest.toUpperCase();
        	  } else {
        	  	host = rest.substring(0, spaceIndex).toUpperCase();
        	  	command = rest.substring(spaceIndex).trim();
        	  }
	        }

  
 	    	}

		// See if we have installDir property set. 
		
		String inst = lpexGetParm("GLOBAL.CODEINSTALLDIR");
		
		// "<null>" is treated as unset. The tmp\jhelp folder under the install directory is
		// created if missing and set as opnav.temp.dir before processOption runs, so the prompt
		// uses it.
		if (inst != null && !inst.equals("<null>"))
		{
					
			String newTmpDir = inst + "\\tmp\\jhelp";
			File checkFile = new File(newTmpDir);
			if (!checkFile.exists())
			{
					checkFile.mkdirs();
			}

			System.setProperty("opnav.temp.dir", newTmpDir);
		}
		
        // If the command is recognized by the base-function of this class, execute it        

        rc = PromptAS400Command.processOption(server, host, command, showhelp);        
        

     }

     catch (Exception e2)
      {

        // Notify user there was an unexpected error
      
        lpexMessage("Unexpected exception: " + e2.getMessage()); 

      }
      
      // Stays 0 when an exception was caught and reported.
      return rc; 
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
    lpexCall("MSG", msg);
    return 0;
  }


}
