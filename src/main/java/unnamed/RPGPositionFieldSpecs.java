/*
 * Walks every line of the LPEX document from the top with NEXT, reads column 6 as the spec type,
 * and finally moves to the line it found.
 */
package unnamed;

/**
 * Makes current the line after which new field specs go: the last H, F or D spec before the
 * first I, C, O or P spec, or line 1 when there is none. Comment (* in column 7) and directive
 * (/ in column 7) lines and lines shorter than 6 are no specs.
 */
public class RPGPositionFieldSpecs extends LpexCommand {

  public static void position() {
    int lines = lpexGetIntParm("elements");
    int found = 1;
    lpexCommand("TOP");
    for (int n = 1; n <= lines; n++, lpexCommand("NEXT")) {
      String text = lpexGetText();
      if (text.length() < 6 || (text.length() > 6 && "*/".indexOf(text.charAt(6)) >= 0)) continue;
      char type = Character.toUpperCase(text.charAt(5));
      if ("ICOP".indexOf(type) >= 0) break;
      if ("HFD".indexOf(type) >= 0) found = n;
    }
    lpexCommand("FIND ELEMENT " + found);
  }
}
