/*
 * Preference page that edits, for each server, a current library and an ordered list of user
 * libraries. displaySettings keeps the settings object and fills the server combo, and updateLists
 * adds a row for each server not yet known to three parallel arrays loaded from that object. Edits
 * in the text field and the list buttons are written into the row of the selected server, and
 * saveSettings sends every row back through the settings object. The combo is refilled each time
 * its popup opens, and choosing a server reloads the field and the list from the cached rows.
 */
package unnamed;

import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class LibraryListNode extends PreferenceNode
{
    private ResourceBundle	LLNodeStrings;
    private JComboBox           server;
    private MovableList         libList;
    private JButton             rmLibs, mvLibsUp, mvLibsDown;
    private JTextField          curLib;
    private JButton             addLib;
    private JTextField          lib;
    private evfCons             api;
    private boolean             allSelected = false;
    /**
     * serverList, curLibs and liblists are parallel arrays of length serverCount, so index i in
     * each belongs to the same server; they grow only in updateLists.
     */
    private int                 serverCount=0;
    private String              serverList[];
    private String              liblists[][];
    private String              curLibs[];

    public LibraryListNode()
    {
	try
	{
	    LLNodeStrings = ResourceBundle.getBundle( "unnamed.LLNodeStrings", Locale.getDefault() );
	    setTitle( LLNodeStrings.getString( "TITLE" ) );
	    setDescription( LLNodeStrings.getString( "DESCRIPTION" ) );
	    server = new JComboBox();
	    server.addActionListener( new ActionListener()
	    {
		public void actionPerformed(ActionEvent event)
		{
		    // Get selected item
		    String selectedJava = (String)(((JComboBox)event.getSource()).getSelectedItem());
		    // A null item, as in an empty combo, counts as not "*ALL".
		    if ( selectedJava != null && selectedJava.equals( "*ALL" ) )
		    {
			allSelected = true;
		    }
		    else
		    {
			allSelected = false;
		    }
		    // Refreshing the current library sets the text field, whose document listener then
		    // writes that text back into the selected server's row.
		    refreshCurLibrary();
		    refreshLibraryList();
		}
	    });

	    server.addItemListener( new ItemListener()
	    {
		public void itemStateChanged(ItemEvent e)
		{
		    if ( e.getStateChange() == ItemEvent.SELECTED )
		    {
			refreshLibraryList();
			refreshCurLibrary();
		    }
		}
	    });
	    libList = new MovableList();
	    libList.setVisibleRowCount(10);
	    libList.addListSelectionListener( new ListSelectionListener()
	    {
		public void valueChanged(ListSelectionEvent event)
		{
		    // Get selected item
		    MovableList list = (MovableList)(event.getSource());

		    if ( list.getSelectedIndex() == -1 )
		    {
			// Disable the remove button.
			rmLibs.setEnabled( false );
		    }
		    else
		    {
			// Enable the remove button.
			rmLibs.setEnabled( true );
		    }

		    // Both move buttons start disabled and are enabled only as the list allows for the
		    // current selection.
		    mvLibsUp.setEnabled( false );
		    mvLibsDown.setEnabled( false );

		    if ( list.allowMoveUp() )
		    {
			mvLibsUp.setEnabled( true );
		    }

		    if ( list.allowMoveDown() )
		    {
			mvLibsDown.setEnabled( true );
		    }

		}
	    });
	}
        catch( Exception e )
	{
	    // A failure while building the controls is logged, not thrown, and leaves the later fields
	    // null.
	    new evfCons().ccLogError( "LibraryListNode:" + e.toString() );
	}
    }

    public Component buildClient()
    {
	try
	{
	    // Gaps of 5 pixels separate the top row from the library panel.
	    Container     p = new JPanel( new BorderLayout( 5, 5 ) );

	    p.add( createCurLibPanel(), BorderLayout.NORTH );
	    p.add( createUsrLibPanel(), BorderLayout.CENTER );
	    return( p );
	}
        catch( Exception e )
	{
	    new evfCons().ccLogError( "LibraryListNode:buildClient:" + e.toString() );
	}
	// Reached only when building the panel throws.
	return( null );
    }

    private JPanel createCurLibPanel()
    {
	JPanel	p = new JPanel( new GridLayout( 2, 2 ) );

	p.add( new JLabel ( LLNodeStrings.getString ( "CODESERVER" ) ) );
    	// The custom combo UI is what reports popup events here; the server list is refilled just
    	// before the popup shows, so the choices match the settings object at that moment.
    	PopupEventComboUI ui = new PopupEventComboUI();
	server.setUI(ui);
	ui.addPopupMenuListener(new PopupMenuListener() 
	{	
	    public void popupMenuCanceled (PopupMenuEvent e) 
            {
            }	
	    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) 
            {
            }	
	    public void popupMenuWillBecomeVisible(PopupMenuEvent e) 
            {
		refreshLibServerCombo(); 
            }	    
	});		
	p.add( server );

	JLabel curLibLabel = new JLabel( LLNodeStrings.getString( "CURLIB" ) );
	curLib = new JTextField();
	// Each insert, removal or attribute change copies the whole field into the selected server's
	// row, so no extra step is needed before saveSettings.
	curLib.getDocument().addDocumentListener( new DocumentListener()
	{
	    public void insertUpdate( DocumentEvent e )
	    {
		setCurrentLibrary();
	    }

	    public void removeUpdate( DocumentEvent e )
	    {
		setCurrentLibrary();
	    }

	    public void changedUpdate( DocumentEvent e )
	    {
		setCurrentLibrary();
	    }
	});
	p.add( curLibLabel );
	p.add( curLib );

	return( p );
    }

    void setCurrentLibrary()
    {
	// Rows are matched with equals against the combo's selected item; with no match, for example
	// when nothing is selected, nothing is stored.
	for (int idx=0; idx < serverCount; idx++)
	{
	    if (serverList[idx].equals(server.getSelectedItem()) )
	    {
		curLibs[idx] = curLib.getText();
		break;
	    }
	}
    }

    void setLibraryList()
    {
        ListModel libListModel = libList.getModel();
	// The model is copied into a new array, which then replaces the row's list by reference.
	String items[] = new String[libListModel.getSize()];
	for ( int i=0; i<libListModel.getSize(); i++ )
	{
	    items[i] = (String)libListModel.getElementAt( i );
	}

	for (int idx=0; idx < serverCount; idx++)
	{
	    if (serverList[idx].equals(server.getSelectedItem()) )
	    {
		liblists[idx] = items;
		break;
	    }
	}
    }

    public void saveSettings(Object settings)
    {
	evfCons api = (evfCons)settings;
	// Every known server is written, edited or not, in serverList order, with its current library
	// before its list.
	for (int idx=0; idx < serverCount; idx++)
	{
	    api.ccSetCurrentLibrary(serverList[idx], curLibs[idx]);
	    api.ccSetLibraryList( serverList[idx], liblists[idx] );
	}
    }

    private JPanel createUsrLibPanel()
    {
	JPanel p = new JPanel( new BorderLayout() );
	p.setBorder( new TitledBorder( LLNodeStrings.getString( "USRLIB" ) ) );
	p.add( createUsrLibList(), BorderLayout.CENTER );
	p.add( createLibAddPanel(), BorderLayout.SOUTH );

	return( p );
    }

    private JPanel createUsrLibList()
    {
	JPanel p = new JPanel( new BorderLayout() );
	p.add( new JScrollPane( libList ), BorderLayout.CENTER );
	p.add( createListButtons(), BorderLayout.EAST );
	return( p );
    }

    private JPanel createListButtons()
    {
	Container c = new JPanel( new GridLayout( 4, 1 ) );

	rmLibs = new JButton( LLNodeStrings.getString( "REMOVE" ) );
	rmLibs.setEnabled( false );

	// Each list button first changes the list and then copies it with setLibraryList, keeping the
	// row the same as what is shown.
	rmLibs.addActionListener( new ActionListener()
	{
	    public void actionPerformed( ActionEvent e )
	    {
		libList.removeSelected();
		setLibraryList();
	    }
	} );

	mvLibsUp = new JButton( LLNodeStrings.getString( "MOVEUP" ) );
	mvLibsUp.setEnabled( false );

	mvLibsUp.addActionListener( new ActionListener()
	{
	    public void actionPerformed( ActionEvent e )
	    {
		libList.moveSelectedUp();
		setLibraryList();
	    }
	} );

	mvLibsDown = new JButton( LLNodeStrings.getString( "MOVEDOWN" ) );
	mvLibsDown.setEnabled( false );

	mvLibsDown.addActionListener( new ActionListener()
	{
	    public void actionPerformed( ActionEvent e )
	    {
		libList.moveSelectedDown();
		setLibraryList();
	    }
	} );

	c.add( rmLibs );
	// In the four-row grid the glue just fills the second cell, leaving a blank gap between Remove
	// and the move buttons.
	c.add( Box.createGlue() );
	c.add( mvLibsUp );
	c.add( mvLibsDown );

	JPanel p = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
	p.add( c );
	return ( p );
    }

    private JPanel createLibAddPanel()
    {
	JPanel p = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
	JLabel libLabel = new JLabel( LLNodeStrings.getString( "LIB" ) );
	lib = new JTextField( 10 );
	lib.getDocument().addDocumentListener( new DocumentListener()
	{
	    public void changedUpdate( DocumentEvent e )
	    {
	    }

	    // Add is enabled by any typed text and disabled only when a removal leaves the field
	    // empty.
	    public void insertUpdate( DocumentEvent e )
	    {
		if ( !addLib.isEnabled() )
		    addLib.setEnabled( true );

	    }

	    public void removeUpdate( DocumentEvent e )
	    {
		if ( lib.getText().equals( "" ) )
		    addLib.setEnabled( false );
	    }
	});

	addLib = new JButton( LLNodeStrings.getString( "ADD" ) );
	addLib.setEnabled( false );

	addLib.addActionListener( new ActionListener()
	{
	    public void actionPerformed( ActionEvent e )
	    {
		// Text already in the list is ignored: nothing is added and the field keeps its text.
		if ( libList.indexOf( lib.getText() ) == -1 )
		{
		    libList.addElement( lib.getText() );
		    lib.setText( "" );
		    lib.grabFocus();
		    setLibraryList();
		}
	    }
	} );

	p.add( libLabel );
	p.add( lib );
	p.add( addLib );

	return( p );
    }

    public void displaySettings(Object settings)
    {
	try
	{
	    // Settings of another type fail this cast, and the ClassCastException is logged.
	    api = (evfCons)settings;
	    refreshLibServerCombo();
	}
        catch( Exception e )
	{
	    new evfCons().ccLogError( "LibraryListNode:displaySettings:" + e.toString() );
	}    
    }

    private void updateLists( String theServer )
    {
        int        i = 0;
	boolean    found = false;

        try
	{
	    // i still advances past the match; only found matters afterwards.
	    while ( found == false && i<serverCount )
	    {
		if ( serverList[i].equals( theServer ) )
		{
		    found = true;
		}
		i++;
	    }
	    if ( found == false )
	    {
		// A new server grows each array by one: old rows are copied, then the new row is loaded
		// from the settings object. With two known servers and a new "S3", serverCount becomes 3,
		// rows 0 and 1 are copied, and row 2 holds S3.
		serverCount++;
		String nserverlist[] = new String[serverCount];
		String nliblists[][] = new String[serverCount][];
		String ncurlibs[] = new String[serverCount];
		for (int idx=0; idx < serverCount-1; idx++)
		{
		    nserverlist[idx] = serverList[idx];
		    ncurlibs[idx] = curLibs[idx];
		    nliblists[idx] = liblists[idx];
		}

		nserverlist[serverCount-1] = theServer;
		ncurlibs[serverCount-1] = api.ccGetCurrentLibrary( theServer );
		nliblists[serverCount-1] = api.ccGetLibraryList( theServer );
		// A missing or empty current library becomes "*USRPRF".
		if ( ncurlibs[serverCount-1] == null || ncurlibs[serverCount-1].length() == 0 )
		{
		    ncurlibs[serverCount-1] = "*USRPRF";
		}
	        // The new arrays replace the old ones only after the new row is filled.
	        serverList = nserverlist;
		curLibs = ncurlibs;
	        liblists = nliblists;
	    }
	}
        catch( Exception e )
	{
	    new evfCons().ccLogError( "LibraryListNode:updateLists:" + e.toString() );
	}    
    }

    public void refreshLibServerCombo()
    {
	try
	{
	    if ( api != null && server != null )
	    {
		boolean    emptyCombo = false;
		int count = server.getItemCount();
		// Removing and adding items can fire the combo's listeners, so the field and list may
		// reload several times during one refill.
		Object shown = server.getSelectedItem();
		// The first item is selected only when the combo was empty before this call, i.e. on first
		// display. Otherwise the server shown before the refill is selected again.
		if ( count > 0 )
		    server.removeAllItems();
		else
		    emptyCombo = true;

		// Rows for servers no longer returned here are kept and still saved, since updateLists
		// only adds.
		String list[] = api.ccGetCODEServerLibraryList();
		
		for ( int i=0; list != null && i<list.length; i++ )
		{
		    server.addItem( list[i] );
		    updateLists( list[i] );
		}
		if ( emptyCombo == true )
		{
		    server.setSelectedIndex( 0 );
		}
		else if ( shown != null )
		{
		    server.setSelectedItem( shown );
		}
	    }
	}
        catch( Exception e )
	{
	    new evfCons().ccLogError( "LibraryListNode:refreshLibServerCombo:" + e.toString() );
	}    
    }

    /**
     * Returns the cached row by reference, or null for a null or unknown server, which
     * refreshLibraryList shows as an empty list.
     */
    private String[] getLibraryList( String theServer )
    {
	String retval[] = null;

	if ( theServer != null )
	{
	    boolean found = false;
	    int idx = 0;
	    while ( found == false && idx<serverCount )
	    {
		if ( theServer.equals(serverList[idx]) )
		{
		    found = true;
		    retval = liblists[idx];
		}
		else
		{
		    idx++;
		}
	    }
	}
	return( retval );
    }

    public void refreshLibraryList()
    {
	try
	{
	    if ( api != null )
	    {
		String list[] = null;
		list = getLibraryList( (String)server.getSelectedItem() );
		// The list is cleared even when no row is found, and all three buttons are disabled
		// because the selection is gone.
		libList.removeAllElements();
		
		for ( int i=0; list != null && i<list.length; i++ )
		{
		    libList.addElement( list[i] );
		}

		rmLibs.setEnabled( false );
		mvLibsUp.setEnabled( false );
		mvLibsDown.setEnabled( false );
	    }
	}
        catch( Exception e )
	{
	    new evfCons().ccLogError( "LibraryListNode:refreshLibraryList:" + e.toString() );
	}    
    }

    private String getCurrentLibrary(String theServer)
    {
	String retval = null;

	if ( theServer != null )
	{
	    boolean found = false;
	    int idx = 0;
	    while ( found == false && idx<serverCount )
	    {
		if ( theServer.equals(serverList[idx]) )
		{
		    found = true;
		    retval = curLibs[idx];
		}
		else
		{
		    idx++;
		}
	    }
	}
	return( retval );
    }

    public void refreshCurLibrary()
    {
	try
	{
	    if ( api != null )
	    {
		// A null result from getCurrentLibrary leaves the field empty.
		curLib.setText( getCurrentLibrary( (String)server.getSelectedItem() ) );
	    }
	}
        catch( Exception e )
	{
	    new evfCons().ccLogError( "LibraryListNode::" + e.toString() );
	}    
    }

    public void displayHelp()
    {
	Runtime rt = Runtime.getRuntime();
	try
        {
	    // The help command runs with fixed arguments and is not waited on; api, used to log a
	    // failure, is set only by displaySettings.
	    rt.exec( "codehelp 501 commcon.idm" );
	}
	catch (IOException e)
        {
	    api.ccLogError( "ServerSettingsNode:displayHelp:" + e );
	}
    }
}
