/*
 * Serves a Swing table from a caller-given two-dimensional array with four columns: a blank header
 * followed by three headers from the SINodeStrings bundle.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

class PTFTableModel extends AbstractTableModel {
    private String[] columnNames;
    private Object[][] data;
    
    private ResourceBundle SINodeStrings;

    /**
     * The array is kept as passed, and each row needs at least four entries. If loading the bundle
     * throws, the exception is printed and the constructor still returns.
     */
    public PTFTableModel(Object ptfData[][]) {
      	 
		try {
			SINodeStrings = ResourceBundle.getBundle("unnamed.SINodeStrings", Locale.getDefault());
			
			columnNames = new String[4];
			columnNames[0] = "";
			columnNames[1] = SINodeStrings.getString("PTFHEADER_NUMBER");
			columnNames[2] = SINodeStrings.getString("PTFHEADER_PRODUCT");
			columnNames[3] = SINodeStrings.getString("PTFHEADER_APAR");
			
	    		data = ptfData;
	    		
		} catch (Exception e) {
			System.out.println(e);
		}
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return data.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        return data[row][col];
    }

  
    /**
     * The class comes from row 0, so at least one row is needed; a Boolean in column 0 lets JTable
     * show that column as check boxes.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

}
