/*
 * Builds one guide page that shows a single read-only, line-wrapped message inside a scroll pane,
 * with the text taken from the owning guide's RPG string bundle under key TEXT_NOINDEXFILES. Each
 * navigation hook returns true, so the page never blocks Next, Back or Finish, and its action
 * listener does nothing.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JavaHelpSGPage1 extends GuidePage implements ActionListener,
                                                          VARPGnvPage
{
   /**
    * Kept so the page can reach its owning guide; the constructor only reads the string bundle
    * from it.
    */
   private JavaHelpSG base = null;
   private JTextArea   text;

   private ResourceBundle rpgstrings;


   public
   JavaHelpSGPage1( JavaHelpSG base )
   {
      super( base );
      this.base = base;
      rpgstrings = base.getRPGStrings();

      // Four rows by twenty columns is only the preferred size; a longer message scrolls inside
      // the pane.
      text = new JTextArea(rpgstrings.getString( "TEXT_NOINDEXFILES" ), 4, 20);
      text.setLineWrap( true );
      text.setEditable( false );
      addComponent( new JScrollPane( text), getNextRow(), 0, 3, 3, true );
      addFillerLine();

   }


   public boolean
   nextPressed()
   {

      return true;
   }


   public boolean
   prevPressed()
   {

      return true;
   }


   public boolean
   finalPressed()
   {

      return true;
   }


   public boolean
   okToEnableFinal()
   {

      return true;
   }


   public void
   actionPerformed( ActionEvent event )
   {
   }

}
