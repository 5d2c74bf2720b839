/*
 * Drives the RPG tools the way the editor does, through LpexCommand: a small C-spec sample and its
 * matching .fonts file are written to temp files and loaded, a tool is started with a "java"
 * command, and its window is found among the showing AWT windows and worked through events run on
 * the event thread. The assertions then read the editor back through the current element, the line
 * text, parameters and the message log. Editor and window state is static and shared, so each test
 * loads its own document and disposes the frame it opened.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.List;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.Test;

/** Indicators, cross-reference, flag lines, custom toolbar, through the editor runner's commands. */
public class RPGToolsTest
{
    static final String SAMPLE = "     C     CustNo        CHAIN     CustFile                           50\n"
        + "     C                   IF        *IN03 = *ON OR *IN(45)\n"
        + "     C                   EVAL      Count = Count + 1\n"
        + "     C                   ENDIF\n"
        + "     C                   EVAL      *INLR = *ON\n";
    /** Fonts of a C line: indicator columns E, factor 1 I, operation K, the rest I, indicators D. */
    static final String FONTS = "---------EEIIIIIIIIIIIIIIKKKKKKKKKKIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIDDDDDD";

    static File write(String suffix, String text) throws Exception
    {
        File file = File.createTempFile("tools", suffix);
        file.deleteOnExit();
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
        return file;
    }

    /** Loads the sample as the current document, its lines dated 1 January 2020, with its .fonts file. */
    static void loadSample() throws Exception
    {
        File source = write(".rpgle", SAMPLE);
        StringBuilder fonts = new StringBuilder();
        for (String line : SAMPLE.split("\n"))
            fonts.append(FONTS, 0, line.length()).append('\n');
        new FileWriter(source.getPath() + ".fonts").append(fonts).close();
        new File(source.getPath() + ".fonts").deleteOnExit();
        // Backdating the source is what lets the flag-by-date test tell the loaded lines, which
        // stay unstamped, from a line inserted later.
        source.setLastModified(new java.text.SimpleDateFormat("yyMMdd").parse("200101").getTime());
        LpexCommand.load(source.getPath(), source.getPath());
    }

    static <T> T window(Class<T> type)
    {
        // Returns the first showing match in getWindows order, so tests dispose their frames to
        // keep at most one window of a type on screen; null when none is showing.
        for (Window w : Window.getWindows())
            if (w.isShowing() && type.isInstance(w))
                return type.cast(w);
        return null;
    }

    static void onEdt(Runnable r) throws Exception
    {
        // Blocks until r has run on the event thread, so the next assertion sees its effect; an
        // exception thrown in r comes back wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }

    static String line(int n)
    {
        // Leaves the cursor on element n as a side effect.
        LpexCommand.lpexCommand("FIND ELEMENT " + n);
        return LpexCommand.lpexGetText();
    }

    static void fill(String project, String date)
    {
        ((TextField)RPGFlagWindow.ht.get("PRJ")).setText(project);
        // A null date leaves whatever the window put in the date field.
        if (date != null)
            ((TextField)RPGFlagWindow.ht.get("DAT")).setText(date);
    }

    static String lastMessage()
    {
        // Throws NoSuchElementException when nothing has been logged yet.
        return LpexCommand.messageLog.lastElement();
    }

    @Test
    public void indicatorsAreListedWithTheirLinesAndALineRowGoesThere() throws Exception
    {
        loadSample();
        LpexCommand.lpexCommand("java unnamed.RPGIndicators");
        RPGIndicatorsFrame frame = window(RPGIndicatorsFrame.class);
        final List list = (List)frame.getComponent(1);
        assertArrayEquals(new String[] {"03", "--> 2", "45", "--> 2", "50", "--> 1", "LR", "--> 5"}, list.getItems());
        // Selecting row 7, "--> 5", and firing an action on it must move the editor to element 5.
        onEdt(() -> {
            list.select(7);
            list.dispatchEvent(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, "--> 5"));
        });
        assertEquals(5, LpexCommand.lpexGetIntParm("ELEMENT"));
        frame.dispose();
    }

    @Test
    public void crossReferenceTreeListsIdentifiersAndIndicatorsAndALeafGoesThere() throws Exception
    {
        loadSample();
        LpexCommand.lpexCommand("java unnamed.RPGXReference");
        RPGXReferenceFrame frame = window(RPGXReferenceFrame.class);
        final JTree tree = (JTree)((javax.swing.JScrollPane)frame.getContentPane().getComponent(0)).getViewport().getView();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
        StringBuilder listed = new StringBuilder();
        for (java.util.Enumeration<?> e = root.preorderEnumeration(); e.hasMoreElements(); )
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            listed.append(node.getLevel()).append(node.getUserObject()).append(' ');
        }
        // The preorder walk writes each node's depth before its text, so "2ON 32 35" reads as ON
        // at depth 2 with leaves 2 and 5 at depth 3, the lines it occurs on; the root carries the
        // document name.
        assertEquals("0" + LpexCommand.lpexGetParm("NAME") + " 1Identificadores 2COUNT 33 2CUSTFILE 31 2CUSTNO 31 2ON 32 35 "
            + "1Indicadores 203 32 245 32 250 31 2LR 35 ", listed.toString());
        final DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)root.getChildAt(0).getChildAt(0).getChildAt(0);
        onEdt(() -> tree.setSelectionPath(new TreePath(leaf.getPath())));
        assertEquals(3, LpexCommand.lpexGetIntParm("ELEMENT"));
        onEdt(() -> tree.clearSelection());
        frame.dispose();
    }

    @Test
    public void flagByDateStampsTheLinesChangedSinceTheDate() throws Exception
    {
        loadSample();
        LpexCommand.lpexCommand("INSERT      C                   EVAL      Count = 0");
        LpexCommand.lpexCommand("java unnamed.RPGFlag");
        final Flag flag = window(Flag.class);
        // OK on the first dialog opens the RPGFlagWindow kept in RPGFlagWindow.actWindow, where
        // the project and date are entered.
        onEdt(() -> flag.actionPerformed(new ActionEvent(flag.ok, ActionEvent.ACTION_PERFORMED, "OK")));
        final RPGFlagWindow window = RPGFlagWindow.actWindow;
        fill("PRJ01", "210101");
        onEdt(() -> window.actionPerformed(new ActionEvent(window.okay, ActionEvent.ACTION_PERFORMED, "Okay")));
        assertEquals("PRJ01C                   EVAL      Count = 0", line(2));
        assertEquals(SAMPLE.substring(0, SAMPLE.indexOf('\n')), line(1));
        onEdt(() -> flag.actionPerformed(new ActionEvent(flag.cancel, ActionEvent.ACTION_PERFORMED, "Exit")));
        // Exit closes the tool and clears its static actWindow.
        assertNull(RPGFlag.actWindow);
    }

    @Test
    public void flagAsChangedStampsEachChangedLineThenRunsTheSavedParser() throws Exception
    {
        loadSample();
        // This parser value must come back unchanged after lpexExit.
        LpexCommand.lpexCommand("SET parser MSG parsed");
        LpexCommand.lpexCommand("java unnamed.RPGFlagAuto");
        final RPGFlagWindow window = RPGFlagWindow.actWindow;
        // Only five characters fit the stamp: "PRJ0123" is written as "PRJ01" below.
        fill("PRJ0123", null);
        onEdt(() -> window.actionPerformed(new ActionEvent(window.okay, ActionEvent.ACTION_PERFORMED, "Okay")));
        LpexCommand.lpexCommand("INSERT      C                   EVAL      Count = 0");
        assertEquals("PRJ01C                   EVAL      Count = 0", LpexCommand.lpexGetText());
        int messages = LpexCommand.messageLog.size();
        // An empty inserted line stays empty, yet exactly one message, "parsed", is added by the
        // saved parser running.
        LpexCommand.lpexCommand("INSERT");
        assertEquals("", LpexCommand.lpexGetText());
        assertEquals(messages + 1, LpexCommand.messageLog.size());
        assertEquals("parsed", lastMessage().trim());
        RPGFlagAuto.lpexExit("");
        assertEquals("MSG parsed", LpexCommand.lpexGetParm("parser"));
    }

    @Test
    public void toolbarButtonsRunTheirCommands() throws Exception
    {
        loadSample();
        // Title, layout, then a label, a command and a YES or NO line per button: two buttons,
        // Terceira running FIND ELEMENT 3 and Topo running TOP.
        File tools = write(".txt", "Ferramentas RPG\nHORIZONTAL\nTerceira\nFIND ELEMENT 3\nNO\nTopo\nTOP\nYES\n");
        LpexCommand.lpexCommand("java unnamed.CustomToolbar " + tools.getPath());
        CustomToolbarFrame frame = window(CustomToolbarFrame.class);
        assertEquals("Ferramentas RPG", frame.getTitle());
        assertTrue(frame.getLayout() instanceof FlowLayout);
        final Component[] buttons = frame.getComponents();
        assertEquals(2, buttons.length);
        // Pressing the first moves to element 3; the second's TOP returns to element 1.
        onEdt(() -> buttons[0].dispatchEvent(new ActionEvent(buttons[0], ActionEvent.ACTION_PERFORMED, "")));
        assertEquals(3, LpexCommand.lpexGetIntParm("ELEMENT"));
        onEdt(() -> buttons[1].dispatchEvent(new ActionEvent(buttons[1], ActionEvent.ACTION_PERFORMED, "")));
        assertEquals(1, LpexCommand.lpexGetIntParm("ELEMENT"));
        assertEquals("Topo", ((Button)buttons[1]).getLabel());
        frame.dispose();
    }

    @Test
    public void wrongInputGetsAMessageAndExitsWithoutAWindowDoNotThrow() throws Exception
    {
        // On a non-RPG document the RPG tools log a refusal instead of opening a window.
        LpexCommand.load("notes.txt", "notes.txt");
        LpexCommand.lpexCommand("java unnamed.RPGIndicators");
        assertEquals("RPGIndicators only works with VPRG, OPM RPG, and ILE RPG source", lastMessage());
        // tframe is static, so it is reset here to keep this check independent of the tests run
        // before.
        RPGXReference.tframe = null;
        LpexCommand.lpexCommand("java unnamed.RPGXReference");
        assertEquals("RPGXReference only works with VPRG, OPM RPG, and ILE RPG source", lastMessage());
        assertNull(window(RPGXReferenceFrame.class));
        assertEquals(0, RPGXReference.lpexExit(""));

        LpexCommand.lpexCommand("java unnamed.CustomToolbar");
        assertEquals("CustomToolbar:  specify the file that contains the toolbar information", lastMessage());
        // A missing file logs an error but still shows a frame with the default title, which has
        // to be disposed.
        LpexCommand.lpexCommand("java unnamed.CustomToolbar missing.txt");
        assertEquals("CustomToolbar:  Error accessing file missing.txt", lastMessage());
        CustomToolbarFrame toolbar = window(CustomToolbarFrame.class);
        assertEquals("Custom Toolbar", toolbar.getTitle());
        toolbar.dispose();

        loadSample();
        LpexCommand.lpexCommand("java unnamed.RPGFlagNow");
        final RPGFlagWindow window = RPGFlagWindow.actWindow;
        // "ab" is not a YYMMDD date, so Okay only logs a message, stamps nothing and leaves both
        // flag windows closed.
        fill("PRJ01", "ab");
        onEdt(() -> window.actionPerformed(new ActionEvent(window.okay, ActionEvent.ACTION_PERFORMED, "Okay")));
        assertEquals("RPGFlag: enter the date as YYMMDD", lastMessage());
        assertEquals(SAMPLE.substring(0, SAMPLE.indexOf('\n')), line(1));
        assertNull(RPGFlag.actWindow);
        assertNull(RPGFlagWindow.actWindow);
        // All three exit hooks are called; the assertion is on their sum.
        assertEquals(0, RPGFlag.lpexExit("") + RPGFlagNow.lpexExit("") + RPGFlagAuto.lpexExit(""));
    }

    @Test
    public void identifiersSkipLiteralsAndStarInNames()
    {
        String text = "     C                   EVAL      FLD = 'a''b' + Z";
        // The expected values trace the rules: the operation column never shows, the literal with
        // its doubled quote disappears, names are uppercased, *IN50 becomes 50, and a *INZSR
        // factor 1 yields nothing.
        assertEquals("FLD  + Z", RPGIdentifiers.identifiersInString(text, FONTS.substring(0, text.length())));
        text = "     C                   IF        Count > 0 AND *IN50";
        assertEquals("COUNT > 0 AND 50", RPGIdentifiers.identifiersInString(text, FONTS.substring(0, text.length())));
        text = "     C     *INZSR        BEGSR";
        assertEquals("", RPGIdentifiers.identifiersInString(text, FONTS.substring(0, text.length())));
    }
}
