/*
 * Tests command prompting two ways: through the editor plug-in LpexPromptAS400Command in this JVM,
 * and through PromptAS400Command.main in a child JVM. setUp writes a settings file naming one
 * server, SYS1, and points system properties at it. Before each prompting call, answer starts a
 * thread that waits for the modal dialog, prints it as "[title] text", and then confirms or
 * cancels it. plugin captures what the run printed and leaves the return code in rc. runMain
 * starts this class's own main in a new process and returns the exit code followed by the output.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Prompting a CL command through the plug-in (in the editor) and from main. */
public class PromptAS400CommandTest
{
    /**
     * A fresh folder per test, so folders the plug-in creates (SYS1, new/inst) never carry over
     * between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File root;

    @Before
    public void setUp() throws Exception
    {
        root = tmp.getRoot();
        File settings = new File(root, "evfcons.properties");
        // The dialog titles "[SYS1]" the tests expect come from the server named here.
        Files.writeString(settings.toPath(), "servers=SYS1\nserver.SYS1.user=USER1\nserver.SYS1.password=secret\n");
        // These properties reach only code running in this JVM; runMain passes the same two values
        // to the child as -D options.
        System.setProperty("as400.root", root.getPath());
        System.setProperty("evfcons.file", settings.getPath());
    }

    /** Prints the next dialog as "[title] text", then sets its field to text and presses OK, or cancels (null). */
    static void answer(final String text)
    {
        new Thread() {
            public void run()
            {
                // Polls up to 200 times, 50 ms apart, about 10 seconds; if no dialog shows by then
                // the thread ends without answering.
                for (int i = 0; i < 200; i++)
                {
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog && w.isShowing())
                        {
                            // an answer before the dialog has settled is lost (JOptionPane resets its value when shown)
                            try { Thread.sleep(500); } catch (InterruptedException e) { return; }
                            final JDialog dialog = (JDialog)w;
                            // Expects the dialog's first content component to be the JOptionPane,
                            // as in a dialog built around an option pane.
                            final JOptionPane pane = (JOptionPane)dialog.getContentPane().getComponent(0);
                            // The message is read and the pane changed on the event thread, where
                            // Swing components must be touched.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run()
                                {
                                    Object message = pane.getMessage();
                                    // An editable prompt has a text field as its message, so its
                                    // current text is printed (for example "CRTPF FILE(X)") before
                                    // being replaced. A help dialog's message is printed as it
                                    // stands.
                                    JTextField field = message instanceof JTextField ? (JTextField)message : null;
                                    System.out.println("[" + dialog.getTitle() + "] " + (field != null ? field.getText() : message));
                                    if (field != null && text != null)
                                        field.setText(text);
                                    // Setting the value closes the dialog. A null answer cancels
                                    // even when there is a field; "" still presses OK.
                                    pane.setValue(text != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
                                }
                            });
                            // Only the first showing dialog is answered; each call of answer
                            // handles exactly one dialog.
                            return;
                        }
                    try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                }
            }
        }.start();
    }

    /** Run by mainPrints...: answers the dialog with args[0] ("-" cancels), then runs main with the rest. */
    public static void main(String[] args)
    {
        // "-" on the command line stands for cancelling, since a null can't be passed as an
        // argument.
        answer(args[0].equals("-") ? null : args[0]);
        // Daemon timer: it doesn't keep the JVM alive after main ends, but exits with 3 if main
        // still runs after 30 seconds.
        new java.util.Timer(true).schedule(new java.util.TimerTask() {
            public void run() { System.exit(3); }   // never hang the test
        }, 30000);
        // Drops args[0], the answer, so main sees only the command's own arguments; with a single
        // argument rest is empty.
        String[] rest = new String[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        PromptAS400Command.main(rest);
    }

    /**
     * Same java binary and class path as the test, with output and errors merged into one stream.
     * The output is read to its end before waitFor, so the child never blocks on a full pipe. The
     * result is "code\noutput", e.g. "0\n" plus everything printed.
     */
    String runMain(String... args) throws Exception
    {
        String[] cmd = {System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            "-Das400.root=" + root, "-Devfcons.file=" + System.getProperty("evfcons.file"), "unnamed.PromptAS400CommandTest"};
        String[] all = new String[cmd.length + args.length];
        System.arraycopy(cmd, 0, all, 0, cmd.length);
        System.arraycopy(args, 0, all, cmd.length, args.length);
        Process p = new ProcessBuilder(all).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        return p.waitFor() + "\n" + out;
    }

    /**
     * A one-element array so the anonymous Runnable can hand back the return code; it is static
     * and overwritten by every plugin call.
     */
    static int[] rc = new int[1];

    /**
     * answer must be started before the plug-in runs, because the plug-in blocks in its modal
     * dialog until the thread answers it.
     */
    static String plugin(String answer, final String parm)
    {
        answer(answer);
        return RPGStringsTest.printedBy(new Runnable() {
            public void run()
            {
                rc[0] = LpexCommand.lpexCommand("java unnamed.LpexPromptAS400Command " + parm);
            }
        });
    }

    @Test
    public void pluginLeavesPromptedCommandInGlobalAndShowsHelp()
    {
        String n = System.lineSeparator();
        // The lower-case "sys1" in the parameters still gives the title [SYS1]. The printed text
        // is the field's initial command, before the answer replaces it.
        assertEquals("[SYS1] CRTPF FILE(X)" + n, plugin("CRTPF FILE(X) RCDLEN(80)", "PROMPT sys1 sys1 CRTPF FILE(X)"));
        assertEquals(0, rc[0]);
        // After OK, the answered command, the host and an empty P value are left in the editor's
        // global parameters.
        assertEquals("CRTPF FILE(X) RCDLEN(80)", LpexCommand.lpexGetParm("GLOBAL.CODETEMPINFOCMD"));
        assertEquals("SYS1", LpexCommand.lpexGetParm("GLOBAL.CODETEMPINFOH"));
        assertEquals("", LpexCommand.lpexGetParm("GLOBAL.CODETEMPINFOP"));
        assertTrue(new File(root, "SYS1").isDirectory());
        // Help shows a message rather than a field, so the help text is printed and "" only
        // presses OK.
        assertEquals("[SYS1] Help for command DSPLIB" + n, plugin("", "SHOWHELP SYS1 SYS1 DSPLIB QGPL"));
        assertEquals(0, rc[0]);
    }

    @Test
    public void mainPrintsPromptedCommand() throws Exception
    {
        // Exit code 0, the welcome line, the answered dialog, then the prompted command printed by
        // main.
        assertEquals("0\nWelcome to class PromptAS400Command\n[SYS1] DSPLIB QGPL\nDSPLIB LIB(QGPL)\n",
            runMain("DSPLIB LIB(QGPL)", "PROMPT", "SYS1", "SYS1", "DSPLIB", "QGPL"));
    }

    @Test
    public void cancelLeavesNoCommand() throws Exception
    {
        // Presets a value so the test can show that cancelling doesn't overwrite it.
        LpexCommand.lpexCommand("SET GLOBAL.CODETEMPINFOCMD OLD");
        assertEquals("[SYS1] CRTPF FILE(X)" + System.lineSeparator(), plugin(null, "PROMPT SYS1 SYS1 CRTPF FILE(X)"));
        // Cancelling returns 50, which main also uses as its exit code below.
        assertEquals(50, rc[0]);
        assertEquals("OLD", LpexCommand.lpexGetParm("GLOBAL.CODETEMPINFOCMD"));
        assertEquals("50\nWelcome to class PromptAS400Command\n[SYS1] DSPLIB QGPL\n",
            runMain("-", "PROMPT", "SYS1", "SYS1", "DSPLIB", "QGPL"));
        // With only "-" there are no command arguments, so main exits with 40 and prints its usage
        // ("Format:...") without any dialog.
        assertTrue(runMain("-").startsWith("40\nWelcome to class PromptAS400Command\n\nFormat:"));
    }

    @Test
    public void pluginMakesHelpFolderWithItsParents()
    {
        // Saved and restored in finally, because the global parameter outlives this test.
        String inst = LpexCommand.lpexGetParm("GLOBAL.CODEINSTALLDIR");
        String newInst = new File(root, "new/inst").getPath();
        LpexCommand.lpexCommand("SET GLOBAL.CODEINSTALLDIR " + newInst);
        try {
            plugin("", "SHOWHELP SYS1 SYS1 DSPLIB");
            // new/inst doesn't exist beforehand, so this folder exists only if every missing
            // parent is created.
            assertTrue(new File(newInst + "\\tmp\\jhelp").isDirectory());
        } finally {
            LpexCommand.lpexCommand("SET GLOBAL.CODEINSTALLDIR " + inst);
        }
    }
}
