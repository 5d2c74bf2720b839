/*
 * Opens the console against a settings file in a temporary folder and drives its tree pages like a
 * user. It selects rows by title, fills text fields found by position and clicks buttons by their
 * exact Portuguese labels. Swing calls go through invokeAndWait, except clicks that open a modal
 * dialog, which message posts with invokeLater and then closes. Results are checked through fresh
 * evfCons instances, which the tests expect to read the same file.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The console as its main builds it, driven through its pages on the Swing thread.
public class CommunicationConsoleTest {
  private File dir;
  private CommunicationConsole console;

  @Before
  public void open() throws Exception {
    dir = Files.createTempDirectory("evfcons").toFile();
    // Set before the console is built so everything it saves lands in the temporary folder.
    System.setProperty("evfcons.file", new File(dir, "evfcons.properties").getPath());
    SwingUtilities.invokeAndWait(() -> console = new CommunicationConsole());
    // Shown asynchronously, then polled every 50 ms until it is on screen.
    SwingUtilities.invokeLater(() -> console.setVisible(true));
    while (!console.isShowing()) Thread.sleep(50);
  }

  @After
  public void close() throws Exception {
    SwingUtilities.invokeAndWait(() -> console.dispose());
  }

  private void edt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

  /**
   * Depth-first and limited to showing components, so field(i) counts only the visible page's
   * fields in layout order.
   */
  private <T extends Component> List<T> all(Container c, Class<T> k, List<T> found) {
    for (Component x : c.getComponents()) {
      if (k.isInstance(x) && x.isShowing()) found.add(k.cast(x));
      if (x instanceof Container) all((Container) x, k, found);
    }
    return found;
  }
  private <T extends Component> T get(Class<T> k, int i) { return all(console.getContentPane(), k, new ArrayList<T>()).get(i); }
  private JTextField field(int i) { return get(JTextField.class, i); }
  private void click(String text) {
    for (JButton b : all(console.getContentPane(), JButton.class, new ArrayList<JButton>()))
      if (b.getText().equals(text)) { b.doClick(); return; }
    fail("no button " + text);
  }
  /**
   * Selects the last row whose text matches; an unknown title leaves the selection unchanged
   * without failing.
   */
  private void select(String title) throws Exception {
    edt(() -> {
      JTree tree = get(JTree.class, 0);
      for (int i = 0; i < tree.getRowCount(); i++)
        if (tree.getPathForRow(i).getLastPathComponent().toString().equals(title)) tree.setSelectionRow(i);
    });
  }
  // Presses a button that answers with a message dialog; returns the message and closes the dialog.
  private String message(String button) throws Exception {
    // Posted with invokeLater because the dialog is modal and the click would not return until it
    // closes; the loop waits up to 100 tries of 50 ms and gives null if no dialog appears.
    SwingUtilities.invokeLater(() -> click(button));
    for (int n = 0; n < 100; n++, Thread.sleep(50))
      for (Window w : Window.getWindows())
        if (w != console && w.isShowing() && w instanceof JDialog) {
          JOptionPane p = all(((JDialog) w).getContentPane(), JOptionPane.class, new ArrayList<JOptionPane>()).get(0);
          // Disposing on the event thread ends the modal wait so the posted click can finish.
          edt(() -> w.dispose());
          return (String) p.getMessage();
        }
    return null;
  }
  private void addServer(String name, String pw, String confirm) throws Exception {
    select("Configurações do servidor");
    edt(() -> click("Incluir um novo servidor"));
    // Fields 0 to 4 follow ServerInformationNode's layout of host, name, user, password and
    // confirmation; host and name both get the name.
    edt(() -> { field(0).setText(name); field(1).setText(name); field(2).setText("U1"); field(3).setText(pw); field(4).setText(confirm); });
  }

  @Test
  public void addServerLibraryListAndPortAreSavedOnOK() throws Exception {
    addServer("sys1", "secret", "secret");
    edt(() -> click("Incluir"));
    edt(() -> assertTrue(all(console.getContentPane(), JLabel.class, new ArrayList<JLabel>()).stream().anyMatch(l -> l.getText().equals("sys1"))));
    select("Lista de bibliotecas");
    edt(() -> get(JComboBox.class, 0).setSelectedItem("sys1"));
    edt(() -> { field(1).setText("LIB1"); click("Incluir"); field(1).setText("LIB2"); click("Incluir"); });
    edt(() -> { get(JList.class, 0).setSelectedIndex(1); click("Mover para cima"); });
    select("Configurações STRCODE");
    edt(() -> { field(0).setText("4300"); click("OK"); });
    assertFalse(console.isShowing());

    evfCons api = new evfCons();
    // The list starts with *ALL and keeps the name in the case it was typed, while the other
    // lookups use SYS1.
    assertEquals(Arrays.asList("*ALL", "sys1"), Arrays.asList(api.ccGetCODEServerLibraryList()));
    assertEquals("U1", api.ccGetUserID("SYS1"));
    assertEquals("secret", api.ccGetUserPassword("SYS1"));
    // Moving the second entry up reverses the order of the two libraries.
    assertEquals(Arrays.asList("LIB2", "LIB1"), Arrays.asList(api.ccGetLibraryList("SYS1")));
    assertEquals(4300, api.ccGetTCPPort());
  }

  @Test
  public void pagesKeepTheirRules() throws Exception {
    // A password and confirmation that differ are refused; a name already configured too.
    addServer("SYS1", "a", "b");
    assertEquals("A senha e a confirmação de senha são diferentes", message("Incluir"));
    edt(() -> field(4).setText("a"));
    edt(() -> click("Incluir"));
    // This name differs from the saved SYS1 only in case, which still counts as a duplicate.
    addServer("Sys1", "a", "a");
    assertEquals("Já existe um servidor com este nome", message("Incluir"));
    assertEquals(2, new evfCons().ccGetCODEServerLibraryList().length);

    // A library already listed is not added twice; the shown server survives a refill of the combo.
    select("Lista de bibliotecas");
    edt(() -> get(JComboBox.class, 0).setSelectedItem("SYS1"));
    edt(() -> { field(1).setText("LIB1"); click("Incluir"); field(1).setText("LIB1"); click("Incluir"); });
    // Refilling the combo must keep SYS1 selected and its single LIB1 entry, with the typed text
    // left in the field.
    edt(() -> ((LibraryListNode) console.getNodeSelected()).refreshLibServerCombo());
    edt(() -> {
      assertEquals("SYS1", get(JComboBox.class, 0).getSelectedItem());
      assertEquals(1, get(JList.class, 0).getModel().getSize());
      assertEquals("LIB1", field(1).getText());
    });

    // Revisiting the STRCODE page lists each sound once; port 65536 is refused.
    select("Configurações STRCODE");
    select("Lista de bibliotecas");
    select("Configurações STRCODE");
    edt(() -> assertEquals(2, get(JComboBox.class, 0).getItemCount()));
    // An out-of-range port empties the field, while 65535 is accepted.
    edt(() -> { field(0).setText("65536"); assertEquals("", field(0).getText()); field(0).setText("65535"); });

    // The error log page shows what was logged; Clear empties the file.
    new evfCons().ccLogError("first error");
    select("Log de erros de comunicação");
    edt(() -> assertTrue(get(JTextArea.class, 0).getText().endsWith(" first error\n")));
    edt(() -> click("Limpar log"));
    assertEquals(0, new File(new evfCons().ccGetLogFileName()).length());

    // Help on the WAS page, whose help program cannot start (not on the tests' PATH), is logged.
    for (String d : System.getenv("PATH").split(File.pathSeparator)) assumeFalse(new File(d, "codehelp").exists());
    select("Definições de Depuração do WAS");
    edt(() -> click("Help"));
    select("Log de erros de comunicação");
    // The failure is logged with the node name and method as prefix.
    edt(() -> assertTrue(get(JTextArea.class, 0).getText().contains("WASDebugSettingsNode:displayHelp:")));
  }
}
