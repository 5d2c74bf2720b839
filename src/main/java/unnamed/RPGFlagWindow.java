/*
 * Shows the AWT prompt used by two commands: with flag true (RPGFlagNow) it asks for a project and
 * a date, and with flag false (RPGFlagAuto) for the project only. The static actWindow and
 * WindowType keep one prompt at a time. A request of the same type brings the current prompt to
 * the front and builds nothing. A request of the other type disposes the current prompt first,
 * restoring RPGFlagAuto's editor settings if that prompt was project-only. The text fields are
 * stored in the static table ht under "PRJ" and "DAT", where getProj reads them. They stay there
 * after the window is disposed, which is how RPGFlagAuto.Update reads the project on later edits.
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

public class RPGFlagWindow extends Frame implements ActionListener
{
   public static RPGFlagWindow actWindow = null;

   static boolean WindowType;

   /**
    * Grid cursor shared by add and addRow. gridy starts at RELATIVE (-1), so the first addRow puts
    * its component on row 0. Here "Project Name:" lands at (0,0) and its field at (1,0); the date
    * label lands at (0,1) and its field at (1,1).
    */
   GridBagConstraints gbc = new GridBagConstraints();

   static Hashtable ht = new Hashtable();

   Button okay = new Button("Okay"), cancel = new Button("Cancel");

   public RPGFlagWindow(boolean flag)
   {
      boolean newWindowFlag = true;

      if (actWindow != null)
      {
         if(WindowType == flag)
         {
            actWindow.toFront();
            newWindowFlag = false;
         }
         else
         {
            if (!WindowType)
            {
               RPGFlagAuto.resetParser();
               RPGFlagAuto.resetOpenline();
            }
            
            actWindow.dispose();
            actWindow = null;
         }
      }

      if(newWindowFlag)
      {
         actWindow = this;

         WindowType = flag;

         setBackground(Color.lightGray);
         addWindowListener( new WL(this) );

         setLayout(new GridBagLayout());

         if (flag)
         {
            setTitle("Enter the project name and date");
         }
         else
         {
            setTitle("Enter the project name");
         }

         gbc.anchor = GridBagConstraints.NORTHWEST;
         gbc.ipadx = 50;

         addRow( new Label("Project Name:") );
         TextField tField;

         ht.put("PRJ", (tField = new TextField("", 5)) );
         add(tField);

         if (flag)
         {
            addRow( new Label("DATE: YYMMDD") );
            ht.put("DAT", (tField = new TextField("", 6)) );
            add(tField);
         }

         Container ctr = new Panel();
         ctr.setLayout(new FlowLayout());
         okay.addActionListener(this);
         cancel.addActionListener(this);
         ctr.add(okay);
         ctr.add(cancel);
         gbc.anchor = GridBagConstraints.CENTER;
         gbc.gridwidth = GridBagConstraints.REMAINDER;

         addRow(ctr);

         pack();

         show();
         toFront();
      }
   }

   static class WL extends WindowAdapter
   {
      private final RPGFlagWindow owner;

      WL(RPGFlagWindow owner)
      {
         this.owner = owner;
      }

      public void windowClosing(WindowEvent e)
      {
         if (!WindowType)
         {
            RPGFlagAuto.resetParser();
            RPGFlagAuto.resetOpenline();
         }
         actWindow = null;
         owner.dispose();
      }
   }

   /**
    * A key that was never registered gives "NOTDEFINED", which the five-column cut in either
    * command would stamp as "NOTDE".
    */
   public static String getProj(String key)
   {
      Object tO = ht.get(key);
      String output;

      if (tO == null)
      {
         output = "NOTDEFINED";
      }
      else if(tO instanceof java.awt.TextComponent)
      {
         output = ((TextComponent)tO).getText();
      }
      else
      {
         output = "NOTTEXT";
      }
      return output;
   }

   public Component add(Component component)
   {
      super.add(component, gbc);
      gbc.gridx++;
      return component;
   }

   public Component addRow(Component component)
   {
      gbc.gridx = 0;
      gbc.gridy++;
      super.add(component, gbc);
      gbc.gridx++;
      return component;
   }

   public void actionPerformed(ActionEvent e)
   {
      if( e.getSource() == okay )
      {
         // Clearing actWindow first lets the next entry build a fresh window. In date mode the
         // stamping runs before the window closes. In project-only mode the parser stays
         // installed, so stamping carries on with later edits.
         actWindow = null;
         if (WindowType)
         {
            RPGFlagNow.Update(this);
            LpexCommand.lpexCommand("TOP");
            dispose();
            LpexCommand.lpexCall("SET", "WINDOW ACTIVATED");
         }
         else
         {
            dispose();
            LpexCommand.lpexCall("SET", "WINDOW ACTIVATED");
         }
      }
      else if ( e.getSource() == cancel )
      {
         // Cancel, like closing the window, restores the saved parser and openline in project-only
         // mode.
         if (!WindowType)
         {
            RPGFlagAuto.resetParser();
            RPGFlagAuto.resetOpenline();
         }
         actWindow = null;
         dispose();
      }

      if (WindowType)
      {
         LpexCommand.lpexCommand("SSHOW");
      }
      else
      {
         LpexCommand.lpexCommand("SSHOW");
      }
   }
}
