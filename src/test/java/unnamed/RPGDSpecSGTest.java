/*
 * Drives the D-spec guide RPGDSpecSG through its Swing frame and checks the spec lines Finish
 * prints. find and count walk the component tree depth first, so fields and buttons are addressed
 * by type and order rather than by name. Changes go through the event thread, with an extra empty
 * invokeAndWait to let queued events run. choose waits for the pages a kind adds to the tabbed
 * pane. finish captures System.out around the Finish click; when validation fails the output is
 * empty and the reason sits in the first text area. open stores the guide so close can dispose it
 * after each test. The last test calls the static wrapping helpers directly.
 */
package unnamed;

import static org.junit.Assert.*;

import com.ibm.as400ad.code400.guides.GuideSpinButton;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.After;
import org.junit.Test;

/** The D-spec guide, built and driven as its main builds it, with Finish printing the specs. */
public class RPGDSpecSGTest
{
  /**
   * Labels and messages are looked up by key, so the tests compare against whatever text the
   * bundle holds.
   */
  static ResourceBundle s = ResourceBundle.getBundle("unnamed.RPGStrings");
  private RPGDSpecSG guide;

  @After
  public void close() throws Exception
  {
    // A test that fails before open leaves guide null, so nothing is disposed.
    if (guide != null)
      SwingUtilities.invokeAndWait(() -> guide.dispose());
  }

  private Container open(String lang)
  {
    // Opening a second guide in one test replaces this reference; only the latest guide is
    // disposed in close.
    guide = new RPGDSpecSG(true, null, null, lang, "UNNAMED");
    return guide.getFrame();
  }

  /** The n-th component of a type under c, depth first. */
  static <T> T find(Container c, Class<T> type, int n)
  {
    // Matches are numbered in pre-order: a matching child counts before anything inside it. n is
    // decremented only on a type match. For a container, its inner match count decides whether to
    // descend or to skip past it. Example: n=2, the first child matches (n becomes 1) and holds 3
    // matches, so the search descends with n=1 and returns the second match inside. Returns null
    // when there are fewer than n+1 matches.
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child) && n-- == 0)
        return type.cast(child);
      if (child instanceof Container)
      {
        int inside = count((Container) child, type);
        if (n < inside)
          return find((Container) child, type, n);
        n -= inside;
      }
    }
    return null;
  }

  /**
   * Counts every descendant of the type, the matching children themselves included, in the same
   * order find uses.
   */
  static int count(Container c, Class<?> type)
  {
    int n = 0;
    for (Component child : c.getComponents())
      n += (type.isInstance(child) ? 1 : 0) + ((child instanceof Container) ? count((Container) child, type) : 0);
    return n;
  }

  /** The button whose text is text, or the bundle's text for the key text. */
  static AbstractButton button(Container c, String text)
  {
    // Accepts either a bundle key such as BUTTON_FINAL or a literal label such as "INZ" or
    // "Program". The loop has no bound: without a match, find eventually returns null and the test
    // fails on getText.
    String label = s.containsKey(text) ? s.getString(text) : text;
    for (int i = 0; ; i++)
    {
      AbstractButton b = find(c, AbstractButton.class, i);
      if (b.getText().equals(label))
        return b;
    }
  }

  static void click(Container c, String text) throws Exception
  {
    press(button(c, text));
  }

  static void press(AbstractButton b) throws Exception
  {
    // doClick runs on the event thread; the second call waits until whatever the click's listeners
    // queued has run too.
    SwingUtilities.invokeAndWait(() -> b.doClick());
    SwingUtilities.invokeAndWait(() -> {});   // events the click queued
  }

  static void type(Container c, int field, String text) throws Exception
  {
    JTextField f = find(c, JTextField.class, field);
    // Set on the event thread so the guide's change listeners run there, as they would while a
    // user types.
    SwingUtilities.invokeAndWait(() -> f.setText(text));
  }

  static void selectType(Container page, char type) throws Exception
  {
    // The first combo box on the page is the type list; items are matched by their first
    // character. Every match is selected in turn, so the last one stays selected.
    JComboBox box = find(page, JComboBox.class, 0);
    for (int i = 0; i < box.getItemCount(); i++)
      if (box.getItemAt(i).toString().charAt(0) == type)
      {
        int index = i;
        SwingUtilities.invokeAndWait(() -> box.setSelectedIndex(index));
      }
  }

  private JTabbedPane tabs()
  {
    return find(guide.getFrame(), JTabbedPane.class, 0);
  }

  /** Chooses a kind on page 1 and waits for the pages it brings. */
  private Container choose(String kind, int tabs) throws Exception
  {
    // Page 1 is tab 0. The new pages may arrive later, so the tab count is polled up to 200 × 10
    // ms. The event queue is then flushed before the count is asserted, and the last page, the one
    // just added, is returned.
    click((Container) tabs().getComponentAt(0), kind);
    for (int i = 0; i < 200 && tabs().getTabCount() != tabs; i++)
      Thread.sleep(10);
    SwingUtilities.invokeAndWait(() -> {});
    assertEquals(tabs, tabs().getTabCount());
    return (Container) tabs().getComponentAt(tabs - 1);
  }

  private String finish() throws Exception
  {
    // Checked first: clicking a disabled button does nothing, which would also yield empty output.
    assertTrue(button(guide.getFrame(), "BUTTON_FINAL").isEnabled());
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // UTF-8 on both sides so that text such as "Quantidade" comes back unchanged; autoflush keeps
    // nothing stranded in the stream.
    System.setOut(new PrintStream(printed, true, "UTF-8"));
    try
    {
      click(guide.getFrame(), "BUTTON_FINAL");
    }
    finally
    {
      // Restored even if the click throws, so later tests print to the real console.
      System.setOut(out);
    }
    return printed.toString("UTF-8");
  }

  private String info()
  {
    // The first text area in the frame is where the guide puts its validation messages.
    return find(guide.getFrame(), JTextArea.class, 0).getText();
  }

  @Test
  public void standaloneFieldFinishPrintsItsDSpec() throws Exception
  {
    Container page1 = open("RPGLE400");
    type(page1, 0, "QTY");
    // The text in page 1's second field becomes the "D*" comment line above the spec.
    type(page1, 1, "Quantidade");
    Container field = choose("LABEL_FIELD", 2);
    selectType(field, 'P');
    type(field, 0, "7");
    type(field, 1, "2");
    click(field, "INZ");
    type(field, 3, "0");
    // QTY with type P, length 7, decimals 2 and INZ(0) gives "S 7P 2 INZ(0)". A successful Finish
    // also closes the frame.
    assertEquals("     D* Quantidade\n     D QTY             S              7P 2 INZ(0)\n", finish());
    assertFalse(guide.getFrame().isDisplayable());
  }

  @Test
  public void subfieldPagesFollowTheSpinCountInOrder() throws Exception
  {
    Container page1 = open("RPGLE400");
    type(page1, 0, "CUST");
    Container ds = choose("LABEL_SIMPLE", 2);
    // The last spin button on the page sets the subfield count. Three ups and one down give two
    // subfield pages, so 4 tabs: page 1, the DS page, Sub1 and Sub2.
    GuideSpinButton spin = find(ds, GuideSpinButton.class, count(ds, GuideSpinButton.class) - 1);
    for (int i = 0; i < 3; i++)
      press(find(spin, BasicArrowButton.class, 0));   // up
    press(find(spin, BasicArrowButton.class, 1));     // down
    assertEquals(4, tabs().getTabCount());
    assertEquals("Sub2", tabs().getTitleAt(3));
    Container sub1 = (Container) tabs().getComponentAt(2), sub2 = (Container) tabs().getComponentAt(3);
    type(sub1, 0, "CUSTNO");
    selectType(sub1, 'P');
    // Field 2 is the length here. Sub1 gets no description, so no comment line, and its decimals
    // default to "7P 0".
    type(sub1, 2, "7");
    type(sub2, 0, "CUSTNAME");
    type(sub2, 1, "Nome");
    selectType(sub2, 'A');
    type(sub2, 2, "30");
    assertEquals("     D CUST            DS\n     D CUSTNO                         7P 0\n"
               + "     D* Nome\n     D CUSTNAME                      30A\n", finish());
  }

  @Test
  public void requiredFieldsAndNameRulesBlockFinish() throws Exception
  {
    Container page1 = open("RPGLE400");
    assertEquals(1, tabs().getTabCount());
    // The constant kind adds no tab; its fields stay on page 1, where field 2 is the value.
    click(page1, "LABEL_CONSTANT");
    AbstractButton finish = button(guide.getFrame(), "BUTTON_FINAL");
    assertFalse(finish.isEnabled());
    // A name starting with a digit still enables Finish; Finish refuses it with MSG_NAME_START,
    // prints nothing and keeps the frame open.
    type(page1, 0, "1MAX");
    assertFalse(finish.isEnabled());   // the constant value is required
    type(page1, 2, "100");
    assertEquals("", finish());
    assertEquals(s.getString("MSG_NAME_START"), info());
    assertTrue(guide.getFrame().isDisplayable());
    // A blank name disables Finish again, unlike the bad first character above.
    type(page1, 0, " ");
    assertFalse(finish.isEnabled());
    type(page1, 0, "MAXQTY");
    assertEquals("     D MAXQTY          C                   CONST(100)\n", finish());
  }

  @Test
  public void finishRefusesLongPrefixAndVarpgExtdft() throws Exception
  {
    Container page1 = open("RPGLE400");
    type(page1, 0, "PGMSTS");
    Container psds = choose("LABEL_PSDS", 2);
    // A nine-character prefix is refused. "P_" is accepted and prefixes each subfield, e.g.
    // P_JOB_NAME at positions 244 to 253.
    type(psds, 0, "ABCDEFGHI");
    assertEquals("", finish());
    assertEquals(s.getString("MSG_ERROR_PREFIXTOOLONG"), info());
    type(psds, 0, "P_");
    assertTrue(finish().contains("     D P_JOB_NAME            244    253"));
    // A second guide for VRPG400; the first was closed by the successful Finish just before.
    page1 = open("VRPG400");
    type(page1, 0, "CUSTREC");
    Container ext = choose("LABEL_EXTERNAL", 2);
    // INZ(*EXTDFT) passes for RPGLE400 elsewhere but is refused for this language with
    // MSG_ERROR_VARPG_INZ.
    click(ext, "INZ(*EXTDFT)");
    assertEquals("", finish());
    assertEquals(s.getString("MSG_ERROR_VARPG_INZ"), info());
  }

  @Test
  public void generatedSourceFollowsRpgRules() throws Exception
  {
    Container page1 = open("RPGLE400");
    type(page1, 0, "FBK");
    Container infds = choose("LABEL_INFDS", 2);
    click(infds, "LABEL_INFDS_ICF_ATTR");
    assertTrue(finish().contains("     D INF_DEV_TYPE          272    277"));
    page1 = open("VRPG400");
    type(page1, 0, "ASK");
    Container msg = choose("LABEL_MSG_STYLE", 2);
    click(msg, "*CANCEL");
    // The sample adds code after the M spec; the split counts below give the number of occurrences
    // as pieces minus one.
    click(msg, "LABEL_MSG_GENSAMPLE");
    String sample = finish();
    assertTrue(sample.startsWith("     D ASK             M                   BUTTON(*OK:*CANCEL) STYLE(*INFO)\n"));
    assertEquals(2, sample.split(" IF ").length - 1);
    assertEquals(2, sample.split("ENDIF").length - 1);
  }

  /** Browse lists the .txm file beside the source; a message number is taken from MSG and 4 digits. */
  @Test
  public void browseListsMessagesAndTakesTheirNumbers() throws Exception
  {
    // The message file sits beside the source path passed to the guide; the blank line is skipped,
    // leaving two entries.
    java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("dspec");
    java.nio.file.Files.write(dir.resolve("a.txm"), "MSG0042 Texto\n\nMSG12 curto\n".getBytes());
    Vector<Throwable> failures = new Vector<>();
    // Errors thrown on the event thread by the browse action would otherwise only be printed; here
    // they are collected and must be none.
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> failures.add(e));
    guide = new RPGDSpecSG(true, null, null, "VRPG400", dir.resolve("a.vrpg").toString());
    type(guide.getFrame(), 0, "MSG");
    Container msg = choose("LABEL_MSG_PREDEF", 2);
    for (String chosen : new String[] {"MSG12 curto", "MSG0042 Texto"})
    {
      // invokeLater because the browse dialog is modal and would block this thread until it is
      // answered.
      SwingUtilities.invokeLater(() -> button(msg, "BUTTON_BROWSE").doClick());
      JOptionPane pane = null;
      // Polls up to 200 × 10 ms for another visible window holding an option pane; the sleep runs
      // in the loop's update part.
      for (int i = 0; i < 200 && pane == null; i++, Thread.sleep(10))
        for (java.awt.Window w : java.awt.Window.getWindows())
          if (w.isVisible() && w != guide.getFrame())
            pane = find(w, JOptionPane.class, 0);
      JComboBox list = find(pane, JComboBox.class, 0);
      assertEquals(2, list.getItemCount());
      JOptionPane dialog = pane;
      // Setting the input value and then OK closes the dialog as if the user had picked that
      // entry; the empty invokeAndWait lets the guide handle it.
      SwingUtilities.invokeAndWait(() -> { dialog.setInputValue(chosen); dialog.setValue(JOptionPane.OK_OPTION); });
      SwingUtilities.invokeAndWait(() -> {});
    }
    Thread.setDefaultUncaughtExceptionHandler(null);
    assertEquals(new Vector<Throwable>(), failures);
    // The later choice wins: MSG0042 gives MSGNBR(*MSG0042).
    assertEquals("     D MSG             M                   MSGNBR(*MSG0042)\n", finish());
  }

  /** The prototype page writes a PR line with the keyword of the call type chosen. */
  @Test
  public void prototypePageWritesPrWithItsCallKeyword() throws Exception
  {
    type(open("VRPG400"), 0, "GETPAY");
    // The prototype page is built directly on the guide, not through the tabs. Each genCode call
    // appends a PR line and then an empty string to v.
    RPGDSpecSGPRPage pr = new RPGDSpecSGPRPage(guide, RPGDSpecPage.DSPEC_TYPE_PROTOTYPE_PAGE);
    Vector v = new Vector();
    pr.genCode(v);
    type(pr, 0, "PAYCALC");
    press(button(pr, "Program"));
    pr.genCode(v);
    press(button(pr, "DLL"));
    pr.genCode(v);
    // No external name gives a bare PR. Program adds EXTPGM and LINKAGE(*SERVER); DLL gives DLL
    // with the same name.
    assertEquals(Arrays.asList("     D GETPAY          PR", "",
        "     D GETPAY          PR                  EXTPGM('PAYCALC') LINKAGE(*SERVER)", "",
        "     D GETPAY          PR                  DLL('PAYCALC')", ""), v);
  }

  @Test
  public void longLinesAndNamesWrapWithinEightyColumns()
  {
    Vector v = new Vector();
    String name = "CUSTOMER_RECORD_TEMPLATE_31CHAR";
    // Keywords start in column 44 after a 43-character prefix. 43 + "LIKEDS(" (7) + 31 + ")" = 82
    // exceeds 80, so the whole name moves to a continuation line with a blank name part.
    RPGDSpecSG.addToVector(v, "     D CUST            DS                  LIKEDS(" + name + ")");
    assertEquals("     D CUST            DS                  LIKEDS(", v.get(0));
    assertEquals("     D                                     " + name + ")", v.get(1));

    v.clear();
    // A quoted literal is split inside: 50 columns used, 29 X reach column 79 and "-" takes column
    // 80; the other 31 X and "')" follow on the next line.
    RPGDSpecSG.addToVector(v, "     D MAXQTY          C                   CONST('" + "X".repeat(60) + "')");
    assertEquals("     D MAXQTY          C                   CONST('" + "X".repeat(29) + "-", v.get(0));
    assertEquals("     D                                     " + "X".repeat(31) + "')", v.get(1));

    v.clear();
    // Message text breaks between words, each full line ending with " -".
    RPGDSpecSG.addToVector(v, "     D MSG1            M                   MSGTEXT('This is a fairly long message text that must be wrapped over two D spec lines')");
    assertEquals("     D MSG1            M                   MSGTEXT('This is a fairly long -", v.get(0));
    assertEquals("     D                                     message text that must be wrapped -", v.get(1));
    assertEquals("     D                                     over two D spec lines')", v.get(2));

    v.clear();
    name = "A_VERY_LONG_FIELD_NAME_OF_40_CHARACTERS_";
    // A 40-character name doesn't fit its columns, so it goes alone on a line ending in "..." and
    // the template comes back unchanged for the rest of the spec.
    StringBuffer rest = RPGDSpecSG.addNameToSpec(v, new StringBuffer(RPGDSpecPage.LINE_DSPEC_SA), name);
    assertEquals("     D " + name + "...", v.get(0));
    assertEquals(RPGDSpecPage.LINE_DSPEC_SA, rest.toString());
  }
}
