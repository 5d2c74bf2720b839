/*
 * Reads the disk file into a vector of right-trimmed lines. It then walks the editor's current
 * document from its top element through editor commands, comparing each element's trimmed content.
 * The line counts must match first, the walk stops at the first difference, and the element that
 * was current is found again at the end.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Compares the current document with a file on disk, line for line.
 */
public class LpexCompareFiles extends LpexCommand {

    /**
     * Returns true when the current document is docName and its lines equal the lines of
     * diskFile, trailing blanks ignored. A missing or unreadable file gives false. mode is not
     * used. The current element is restored before returning.
     */
    public static boolean compareLpexFileToDiskFile(String docName, String diskFile, int mode) {
        if (!lpexGetParm("name").equals(docName)) return false;

        Vector fileLines = new Vector();
        try {
            BufferedReader in = new BufferedReader(new FileReader(diskFile));
            for (String line = in.readLine(); line != null; line = in.readLine())
                fileLines.addElement(stripTrailing(line));
            in.close();
        } catch (IOException e) {
            return false;
        }

        //save location
        int currentloc = lpexGetIntParm("element");
        int numOfLines = lpexGetIntParm("elements");
        boolean same = (numOfLines == fileLines.size());

        lpexCommand("top");
        for (int n = 0; same && n < numOfLines; n++) {
            if (n > 0) lpexCommand("next element");
            // n serves as both the document element and the file vector index, since the walk
            // starts at top and moves one element per step.
            same = stripTrailing(lpexGetParm("content")).equals(fileLines.elementAt(n));
        }
        //return to saved location
        lpexCommand("find element " + currentloc);

        return same;
    }

    /**
     * For example, "  x = 1;  " becomes "  x = 1;".
     */
    private static String stripTrailing(String line) {
        // The leading dot stops trim from removing the indentation.
        return ('.' + line).trim().substring(1);
    }
}
