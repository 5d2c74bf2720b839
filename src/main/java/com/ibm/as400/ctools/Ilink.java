/*
 * Builds a CRTPGM or CRTSRVPGM command from -q switches, runs it on an IBM i server and exits with
 * 0 only when the run succeeds. main hands each argument to the keyN parsers, where N is the
 * length of the keyword after -q. These parsers append parameters to the static command buffer,
 * send OPTION values to option and send yes/no switches to intKey. Several checks need the command
 * name, so -qpgm= or -qsrvpgm= must be parsed first. parametersChecker then rejects bad
 * combinations, the OPTION text is appended last, and the command is printed and then run.
 */
package com.ibm.as400.ctools;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;

import unnamed.evfCons;

/**
  Ilink provide an easy way to call system i command "crtpgm" and "crtsrvpgm".
**/

public class Ilink {
  /**
  This value contains the copyright notice
  **/
  public static final String  Copyright =
  "(C) Copyright IBM Corp. 2000, 2002  All Rights Reserved.";
  /**
   * The command as it is built. The command name is inserted at index 0 when -qpgm= or -qsrvpgm=
   * is parsed.
   */
  private static StringBuffer command;
  /**
   * Collects " OPTION( *a *b)" apart from the command, so main can append it at the very end.
   */
  private static StringBuffer option;

  static { command = new StringBuffer();
           option = new StringBuffer();
  }

  /**
  Returns copyRight information
  **/
  private final static String copyRight()
  {
      return CopyRight.getCopyright();
  }


  /**
   * Returns true once s has matched one of its keywords and been applied. A short s makes
   * substring throw IndexOutOfBoundsException, which counts as not handled, so main tries the next
   * parser. Every keyN works the same way.
   */
  private static boolean key3(String s)
  {
    boolean handled;
    handled = true;
    try{
      if (s.length() == 5) {
        if (s.substring(2, 5).equalsIgnoreCase("gen")) {option(s);}
        else if (s.substring(2, 5).equalsIgnoreCase("ipa")) {intKey(s);}
        else {handled = false;}
      }
      else if (s.substring(2, 6).equalsIgnoreCase("pgm=")){
        // The command name goes to the front. main passes -qpgm= and -qsrvpgm= first, so
        // "-qmodule=M -qpgm=P" gives "CRTPGM PGM(P) MODULE(M)".
        command = command.insert(0,"CRTPGM").append(" PGM(").append(s.substring(6)).append(")");
      }
      else if (s.substring(2, 6).equalsIgnoreCase("aut=")){
        // Only the listed values pass, so "-qaut=all" becomes " AUT(*all)". Any other value ends
        // the run with code 1.
        if(s.substring(6).equalsIgnoreCase("libcrtaut") || s.substring(6).equalsIgnoreCase("all") || s.substring(6).equalsIgnoreCase("change") || s.substring(6).equalsIgnoreCase("use") || s.substring(6).equalsIgnoreCase("exclude"))
        command = command.append(" AUT(*").append(s.substring(6)).append(")");
        else {System.out.println("Error: Invalid value specified for parameter AUT.");
              System.exit(1);
        }
      }
      else {handled = false;}
    }
    catch(IndexOutOfBoundsException _ioe){
        handled = false;
    }
    return handled;
  }

  private static boolean key4(String s)
  {
    boolean handled;
    handled = true;
    try {
      if (s.length() == 6) {
        if (s.substring(2, 6).equalsIgnoreCase("warn")) {option(s);}
        else {handled = false;}
      }
      else if (s.substring(2, 7).equalsIgnoreCase("text=")){
        // *entmodtxt and *blank go in unquoted only when they are the whole value. Any other text
        // is quoted, so "-qtext=My program" becomes " TEXT('My program')".
        if ((s.length() == 17 && s.substring(7, 17).equalsIgnoreCase("*entmodtxt")) || (s.length() == 13 && s.substring(7, 13).equalsIgnoreCase("*blank"))){
          command = command.append(" TEXT(").append(s.substring(7)).append(")");
        }
        else
          command = command.append(" TEXT('").append(s.substring(7)).append("')");
      }
      else {handled = false;}
    }
    catch(IndexOutOfBoundsException _ioe){
        handled = false;
    }
    return handled;
  }

  private static boolean key6(String s)
  {
    boolean handled;
    handled = true;
    try {
      if (s.length() == 8) {
        if (s.substring(2, 8).equalsIgnoreCase("dupvar") || s.substring(2, 8).equalsIgnoreCase("nowarn")) {option(s);}
        else if (s.substring(2, 8).equalsIgnoreCase("alwupd")) {intKey(s);}
        else handled = false;
      }
      else if (s.substring(2, 9).equalsIgnoreCase("srvpgm=")){
        // Inserting at 0 makes "CRTSRVPGM" the first word, which the startsWith checks in this and
        // other parsers test.
        command = command.insert(0,"CRTSRVPGM").append(" SRVPGM(").append(s.substring(9)).append(")");
      }
      else if (s.substring(2, 9).equalsIgnoreCase("module=")){
        command = command.append(" MODULE(").append(s.substring(9)).append(")");
      }
      else if (s.substring(2, 9).equalsIgnoreCase("entmod=")){
        // This check can only succeed because main's first pass has already put the command name
        // at the front.
        if (command.toString().startsWith("CRTSRVPGM")){
          System.out.println("Error: Invalid parameter "+ s.substring(0,8) + " specified for CRTSRVPGM.");
          System.exit(1);
        }
        command = command.append(" ENTMOD(").append(s.substring(9)).append(")");
      }
      else if (s.substring(2, 9).equalsIgnoreCase("bnddir=")){
        command = command.append(" BNDDIR(").append(s.substring(9)).append(")");
      }
      else if (s.substring(2, 9).equalsIgnoreCase("actgrp=")){
        if (s.substring(9).equalsIgnoreCase("*new") && command.toString().startsWith("CRTSRVPGM")) {
          System.out.println("Error: ACTGRP(*NEW) is invalid for CRTSRVPGM.");
          System.exit(1);
        }
        command = command.append(" ACTGRP(").append(s.substring(9)).append(")");
      }
      else if (s.substring(2, 9).equalsIgnoreCase("detail=")){
        if (s.substring(9).equalsIgnoreCase("none") || s.substring(9).equalsIgnoreCase("basic") || s.substring(9).equalsIgnoreCase("extended") || s.substring(9).equalsIgnoreCase("full"))
        command = command.append(" DETAIL(*").append(s.substring(9)).append(")");
        else {System.out.println("Error: Invalid value specified for parameter DETAIL.");
              System.exit(1);
        }
      }
      else if (s.substring(2, 9).equalsIgnoreCase("usrprf=")){
        if(s.substring(9).equalsIgnoreCase("user") || s.substring(9).equalsIgnoreCase("owner"))
        command = command.append(" USRPRF(*").append(s.substring(9)).append(")");
        else {System.out.println("Error: Invalid value specified for parameter USRPRF.");
              System.exit(1);
        }
      }
      else if (s.substring(2, 9).equalsIgnoreCase("tgtrls=")){
        if (s.substring(9).equalsIgnoreCase("current") || s.substring(9).equalsIgnoreCase("prv")) {command = command.append(" TGTRLS(*").append(s.substring(9)).append(")");}
        else if (s.toLowerCase().charAt(9) == 'v' && s.toLowerCase().charAt(11) == 'r' && s.toLowerCase().charAt(13) == 'm') {command = command.append(" TGTRLS(").append(s.substring(9)).append(")");}
        else {
          System.out.println("Error: Invalid value specified for parameter TGTRLS.");
          System.exit(1);
        }
      }
      else if (s.substring(2, 9).equalsIgnoreCase("export=")){
        // EXPORT, like SRCMBR and SRCFILE, is accepted only when building a service program.
        if (command.toString().startsWith("CRTPGM")){
          System.out.println("Error: Invalid parameter " + s.substring(0,8) + " specified for CRTPGM.");
          System.exit(1);
        }
        else if (s.substring(9).equalsIgnoreCase("srcfile") || s.substring(9).equalsIgnoreCase("all"))
        command = command.append(" EXPORT(*").append(s.substring(9)).append(")");
        else {System.out.println("Error: Invalid value specified for parameter EXPORT.");
              System.exit(1);
        }
      }
      else if (s.substring(2, 9).equalsIgnoreCase("srcmbr=")){
        if (command.toString().startsWith("CRTPGM")){
          System.out.println("Error: Invalid parameter " + s.substring(0,8) + " specified for CRTPGM.");
          System.exit(1);
        }
        command = command.append(" SRCMBR(").append(s.substring(9)).append(")");
      }
      else if (s.substring(2, 9).equalsIgnoreCase("stgmdl=")){
        // snglvl and teraspace are accepted for either command, but inherit only for CRTSRVPGM.
        if (s.substring(9).equalsIgnoreCase("snglvl") || s.substring(9).equalsIgnoreCase("teraspace") || (s.substring(9).equalsIgnoreCase("inherit") && command.toString().startsWith("CRTSRVPGM"))){
        command = command.append(" STGMDL(*").append(s.substring(9)).append(")");
        }
        else {System.out.println("Error: Invalid value specified for parameter STGMDL.");
              System.exit(1);
        }
      }
      else handled = false;
    }
    catch(IndexOutOfBoundsException _ioe){
        handled =  false;
    }
    return handled;
  }

  private static boolean key7(String s)
  {
    boolean handled;
    handled = true;
    try {
      // A nine-character argument is one of the seven-letter switches. A longer one can only be
      // srcfile=.
      if (s.length() == 9) {
        if (s.substring(2, 9).equalsIgnoreCase("dupproc") || s.substring(2, 9).equalsIgnoreCase("rslvref")) {option(s);}
        else if (s.substring(2, 9).equalsIgnoreCase("replace") || s.substring(2, 9).equalsIgnoreCase("alwrinz")) {intKey(s);}
        else handled = false;
      }
      else if (s.substring(2, 10).equalsIgnoreCase("srcfile=")){
        if (command.toString().startsWith("CRTPGM")){
          System.out.println("Error: Invalid parameter " + s.substring(0,9) + " specified for CRTPGM.");
          System.exit(1);
        }
        command = command.append(" SRCFILE(").append(s.substring(10)).append(")");
      }
      else handled =  false;
    }
    catch(IndexOutOfBoundsException _ioe){
        handled =  false;
    }
    return handled;
  }

  private static boolean key8(String s)
  {
    boolean handled;
    handled = true;
    try {
      // Only exact ten-character switches are handled here, because no eight-letter keyword takes
      // a value.
      if (s.length() == 10) {
        if (s.substring(2, 10).equalsIgnoreCase("nodupvar")) {option(s);}
        else if (s.substring(2, 10).equalsIgnoreCase("noalwupd") || (s.substring(2, 10).equalsIgnoreCase("iparplil"))) {intKey(s);}
        else handled = false;
      }
      else handled = false;
    }
    catch(IndexOutOfBoundsException _ioe){
        handled =  false;
    }
    return handled;
  }

  private static boolean key9(String s)
  {
    boolean handled;
    handled = true;
    try {
      if (s.length() == 11){
        if (s.substring(2, 11).equalsIgnoreCase("nodupproc") || (s.substring(2, 11).equalsIgnoreCase("unrslvref"))) {option(s);}
        else if (s.substring(2, 11).equalsIgnoreCase("alwlibupd") || (s.substring(2, 11).equalsIgnoreCase("noreplace")) || (s.substring(2, 11).equalsIgnoreCase("noalwrinz"))) {intKey(s);}
        else handled = false;
      }
      else if (s.substring(2, 12).equalsIgnoreCase("bndsrvpgm=")){
        // The bound service program value is passed through unchecked, after its ten-character
        // prefix.
        command = command.append(" BNDSRVPGM(").append(s.substring(12)).append(")");
      }
      else handled =  false;
    }
    catch(IndexOutOfBoundsException _ioe){
        handled =  false;
    }
    return handled;
  }


  // Turns a yes/no switch such as -qipa or -qnoipa into a KEYWORD(*YES) or KEYWORD(*NO) parameter.
  private static void intKey(String s)
  {
    String name = s.substring(2);
    String keyword;
    String value;
    // A name containing "no" loses its first two characters and gets *NO. "-qnoipa" gives "
    // IPA(*NO)" and "-qipa" gives " IPA(*YES)".
    if (name.indexOf("no") == -1){
      keyword = name;
      value = "*YES";
    }
    else {
      keyword = name.substring(2);
      value = "*NO";
    }

    int index = command.toString().indexOf(keyword.toUpperCase().concat("("));
    if (index == -1){
      command = command.append(" ").append(keyword.toUpperCase()).append("(").append(value).append(")");
    }
    else {
      // index + keyword length + 1 points just past "(". Repeating the same switch adds nothing,
      // while the opposite value, as in "-qipa -qnoipa", ends the run.
      if (!command.toString().startsWith(value + ")", index + keyword.length() + 1)){
        System.out.println("Error: Duplicate parameters " + s + " specified.");
        System.exit(1);
      }
    }
  }

  public static void main(String args[])
  {
    if (args.length == 0){
      System.out.println(copyRight());
      System.exit(0);
    }
    // Two passes: -qpgm= and -qsrvpgm= first, so that every check sees the command name.
    for (int pass = 0; pass < 2; pass++)
    for (int i = 0; i < args.length; i++){
      // This test is true when the pass and the kind of argument disagree. So pass 0 takes only
      // -qpgm= and -qsrvpgm=, and pass 1 takes everything else.
      if ((pass == 0) != (args[i].toLowerCase().startsWith("-qpgm=") || args[i].toLowerCase().startsWith("-qsrvpgm=")))
        continue;
      // Five characters is -q plus the shortest three-letter keyword.
      if (args[i].length() < 5){
        System.out.println("Error: Incorrect parameter " + args[i]);
        System.exit(1);
      }
      else if (!args[i].startsWith("-q")) {
        System.out.println("Error: Parameters must start with -q");
        System.exit(1);
      }
      else if(!key3(args[i]) && !key4(args[i]) && !key5(args[i]) && !key6(args[i]) && !key7(args[i]) && !key8(args[i]) && !key9(args[i]) && !key10(args[i]) && !key11(args[i])){
          System.out.println("Error: Incorrect parameter " + args[i]);
          System.exit(1);
        }
    }
    parametersChecker();
    // Options come last, as in "CRTPGM PGM(P) MODULE(M) OPTION( *warn *gen)".
    command = command.append(option);
    System.out.println(command);

    evfCons evfCon = new evfCons();
    String user, password, server;
    user = null;
    password = null;
    AS400 as400;
    server = evfCon.ccGetDefaultServer();
    // A default of "<>" means no server is set. Otherwise the angle brackets are stripped before
    // asking for that server's user ID and password.
    if (server.equals("<>")) {
      server = null;
    } else {
      if (server.startsWith("<"))
        server = server.substring(1);
      if (server.endsWith(">")) {
        server = server.substring(0, server.length() - 1);

      }

      user = evfCon.ccGetUserID(server);
      password = evfCon.ccGetUserPassword(server);
    }
    // Unless server, user and password are all known, the no-argument AS400 constructor is used.
    if (server != null && user != null && password != null) {
      as400 = new AS400(server, user, password);
    } else {
      as400 = new AS400();
    }
    CommandCall commandcall = new CommandCall(as400);
    int rc = 0;
    try {

      if (!commandcall.run(command.toString())) rc = 1;
      AS400Message[] messages = commandcall.getMessageList();
      // Every message returned by the command is printed. A failed run or an error from run
      // gives exit code 1.
      for (int i = 0; i < messages.length; i++)
        System.out.println(messages[i].getText());

    } catch (Exception exception) {
      System.out.println(exception);
      rc = 1;
    }

    // Reached after both a failed run and a caught exception, so the command service is always
    // disconnected before exit.
    as400.disconnectService(AS400.COMMAND);
    System.exit(rc);
  }

  // Adds a switch such as -qwarn or -qnowarn as a value of the OPTION parameter.
  private static void option(String s)
  {
    String name = s.substring(2);
    String baseName;


    // A name containing "no" or starting with "un" loses its first two characters, so "nowarn"
    // gives "warn" and "unrslvref" gives "rslvref".
    if (name.indexOf("no") == -1 && !name.startsWith("un")) baseName = name;
    else baseName = name.substring(2);

    if (!option.toString().startsWith(" OPTION")) option = option.append(" OPTION()");


    // Finding the base or full name already present counts as a conflict. So "-qwarn -qnowarn" and
    // a repeated "-qwarn" both end the run.
    if (option.toString().indexOf(baseName) != -1 || option.toString().indexOf(name) != -1){
      System.out.println("Error: Conflicting values specified for parameter OPTION.");
      System.exit(1);
    }
    else {
      // Both inserts go before the closing parenthesis, and the second index is found after " *"
      // is in place. From " OPTION()", "-qwarn" gives " OPTION( *warn)", and "-qgen" then gives "
      // OPTION( *warn *gen)".
      option = option.insert(option.toString().indexOf(")"), " *").insert(option.toString().indexOf(")"), name);
    }
  }

  private static boolean key10(String s)
  {
    boolean handled;
    handled = true;
    try {
      if (s.length() == 12) {
        if (s.substring(2, 12).equalsIgnoreCase("noiparplil")) {intKey(s);}
        else {handled = false;}
      }
      else if (s.substring(2, 13).equalsIgnoreCase("ipactlfile=")) {
        // Like TEXT, *none goes in unquoted only when it is the whole value, and any other file
        // name is quoted.
        if (s.length() == 18 && s.substring(13, 18).equalsIgnoreCase("*none")){
          command = command.append(" IPACTLFILE(").append(s.substring(13)).append(")");
        }
      else
        command = command.append(" IPACTLFILE('").append(s.substring(13)).append("')");
      }
      else {handled = false;}
    }
    catch(IndexOutOfBoundsException _ioe){
        handled = false;
    }
    return handled;
  }

  private static boolean key5(String s)
  {

    boolean handled;
    handled = true;
    try {
      // Only the two five-letter negated switches are handled here.
      if (s.length() == 7) {
        if (s.substring(2, 7).equalsIgnoreCase("nogen")) {option(s);}
        else if (s.substring(2, 7).equalsIgnoreCase("noipa")) {intKey(s);}
        else {handled = false;}
      }
      else {handled = false;}
    }
    catch(IndexOutOfBoundsException _ioe){
        handled = false;
    }
    return handled;
  }

  private static boolean key11(String s)
  {
    boolean handled;
    handled = true;
    try {
      // Only -qnoalwlibupd has an eleven-letter keyword.
      if (s.length() == 13) {
        if (s.substring(2, 13).equalsIgnoreCase("noalwlibupd")) {intKey(s);}
        else {handled = false;}
      }
      else {handled = false;}
    }
    catch(IndexOutOfBoundsException _ioe){
        handled = false;
    }
    return handled;
  }

  /**
   * Runs after every argument is parsed, so it sees the final parameters. Unless IPA(*YES) is
   * present, any IPARPLIL or IPACTLFILE setting is rejected, whether -qipa was omitted or -qnoipa
   * was given.
   */
  private static void parametersChecker(){
    if (command.toString().indexOf("ALWUPD(*NO)") != -1 && command.toString().indexOf("ALWLIBUPD(*YES)") != -1){
      System.out.println("Error: Parameter -qalwlibupd is not allowed with -qnoalwupd.");
      System.exit(1);
    }
    else if (command.toString().indexOf("IPA(*YES)") == -1){
      if (command.toString().indexOf("IPARPLIL") != -1) {
        System.out.println("Error: Parameters -qiparplil or -qnoiparplil can only be specified with -qipa.");
        System.exit(1);
      }
      else if (command.toString().indexOf("IPACTLFILE") != -1) {
        System.out.println("Error: Parameter -qipactlfile can only be specified with -qipa.");
        System.exit(1);
      }
    }
  }



}
