/*
 * Stamps the project name into the first five columns of every line whose prefix date is at or
 * after the date entered in the date-mode RPGFlagWindow, walking down from the top of the
 * document. The window's Okay handler calls Update; entry only opens that window.
 */
package unnamed;

public class RPGFlagNow extends LpexCommand
{
   public static void Update(RPGFlagWindow tHandle)
   {
      int i = 0,
          len = 0;

      String dt,
             thisDt = "000000000000",
             text;

      String tDate = tHandle.getProj("DAT"),
             tPrj = tHandle.getProj("PRJ");

      // A blank or non-numeric DAT entry gets a message and stamps nothing. A non-numeric prefix
      // below throws NumberFormatException.
      int date;
      try
      {
         date = Integer.parseInt(tDate);
      }
      catch (NumberFormatException e)
      {
         lpexCall("MSG", "RPGFlag: enter the date as YYMMDD");
         return;
      }

      while (tPrj.length() < 5)
      {
         tPrj += " ";
      }

      String prj = tPrj.substring(0, 5);

      lpexCommand("TOP");
      dt = lpexGetParm("PREFIX");

      // Walk the lines until the prefix stops changing (end of document)
      while (!dt.equals(thisDt))
      {
        thisDt = dt;
        int lineDate = Integer.parseInt(dt.substring(6, dt.length()));
        
        if (lpexGetIntParm("LENGTH") > 6)
        {
          text = lpexGetText();
          len = lpexGetIntParm("LENGTH") - text.length();

          // A full-length line starting with "**" ends the whole walk, so no line after it is
          // stamped.
          if ((len == 0) && (text.substring(0,2).equals("**")))
            break;

          // The comparison is inclusive: with 100 entered, lines dated 100 and 150 are stamped and
          // a line dated 99 is not.
          if (date <= lineDate)
          {
            for (i = 0; i < len; i++)
            {
              text = " " + text;
            }

            lpexSetText(prj + text.substring(5));
          }
        }
        lpexCommand("NEXT");
        dt = lpexGetParm("PREFIX");
      }
      lpexCommand("TRIGGER");
   }

   public static int lpexEntry(String parmString)
   {
      new RPGFlagWindow(true);
      return(0);
   }

   public static int lpexNotify()
   {
      return(2);
   }
   
   public static int lpexExit(String parmString)
   {
      if (RPGFlagWindow.actWindow != null)
         RPGFlagWindow.actWindow.dispose();
      return(0);
   }
}
