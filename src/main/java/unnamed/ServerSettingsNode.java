/*
 * A preference-tree node whose client panel holds one button that asks a listener to add a new
 * server entry. Pressing the button builds a ServerInformationNode and passes it to the listener
 * set through setListDataListener, as the source of an INTERVAL_ADDED ListDataEvent. The click
 * does nothing until both that listener and the object passed to displaySettings are set, so both
 * calls must come before a click has any effect. The title, description and button label come from
 * a resource bundle.
 */
package unnamed;

import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

//***************************************************************************
public class ServerSettingsNode extends PreferenceNode {
    private ResourceBundle SSNodeStrings;
	   private ListDataListener listListener;
	   private evfCons api;
	  private CommunicationConsole owner;
//--------------------------------------------------

	{
	  // The instance initializer runs before the constructor body, so the bundle is loaded by the
	  // time the getString calls below read it; a missing bundle or key throws
	  // MissingResourceException.
	  SSNodeStrings = ResourceBundle.getBundle("unnamed.SSNodeStrings", Locale.getDefault());
	}

	public ServerSettingsNode(CommunicationConsole owner) {
	    setTitle(SSNodeStrings.getString("TITLE"));
	    setDescription(SSNodeStrings.getString("DESCRIPTION"));
		this.owner= owner;
	}

  public void setListDataListener(ListDataListener newListener) {
	  listListener = newListener;
  }
//---------------------------------------------------
	public Component buildClient() {
	   Component result;
	   Container container;
	   JButton addButton ;
	   
	   container = new JPanel(new FlowLayout(FlowLayout.LEFT));
	   addButton = new JButton(SSNodeStrings.getString("ADDSERVER"));
	   addButton.addActionListener(new ActionListener() 
		   {
	       	public void actionPerformed(ActionEvent evt) {
	       		// Use this object to tell the listener in order to
	       		//  create a new server tab
	       		//  create a new ServerInfoNode
	       		if (   listListener != null
	       			&& api != null ) {
	       		    // A new node is built on every click that passes the check, so repeated clicks
	       		    // each give the listener a separate node.
	       		    ServerInformationNode serverInfoNode = 
	       			   new ServerInformationNode(" ", api, owner,false);
	       			  
	       		    // The -1 indexes give no real range, so the listener has to take the new node
	       		    // from the event's source.
	       		    listListener.intervalAdded(new ListDataEvent(serverInfoNode,
	       			                       ListDataEvent.INTERVAL_ADDED,
	       			                       -1,
	       			                       -1));
	       		}
           	}
        });
		// this is to be able to integrate with the tree ( jface)
	   result = container;
	   // The panel is returned as a plain Component so the preference tree can host it as this
	   // node's page.
	   container.add(addButton);
	   return result;
	}

//---------------------------------------------------------------------------
	  public void displaySettings(Object data) {
	  // Throws ClassCastException if data is not an evfCons. Once this succeeds, the add button
	  // can work.
	  api = (evfCons)data;
	}
//-----------------------------------------------------------------
   public void displayHelp() {
       Runtime rt = Runtime.getRuntime();   
       try {
    	   rt.exec("codehelp 500 commcon.idm");
       } catch (IOException io) {
    	     // A failure to start the help command is only logged, through the object stored by
    	     // displaySettings.
    	     api.ccLogError("ServerSettingsNode:displayHelp:"+io);
       }
    }

 
}
