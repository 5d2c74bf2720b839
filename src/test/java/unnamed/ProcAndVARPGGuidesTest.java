/*
 * Drives the RPG procedure guide and the new VARPG program guide the way the editor does, and
 * checks the lines they put in the current document. file() writes a temporary source file and
 * loads it, which makes it the current document that the plug-ins act on. Control lookup and
 * clicks come from helpers imported from RPGDSpecSGTest. close() disposes every window after each
 * test, so guide() never finds a frame left over from an earlier test.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.RPGDSpecSGTest.*;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.After;
import org.junit.Test;

/** The procedure guide and the new VARPG program guide, run as the editor runs them. */
public class ProcAndVARPGGuidesTest
{
  private ResourceBundle v = ResourceBundle.getBundle("unnamed.VARPGstrings");
  /**
   * The rule line in the generated comment blocks is 73 dashes.
   */
  private static final String BOX = "-".repeat(73);

  @After
  public void close() throws Exception
  {
    // Running this through invokeAndWait on the event thread makes sure every window is gone
    // before the next test starts.
    SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
  }

  /** The showing guide frame with this title, or null. */
  private static Frame guide(String title)
  {
    // Only showing frames count, so a disposed guide returns null and the tests can assert that
    // none opened.
    for (Window w : Window.getWindows())
      if (w.isShowing() && w instanceof Frame && ((Frame) w).getTitle().equals(title))
        return (Frame) w;
    return null;
  }

  private static Container page(Frame f, int i)
  {
    return (Container) find(f, JTabbedPane.class, 0).getComponentAt(i);
  }

  private static String info(Frame f)
  {
    return find(f, JTextArea.class, 0).getText();
  }

  private static void spinUp(Frame f, int times) throws Exception
  {
    // Each press of the first arrow button on page 0 adds one parameter. spinUp(f, 2) gives
    // parameter pages 1 and 2.
    for (int i = 0; i < times; i++)
      press(find(page(f, 0), BasicArrowButton.class, 0));
  }

  /** Fills a parameter page: type, length, name, description, then clicks the options named. */
  private static void parm(Frame f, int i, char type, String name, String desc, String... options) throws Exception
  {
    Container p = page(f, i);
    selectType(p, type);
    // The length is always 10, which shows up as 10I or 10A in the expected lines. The name goes
    // in field 3 and the description in field 4.
    type(p, 0, "10");
    type(p, 3, name);
    type(p, 4, desc);
    for (String o : options)
      click(p, o);
  }

  private static Vector<String> lines()
  {
    Vector<String> texts = new Vector<String>();
    for (LpexCommand.Line l : LpexCommand.current.lines)
      texts.add(l.text);
    return texts;
  }

  private static String pad(String line)
  {
    // The expected parameter lines are padded with blanks to 79 characters, as the guide writes
    // them.
    return String.format("%-79s", line);
  }

  private static LpexCommand.Doc file(String name, String text) throws Exception
  {
    // Each call gets a new folder, so the same name can be loaded again. A null text leaves the
    // file absent, which loads an empty document.
    File f = new File(Files.createTempDirectory("guide").toFile(), name);
    if (text != null)
      Files.write(f.toPath(), text.getBytes());
    return LpexCommand.load(f.getAbsolutePath(), f.getPath());
  }

  @Test
  public void procedureGuideInsertsPrototypeAndProcedure() throws Exception
  {
    file("proc.rpgle", "     H\n");
    LpexCommand.lpexCommand("java unnamed.LpexRPGProcSG");
    Frame f = guide(s.getString("TITLE_SG_PROC"));
    // A name that starts with a digit is refused on Finish. The guide shows MSG_NAME_START and
    // goes back to the first page.
    type(page(f, 0), 0, "1GetTotal");
    type(page(f, 0), 1, "Adds two numbers");
    spinUp(f, 2);
    parm(f, 1, 'I', "a", "first", "LABEL_VALUE");
    click(f, "BUTTON_NEXT");
    click(f, "BUTTON_NEXT");
    parm(f, 2, 'I', "b", "second", "LABEL_CONST", "LABEL_OPTION_NOPASS");
    click(f, "BUTTON_FINAL");
    assertEquals(s.getString("MSG_NAME_START"), info(f));
    assertEquals(0, find(f, JTabbedPane.class, 0).getSelectedIndex());
    type(page(f, 0), 0, "GetTotal");
    click(f, "BUTTON_FINAL");
    String a = pad("     D a                             10I 0 VALUE");
    String b = pad("     D b                             10I 0 CONST OPTIONS(*NOPASS)");
    // The prototype block, a line of five blanks, and then the procedure block are inserted after
    // the existing H line. Each parameter line appears in both the PR and the PI.
    assertEquals(Arrays.asList("     H", "     D*" + BOX, "     D* Prototype for procedure: GetTotal", "     D*" + BOX,
        "     D GetTotal        PR", a, b, "     ",
        "     P*" + BOX, "     P* Procedure:      GetTotal", "     P* Purpose:        Adds two numbers",
        "     P* Parameter:      a => first", "     P* Parameter:      b => second", "     P*" + BOX,
        "     P GetTotal        B", "     D GetTotal        PI", a, b, "     C                   RETURN",
        "     P GetTotal        E"), lines());
    assertFalse(f.isDisplayable());
  }

  @Test
  public void varpgGuideReplacesEmptyDocumentAndKeepsTheAuthor() throws Exception
  {
    file("new.vrpg", null);
    // The author name set here appears in text field 1, and the guide leaves the global unchanged.
    LpexCommand.lpexCommand("SET global.authorname Ana");
    LpexCommand.lpexCommand("java unnamed.LpexVARPGnvSG");
    assertEquals(s.getString("MSG_PROMPTING"), LpexCommand.messageLog.lastElement());
    Frame f = guide(v.getString("TITLE_SG_VARPG"));
    assertEquals("Ana", find(f, JTextField.class, 1).getText());
    type(f, 0, "PAYROLL");
    type(f, 2, "Folha");
    click(f, "BUTTON_FINAL");
    assertEquals(Arrays.asList("     H*" + BOX, "     H* Program:     PAYROLL", "     H* Author:      Ana",
        "     H* Description: Folha", "     H*" + BOX, "     H", "     C                   EVAL      *INLR = *ON",
        "     C                   RETURN"), lines());
    assertEquals(s.getString("MSG_GENERATED"), LpexCommand.messageLog.lastElement());
    assertEquals("Ana", LpexCommand.lpexGetParm("global.authorname"));
  }

  /** Slips 5.1-5.3: 45 characters of keywords wrap, OPTIONS moves whole, *NOPASS carries on. */
  @Test
  public void parameterKeywordsWrapAndNoPassCarriesOn() throws Exception
  {
    // The guide is built directly for RPGLE400 with no document, and its prototype lines are read
    // back through getProtoLines.
    RPGProcSG g = new RPGProcSG(false, null, null, "RPGLE400", "x");
    Frame f = guide(s.getString("TITLE_SG_PROC"));
    type(page(f, 0), 0, "P");
    spinUp(f, 2);
    click(f, "BUTTON_NEXT");
    parm(f, 1, 'A', "p1", "", "LABEL_CONST", "LABEL_OPTION_NOPASS", "LABEL_OPTION_OMIT", "LABEL_OPTION_VARSIZE");
    click(f, "BUTTON_NEXT");
    AbstractButton noPass2 = button(page(f, 2), "LABEL_OPTION_NOPASS");
    // Once p1 is *NOPASS, every later parameter is forced to *NOPASS, so p2's box is ticked and
    // cannot be changed.
    assertTrue(noPass2.isSelected() && !noPass2.isEnabled());
    parm(f, 2, 'A', "p2", "", "LABEL_CONST", "LABEL_OPTION_OMIT", "LABEL_OPTION_VARSIZE", "LABEL_OPTION_RIGHTADJ");
    click(f, "BUTTON_PREVIOUS");
    AbstractButton noPass1 = button(page(f, 1), "LABEL_OPTION_NOPASS");
    assertTrue(noPass1.isSelected() && noPass1.isEnabled());
    Vector<String> proto = g.getProtoLines();
    String cont = "     D                                     OPTIONS(*NOPASS:*OMIT:*VARSIZE";
    assertEquals(Arrays.asList(pad("     D p1                            10A   CONST"), cont + ")",
        pad("     D p2                            10A   CONST"), cont + ":*RIGHTADJ)"), proto.subList(4, 8));
    press(noPass1);
    click(f, "BUTTON_NEXT");
    // Unticking *NOPASS on p1 and moving on makes p2's box editable again.
    assertTrue(noPass2.isEnabled());
  }

  /** Slip 5.4: VARPG is not offered OPTIONS(*RIGHTADJ). */
  @Test
  public void varpgProcedureGetsNoRightAdj() throws Exception
  {
    new RPGProcSG(false, null, null, "VRPG400", "x");
    Frame f = guide(s.getString("TITLE_SG_PROC"));
    spinUp(f, 1);
    parm(f, 1, 'A', "p1", "", "LABEL_CONST");
    assertFalse(button(page(f, 1), "LABEL_OPTION_RIGHTADJ").isEnabled());
  }

  @Test
  public void pluginsRefuseDocumentsTheyCannotServe() throws Exception
  {
    file("proc.txt", "text\n");
    LpexCommand.lpexCommand("java unnamed.LpexRPGProcSG");
    // Each refusal is checked through the last logged message, in this order: not an RPG source,
    // read-only, VARPG on a document that already has text, and a text limit of 72.
    assertEquals(s.getString("MSG_ERROR_NOTRPG"), LpexCommand.messageLog.lastElement());
    file("proc.rpgle", "     H\n").readOnly = true;
    LpexCommand.lpexCommand("java unnamed.LpexRPGProcSG");
    assertEquals(s.getString("MSG_ERROR_READONLY"), LpexCommand.messageLog.lastElement());
    file("old.vrpg", "     H\n");
    LpexCommand.lpexCommand("java unnamed.LpexVARPGnvSG");
    assertEquals(s.getString("MSG_ERROR_CANTRUNHERE"), LpexCommand.messageLog.lastElement());
    file("short.rpgle", "     H\n");
    LpexCommand.lpexCommand("SET textlimit 72");
    LpexCommand.lpexCommand("java unnamed.LpexRPGProcSG");
    // The text limit goes back to 100 so later tests are not refused.
    LpexCommand.lpexCommand("SET textlimit 100");
    assertEquals(s.getString("MSG_ERROR_RECLEN"), LpexCommand.messageLog.lastElement());
    assertNull(guide(v.getString("TITLE_SG_VARPG")));
    assertNull(guide(s.getString("TITLE_SG_PROC")));

    File install = Files.createTempDirectory("install").toFile();
    // A template whose lines match the document apart from trailing blanks lets the VARPG guide
    // open on a document that is not empty. Cancel then leaves the document as it was.
    Files.write(new File(install + "\\macros\\prgtem.vpg").toPath(), "     H  \n     C   RETURN\n".getBytes());
    LpexCommand.lpexCommand("SET GLOBAL.CODEINSTALLDIR " + install);
    file("tem.vrpg", "     H\n     C   RETURN\n");
    LpexCommand.lpexCommand("java unnamed.LpexVARPGnvSG");
    click(guide(v.getString("TITLE_SG_VARPG")), "BUTTON_CANCEL");
    assertEquals(s.getString("MSG_CANCELLED"), LpexCommand.messageLog.lastElement());
    assertEquals(Arrays.asList("     H", "     C   RETURN"), lines());
  }

  /** lpexExit disposes every guide still open; a guide whose document was renamed goes back to the user's. */
  @Test
  public void pluginsDisposeEveryGuideAndReturnToTheUsersDocument() throws Exception
  {
    String[][] plugins = {{"LpexRPGProcSG", "a.rpgle", s.getString("TITLE_SG_PROC")}, {"LpexVARPGnvSG", "a.vrpg", v.getString("TITLE_SG_VARPG")}};
    for (String[] p : plugins)
    {
      for (int i = 0; i < 2; i++)
      {
        file(p[1], null);
        LpexCommand.lpexCommand("java unnamed." + p[0]);
      }
      // lpexExit is called by reflection on each plug-in class and has to dispose both guides
      // opened above.
      Class.forName("unnamed." + p[0]).getMethod("lpexExit", String.class).invoke(null, "");
      assertNull(guide(p[2]));
      file(p[1], null);
      LpexCommand.lpexCommand("java unnamed." + p[0]);
      // The document is renamed while its guide is open, and b.rpgle becomes current. Finish has
      // to leave the user's document current.
      LpexCommand.lpexCommand("LXLPEX SET NAME renamed");
      LpexCommand.Doc user = file("b.rpgle", null);
      type(guide(p[2]), 0, "PAY");
      click(guide(p[2]), "BUTTON_FINAL");
      assertSame(user, LpexCommand.current);
    }
  }

  /** A line with no blank in the keyword area breaks within 80 columns, not at a "(" past them. */
  @Test
  public void longLineBreaksWithinEightyColumns()
  {
    Vector<String> lines = new Vector<String>();
    // The line is 43 + 45 + 3 = 91 characters with no blank after column 43. It breaks at 77
    // characters plus "..." to make 80 columns, and the rest follows a blank 43-column D prefix.
    String line = String.format("%-43s", "     D J_X             PR") + "X".repeat(45) + "(Y)";
    VARPGnvSG.addToVector(lines, line);
    assertEquals(Arrays.asList(line.substring(0, 77) + "...", String.format("%-43s", "     D") + line.substring(77)), lines);
  }

  /** The program name: 1-8 characters, no blank, no digit first; standalone Finish prints the program. */
  @Test
  public void programNameRulesAndStandaloneFinish() throws Exception
  {
    // Started standalone, with no document, the author field is empty.
    VARPGnvSG.main(new String[0]);
    Frame f = guide(v.getString("TITLE_SG_VARPG"));
    assertEquals("", find(f, JTextField.class, 1).getText());
    // PAYROLL12 has nine characters. Each bad name is refused, shows its message, and keeps the
    // guide open.
    for (String[] bad : new String[][] {{"PAYROLL12", "MSG_NAME_TOOLONG"}, {"PAY ROLL", "MSG_BLANK_IN_NAME"}, {"1PAY", "MSG_NAME_START"}})
    {
      type(f, 0, bad[0]);
      click(f, "BUTTON_FINAL");
      assertEquals(v.getString(bad[1]), info(f));
      assertTrue(f.isDisplayable());
    }
    type(f, 0, "PAY");
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try
    {
      click(f, "BUTTON_FINAL");
    }
    finally
    {
      System.setOut(out);
    }
    // The standalone output uses the platform line separator, so the expected text is built with
    // it.
    String n = System.lineSeparator();
    assertEquals(n + "     H*" + BOX + n + "     H* Program:     PAY" + n + "     H*" + BOX + n + "     H" + n
        + "     C                   EVAL      *INLR = *ON" + n + "     C                   RETURN" + n, printed.toString());
  }
}
