/*
 * Runs the TestLpexLet plug-in twice through LpexCommand on a one-line RPG temp file, with
 * standard output captured, while a helper thread answers the dialog each call opens: once with
 * text, once with Cancel. The expected trace shows the notification line only before the first
 * entry, call numbers counting up across calls, and then either the text read or the cancel note.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.Test;

/** The test plug-in run by the editor runner, its LINEREAD dialog answered here. */
public class TestLpexLetTest
{
    /** Answers the next LINEREAD dialog with text, or cancels it when text is null. */
    static void answerDialog(final String text)
    {
        // The answer runs on its own thread and has to be started before the command, since
        // lpexCommand blocks while the modal dialog is up; it polls up to 200 times at 50 ms,
        // about ten seconds, then gives up silently.
        new Thread() {
            public void run()
            {
                for (int i = 0; i < 200; i++)
                {
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog && w.isShowing())
                        {
                            // JOptionPane.createDialog puts the pane as the content pane's only
                            // child, which this cast relies on.
                            final JOptionPane pane = (JOptionPane)((JDialog)w).getContentPane().getComponent(0);
                            // the dialog clears its value as it finishes showing: answer until it closes
                            while (w.isShowing())
                            {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run()
                                    {
                                        // The input value is set before the value, because setting
                                        // the value is what closes the dialog.
                                        if (text != null)
                                            pane.setInputValue(text);
                                        pane.setValue(text != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
                                    }
                                });
                                try { Thread.sleep(100); } catch (InterruptedException e) { return; }
                            }
                            return;
                        }
                    try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                }
            }
        }.start();
    }

    @Test
    public void pluginReportsItsCallsAndTheTextRead() throws Exception
    {
        File source = File.createTempFile("test", ".rpgle");
        FileWriter w = new FileWriter(source);
        w.write("     C                   EVAL      *INLR = *ON\n");
        w.close();
        LpexCommand.load(source.getAbsolutePath(), source.getPath());

        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try
        {
            // Each answer thread is started just before the call whose dialog it answers; the
            // second finds only the new dialog because the first has closed.
            answerDialog("hello");
            LpexCommand.lpexCommand("java unnamed.TestLpexLet first call");
            answerDialog(null);
            LpexCommand.lpexCommand("java unnamed.TestLpexLet");
        }
        finally
        {
            System.setOut(out);
        }
        String printed = buffer.toString();
        String n = System.lineSeparator();
        assertEquals("**Test - lpexNotify():  we want ALL notifications..." + n
            + "**Test - lpexEntry(), arguments=first call" + n
            + "Call no.1, from document " + source.getAbsolutePath() + "." + n
            + "TestLpexLet.class - lpexlet to test the LPEX JPI." + n
            + "LPEX version: 1.0." + n
            + "LPEX profile: RPGLE400." + n
            + "Text read in: hello." + n
            + "**Test - lpexEntry(), arguments=<none>" + n
            + "Call no.2, from document " + source.getAbsolutePath() + "." + n
            + "You pressed \"Cancel\" on the dialog." + n, printed);
    }
}
