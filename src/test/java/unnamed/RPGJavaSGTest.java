/*
 * Drives the guide that writes RPG code calling Java, opened through the editor plug-in
 * LpexRPGJavaSG on a temporary RPG IV document. Page 1 looks up a class when its class field loses
 * focus. Page 2's method table, the constructor list and page 5's names all follow that class, so
 * class, then method, then Finish is the order every test keeps. After Finish the tests read the
 * edited document from LpexCommand.current and check where the lines went. Other tests cover the
 * constants mode, the class history, guides on two documents, the table models, the file filter
 * and JavaHelpSG. Every window is disposed after each test, and JUnit's new instance per test
 * starts frame at null.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.RPGDSpecSGTest.find;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The RPG-calls-Java guide through the editor's plug-in LpexRPGJavaSG, its constants mode, and JavaHelpSG. */
public class RPGJavaSGTest
{
  private static ResourceBundle s = ResourceBundle.getBundle("unnamed.RPGStrings");
  private static File home;
  private JFrame frame;

  /** Page 1 keeps its history in the user.home of the time it loads: a folder of the test's. */
  @BeforeClass
  public static void historyInTempHome() throws Exception
  {
    // Class.forName runs the page's static set-up while user.home points at the temp folder, then
    // the real value is put back. This works only if nothing loaded the class earlier.
    String userHome = System.getProperty("user.home");
    home = Files.createTempDirectory("rpgjava").toFile();
    System.setProperty("user.home", home.getPath());
    Class.forName("unnamed.RPGJavaSGPage1");
    System.setProperty("user.home", userHome);
  }

  @After
  public void close() throws Exception
  {
    // Disposes every window, not only frame, since some tests open several guides and dialogs.
    SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
  }

  /** The plug-in on a new RPG IV document; returns the document's folder. */
  private File openOnDocument(String parm) throws Exception
  {
    File dir = Files.createTempDirectory("rpgjava").toFile();
    File source = new File(dir, "java.rpgle");
    // H spec, one D spec, a C spec, then compile-time data; the tests check which side of each the
    // generated lines land on.
    Files.write(source.toPath(), ("     H DFTACTGRP(*NO)\n     D Count           S             10I 0\n"
      + "     C                   SETON                                        LR\n**CTDATA X\nA\n").getBytes());
    // Loading makes this document current, which is where the plug-in takes its document from.
    LpexCommand.load(source.getAbsolutePath(), source.getPath());
    LpexCommand.lpexCommand("SET GLOBAL.CODEINSTALLDIR " + dir + "/inst");
    LpexCommand.lpexCommand("java unnamed.LpexRPGJavaSG " + parm);
    // The guide's frame is found by its title; if none shows, frame keeps its old value.
    for (Window w : Window.getWindows())
      if (w instanceof JFrame && w.isShowing() && ((JFrame) w).getTitle().equals(s.getString("TITLE_SG_JAVA")))
        frame = (JFrame) w;
    return dir;
  }

  private Container page(int n)
  {
    return (Container) find(frame, JTabbedPane.class, 0).getComponentAt(n);
  }

  /** Types the names on page 1 and leaves the class field, as the user tabs out. */
  private void chooseClass(String pkg, String cls) throws Exception
  {
    // Combos 0 and 1 on page 1 are package and class; being editable, they are typed into through
    // their editor fields.
    JComboBox packages = find(page(0), JComboBox.class, 0), classes = find(page(0), JComboBox.class, 1);
    JTextField field = (JTextField) classes.getEditor().getEditorComponent();
    SwingUtilities.invokeAndWait(() -> {
      ((JTextField) packages.getEditor().getEditorComponent()).setText(pkg);
      field.setText(cls);
      // Only the listener that is the page itself is called. A gain then a loss stands in for the
      // user tabbing out, which is what makes the page look the class up.
      for (FocusListener l : field.getFocusListeners())
        if (l instanceof RPGJavaSGPage1)
        {
          l.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
          l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
    });
  }

  private void chooseMethod(String name, String parms) throws Exception
  {
    JTable table = find(page(1), JTable.class, 0);
    // Column 0 is the method name and column 3 its parameter types; overloads are told apart by
    // the latter.
    for (int row = 0; row < table.getRowCount(); row++)
      if (table.getValueAt(row, 0).equals(name) && table.getValueAt(row, 3).equals(parms))
      {
        int r = row;
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(r, r));
      }
  }

  private AbstractButton button(String key)
  {
    // Keys only, unlike RPGDSpecSGTest.button; with no match the loop ends when find returns null.
    for (int i = 0; ; i++)
      if (find(frame, AbstractButton.class, i).getText().equals(s.getString(key)))
        return find(frame, AbstractButton.class, i);
  }

  private void click(String key) throws Exception
  {
    AbstractButton b = button(key);
    SwingUtilities.invokeAndWait(() -> b.doClick());
  }

  private String info()
  {
    // The last text area in the content pane is the message area; earlier ones belong to the
    // pages.
    return ((JTextArea) find(frame.getContentPane(), JTextArea.class, count(JTextArea.class) - 1)).getText();
  }

  private int count(Class<?> type)
  {
    return RPGDSpecSGTest.count(frame.getContentPane(), type);
  }

  private static String document()
  {
    StringBuffer text = new StringBuffer();
    // Each line gets a trailing newline; a document with no lines gives "".
    for (LpexCommand.Line line : LpexCommand.current.lines)
      text.append(line.text).append('\n');
    return text.toString();
  }

  /** String.indexOf(String) and the String(String) constructor, generated where option says. */
  private void generateStringIndexOf(String option) throws Exception
  {
    // Each call opens a new document in a new folder, so the second call in a test starts from the
    // original text.
    openOnDocument("");
    chooseClass("java.lang", "String");
    chooseMethod("indexOf", "String");
    JList ctors = find(page(3), JList.class, 0);
    for (int i = 0; i < ctors.getModel().getSize(); i++)
      if (ctors.getModel().getElementAt(i).equals("String(String)"))
      {
        int index = i;
        SwingUtilities.invokeAndWait(() -> ctors.setSelectedIndex(index));
      }
    // The option is a radio button saying where to insert; Finish must close the frame, since
    // validation failures keep it open.
    click(option);
    click("BUTTON_FINAL");
    assertFalse(frame.isDisplayable());
  }

  @Test
  public void finishInsertsFieldsPrototypesAndProcedureWhereTheOptionSays() throws Exception
  {
    generateStringIndexOf("LABEL_GENWHERE_DIST_RB");
    String text = document();
    // fields and prototypes after the last D spec, the procedure at the end before compile-time data
    String head = "     H DFTACTGRP(*NO)\n     D Count           S             10I 0\n";
    // The C spec marks the boundary: declarations go before it, the procedure after it.
    String cspec = "     C                   SETON                                        LR\n";
    assertTrue(text.startsWith(head + "     D*---"));
    // The procedure ends with a P E line and a blank "     " line; the compile-time data stays
    // last and unchanged.
    assertTrue(text.endsWith("     P                 E                   \n     \n**CTDATA X\nA\n"));
    String declarations = text.substring(head.length(), text.indexOf(cspec));
    String procedure = text.substring(text.indexOf(cspec) + cspec.length(), text.indexOf("**CTDATA"));
    assertTrue(declarations.contains("     D j_StringObj     S               O   CLASS(*JAVA: 'java.lang.String' )\n     \n"
                                   + "     D j_StringParm1   S               O   CLASS(*JAVA : 'java.lang.String' )\n"));
    assertTrue(declarations.contains("     D j_indexOfRet    S             10I 0\n"
                                   + "     D j_indexOfParm1  S               O   CLASS(*JAVA : 'java.lang.String' )\n"));
    assertTrue(declarations.contains("     D j_StringCtor    PR              O   EXTPROC(*JAVA : 'java.lang.String' :\n"
                                   + "     D                                     *CONSTRUCTOR)\n"
                                   + "     D                                     CLASS(*JAVA : 'java.lang.String' )\n"
                                   + "     D j_StringParm1                   O   CLASS(*JAVA : 'java.lang.String' )\n"));
    assertTrue(declarations.contains("     Dj_indexOfMethod  PR            10I 0 EXTPROC(*JAVA : 'java.lang.String' :\n"
                                   + "     D                                     'indexOf')\n"
                                   + "     D j_indexOfParm1                  O   CLASS(*JAVA : 'java.lang.String' )\n"));
    assertTrue(procedure.contains("     P  CallIndexOfMethod...               \n     P                 B                   \n"));
    assertTrue(procedure.contains("     C                   EVAL      j_StringObj = j_StringCtor(j_StringParm1)\n"
                                + "     C                   EVAL      j_indexOfRet = j_indexOfMethod(j_StringObj :\n"
                                + "     C                                     j_indexOfParm1)\n"));

    // the current line option puts all of it after the current line, in the same order
    generateStringIndexOf("LABEL_GENWHERE_CURR_RB");
    // With the current-line option, declarations and procedure both follow the first line, in the
    // same order, ahead of the existing D spec.
    assertTrue(document().startsWith("     H DFTACTGRP(*NO)\n" + declarations + procedure + "     D Count"));
  }

  @Test
  public void constantsModeWritesCompilesAndOpensTheGetterClass() throws Exception
  {
    // Constants mode shows only two pages: the class and the constants table.
    File dir = openOnDocument("-constants");
    assertEquals(2, find(frame, JTabbedPane.class, 0).getTabCount());
    chooseClass("java.lang", "Integer");
    JTable table = find(page(1), JTable.class, 0);
    SwingUtilities.invokeAndWait(() -> {
      // Column 2 marks a constant for generation; only MAX_VALUE is set, and the last assertion
      // checks that MIN_VALUE stays out.
      for (int row = 0; row < table.getRowCount(); row++)
        table.setValueAt(table.getValueAt(row, 0).equals("MAX_VALUE"), row, 2);
    });
    click("BUTTON_FINAL");
    // Finish writes and compiles a getter class in the document's folder and opens the source,
    // which becomes current.
    assertTrue(new File(dir, "IntegerConstants.class").isFile());
    assertEquals(new File(dir, "IntegerConstants.java").getAbsolutePath(), LpexCommand.current.name);
    assertTrue(document().contains("    public static int getMAX_VALUE() { return java.lang.Integer.MAX_VALUE; }\n"));
    // The getter source was the last document loaded, so the number before it is the RPG document.
    LpexCommand.lpexCommand("GODOC DOCNUM " + (LpexCommand.lastDocNumber - 1));
    assertTrue(document().startsWith("     H DFTACTGRP(*NO)\n     D Count           S             10I 0\n     D*---"));
    // The prototype calls the static getter of IntegerConstants and is placed before the C spec.
    assertTrue(document().contains("     D J_MAX_VALUE     PR            10I 0 EXTPROC(*JAVA : 'IntegerConstants' :\n"
                                 + "     D                                     'getMAX_VALUE')\n"
                                 + "     D                                     STATIC\n     \n     C "));
    assertFalse(document().contains("MIN_VALUE"));
  }

  /** A second class, a class that does not load, static and non-static methods, name rules. */
  @Test
  public void classChangesStaticMethodsAndNameRules() throws Exception
  {
    openOnDocument("");
    chooseClass("java.lang", "String");
    chooseMethod("indexOf", "String");
    chooseClass("java.lang", "Integer");
    // Changing the class renames page 5's object field to match, here j_IntegerObj.
    assertEquals("j_IntegerObj", find(page(5), JTextField.class, 0).getText());
    chooseClass("java.lang", "Nope");
    // A class that can't be loaded reports MSG_CLASS_NOTFOUND in the message area.
    assertEquals(s.getString("MSG_CLASS_NOTFOUND"), info());
    chooseClass("java.lang", "Math");
    chooseMethod("abs", "int");
    // Math.abs is static, so the object checkbox is cleared and disabled, and Finish needs no
    // constructor.
    JCheckBox object = find(page(5), JCheckBox.class, 0);
    assertFalse(object.isSelected() || object.isEnabled());
    assertTrue(button("BUTTON_FINAL").isEnabled());   // no constructor needed
    // Field 2 on page 5 is the method prototype name, which Finish requires.
    SwingUtilities.invokeAndWait(() -> find(page(5), JTextField.class, 2).setText(""));
    assertFalse(button("BUTTON_FINAL").isEnabled());  // the method prototype name is required

    SwingUtilities.invokeAndWait(() -> find(page(5), JTextField.class, 2).setText("j abs"));
    click("BUTTON_FINAL");
    // The error reports MSG_BLANK_IN_NAME and selects page 5, where the bad name is.
    assertEquals(s.getString("MSG_BLANK_IN_NAME"), info());
    assertEquals(5, find(frame, JTabbedPane.class, 0).getSelectedIndex());
    // The error moves the focus to the name field; a page 1 field that loses it looks the class up
    // again, so that comes before the package changes.
    for (int i = 0; i < 100 && frame.isFocused() && !find(page(5), JTextField.class, 2).isFocusOwner(); i++)
      Thread.sleep(10);
    // The wait above ends early when the frame isn't focused, since then no focus change happens.
    JComboBox packages = find(page(0), JComboBox.class, 0);
    SwingUtilities.invokeAndWait(() -> ((JTextField) packages.getEditor().getEditorComponent()).setText("java-lang"));
    click("BUTTON_FINAL");
    // A '-' in the package fails the name syntax check, and the frame stays open.
    assertEquals(s.getString("MSG_NAME_SYNTAX"), info());
    assertTrue(frame.isDisplayable());

    chooseClass("java.lang", "Math");
    chooseMethod("equals", "Object");
    // equals is an instance method, so the object checkbox is selected and enabled again.
    assertTrue(object.isSelected() && object.isEnabled());
  }

  /** Guides on two documents keep their own profile; the exit hook closes every open guide. */
  @Test
  public void guidesOnTwoDocumentsKeepTheirProfileAndAllClose() throws Exception
  {
    File dir = openOnDocument("");
    JFrame first = frame;
    File varpg = new File(dir, "b.vrpg");
    LpexCommand.load(varpg.getAbsolutePath(), varpg.getPath());
    // The second guide opens on the VRPG document, which is now current; it is found as the
    // showing frame that isn't first.
    LpexCommand.lpexCommand("java unnamed.LpexRPGJavaSG");
    JFrame second = null;
    for (Window w : Window.getWindows())
      if (w instanceof JFrame && w.isShowing() && w != first)
        second = (JFrame) w;
    // The helpers still act on frame, the first guide. Its new file takes that guide's RPGLE400
    // profile even though the current document is VRPG.
    chooseClass("java.lang", "Math");
    chooseMethod("abs", "int");
    click("LABEL_GENWHERE_NEWFILE_RB");
    click("BUTTON_FINAL");
    assertEquals("RPGLE400", LpexCommand.current.profile);

    // A third guide is opened; the exit hook must close it and the second, the first having closed
    // at Finish.
    openOnDocument("");
    LpexRPGJavaSG.lpexExit("");
    assertFalse(second.isDisplayable() || frame.isDisplayable());
  }

  /** The guide's document renamed meanwhile: nothing is inserted and the user's document stays current. */
  @Test
  public void renamedDocumentGetsNothingAndTheUserStaysOnHisOwn() throws Exception
  {
    File dir = openOnDocument("");
    chooseClass("java.lang", "Math");
    chooseMethod("abs", "int");
    // Renaming the guide's document and loading another before Finish: the guide inserts nothing.
    LpexCommand.lpexCommand("LXLPEX SET NAME renamed.rpgle");
    File other = new File(dir, "other.rpgle");
    LpexCommand.load(other.getAbsolutePath(), other.getPath());
    click("BUTTON_FINAL");
    assertEquals(other.getAbsolutePath(), LpexCommand.current.name);
    // The other document stays current and empty, showing that no lines were inserted there
    // either.
    assertEquals("", document());
  }

  /** Page 1 starts without a directory; a class chosen from the history gives back its own. */
  @Test
  public void historyGivesTheDirectoryOfTheChosenClass() throws Exception
  {
    // "com.x$$$/my^dir" gives package com.x and directory "/my dir", as the assertions below show.
    Files.write(new File(home, "rpgjclss.dat").toPath(), "Foo=com.x$$$/my^dir\n".getBytes());
    openOnDocument("");
    RPGJavaSGPage1 page1 = (RPGJavaSGPage1) page(0);
    assertEquals("", page1.getPackageDirectory());
    JComboBox classes = find(page1, JComboBox.class, 1);
    SwingUtilities.invokeAndWait(() -> classes.setSelectedItem("Foo"));
    assertEquals("com.x", page1.getPackageName());
    assertEquals("/my dir", page1.getPackageDirectory());
  }

  @Test
  public void constantsTableAndJavaDocFilter()
  {
    RPGJavaSGConstantTableModel model = new RPGJavaSGConstantTableModel(s);
    // Returns the number of rows, which is fewer than the public fields because instance fields
    // are left out. Each row starts marked for generation with RPG type 'I'.
    int fields = model.populate(java.awt.GridBagConstraints.class);   // also has instance fields
    assertTrue(fields > 0 && fields < java.awt.GridBagConstraints.class.getFields().length);
    for (int row = 0; row < fields; row++)
      assertTrue(model.getGenField(row) && model.getRPGTypeAsChar(row) == 'I');
    // Column 5 is the length; an Integer from the editor is stored and returned as the string "5".
    model.setValueAt(Integer.valueOf(5), 0, 5);   // as the table's number editor gives it
    assertEquals("5", model.getRPGLength(0));

    // ".htm*" accepts both .HTML and .htm, so the match ignores case and allows characters after
    // "htm".
    RPGJavaSGFileFilter html = new RPGJavaSGFileFilter(".htm*", "HTML");
    assertTrue(html.accept(new File("a.HTML")) && html.accept(new File("b.htm")));
    assertFalse(html.accept(new File("c.txt")));
  }

  /** A class that no longer loads leaves both table models without the earlier class. */
  @Test
  public void tableModelsDropTheEarlierClassOnNull()
  {
    RPGJavaSGMethodTableModel methods = new RPGJavaSGMethodTableModel(s);
    methods.populate(String.class);
    // populate(null) must clear the earlier class rather than keep its rows.
    methods.populate(null);
    RPGJavaSGConstantTableModel constants = new RPGJavaSGConstantTableModel(s);
    constants.populate(Integer.class);
    constants.populate(null);
    assertFalse(methods.isPopulated() || constants.isPopulated());
  }

  @Test
  public void javaHelpGuideShowsItsPageAndFinishesSilently() throws Exception
  {
    // With no index files the page shows TEXT_NOINDEXFILES; Finish prints nothing and closes the
    // frame.
    JavaHelpSG.main(new String[0]);
    for (Window w : Window.getWindows())
      if (w instanceof JFrame && w.isShowing() && ((JFrame) w).getTitle().equals(s.getString("TITLE_SG_HELP")))
        frame = (JFrame) w;
    assertEquals(s.getString("TEXT_NOINDEXFILES"), find(page(0), JTextArea.class, 0).getText());
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try
    {
      click("BUTTON_FINAL");
    }
    finally
    {
      System.setOut(out);
    }
    assertEquals("", printed.toString());
    assertFalse(frame.isDisplayable());
  }
}
