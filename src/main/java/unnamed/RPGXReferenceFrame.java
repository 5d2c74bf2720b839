/*
 * A window that shows a tree of one document's identifiers and indicators, each holding the line
 * tokens where it appears. Selecting a line leaf moves the editor there. refresh fills root
 * through populateTree from RPGIdentifiers and RPGIndicators, then swaps a new JTree into the
 * scroll pane. The constructor calls refresh before the Refresh button exists. Closing the window
 * disposes the frame.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class RPGXReferenceFrame extends JFrame
                                implements TreeSelectionListener,
                                           ActionListener {
    private DefaultMutableTreeNode root;
    private JTree theTree;
    private JButton buttonRefresh;
    private String docName;
    private JScrollPane scrollPane;

    private ResourceBundle strings;

    public RPGXReferenceFrame( String docName ) {
        super( "RPG Cross Reference" );

        // save doc name
        this.docName = docName;

        // get strings
        strings = ResourceBundle.getBundle( "unnamed.JStrings", Locale.getDefault() );
        setTitle( strings.getString( "TITLE_RPGXREF" ) );

        // layout
        getContentPane().setLayout( new BorderLayout() );
        // The scroll pane must exist before refresh runs, because refresh places the tree in its
        // viewport.
        scrollPane = new JScrollPane();
        scrollPane.setPreferredSize( new Dimension( 200, 300 ) );
        refresh();
        getContentPane().add( scrollPane, "Center" );
        getContentPane().add( buttonRefresh = constructRefreshButton(), "South" );

        addWindowListener(new WindowEventHandler( this ) );

        setLocation( 10, 10 );
        pack();
        show();
    }



    public int populateTree() {

        int total = 0;

        // A new root is built on every call, so the old tree is dropped. The root is labelled with
        // the document name and has two category children.
        root = new DefaultMutableTreeNode( new String( docName ) );
        DefaultMutableTreeNode node = new DefaultMutableTreeNode( strings.getString( "TERM_IDENTIFIERS" ) );
        root.add( node );
        DefaultMutableTreeNode indNode = new DefaultMutableTreeNode( strings.getString( "TERM_INDICATORS" ) );
        root.add( indNode );
        // total sums both list sizes, so 3 identifiers and 2 indicators give 5. refresh ignores
        // the value.
        total += populateNode( RPGIdentifiers.getIdentifiers( docName ), node );
        total += populateNode( RPGIndicators.getIndicators( docName ), indNode );

        return total;
    }



    /**
     * Adds one child per list entry, named by its indicator. That entry's data string is split on
     * whitespace into one leaf per token, so data "12 40" gives leaves "12" and "40". An empty
     * list instead gets a single "--- ... ---" placeholder leaf. The return value is the list
     * size.
     */
    public int populateNode( RPGIndicatorList list, DefaultMutableTreeNode node ) {
        String ind;
        String data;
        StringTokenizer st;
        DefaultMutableTreeNode currInd;
        DefaultMutableTreeNode currLine;

        if ( list.size() != 0 ) {
            // The cursor is reset so the walk starts at the first entry, and nextElement at the
            // end of each pass moves it along.
            list.resetCursor();
            while( list.hasMoreElements() ) {
                ind = list.currentElementIndicator();
                data = list.currentElementData();
                st = new StringTokenizer( data );

                currInd = new DefaultMutableTreeNode( new String( ind ) );
                node.add( currInd );
                while( st.hasMoreTokens() ) {
                    currLine = new DefaultMutableTreeNode( new String( st.nextToken() ) );
                    currInd.add( currLine );
                }
                list.nextElement();
            }
        }else{
            node.add( new DefaultMutableTreeNode( new String( "--- " + strings.getString( "TERM_NONEFOUND" ) + " ---" ) ) );
        }

        return list.size();
    }



    public void valueChanged( TreeSelectionEvent e ) {
        // The new lead path is null when the selection is cleared, so there is nothing to open.
        if ( e.getNewLeadSelectionPath() == null ) {
            return;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getNewLeadSelectionPath().getLastPathComponent();
        String outData;

        // Only leaves carry line tokens. A leaf starting with '-' is the placeholder and is not
        // sent to the editor.
        if ( node.isLeaf() ) {
            outData = (String)node.getUserObject();
            if ( outData.charAt( 0 ) != '-' ) {
                RPGXReference.positionInEditor( docName, outData );
            }
        }
    }



    public void actionPerformed( ActionEvent e ) {
        if ( e.getSource() == buttonRefresh ) {
            refresh();
        }
    }



    /**
     * Stores the button in the field as well as returning it, and the constructor assigns it
     * again.
     */
    private JButton constructRefreshButton() {
        buttonRefresh = new JButton( strings.getString( "BUTTON_REFRESH" ) );
        buttonRefresh.setToolTipText( strings.getString( "MSG_REFRESHTREE" ) );
        buttonRefresh.addActionListener( this );
        return buttonRefresh;
    }



    public void refresh() {
        populateTree();
        theTree = new JTree( root );
        theTree.addTreeSelectionListener( this );
        // The old view is cleared before the new tree is added, so the viewport holds one tree at
        // a time.
        scrollPane.getViewport().setView( null );
        scrollPane.getViewport().add( theTree );
        show();
    }



    /**
     * Switches the frame to another document and then rebuilds the tree for it.
     */
    public void refresh( String docName ) {
        this.docName = docName;
        refresh();
    }



    /**
     * Disposes the frame when the user closes it. RPGXReference keeps its reference, so a later
     * command refreshes and shows the same frame.
     */
    static class WindowEventHandler extends WindowAdapter {
       private final RPGXReferenceFrame frame;

       WindowEventHandler( RPGXReferenceFrame frame ) {
           this.frame = frame;
       }

       public void windowClosing( WindowEvent e ) {
           frame.dispose();
       }
    }
}
