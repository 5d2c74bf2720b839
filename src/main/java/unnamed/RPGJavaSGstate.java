/*
 * Two static helpers map a Java Class to a readable name and to the fixed RPG length, type and
 * decimals text used in generated D-specs.
 */
package unnamed;

/**
 * How the RPG Java guide names Java types and declares them in RPG.
 */
public class RPGJavaSGstate
{
  /**
   * Parallel to RPG_INFO: index i of one array matches index i of the other.
   */
  private static final Class[]  PRIMITIVES = { boolean.class, byte.class, short.class, int.class, long.class,
                                               float.class, double.class, char.class, void.class };
  /** Length, type and decimals for columns 36 to 42 of a D-spec. */
  private static final String[] RPG_INFO   = { "    N  ", "   3I 0", "   5I 0", "  10I 0", "  20I 0",
                                               "   4F  ", "   8F  ", "   1C  ", "       " };

  /** The Java name, arrays as the component name and [] per dimension: int[], java.lang.String[]. */
  public static String getClassName(Class c)
  {
    String dims = "";
    // Class.getName gives array names in descriptor form, so arrays are unwrapped and [] is added
    // per dimension: a two-dimensional String array gives java.lang.String[][].
    for (; c.isArray(); c = c.getComponentType())
      dims += "[]";
    return c.getName() + dims;
  }

  /** Any reference type is an object (O). */
  public static String getRPGInfo(Class c)
  {
    for (int i = 0; i < PRIMITIVES.length; i++)
      if (c == PRIMITIVES[i])
        return RPG_INFO[i];
    return "    O  ";
  }
}
