// Stand-in for the preference notebook dialog of the host product (not part of this project):
// a modal dialog with a tree of PreferenceNodes on the left, the selected node's title,
// description and page on the right, and OK / Cancel / Apply / Help below.
package com.ibm.ivb.jface.parts;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SmartPreferences extends JDialog
{
    protected JTree    tree;
    protected JLabel   titleLabel;
    private JLabel     descriptionLabel;
    private JPanel     pages;
    private Hashtable  built = new Hashtable();   // PreferenceNode -> its page
    private Object     settings;

    public SmartPreferences( JFrame parent, String title )
    {
	super( parent, title, true );
	setDefaultCloseOperation( DISPOSE_ON_CLOSE );

	DefaultMutableTreeNode root = new DefaultMutableTreeNode();
	tree = new JTree( new DefaultTreeModel( root ) );
	tree.setRootVisible( false );
	tree.setShowsRootHandles( true );
	tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
	tree.addTreeSelectionListener( new TreeSelectionListener()
	{
	    public void valueChanged( TreeSelectionEvent e )
	    {
		showSelected();
	    }
	});
	// Keep the hidden root expanded, so that the nodes inserted later are seen. This listener
	// runs before the tree's own, so the expansion waits until the tree has taken the insert.
	tree.getModel().addTreeModelListener( new TreeModelListener()
	{
	    public void treeNodesInserted( TreeModelEvent e )
	    {
		SwingUtilities.invokeLater( new Runnable()
		{
		    public void run() { tree.expandPath( new TreePath( tree.getModel().getRoot() ) ); }
		});
	    }
	    public void treeNodesChanged( TreeModelEvent e )
	    {
		// The showing node may have a new title.
		if ( selectedNode() != null )
		    titleLabel.setText( selectedNode().getTitle() );
	    }
	    public void treeNodesRemoved( TreeModelEvent e )     { }
	    public void treeStructureChanged( TreeModelEvent e ) { }
	});

	titleLabel = new JLabel( " " );
	titleLabel.setFont( titleLabel.getFont().deriveFont( 14f ) );
	descriptionLabel = new JLabel( " " );
	pages = new JPanel( new CardLayout() );
	pages.add( new JPanel(), "" );
	JPanel head = new JPanel( new BorderLayout() );
	head.add( titleLabel, BorderLayout.NORTH );
	head.add( descriptionLabel, BorderLayout.SOUTH );
	JPanel right = new JPanel( new BorderLayout( 5, 5 ) );
	right.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
	right.add( head, BorderLayout.NORTH );
	right.add( pages, BorderLayout.CENTER );

	JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
	buttons.add( button( "OK" ) );
	buttons.add( button( "Cancel" ) );
	buttons.add( button( "Apply" ) );
	buttons.add( button( "Help" ) );

	JSplitPane split = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, new JScrollPane( tree ), right );
	split.setDividerLocation( 220 );
	getContentPane().add( split, BorderLayout.CENTER );
	getContentPane().add( buttons, BorderLayout.SOUTH );
	setSize( 760, 520 );
    }

    public void setSettings( Object settings )
    {
	this.settings = settings;
    }

    private JButton button( final String name )
    {
	JButton b = new JButton( name );
	b.addActionListener( new ActionListener()
	{
	    public void actionPerformed( ActionEvent e )
	    {
		if ( name.equals( "OK" ) || name.equals( "Apply" ) )
		{
		    for ( Enumeration en = built.keys(); en.hasMoreElements(); )
		    {
			PreferenceNode node = (PreferenceNode)en.nextElement();
			try { node.saveSettings( settings ); }
			catch( Exception x ) { x.printStackTrace(); }
		    }
		}
		if ( name.equals( "OK" ) || name.equals( "Cancel" ) )
		    dispose();
		if ( name.equals( "Help" ) && selectedNode() != null )
		{
		    try { selectedNode().displayHelp(); }
		    catch( Exception x ) { x.printStackTrace(); }
		}
	    }
	});
	return( b );
    }

    private PreferenceNode selectedNode()
    {
	DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
	if ( dmtn != null && dmtn.getUserObject() instanceof PreferenceNode )
	    return( (PreferenceNode)dmtn.getUserObject() );
	return( null );
    }

    private void showSelected()
    {
	PreferenceNode node = selectedNode();
	String card = "";
	if ( node != null )
	{
	    try
	    {
		if ( built.get( node ) == null )
		{
		    Component page = node.buildClient();
		    if ( page == null )
			page = new JPanel();
		    built.put( node, page );
		    pages.add( page, String.valueOf( System.identityHashCode( node ) ) );
		}
		node.displaySettings( settings );
	    }
	    catch( Exception x )
	    {
		x.printStackTrace();
	    }
	    card = String.valueOf( System.identityHashCode( node ) );
	    titleLabel.setText( node.getTitle() );
	    descriptionLabel.setText( node.getDescription() );
	}
	else
	{
	    titleLabel.setText( " " );
	    descriptionLabel.setText( " " );
	}
	( (CardLayout)pages.getLayout() ).show( pages, card );
	pages.revalidate();
	pages.repaint();
    }
}
