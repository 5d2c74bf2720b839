/*
 * Keeps one Flag window in the static actWindow: the first entry call creates it, later calls
 * bring it to the front, and exit disposes it.
 */
package unnamed;

public class RPGFlag extends LpexCommand
{
   static Flag actWindow = null;

   public static int lpexEntry(String parmString)
   {
      if (actWindow == null)
      {
         actWindow = new Flag();
      }
      else
      {
         actWindow.toFront();
      }
      return(0);
   }

   public static int lpexNotify()
   {
      return(2);
   }
   
   public static int lpexExit(String parmString)
   {
      if (actWindow != null)
         actWindow.dispose();
      return(0);
   }
}
