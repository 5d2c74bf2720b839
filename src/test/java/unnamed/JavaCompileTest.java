/*
 * Runs the Java compile tools in child JVMs and drives the JavaCOD options guide in process
 * through Swing. The child tools are LpexJCmp fed through LpexCommand, Java2Evt, and JarUpWindow
 * started from this class's main. sources writes A.java, which has an unresolved symbol, and
 * B.java, which compiles clean, into one temporary folder shared by every test. run starts a class
 * with stubs/bin first on PATH, feeds it standard input, and returns its output with rc= and the
 * exit code added at the end. all, button and click find components by type and text and press
 * them on the event thread through RPGToolsTest.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Java compile plug-in and its options guide, Java2Evt, the jar-up window. */
public class JavaCompileTest
{
    static File dir;
    /**
     * This is the exact event-file record expected for the error in A.java. It is matched as a
     * substring of both the event file and the console output.
     */
    static final String ERROR = "ERROR 1 1 1 1 1 37 1 37 JAVAC E 0 25 error: cannot find symbol";
    /**
     * Checkboxes and titles are found by their text in these bundles, so the tests follow the
     * bundles. The button labels Finalizar, Cancelar and Avançar>> are written out literally.
     */
    ResourceBundle j = ResourceBundle.getBundle("unnamed.JStrings"), j2 = ResourceBundle.getBundle("unnamed.JStrings2");

    @BeforeClass
    public static void sources() throws Exception
    {
        // The folder is created once per class, so tests can find the event files and class files
        // that earlier tests left there.
        dir = Files.createTempDirectory("jcmp").toFile();
        write("A.java", "public class A { void f() { int x = y; } }\n");
        write("B.java", "public class B { }\n");
    }

    static File write(String name, String text) throws Exception
    {
        File f = new File(dir, name);
        // Creating the parents lets names such as lib/x.jar and c:/A.java work. Where a colon is
        // allowed in file names, c: is just a folder.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    static String read(String name) throws Exception
    {
        return new String(Files.readAllBytes(new File(dir, name).toPath()));
    }

    /** Runs a class's main in a new JVM in folder in, stubs/bin first on PATH; its output, then rc=<exit code>. */
    static String run(File in, String input, String... mainAndArgs) throws Exception
    {
        List<String> cmd = new ArrayList<>(Arrays.asList("java", "-cp", System.getProperty("java.class.path")));
        cmd.addAll(Arrays.asList(mainAndArgs));
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(in).redirectErrorStream(true);
        // The stubs/bin path is relative to the test's working folder. Putting it first means
        // programs the tools start are looked up there before the system's own.
        pb.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
        Process p = pb.start();
        p.getOutputStream().write(input.getBytes());
        // Closing standard input lets a child that reads commands, as LpexCommand does, see end of
        // input instead of waiting.
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes());
        // The 60-second limit makes a hung child fail the test instead of blocking it.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        return out + "rc=" + p.exitValue();
    }

    /** Every component of a type under c, depth first. */
    static <T> List<T> all(Container c, Class<T> type)
    {
        // The search is depth first, and a match is added before its own descendants. So get(0) is
        // the first match in that order, and a matching container is also searched inside.
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(all((Container) child, type));
        }
        return found;
    }

    static AbstractButton button(Container c, String text)
    {
        for (AbstractButton b : all(c, AbstractButton.class))
            if (b.getText().equals(text))
                return b;
        throw new AssertionError("no button " + text);
    }

    static void click(Container c, String text) throws Exception
    {
        RPGToolsTest.onEdt(() -> button(c, text).doClick());
    }

    JFrame guide()
    {
        return RPGToolsTest.window(JFrame.class);
    }

    @Test
    public void compileNowThroughTheRunnerWritesTheEventFileAndTellsTheEditor() throws Exception
    {
        // Each input line goes to LpexCommand as an editor command, and the argument is the file
        // loaded as the document.
        String out = run(dir, "java unnamed.LpexJCmp x\n", "unnamed.LpexCommand", new File(dir, "A.java").getPath());
        assertTrue(out, out.contains("compiling...\nCODEEDIT /C MSG Compiling...\njavac A.java\n"));
        assertTrue(out, out.contains("Errors found in compile.\nCODEEDIT /C MSG Errors found in compile\nCODEEDIT /C ALARM\nCODEEVNT java2evt.evt\n"));
        String path = new File(dir, "A.java").getCanonicalPath();
        assertTrue(read("java2evt.evt").endsWith("PROCESSOR 1 0 1\nFILEID 1 1 1 " + path.length() + " " + path + "\n" + ERROR + "\n"));
        // Setting the document name to B.java first makes the compile use that name, so javac runs
        // on B.java even though A.java was loaded.
        out = run(dir, "LXLPEX SET NAME B.java\njava unnamed.LpexJCmp x\n", "unnamed.LpexCommand", new File(dir, "A.java").getPath());
        assertTrue(out, out.contains("compiling...\nCODEEDIT /C MSG Compiling...\njavac B.java\nCompiled OK!\n"));
    }

    @Test
    public void java2EvtCompilesACollectionFileAndACleanFileAndNeedsAnArgument() throws Exception
    {
        // The collection file contains a blank line and a DRE> prefix. The expected output shows
        // both files compiled with the prefix gone and the blank line skipped.
        write("list.lst", "B.java\n\nDRE>A.java\n");
        // The -g option is passed on to every javac run, followed by two blanks.
        String out = run(dir, "", "unnamed.Java2Evt", "@list.lst", "-g");
        assertTrue(out, out.contains("javac -g  B.java\njavac -g  A.java\n") && out.contains(ERROR) && out.endsWith("rc=0"));
        out = run(dir, "", "unnamed.Java2Evt", "B.java");
        assertTrue(out, out.endsWith("Compiled OK!\nCODEEDIT /C LIST CLEARERR\nCODEEDIT /C MSG Compiled clean\nrc=0"));
        // A clean compile leaves no event file, even though an earlier test in this folder may
        // have written one.
        assertFalse(new File(dir, "java2evt.evt").exists());
        out = run(dir, "", "unnamed.Java2Evt");
        // With no argument, Java2Evt prints its syntax and exits with code 1.
        assertTrue(out, out.startsWith("Syntax: Java2Evt") && out.endsWith("rc=1"));
        // The file name contains a drive-style colon, and the error must still be reported for it.
        write("c:/A.java", read("A.java"));    // a name with a drive colon
        out = run(dir, "", "unnamed.Java2Evt", "c:/A.java");
        assertTrue(out, out.contains(ERROR));
    }

    /** A child that fills its standard output before it ends its error output does not hang the run. */
    @Test(timeout = 30000)
    public void runCmdReadsBothOutputsOfTheChild() throws Exception
    {
        // The script writes 100000 characters to standard output, which is far more than a pipe
        // holds, before it writes one line to error output.
        write("big.sh", "head -c 100000 /dev/zero | tr '\\0' x; echo; echo done >&2\n");
        Vector lines = new Vector();
        PrintStream out = System.out;
        // runCmd also prints what it reads, so that output is thrown away here.
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        try
        {
            assertTrue(Java2Evt.runCmd("sh " + new File(dir, "big.sh"), lines));
        }
        finally
        {
            System.setOut(out);
        }
        assertEquals(2, lines.size());
        // The error line comes first and the long output line second, as the asserts show.
        assertEquals("done", lines.get(0));
        assertEquals(100000, ((String) lines.get(1)).length());
    }

    @Test
    public void promptedCompileStoresTheOptionsCompilesWithThemAndShowsThemAgain() throws Exception
    {
        File target = new File(dir, "classes");
        target.mkdir();
        // B.java becomes the current document. CODEINSTALLDIR points at the same folder, which is
        // where JCompDir.dat is expected.
        LpexCommand.load(new File(dir, "B.java").getPath(), new File(dir, "B.java").getPath());
        LpexCommand.lpexCommand("SET GLOBAL.CODEINSTALLDIR " + dir);
        LpexCommand.lpexCommand("java unnamed.LpexJCmp x PROMPT");
        JFrame f = guide();
        assertEquals(j2.getString("TITLE_SG_JAVACOD"), f.getTitle());
        for (String box : new String[] {"CHECKB_COD_DBG", "CHECKB_COD_NOW", "CHECKB_COD_DIR"})
            click(f, j.getString(box));
        // The combo box is editable, and its text is set through its editor on the event thread.
        RPGToolsTest.onEdt(() -> all(f, JComboBox.class).get(0).getEditor().setItem(target.getPath()));
        click(f, "Finalizar");
        assertFalse(f.isDisplayable());
        // The stored compile string separates options with two blanks and puts the target folder
        // in quotes.
        assertEquals("Java2Evt -g  -nowarn  -d \"" + target + "\" ", LpexCommand.lpexGetParm("docvar.compstring"));
        assertTrue(new File(target, "B.class").exists());
        assertTrue(read("JCompDir.dat").contains("ITEM1=" + target.getPath()));

        // A second prompt has to show the ticked boxes and the folder from the stored string.
        LpexCommand.lpexCommand("java unnamed.LpexJCmp x PROMPT");
        JFrame again = guide();
        for (String box : new String[] {"CHECKB_COD_DBG", "CHECKB_COD_NOW", "CHECKB_COD_DIR"})
            assertTrue(box, button(again, j.getString(box)).isSelected());
        assertEquals(target.getPath(), all(again, JComboBox.class).get(0).getEditor().getItem());
        click(again, "Cancelar");
        assertFalse(again.isDisplayable());
    }

    /** Strings the guide did not write (docvar.cmdline, a hand-typed compstring) parse into the same options. */
    @Test
    public void storedStringsParseIntoThePagesWhateverTheirOrderAndEnd() throws Exception
    {
        // Each row holds a stored compile string, a command line, and the expected code, with one
        // of the first two null. The guide writes options in its own fixed order, not in the input
        // order, so "-g -nowarn -O" comes back as -g, -O, -nowarn. A quote left open, as in "out,
        // is closed at the end. Unknown words such as bb and cc are gathered into one quoted group
        // at the end.
        String[][] cases = {
            {null, "-O -g", "Java2Evt -g  -O "},
            {null, "-g -nowarn -O", "Java2Evt -g  -O  -nowarn "},
            {"Java2Evt -g -verbose -depend", null, "Java2Evt -g  -Xdepend  -verbose "},
            {"Java2Evt bb -classpath \"x;%CLASSPATH%\" cc -d \"out", null, "Java2Evt -d \"out\"  -classpath \"x;%CLASSPATH%\"  \"bb  cc\" "},
            {"Java2Evt aa -sourcepath \"src", null, "Java2Evt -sourcepath \"src\"  \"aa\" "},
            {"Java2Evt aa -target \"1.2", null, "Java2Evt -target \"1.2\"  \"aa\" "},
            {"Java2Evt aa -bootclasspath \"p", null, "Java2Evt -bootclasspath \"p\"  \"aa\" "},
            {"Java2Evt aa -extdirs \"e", null, "Java2Evt -extdirs \"e\"  \"aa\" "},
            {"Java2Evt aa -encoding \"UTF-8\" bb", null, "Java2Evt -encoding \"UTF-8\"  \"aa  bb\" "},
            {"Java2Evt aa -encoding \"UTF-8", null, "Java2Evt -encoding \"UTF-8\"  \"aa\" "}};
        for (String[] c : cases)
        {
            JavaCOD guide = new JavaCOD(false, null, null, "JAVA", dir.getPath(), "B.java", c[0], c[1]);
            // The guide is disposed at once, and getCode still gives the string built from what it
            // parsed.
            RPGToolsTest.onEdt(() -> guide.dispose());
            assertEquals(c[2], guide.getCode().elementAt(0));
        }
    }

    /** JDK 1.1 mode clears the source path box too; leaving it enables only the controls whose box is ticked. */
    @Test
    public void jdk11ModeClearsTheSourcePathAndLeavingItKeepsUntickedControlsOff() throws Exception
    {
        JavaCOD guide = new JavaCOD(false, null, null, "JAVA", dir.getPath(), "B.java", "Java2Evt -sourcepath \"src\" ", null);
        JFrame f = guide.getFrame();
        RPGToolsTest.onEdt(() -> {
            // Switching page 3 into JDK 1.1 mode and back clears the source path box, so the code
            // is plain Java2Evt. Pages 4 and 5 are also told to leave that mode.
            all(f, JavaCODPage3.class).get(0).setJDK11(true);
            all(f, JavaCODPage3.class).get(0).setJDK11(false);
            all(f, JavaCODPage4.class).get(0).setJDK11(false);
            all(f, JavaCODPage5.class).get(0).setJDK11(false);
            guide.dispose();
        });
        assertEquals("Java2Evt", guide.getCode().elementAt(0));
        // No box was ticked, so every combo box and the first text field on pages 4 and 5 stay
        // disabled after leaving the mode.
        for (JComboBox box : all(f, JComboBox.class))
            assertFalse(box.isEnabled());
        assertFalse(all(all(f, JavaCODPage4.class).get(0), JTextField.class).get(0).isEnabled());
        assertFalse(all(all(f, JavaCODPage5.class).get(0), JTextField.class).get(0).isEnabled());
    }

    @Test
    public void missingFoldersAreRefusedInTheInfoAreaAndKeepThePage() throws Exception
    {
        // An empty jar is enough, because the check is only that each class path entry exists.
        File jar = write("lib/x.jar", "");
        JavaCOD guide = new JavaCOD(false, null, null, "JAVA", dir.getPath(), "B.java", null, null);
        JFrame f = guide.getFrame();
        JTabbedPane tabs = all(f, JTabbedPane.class).get(0);
        JTextArea info = all(f, JTextArea.class).get(0);
        RPGToolsTest.onEdt(() -> tabs.setSelectedIndex(1));
        click(f, j.getString("CHECKB_COD_DIR"));
        click(f, j.getString("CHECKB_COD_CLSPTH"));
        JTextField dirField = (JTextField) all(f, JComboBox.class).get(0).getEditor().getEditorComponent();
        JTextField clsField = (JTextField) all(f, JComboBox.class).get(1).getEditor().getEditorComponent();
        RPGToolsTest.onEdt(() -> { dirField.setText("/no/such"); clsField.setText(dir + ";" + jar + ";/no/lib"); });
        click(f, "Avançar>>");
        // Folders are checked first. Only after the folder is fixed does the missing third class
        // path entry get reported.
        assertEquals("diretório não encontrado: /no/such", info.getText());
        // *SRCDIR is accepted as a folder value, since the next message is about the class path.
        RPGToolsTest.onEdt(() -> dirField.setText("*SRCDIR"));
        click(f, "Avançar>>");
        assertEquals("diretório ou arquivo JAR/ZIP não encontrado: /no/lib", info.getText());
        // While an error is shown, Next leaves the guide on the same page.
        assertEquals(1, tabs.getSelectedIndex());
        RPGToolsTest.onEdt(() -> clsField.setText(dir + ";" + jar));
        click(f, "Avançar>>");
        assertEquals(2, tabs.getSelectedIndex());
        RPGToolsTest.onEdt(() -> guide.dispose());
    }

    /** Child program for the jar tests: the window from its launcher, the working path ticked when given, OK. */
    public static void main(String[] args) throws Exception
    {
        JarUpWindow.main(new String[] {args[0]});
        JFrame f = RPGToolsTest.window(JFrame.class);
        if (args.length > 1)
        {
            RPGToolsTest.onEdt(() -> all(f, JTextField.class).get(1).setText(args[1]));
            click(f, "Working path");
        }
        System.out.println(all(f, JTextArea.class).get(0).getText());
        click(f, "OK");
        System.out.println(all(f, JTextArea.class).get(0).getText());
        System.exit(3);    // OK ends the program itself unless it refuses
    }

    @Test
    public void jarUpWindowJarsTheListedFiles() throws Exception
    {
        File in = write("jar1/list.txt", "notes.txt\n").getParentFile();
        write("jar1/notes.txt", "x");
        String out = run(in, "", "unnamed.JavaCompileTest", "list.txt");
        // rc=0 shows that OK ended the JVM itself with code 0 before the exit(3) was reached.
        assertTrue(out, out.startsWith("1 files to be Java Archived") && out.endsWith("rc=0"));
        assertNotNull(new ZipFile(new File(in, "temp.jar")).getEntry("notes.txt"));
    }

    /** Names with blanks stay whole; a ticked but empty working path lists and jars as the start folder. */
    @Test
    public void jarTakesBlanksInNamesAndAnEmptyWorkingPath() throws Exception
    {
        File in = write("jar 3/list.txt", "my notes.txt\n").getParentFile();
        write("jar 3/my notes.txt", "x");
        String out = run(in, "", "unnamed.JavaCompileTest", "list.txt");
        assertTrue(out, out.endsWith("rc=0"));
        assertNotNull(new ZipFile(new File(in, "temp.jar")).getEntry("my notes.txt"));
        in = write("jar4/list.txt", "notes.txt\n").getParentFile();
        write("jar4/notes.txt", "x");
        // Passing an empty second argument ticks the working path with nothing in its field.
        out = run(in, "", "unnamed.JavaCompileTest", "list.txt", "");
        assertTrue(out, out.startsWith("1 files to be Java Archived") && out.endsWith("rc=0"));
        assertNotNull(new ZipFile(new File(in, "temp.jar")).getEntry("notes.txt"));
    }

    @Test
    public void jarRunsInTheTickedWorkingPath() throws Exception
    {
        File work = write("jar2/work/p/notes.txt", "x").getParentFile().getParentFile();
        write("jar2/work/list.txt", new File(work, "p" + File.separator + "notes.txt") + "\n");
        String out = run(work.getParentFile(), "", "unnamed.JavaCompileTest", "work/list.txt", work.getPath());
        assertTrue(out, out.endsWith("rc=0"));
        assertNotNull(new ZipFile(new File(work, "temp.jar")).getEntry("p/notes.txt"));
        out = run(work.getParentFile(), "", "unnamed.JavaCompileTest", "work/list.txt", work.getPath());
        // The second run finds temp.jar already there. The window reports it and does not end the
        // program, so main reaches exit code 3.
        assertTrue(out, out.endsWith("File " + new File(work, "temp.jar") + " already exists.\nrc=3"));
    }
}
