/*
 * Each test starts a fresh JVM on the project's class path to run Ilink or Iccas as a user would.
 * as400.root points at a temporary folder, and evfcons.file points at a settings file that names
 * SYS1 as the default server. The assertions read the exit code and merged output that run packs
 * into one string. They then read the server's folder, where commands.log must hold the command
 * and nothing else may be left behind.
 */
package com.ibm.as400.ctools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Ilink and the compile driver Iccas run as their users run them, against a
// system folder under a temporary as400.root.
public class CtoolsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  File root;
  File settings;

  @Before public void setUp() throws Exception {
    root = tmp.newFolder("as400");
    // Every test starts with this file; one test empties it to check the fallback when no default
    // server is set.
    settings = tmp.newFile("evfcons.properties");
    Files.writeString(settings.toPath(), "servers=SYS1\ndefaultServer=SYS1\nserver.SYS1.user=USER1\nserver.SYS1.password=secret\n");
  }

  // Runs a main in its own JVM; gives the exit code, a newline, then the output.
  String run(String main, String... args) throws Exception {
    List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), "-Das400.root=" + root, "-Devfcons.file=" + settings, main));
    cmd.addAll(Arrays.asList(args));
    // Errors are merged into the output, and the working folder is the temporary root, so relative
    // source names like hello.c resolve there.
    Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).start();
    // Reading everything before waitFor keeps the child from blocking on a full output pipe.
    String out = new String(p.getInputStream().readAllBytes());
    return p.waitFor() + "\n" + out;
  }

  String ilink(String args) throws Exception {
    // Splits on single spaces, so no argument passed here may contain one.
    return run("com.ibm.as400.ctools.Ilink", args.split(" "));
  }

  @Test public void bindsProgramOnDefaultServer() throws Exception {
    String cmd = "CRTPGM PGM(L/P) MODULE(L/M) ENTMOD(L/M) BNDDIR(L/B) BNDSRVPGM(L/S) ACTGRP(QILE) AUT(*use)"
        + " DETAIL(*basic) USRPRF(*owner) TGTRLS(v5r1m0) STGMDL(*snglvl) TEXT('hi') IPA(*YES) IPARPLIL(*YES)"
        + " IPACTLFILE('L/F') ALWUPD(*NO) REPLACE(*YES) OPTION( *warn *nogen *dupproc)";
    // The keywords come out in Ilink's fixed order, not in switch order: -qmodule comes first in
    // the input but PGM leads the command. Values keep their case, as in *use.
    assertEquals("0\n" + cmd + "\nCommand CRTPGM completed.\n", ilink("-qmodule=L/M -qpgm=L/P -qentmod=L/M -qbnddir=L/B"
        + " -qbndsrvpgm=L/S -qactgrp=QILE -qaut=use -qdetail=basic -qusrprf=owner -qtgtrls=v5r1m0 -qstgmdl=snglvl"
        + " -qtext=hi -qipa -qiparplil -qipactlfile=L/F -qnoalwupd -qreplace -qwarn -qnogen -qdupproc"));
    assertTrue(Files.readString(new File(root, "SYS1/commands.log").toPath()).trim().endsWith(" " + cmd));
  }

  @Test public void switchRules() throws Exception {
    // A repeated switch is accepted once, while its opposite is an error with exit code 1.
    assertEquals("0\nCRTPGM PGM(L/P) IPA(*YES)\nCommand CRTPGM completed.\n", ilink("-qpgm=L/P -qipa -qipa"));
    assertEquals("1\nError: Duplicate parameters -qnoipa specified.\n", ilink("-qpgm=L/P -qipa -qnoipa"));
    assertEquals("1\nError: Conflicting values specified for parameter OPTION.\n", ilink("-qpgm=L/P -qrslvref -qunrslvref"));
    assertEquals("1\nError: Conflicting values specified for parameter OPTION.\n", ilink("-qpgm=L/P -qwarn -qnowarn"));
    assertEquals("1\nError: Invalid parameter -qexport specified for CRTPGM.\n", ilink("-qexport=all -qpgm=L/P"));
    // -qsrvpgm turns the command into CRTSRVPGM even when it comes last.
    assertEquals("0\nCRTSRVPGM SRVPGM(L/S) STGMDL(*inherit)\nCommand CRTSRVPGM completed.\n", ilink("-qstgmdl=inherit -qsrvpgm=L/S"));
    assertEquals("1\nError: ACTGRP(*NEW) is invalid for CRTSRVPGM.\n", ilink("-qactgrp=*new -qsrvpgm=L/S"));
    assertEquals("1\nError: Parameter -qalwlibupd is not allowed with -qnoalwupd.\n", ilink("-qpgm=L/P -qalwlibupd -qnoalwupd"));
    assertEquals("1\nError: Parameter -qipactlfile can only be specified with -qipa.\n", ilink("-qpgm=L/P -qipactlfile=*none"));
  }

  @Test public void badSwitches() throws Exception {
    assertEquals("1\nError: Invalid value specified for parameter AUT.\n", ilink("-qpgm=L/P -qaut=bad"));
    assertEquals("1\nError: Invalid value specified for parameter TGTRLS.\n", ilink("-qpgm=L/P -qtgtrls=5.1"));
    assertEquals("1\nError: Incorrect parameter -qbad\n", ilink("-qpgm=L/P -qbad"));
    assertEquals("1\nError: Parameters must start with -q\n", ilink("-qpgm=L/P /qwarn"));
    // With no arguments the tool prints only its banner and exits 0.
    assertEquals("0\n(C) Copyright IBM Corp. 2000, 2002  All Rights Reserved.\n", run("com.ibm.as400.ctools.Ilink"));
  }

  @Test public void failedRunExitsOne() throws Exception {
    // A directory where the log file should be makes the logging step fail.
    new File(root, "SYS1/commands.log").mkdirs();   // the run cannot log the command, so it fails
    assertTrue(ilink("-qpgm=L/P").startsWith("1\nCRTPGM PGM(L/P)\nCommand CRTPGM failed: "));
    Files.writeString(tmp.newFile("a.c").toPath(), "int a;\n");
    assertTrue(run("com.ibm.as400.ctools.Iccas", "a.c").matches("(?s)1\nCRTCMOD .*\nCommand CRTCMOD failed: .*"));
    // Failed runs still leave no copied source behind.
    assertArrayEquals(new String[] {"commands.log"}, new File(root, "SYS1").list());
  }

  @Test public void compilesSourceAndRemovesCopy() throws Exception {
    Files.writeString(tmp.newFile("hello.c").toPath(), "int main(void) { return 0; }\n");
    String out = run("com.ibm.as400.ctools.Iccas", "hello.c", "MODULE(MYLIB/HELLO)");
    // The source is sent as a stream file under a numeric folder, and the echoed command must
    // appear in the log.
    assertTrue(out, out.matches("0\nCRTCMOD SRCSTMF\\('/\\d+/hello.c'\\) MODULE\\(MYLIB/HELLO\\)\nCommand CRTCMOD completed.\n"));
    assertTrue(Files.readString(new File(root, "SYS1/commands.log").toPath()).contains(out.split("\n")[1]));
    assertArrayEquals(new String[] {"commands.log"}, new File(root, "SYS1").list());
  }

  @Test public void missingSourceAndNoDefaultServer() throws Exception {
    assertEquals("1\nError: File not found: none.c\n", run("com.ibm.as400.ctools.Iccas", "none.c"));
    Files.writeString(settings.toPath(), "");
    Files.writeString(tmp.newFile("a.c").toPath(), "int a;\n");
    // With an empty settings file the run still succeeds and logs under LOCALHOST.
    assertTrue(run("com.ibm.as400.ctools.Iccas", "a.c").startsWith("0\nCRTCMOD"));
    assertTrue(new File(root, "LOCALHOST/commands.log").exists());
  }
}
