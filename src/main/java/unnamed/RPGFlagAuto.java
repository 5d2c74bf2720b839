/*
 * Stamps the project name from RPGFlagWindow into the first five columns of each line as it is
 * changed. It does this by installing itself as the editor's parser and then passing each parse on
 * to the parser that was set before. Entry with any argument other than "parse" saves and replaces
 * the parser and openline settings and opens the project-only window; "parse" is the callback that
 * runs Update. The saved settings stay in the two static strings until resetParser and
 * resetOpenline put them back.
 */
package unnamed;

public class RPGFlagAuto extends LpexCommand
{
  /**
   * An empty string means nothing is saved. Each reset clears its string, so a repeated reset does
   * nothing.
   */
  static String parser = "",
                openline = "";

  public static int lpexEntry(String parmString)
  {
    if (!parmString.equals("parse"))
    {
      // Saving only when the string is empty keeps the setting found on the first entry, even if
      // entry runs again while this class's parser is installed.
      if (parser.equals(""))
      {
        parser = lpexGetParm("parser");
      }
      lpexCall("SET", "parser java unnamed.RPGFlagAuto parse");

      if (openline.equals(""))
      {
        openline = lpexGetParm("synonym.openline");
      }
      lpexCall("SET", "synonym.openline 8 insert");

      new RPGFlagWindow(false);
    }
    else if (parmString.equals("parse"))
    {
      Update();
    }
    return(0);
  }

  public static String getProj(String key)
  {
    return RPGFlagWindow.getProj(key);
  }

  // Stamps the project name into the first five columns of a changed line,
  // then hands over to the original parser
  public static void Update()
  {
    if (!lpexGetParm("PENDING").equals("CHANGE") && !lpexGetParm("PENDING").equals("BOTH"))
    {
      lpexCall(parser, "");
      return;
    }

    String tempPrj = getProj("PRJ");

    // Pads or cuts the project name to exactly five characters: "AB" becomes "AB   " and
    // "PROJECT1" becomes "PROJE".
    while (tempPrj.length() < 5)
    {
      tempPrj += " ";
    }
    String prj = tempPrj.substring(0, 5);
    String prefix = lpexGetText();
    int lineLength = lpexGetIntParm("LENGTH");
    int insertCount = lineLength - prefix.length();

    for (int i = 0; i < insertCount; i++)
    {
      prefix = " " + prefix;
    }

    // A line of 6 characters or fewer, or a full-length line starting with "**", is left
    // unchanged, but the saved parser still runs.
    if ( (prefix.length() > 6) && !((insertCount == 0) && prefix.substring(0, 2).equals("**")) )
    {
      lpexSetText(prj + prefix.substring(5));
    }
    lpexCall(parser, "");
  }

  public static int lpexNotify()
  {
    return(2);
  }
   
  public static int lpexExit(String parmString)
  {
    resetParser();
    resetOpenline();
    if (RPGFlagWindow.actWindow != null)
      RPGFlagWindow.actWindow.dispose();
    return(0);
  }

  public static void resetParser()
  {
    if (!parser.equals(""))
    {
      lpexCall("SET", "parser " + parser);
      parser = "";
    }
  }

  public static void resetOpenline()
  {
    if (!openline.equals(""))
    {
      lpexCall("SET", "synonym.openline " + openline);
      openline = "";
    }
  }
}
