/*
 * A test command with static entry points that the editor calls, each logging a message. lpexEntry
 * counts its calls and prints introductory details on the first call only. It then opens a
 * line-read dialog and reports what happened, judged from the LASTKEY and LASTLINE parameters. The
 * other entry points just log their arguments, and lpexNotify returns 3.
 */
package unnamed;

/**
 *  Testing:  LPEX JPI
 */

public class TestLpexLet extends LpexCommand {
  /**
   * Because this is static, the count lasts across every call for as long as the class is loaded.
   */
  static int calls = 0;

  //---------------------------------------------
  public static int  lpexEntry(String parm) {
      int rc = 0;

      // An empty argument is replaced so the message shows a visible placeholder.
      if (parm.length() == 0) { parm = "<none>"; }
      lpexCall("MSG", "**Test - lpexEntry(), arguments="+parm);
      // The counter is incremented before the message is built, so the first call prints "Call
      // no.1" and the calls == 1 check below matches it.
      lpexMessage("Call no."+(++calls)+", "+"from document "+lpexDocName());

      // initial messages:  about the lpexlet
      if (calls == 1) {
        lpexMessage("TestLpexLet.class - lpexlet to test the LPEX JPI");
        lpexMessage("LPEX version: "+lpexGetParm("VERSION"));
        lpexMessage("LPEX profile: "+lpexProfile());
      }

      // example of LINEREAD
      lpexCommand("SET LINEREAD.TITLE TestLpexLet lpexlet - READLINE dialog");
      lpexCommand("SET LINEREAD.PROMPT Please enter some text below:");
      lpexCommand("LINEREAD 255");
      // Only ENTER counts as acceptance. Any other last key is reported as Cancel.
      if (lpexGetParm("LASTKEY").equals("ENTER")) {
        String ll = lpexGetParm("LASTLINE");
        if (ll.length() == 0) {
          lpexMessage("No text was entered in the entry field");
        }
        else {
          lpexMessage("Text read in: "+ll);
        }
      } else {
        lpexMessage("You pressed \"Cancel\" on the dialog");
      }

      // output an extra message, show user what happened
      lpexCommand("MULT ;MSG ;LP_MACROLOG");
      return rc;
  }

  //---------------------------------------------
  public static int  lpexNotify() {
    lpexCall("MSG", "**Test - lpexNotify():  we want ALL notifications...");
    return 3;    // request all notifications
  }

  //---------------------------------------------
  public static int  lpexDocExit(int docNumber) {
    lpexCall("MSG", "**Test - lpexDocExit(), for doc no."+docNumber);
    return 0;
  }

  //---------------------------------------------
  public static int  lpexExit(String s) {
    lpexCall("MSG", "**Test - lpexExit(), argument="+s);
    return 0;
  }

  //---------------------------------------------
  static int lpexMessage(String msgText) {
    // A period is appended to each message, for example "MSG   Call no.1, from document Untitled
    // 2.".
    return lpexCommand("MSG   "+msgText+".");
  }

  /**
   * Returns the document name, or a "title" for an unnamed document.
   */
  static String lpexDocName() {
    String docName = lpexGetParm("NAME");
    if (docName.length() == 0) {
      int docNum = lpexGetIntParm("DOCNUM");
      if (docNum == 0) {docName = "<none current>";}
      else {
        docName = "Untitled "+docNum;
      }
    }
    return docName;
  }
}
