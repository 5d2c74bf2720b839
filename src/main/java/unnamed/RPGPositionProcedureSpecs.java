/*
 * Walks from the top to the first line starting with **, then jumps to the line before it; without
 * one, the last line becomes current.
 */
package unnamed;

/**
 * Makes current the line after which new procedures go: the end of the source, before any
 * compile-time data (the first line starting with **), or line 1 when there is none.
 */
public class RPGPositionProcedureSpecs extends LpexCommand {

  public static void position() {
    int lines = lpexGetIntParm("elements");
    int found = lines;
    lpexCommand("TOP");
    for (int n = 1; n <= lines; n++, lpexCommand("NEXT")) {
      if (lpexGetText().startsWith("**")) {
        found = n - 1;
        break;
      }
    }
    lpexCommand("FIND ELEMENT " + Math.max(found, 1));
  }
}
