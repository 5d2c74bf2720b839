/*
 * Drives the IFS plug-ins in two ways: in process through LpexCommand, which the tests treat as
 * the editor, and in a child JVM through IFSFileCommand. Both work on files under a temporary
 * folder named by as400.root. setUp has to run first. It sets as400.root, sets evfcons.file for
 * the settings, and sets GLOBAL.CODEINSTALLDIR so that local working copies go under its Tmp
 * folder. editor captures what in-process commands print. shell builds a java command line that
 * repeats the same two properties, so the child sees the same tree and settings.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The IFS plug-ins through the editor's calls, and IFSFileCommand from a shell. */
public class IFSFileTest
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File root, dir;

    @Before public void setUp() throws Exception
    {
        root = tmp.newFolder("as400");
        // The tree is laid out as system name then path. So SYS1 with /home/u/a.txt is read from
        // root/SYS1/home/u/a.txt, and the EDIT test's lower-case sys1 still reaches it.
        dir = new File(root, "SYS1/home/u");
        dir.mkdirs();
        Files.writeString(new File(dir, "a.txt").toPath(), "line one\nline two\n");
        System.setProperty("as400.root", root.getPath());
        System.setProperty("evfcons.file", new File(tmp.getRoot(), "evfcons.properties").getPath());
        File install = tmp.newFolder("install");
        // The Tmp folder is joined with a backslash, the same way the error test expects the
        // copy's path. On a system whose separator is /, this makes one folder named install\Tmp
        // next to install, not a folder inside it.
        new File(install + "\\Tmp").mkdirs();
        // The global must be set before any EDIT runs, because the folder of the local copy comes
        // from it.
        LpexCommand.lpexCall("SET", "GLOBAL.CODEINSTALLDIR " + install);
    }

    /** Runs editor commands; gives what they printed. */
    static String editor(String... commands)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush means everything printed is in the buffer when it is read. The finally block
        // puts the real stream back even when a command throws, so later tests still print
        // normally.
        System.setOut(new PrintStream(buffer, true));
        try
        {
            for (String command : commands)
                LpexCommand.lpexCommand(command);
        }
        finally
        {
            System.setOut(out);
        }
        return buffer.toString();
    }

    /** Runs IFSFileCommand in its own JVM, in the temporary folder; gives its output. */
    String shell(String... args) throws Exception
    {
        // System properties set in setUp do not reach a new process, so they are passed again with
        // -D. evfcons.file is read from this JVM, so a settings file the test writes between runs
        // is the one the child reads.
        String[] cmd = {System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            "-Das400.root=" + root, "-Devfcons.file=" + System.getProperty("evfcons.file"), "unnamed.IFSFileCommand"};
        cmd = Arrays.copyOf(cmd, cmd.length + args.length);
        // The arguments start at index 6, which is the length of the fixed part. Adding a fixed
        // entry means changing this index as well.
        System.arraycopy(args, 0, cmd, 6, args.length);
        // The working folder is the temporary root, so relative local names such as out/a.txt and
        // empty.txt resolve there. Error output is merged so failures show up in the returned
        // text.
        Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).start();
        // All output is read before waitFor, so a child that prints a lot is never blocked on a
        // full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }

    @Test public void editAndSaveThroughLocalCopy() throws Exception
    {
        // A successful EDIT prints nothing. The document is named <SYS1/IFS> plus the path, with
        // the system in upper case.
        assertEquals("", editor("java unnamed.IFSFile EDIT sys1 /home/u/a.txt"));
        assertEquals("<SYS1/IFS>/home/u/a.txt", LpexCommand.lpexGetParm("NAME"));
        // The location of the local copy is kept in two document variables, and the test rebuilds
        // the file from them.
        File copy = new File(LpexCommand.lpexGetParm("DOCVAR.IFSLOCALDIRECTORY"), LpexCommand.lpexGetParm("DOCVAR.IFSLOCALFILE"));
        assertTrue(copy.isFile());
        assertEquals("line one", LpexCommand.lpexGetText());
        // INSERT adds a line after the current line, "line one", so SAVE writes the remote file
        // back as one, three, two.
        editor("INSERT line three", "java unnamed.IFSFile SAVE");
        assertEquals("line one\nline three\nline two\n", Files.readString(new File(dir, "a.txt").toPath()));
        assertEquals("<SYS1/IFS>/home/u/a.txt", LpexCommand.lpexGetParm("NAME"));
        editor("QUIT");
        // QUIT removes the local copy.
        assertFalse(copy.exists());
    }

    @Test public void copyBothWaysAndListFiles() throws Exception
    {
        File local = tmp.newFile("b.txt");
        char[] text = new char[1023];
        Arrays.fill(text, 'x');
        // The local file is UTF-8, so é takes two bytes and the file is 1023 + 2 + 1 = 1026 bytes.
        // A 1024-byte block ends in the middle of é. The remote file holds é as one byte, which
        // gives 1025 bytes.
        Files.writeString(local.toPath(), new String(text) + "\u00e9\n");
        assertTrue(editor("java unnamed.LpexIFSFileCommand COPYLOCALTOREMOTE SYS1;/home/u/b.txt;" + local + ";")
            .startsWith("IFSFile:  Elapsed upload time is "));
        byte[] remote = Files.readAllBytes(new File(dir, "b.txt").toPath());
        assertEquals(1025, remote.length);
        assertEquals((byte)0x82, remote[1023]);   // é in CCSID 437, not split between two blocks
        File back = new File(tmp.getRoot(), "back.txt");
        // lpexCommand returns the plug-in's return code, and 0 means the copy worked.
        assertEquals(0, LpexCommand.lpexCommand("java unnamed.LpexIFSFileCommand COPYREMOTETOLOCAL SYS1;/home/u/b.txt;" + back + ";"));
        assertEquals(Files.readString(local.toPath()), Files.readString(back.toPath()));
        // a locked download is opened with the share option asked for
        assertEquals("", editor("java unnamed.LpexIFSFileCommand COPYREMOTETOLOCALWITHLOCK SYS1;/home/u/a.txt;" + back + ";"));
        assertEquals("line one\nline two\n", Files.readString(back.toPath()));
        // The list is printed and also stored in GLOBAL.IFSFILEFILELIST, with every name followed
        // by a semicolon.
        assertEquals("a.txt;b.txt;\n", editor("java unnamed.LpexIFSFileCommand GETREMOTEFILELIST SYS1;/home/u/*.txt;"));
        assertEquals("a.txt;b.txt;", LpexCommand.lpexGetParm("GLOBAL.IFSFILEFILELIST"));
    }

    @Test public void commandLineTakesSystemFromFirstToken() throws Exception
    {
        // The system is the first ;-terminated token of the single argument.
        String out = shell("GETREMOTEINFO", "SYS1;");
        assertTrue(out, out.startsWith("Welcome to class IFSFileCommand\nIFSFile:  system name is SYS1\n"
            + "IFSFile:  system VRM is Version 7 Release 4 Modification 0\n"));
        // user and password from the settings, as the plug-in gets them
        Files.writeString(new File(System.getProperty("evfcons.file")).toPath(),
            "servers=SYS1\nserver.SYS1.user=USER1\nserver.SYS1.password=secret\n");
        assertTrue(shell("GETREMOTEINFO", "SYS1;").contains("IFSFile:  current user Id is USER1\n"));
        new File(tmp.getRoot(), "out").mkdir();
        // A successful copy prints only the welcome line.
        assertEquals("Welcome to class IFSFileCommand\n", shell("COPYREMOTETOLOCAL", "SYS1;/home/u/a.txt;out/a.txt;"));
        assertEquals("line one\nline two\n", Files.readString(new File(tmp.getRoot(), "out/a.txt").toPath()));
        tmp.newFile("empty.txt");
        shell("COPYLOCALTOREMOTE", "SYS1;/home/u/a.txt;empty.txt;");
        // Uploading an empty local file leaves the remote file at zero length instead of keeping
        // its old text.
        assertEquals(0, new File(dir, "a.txt").length());
    }

    @Test public void errorPaths() throws Exception
    {
        // missing remote file
        assertEquals(11, LpexCommand.lpexCommand("java unnamed.LpexIFSFileCommand COPYREMOTETOLOCAL SYS1;/home/u/none.txt;x.txt;"));
        // A missing remote file gives return code 11 both in the editor and from the shell.
        assertEquals("Welcome to class IFSFileCommand\nIFSFile: rc is 11\n", shell("COPYREMOTETOLOCAL", "SYS1;/home/u/none.txt;x.txt;"));
        assertEquals("Welcome to class IFSFileCommand\nIFSFile: object is not a file or file does not exist\nIFSFile: rc is 13\n",
            shell("GETREMOTEFILEINFO", "SYS1;/home/u/none.txt;"));
        assertTrue(editor("java unnamed.IFSFile EDIT SYS1 /home/u/none.txt").startsWith("Error with IFS file java.io.FileNotFoundException"));
        // local copy that cannot be written: reported once, nothing opened
        LpexCommand.lpexCall("SET", "GLOBAL.CODEINSTALLDIR " + new File(tmp.getRoot(), "none"));
        String noCopy = "Error opening file " + new File(tmp.getRoot(), "none\\Tmp/I0.txt") + "\n";
        assertEquals(noCopy, editor("java unnamed.IFSFile EDIT SYS1 /home/u/a.txt"));
        assertEquals(noCopy, editor("java unnamed.LpexIFSFileCommand EDIT SYS1 /home/u/a.txt"));
        // The name is unchanged, which shows that neither plug-in opened a document after the
        // failed copy.
        assertNotEquals("<SYS1/IFS>/home/u/a.txt", LpexCommand.lpexGetParm("NAME"));
        // missing directory
        assertEquals("IFSFile:  The directory does not exist\n", editor("java unnamed.LpexIFSFileCommand GETREMOTEFILELIST SYS1;/nodir/*.txt;"));
        // The same command runs a second time only to check its return code of 19.
        assertEquals(19, LpexCommand.lpexCommand("java unnamed.LpexIFSFileCommand GETREMOTEFILELIST SYS1;/nodir/*.txt;"));
        // bad option, bad names
        assertEquals("IFSFile:  Invalid option specified.  Valid options are EDIT, BROWSE, SAVE, SAVEAS, OPENPROMPT, and SAVEPROMPT.\n",
            editor("java unnamed.LpexIFSFileCommand COPY SYS1;/home/u/a.txt;"));
        // IFSFile gives the list of valid options without the "Invalid option specified." prefix.
        assertEquals("IFSFile:  Valid options are EDIT, BROWSE, SAVE, SAVEAS, OPENPROMPT, and SAVEPROMPT.\n", editor("java unnamed.IFSFile COPY"));
        assertEquals("Welcome to class IFSFileCommand\nIFSFile: rc is 41\n", shell("COPY", "SYS1;/home/u/a.txt;"));
        assertEquals("Specify the AS/400 system and the path to the file on the IFS.\n", editor("java unnamed.LpexIFSFileCommand EDIT SYS1 /a.txt"));
    }
}
