/*
 * Delegates wholly to RPGPositionFieldSpecs, so changing field placement moves prototype placement
 * as well.
 */
package unnamed;

/**
 * Makes current the line after which new prototypes go: the same place as fields, after the last
 * H, F or D spec of the main source section.
 */
public class RPGPositionPrototypeSpecs extends LpexCommand {

  public static void position() {
    RPGPositionFieldSpecs.position();
  }
}
