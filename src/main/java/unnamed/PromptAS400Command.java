package unnamed;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.util.CommandPrompter;

/**
 * Prompts an IBM i command through the Toolbox CommandPrompter. Inside Lpex the result goes to the
 * global CODETEMPINFOCMD; from the command line it is printed.
 */
public class PromptAS400Command {

	/**
	 * Set only by main. It decides whether credentials, messages and the prompted command go
	 * through Lpex or the console.
	 */
	private static boolean fromCmdLine = false;
	private static final boolean BLOCKBYBLOCKCOPY = true;
	private static boolean DEBUG = false;
	private static final int BUFFERSIZE = 1024;
        
	
	/**
	 * processOption returns only 0, RC_UNABLE_ACCESS_AS400 or RC_ERROR; RC_OPTION_MISSING is set
	 * only in main.
	 */
	private static final int RC_SUCCESS               = 0;
	private static final int RC_FILE_DOES_NOT_EXIST   = 11;
	private static final int RC_FILE_IS_LOCKED        = 12;
	private static final int RC_UNABLE_TO_GET_TIMESTAMP = 13;
	private static final int RC_UNABLE_READ_AS400_FILE = 14;
	private static final int RC_UNABLE_WRITE_AS400_FILE = 15;
	private static final int RC_UNABLE_READ_LOCAL_FILE = 16;
	private static final int RC_UNABLE_WRITE_LOCAL_FILE = 17;
	private static final int RC_UNABLE_LOCK_AS400_FILE = 18;
	private static final int RC_DIRECTORY_DOES_NOT_EXIST = 19;
	private static final int RC_UNABLE_ACCESS_AS400   = 30;
	
	private static final int RC_OPTION_MISSING        = 40;
	private static final int RC_OPTION_INVALID        = 41;
	private static final int RC_PARMS_MISSING         = 42;
	private static final int RC_PARMS_INVALID         = 43;
	
	private static final int RC_ERROR        = 50;

	public static int processOption( String server, String hostname, String command ) {
		return processOption( server, hostname, command, false );
	}
	
	public static int processOption( String server, String hostname, 
                                         String command, boolean showHelp ) {

		int rc = 0;  // assume the best
                AS400 targetSys = null;
                
		try {
		
			// to access the necessary userinfo not already in lpex, call the lpex command
			//   "CODE USERINFO", which sets the temp information for us.

                        String lpexUserid = null;
                        String lpexPasswd = null;

                        // From the command line Lpex is never asked. A nonzero result from CODE
                        // USERINFO leaves both values null.
                        if ( !fromCmdLine &&
                             LpexCommand.lpexCall("CODE USERINFO", server) == 0 ) {

                                lpexUserid  = LpexCommand.lpexGetParm("GLOBAL.CODETEMPINFOU");
                                lpexPasswd  = LpexCommand.lpexGetParm("GLOBAL.CODETEMPINFOP");

				// The temp globals are overwritten with a blank right after being read, so the
				// password does not stay in them.
				LpexCommand.lpexCall("SET GLOBAL.CODETEMPINFOU ", " ");
				LpexCommand.lpexCall("SET GLOBAL.CODETEMPINFOP ", " ");
                        }

			// we want to accomodate a variety of circumstances in which we would
			//    be called, and as a result not every attempt would yet know the userid and password
			//    so we will do the AS400 connection in a variety of ways, building on the choice as
			//    we learn more about how much access has already been granted.

                        if ( lpexUserid != null && lpexPasswd != null &&
                             lpexUserid.length() > 0 && lpexPasswd.length() > 0) {
                                targetSys = new AS400(hostname, lpexUserid, lpexPasswd);
                        } else {
                                // Unless both values are non-empty, the AS400 object gets only the
                                // host name and is left to obtain the sign-on itself.
                                targetSys = new AS400(hostname);
                        }
			
			 // CONNECT!!  This will connect the command service
                        targetSys.connectService(AS400.COMMAND);
                        
                        if ( targetSys.isConnected() ) {

                                CommandPrompter prompter = new CommandPrompter();
                                prompter.setSystem(targetSys);
                                prompter.setCommandString(command);

                                // here is where the prompter invokes the iSeries based prompting for a command. 
                                // return code 0 means we will process the results.  Not zero means the user
                                // canceled the prompt so we will return the RC to let the canceled action happen
				
                                if (showHelp == false) {
					// Only 0 from the dialog means the command was accepted; any other result
					// becomes RC_ERROR.
					if (prompter.showDialog() == 0) {
                                        	String promptedCmd = prompter.getCommandString();
						if (!fromCmdLine) {  // running in the Lpex editor, so put it into a global for later access
                                        		LpexCommand.lpexCall("SET GLOBAL.CODETEMPINFOCMD ",promptedCmd);
						}
						else {  // running as a command line, so just echo it on the screen
							System.out.println(promptedCmd);
						}
					} else {
						rc = RC_ERROR;
					}
				} else {
					if (prompter.showHelp() != 0 ) {
						rc = RC_ERROR;
					}
				}

                        }
			
                        else {
		 		if (DEBUG) { displayMessage("PromptAS400Command:  unable to get connection"); }
                                rc = RC_UNABLE_ACCESS_AS400;
                        }


		} catch (Exception e) {
			displayMessage("Unexpected exception: "+e.getMessage());

			if (fromCmdLine) {
				e.printStackTrace();
			}
			// Any exception, including a failed connect or a prompter error, is reported as an
			// access failure.
			rc = RC_UNABLE_ACCESS_AS400; 
		} finally {
			// disconnect services we might have connected
			if (targetSys != null) {
				targetSys.disconnectAllServices();
			}
		}
		
		return rc;
		
	}
	
	
	
        //////////////////////////////////////////////////////////
        // main is called only if run on the Java command line
		
	public static void main(String argv[]) {
		
		int rc = RC_SUCCESS;
		
		fromCmdLine=true;
		StringBuffer sb = new StringBuffer("");
		String server = "";
		String host = "";
		boolean showHelp = false;
		
		// Arguments from index 3 on form the command, each followed by a space. For example,
		// {"PROMPT","s","h","DSPLIB","QGPL"} gives "DSPLIB QGPL ".
		for (int ii=3;ii<argv.length;ii++) {
			sb.append(argv[ii]);
			sb.append(" ");
		}
		
		
		System.out.println("Welcome to class PromptAS400Command");
		
		if (argv.length ==0) {
			System.out.println("");
			System.out.println("Format:  PromptAS400Command PROMPT   server hostname command");
			System.out.println("Format:  PromptAS400Command SHOWHELP server hostname command");
			System.out.println("");
			rc = RC_OPTION_MISSING;
		} else if (argv.length > 2) {
			// The check ignores case; any first word other than SHOWHELP means prompt.
			showHelp = argv[0].toUpperCase().equals("SHOWHELP");   
			server = argv[1];
			host = argv[2];
		}
		
		if ( rc == 0 ) {
			rc = processOption(server, host, sb.toString(), showHelp);
		}

		// The exit status is the return code: 0, RC_OPTION_MISSING, or what processOption returned.
		System.exit(rc);
		
	}

        /**
         * Always returns 0.
         */
        private static int displayMessage(String message) {

		if ( !fromCmdLine ) {
			LpexCommand.lpexCall("MSG",message);
		} else {
			System.out.println(message);
		}

		return 0;
	}

        public static void setDEBUG(boolean DEBUGflag ) {
        	DEBUG = DEBUGflag;
        }
	
}
