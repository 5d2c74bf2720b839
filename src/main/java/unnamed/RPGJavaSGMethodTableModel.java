/*
 * Read-only Swing table model that lists the public methods reflection reports for a class, one
 * row per method with its name, static flag, return type and comma-separated parameter types.
 * populate fills the display array and a parallel array of Method objects, so a row index passed
 * to getMethodObj, getName, getReturnType or toString points at the method shown in that row.
 * Column headings come from the resource bundle and are held in a static array, so each new
 * instance overwrites the headings that every instance reports. populate must run before the row
 * accessors, and passing null clears the table.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RPGJavaSGMethodTableModel extends AbstractTableModel {
	/**
	 * Its length of four sets getColumnCount, which in turn sizes each data row.
	 */
	private static String [] columnHeadings = new String [4];
	private static final String emptyString = new String();
	/**
	 * Contains Method, Static, Return Type, Parameters.
	 */
	private Object [][] data = null;
	/**
	 * Method objects for each of the entries above.
	 */
	private java.lang.reflect.Method [] methodPtrs = null;
	
	private java.util.ResourceBundle rpgstrings = null;
	
	public RPGJavaSGMethodTableModel(java.util.ResourceBundle bundle) {
		rpgstrings = bundle;
		RPGJavaSGMethodTableModel.columnHeadings[0] = rpgstrings.getString("HEADING_METHOD");
		columnHeadings[1] = rpgstrings.getString("HEADING_STATIC");
		columnHeadings[2] = rpgstrings.getString("HEADING_RETURNTYPE");
		columnHeadings[3] = rpgstrings.getString("HEADING_PARAMETERS");
	}
	
	/**
	 * The widths are fixed starting values, and the column model must hold at least four columns.
	 */
	public void setColumnSizes(javax.swing.JTable myTable, TableColumnModel colModel) {
		// Initialize with default values (i.e. guesses at optimal size).
		int methodWidth = 150;
		int staticWidth = 60;
		int returnTypeWidth = 150;
		int parametersWidth = 400;
		
		setColumnSize(colModel, 0, methodWidth, rpgstrings.getString("TIP_COLUMN_METHOD"));
		setColumnSize(colModel, 1, staticWidth, rpgstrings.getString("TIP_COLUMN_STATIC"));
		setColumnSize(colModel, 2, returnTypeWidth, rpgstrings.getString("TIP_COLUMN_RETURNTYPE"));
		setColumnSize(colModel, 3, parametersWidth, rpgstrings.getString("TIP_COLUMN_PARAMETERS"));
	}
	/**
	 * Sets both the preferred and the current width, but applies the tooltip only when the column
	 * already has a DefaultTableCellRenderer as its header renderer; a null header renderer leaves
	 * the tooltip unset.
	 */
	private static void setColumnSize(TableColumnModel myModel, int column, int maxWidth, String tooltipText) {
		TableColumn tc = myModel.getColumn(column);
		tc.setPreferredWidth(maxWidth);
		tc.setWidth(maxWidth);
		if (tc.getHeaderRenderer() instanceof DefaultTableCellRenderer) {
		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) tc.getHeaderRenderer();
		renderer.setToolTipText(tooltipText);
		}
	}
	public String getColumnName(int column) { return columnHeadings[column]; }
	public int getRowCount() { return data == null ? 0 : data.length; }
	public int getColumnCount() { return columnHeadings.length; }
	public Object getValueAt(int row, int column) {
		return data == null ? emptyString: data[row][column];
	}
	public boolean isCellEditable(int row, int column) { return false; }
	/**
	 * Takes its class from row 0, so an empty table reports String (from the empty string), while
	 * a filled one reports Boolean for column 1, which JTable draws as a check box.
	 */
	public Class getColumnClass(int column) { return getValueAt(0, column).getClass(); }
	public int populate(Class classPtr) {
		if (classPtr == null) {
			data = null;
			methodPtrs = null;
			fireTableDataChanged();
			return 0;
		}
		// getMethods includes inherited public methods; a class with none leaves data null, so
		// getRowCount gives 0 while isPopulated is still true.
		methodPtrs = classPtr.getMethods();
		if (methodPtrs.length > 0) {
			data = new Object[methodPtrs.length][getColumnCount()];
		} else {
			data = null;
		}
		for (int i = 0; i<methodPtrs.length; i++) {
			addRow(i, methodPtrs[i]);
		}
		fireTableDataChanged();
		return methodPtrs.length;
	}
	/**
	 * Type names are cut to the text after the last '.' and before the last ';' when one follows,
	 * e.g. "a.b.C;" becomes "C" and "java.lang.String" becomes "String"; a name without a dot is
	 * kept whole.
	 */
	private void addRow(int row, java.lang.reflect.Method methodPtr) {
		data[row][0] = methodPtr.getName();
		String returnClassName = getClassName(methodPtr.getReturnType());
		int pos2 = returnClassName.lastIndexOf('.');
		int pos3 = 0;
		if (pos2 >= 0) {
			pos3 = returnClassName.lastIndexOf(';');
			if (pos3 >= 0) {
				returnClassName = returnClassName.substring(pos2+1,pos3);
			} else {
				returnClassName = returnClassName.substring(pos2+1);
			}
		}
		if (java.lang.reflect.Modifier.isStatic(methodPtr.getModifiers())) {
			data[row][1] = Boolean.TRUE;
		} else {
			data[row][1] = Boolean.FALSE;
		}
		data[row][2] = returnClassName;
		String parametersStr = new String();
		Class [] parameters = methodPtr.getParameterTypes();
		String className = null;
		for (int i = 0; i<parameters.length; i++) {
			className = getClassName(parameters[i]);
			pos2 = className.lastIndexOf('.');
			if (pos2 >= 0) {
				pos3 = className.lastIndexOf(';');
				if (pos3 >= 0) {
					className = className.substring(pos2+1,pos3);
				} else {
					className = className.substring(pos2+1);
				}
			}
			// Names are joined with ", " and no trailing separator, so a method without parameters
			// gets an empty string.
			parametersStr += className;
			if (i+1 != parameters.length) {
				parametersStr += ", ";
			}
		}
		data[row][3] = parametersStr;
	}
	public static String getClassName(Class parameterClass) { 
		return RPGJavaSGstate.getClassName(parameterClass); 
	}
	public boolean isPopulated() { return methodPtrs != null; }
	/**
	 * The row must lie within the last populate result; with nothing populated methodPtrs is null.
	 */
	public java.lang.reflect.Method getMethodObj(int row) {
		return methodPtrs[row];
	}
	public String getName(int row) {
		return methodPtrs[row].getName();
	}
	public String getReturnType(int row) {
		return getClassName(methodPtrs[row].getReturnType());
	}
	public String toString(int row) {
		// Returns an empty string when nothing has been populated or no row is selected (-1)
		// rather than indexing methodPtrs.
		return data == null || row < 0 ? emptyString: methodPtrs[row].toString();
	}
}
