/*
 * Shows one document's indicators in an AWT window with a read-only document field, a list and a
 * Refresh button. refresh rebuilds the list from RPGIndicators.getIndicators. Each indicator is
 * followed by one "--> " row for each line number it occurs on. Activating a "--> " row passes
 * that line number to RPGIndicators.positionToIndicator for the current document. Indicator rows
 * and the empty-list placeholder are ignored. Closing the window disposes it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class RPGIndicatorsFrame extends Frame implements ActionListener
{
    Cursor btnCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    
    private TextField docnameText;
    private Button    refreshButton;
    private List      indicatorList;
    
    private String    docName;
    
    public RPGIndicatorsFrame(String docname)
	{
        super("RPG Indicators");
        setLayout(new BorderLayout());
        setBackground(Color.lightGray);
        
        docName    = docname;
        docnameText   = new TextField("Document: " + docname);
        indicatorList = new List(6);
        indicatorList.addActionListener(this);
        refreshButton = new Button("Refresh");
        refreshButton.setCursor(btnCursor);
        refreshButton.addActionListener(this);
        
        docnameText.setEditable(false);
        
        add("North", docnameText);
        add("Center", indicatorList);
        add("South", refreshButton);
        refresh();
		
		addWindowListener(new WindowEventHandler(this));
        setLocation(10, 10);
        pack();
		show();
		toFront();
    }// Constructor
    
    /**
     * One listener serves both sources. The AWT List fires an action event when an item is
     * activated by double-click or Enter, not when it is merely selected.
     */
    public void actionPerformed(ActionEvent b)
    {
        if (b.getSource() == refreshButton)
        {
            refresh();
        }
        else if (b.getSource() == indicatorList)
        {
            // a (potentially) valid item has been clicked
            goToIndicator();
        }
    } // actionPerformed

	public void refresh()
	{
        // Cleared first so that repeated refreshes do not append duplicate rows.
        indicatorList.removeAll();
        
        RPGIndicatorList indList = RPGIndicators.getIndicators(docName);
        
        if (indList.size() == 0)
            indicatorList.add("--- No indicators found ---");
        else
        {
            String ind;
            String data;
            StringTokenizer tok;
            
            // getIndicators builds the list with add, which leaves the shared cursor on the last
            // node it touched. The cursor must therefore be rewound to the head before walking.
            indList.resetCursor();
            while (indList.hasMoreElements())
            {
                ind = indList.currentElementIndicator();
                data = indList.currentElementData();
                tok = new StringTokenizer(data);
                
                indicatorList.add(ind);
                
                while (tok.hasMoreTokens())
                    indicatorList.add("--> " + tok.nextToken());
                    
                indList.nextElement();
            }
        }
    } // refresh
	
	/**
	 * Retargets the window before rebuilding, so later row clicks position within the new
	 * document.
	 */
	public void refresh(String docname)
	{
	    docName = docname;
	    docnameText.setText("Document: " + docname);
	    refresh();
	}
	
	public void goToIndicator()
	{
		String item = indicatorList.getSelectedItem();
		
		if (item != null && item.startsWith("--> "))
		{
			// Drops the four-character "--> " prefix; for example "--> 12" passes "12".
			RPGIndicators.positionToIndicator(docName, item.substring(4));
		}
	}
	
	static class WindowEventHandler extends WindowAdapter
	{
		private final RPGIndicatorsFrame owner;
		
		WindowEventHandler(RPGIndicatorsFrame frame)
		{
			owner = frame;
		}

		public void windowClosing(WindowEvent event)
		{
			owner.dispose();
		}
	}
} // RPGIndicatorsFrame
