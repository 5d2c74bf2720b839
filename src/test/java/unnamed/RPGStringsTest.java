/*
 * Runs the RPGStrings and LSNodeStrings main methods with standard output redirected into a
 * buffer, then checks what they print: the exact string, word and longest-string counts, the extra
 * distinct-key line that a CHECK argument appends, and the welcome line and five rows of the node
 * listing.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/** The bundle listings. */
public class RPGStringsTest
{
    static String printedBy(Runnable main)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try
        {
            main.run();
        }
        finally
        {
            // Restored in finally, so a main that throws still leaves the console output in place
            // for the next test.
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void mainPrintsItsCountsAndWithCheckTheDistinctKeys()
    {
        String n = System.lineSeparator();
        String counts = "Strings: 345" + n + "Words: 1507" + n + "Most words in one string: 17" + n;
        assertEquals(counts, printedBy(() -> RPGStrings.main(new String[0])));
        assertEquals(counts + "Distinct keys: 345" + n, printedBy(() -> RPGStrings.main(new String[] {"CHECK"})));
    }

    @Test
    public void nodeStringsListTheirRows()
    {
        String printed = printedBy(() -> LSNodeStrings.main(new String[0]));
        assertTrue(printed.startsWith("Welcome to class LSNodeStrings"));
        assertEquals(5, printed.split(System.lineSeparator()).length);
    }
}
