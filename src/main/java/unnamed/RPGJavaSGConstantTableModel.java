/*
 * Lists the public static final fields of a Java class as rows of a Swing table, each with
 * editable RPG settings: a generate flag, RPG name, RPG type, length and decimals. The constructor
 * loads headings and type labels from a ResourceBundle and builds a combo box editor, which
 * setColumnSizes attaches to the RPG type column. populate reflects over a class, keeps only
 * static final fields, and fills a seven-column Object matrix through addRow and setDefaultRPGType
 * before notifying listeners. The row getters and setters read and write that matrix, and the
 * printable variants look the type label up in the combo model to choose what to show.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *
 * This is an implementation of a TableModel that allows for
 *  more optimal communication between the table's GUI and the Class's public constants.
 *
 */
public class RPGJavaSGConstantTableModel extends AbstractTableModel
{
	/**
	 * Static, so it is shared by every instance and each constructor call overwrites it with its
	 * own bundle's headings; its length of 7 is the column count.
	 */
	private static String[]  columnHeadings = new String[7];

	/** the constants data */
	private Object[][]       data = null;
	/**
	 * After populate this holds only the static final fields, in row order, so fields[row] belongs
	 * to data[row].
	 */
	private Field[]          fields = null;

	/**
	 * Returned for every cell while there is no data.
	 */
	private static final String        emptyString = new String();
	private ResourceBundle   rpgstrings = null;

	private TableColumnModel colModel = null;

	/**
	 * Put in front of each Java field name by addRow, so a new prefix only affects rows built
	 * after it is set.
	 */
	private String 		rpgNamePrefix = "J_";	// just a little default to start with

	/**
	 * Labels stored by RPGTYPE_ index, so a label's position in the combo equals its RPGTYPE_
	 * constant.
	 */
	private String[]  rpgTypes;
	private JComboBox    typeCombo;
	private DefaultCellEditor typeEditor;

	private static final int COL_JAVANAME = 0;
	private static final int COL_JAVATYPE = 1;
	private static final int COL_GENPARM  = 2;
	private static final int COL_RPGNAME  = 3;
	private static final int COL_RPGTYPE  = 4;
	private static final int COL_RPGLEN   = 5;
	private static final int COL_RPGDEC   = 6;

	/**
	 * These indices address rpgTypes, RPGTYPE_CHARS and RPGTYPE_DECS_ALLOWED alike, so all three
	 * must keep the same order.
	 */
	private static final int RPGTYPE_N = 0;
	private static final int RPGTYPE_I = 1;
	private static final int RPGTYPE_F = 2;
	private static final int RPGTYPE_A = 3;
	private static final int RPGTYPE_G = 4;
	private static final int RPGTYPE_O = 5;
	private static final int RPGTYPE_C = 6;

	private static final char[]  RPGTYPE_CHARS = {'N','I','F','A','G','O','C'};
	private static final boolean[] RPGTYPE_DECS_ALLOWED = { false, true, true, false, false, false, false };

	public RPGJavaSGConstantTableModel(ResourceBundle theBundle)
	{
		super();

		rpgstrings = theBundle;

		columnHeadings[COL_JAVANAME] = theBundle.getString("HEADING_CONST_JAVANAME");
		columnHeadings[COL_JAVATYPE] = theBundle.getString("HEADING_CONST_JAVATYPE");
		columnHeadings[COL_GENPARM]  = theBundle.getString("HEADING_GENPARM");
		columnHeadings[COL_RPGNAME]  = theBundle.getString("HEADING_RPGNAME");
		columnHeadings[COL_RPGTYPE]  = theBundle.getString("HEADING_RPGTYPE");
		columnHeadings[COL_RPGLEN]   = theBundle.getString("HEADING_RPGLEN");
		columnHeadings[COL_RPGDEC]   = theBundle.getString("HEADING_RPGDEC");

		rpgTypes = new String[7];
		rpgTypes[RPGTYPE_N] = theBundle.getString("RPGTYPE_N");
		rpgTypes[RPGTYPE_I] = theBundle.getString("RPGTYPE_I");
		rpgTypes[RPGTYPE_F] = theBundle.getString("RPGTYPE_F");
		rpgTypes[RPGTYPE_A] = theBundle.getString("RPGTYPE_A");
		rpgTypes[RPGTYPE_G] = theBundle.getString("RPGTYPE_G");
		rpgTypes[RPGTYPE_O] = theBundle.getString("RPGTYPE_O");
		rpgTypes[RPGTYPE_C] = theBundle.getString("RPGTYPE_C");

		typeCombo = new JComboBox(rpgTypes);
		typeEditor = new DefaultCellEditor(typeCombo);
	}


	/**
	 * Needs a column model that already has at least seven columns, because getColumn throws for a
	 * missing index.
	 */
	public void setColumnSizes(JTable table, TableColumnModel cm)
	{
		colModel = cm;

		int parmJavaName = 100;
		int parmJavaType = 80;
		int parmGenCon   = 70;
		int parmRPGName  = 150;
		int parmRPGType  = 80;
		int parmRPGLen   = 70;
		int parmRPGDec   = 70;

		setColumnSize(cm,COL_JAVANAME,parmJavaName,rpgstrings.getString("TIP_COLUMN_JAVANAME"));
		setColumnSize(cm,COL_JAVATYPE,parmJavaType,rpgstrings.getString("TIP_COLUMN_JAVATYPE"));
		setColumnSize(cm,COL_GENPARM ,parmGenCon  ,rpgstrings.getString("TIP_COLUMN_GENCONST"));
		setColumnSize(cm,COL_RPGNAME ,parmRPGName ,rpgstrings.getString("TIP_COLUMN_RPGNAME"));
		setColumnSize(cm,COL_RPGTYPE ,parmRPGType ,rpgstrings.getString("TIP_COLUMN_RPGTYPE"));
		setColumnSize(cm,COL_RPGLEN  ,parmRPGLen  ,rpgstrings.getString("TIP_COLUMN_RPGLEN"));
		setColumnSize(cm,COL_RPGDEC  ,parmRPGDec  ,rpgstrings.getString("TIP_COLUMN_RPGDEC"));

		// Only the RPG type column gets the combo editor; the other columns use the table's
		// editors for their column class.
		cm.getColumn(COL_RPGTYPE).setCellEditor(typeEditor);
	}
	/**
	 * The tooltip is set only when the column has its own DefaultTableCellRenderer as header
	 * renderer; a TableColumn's header renderer is null unless one is set, and in that case no
	 * tooltip is applied.
	 */
	private static void setColumnSize(TableColumnModel cm, int col, int size, String header)
	{
		TableColumn column = cm.getColumn(col);
		column.setPreferredWidth(size);
		column.setWidth(size);
		if (column.getHeaderRenderer() instanceof DefaultTableCellRenderer)
		((DefaultTableCellRenderer)(column.getHeaderRenderer())).setToolTipText(header);
	}
	/////////////////////////////////////////////////////////////////////////////


	/**
	 * @return	String	The name for each column of data.
	 */
	public String getColumnName( int columnIndex)
	{
		return columnHeadings[columnIndex];
	}
	/////////////////////////////////////////////////////////////////////////////


	/**
	 * @return int	The number of rows in the array.
	 */
	public int getRowCount()
	{
		// Zero both before populate and after a populate that found no constants.
		return data== null ? 0 : data.length;
	}
	/////////////////////////////////////////////////////////////////////////////


	/**
	 * @return int	No of columns in the array.
	 */
	public int getColumnCount()
	{
		return columnHeadings.length;
	}
	/////////////////////////////////////////////////////////////////////////////


	/**
	 * Given a row and column number return the value in this location
	 * in the array.
	 *
	 * @param int		the row
	 * @param int		the column
	 *
	 * @return Object	the value at position [x,y] in the matrix
	 */
	public Object getValueAt(int r, int c)
	{
		return data== null ? emptyString  : data[r][c];
	}
	/////////////////////////////////////////////////////////////////////////////


	/**
	 *  Set a value in this location of the array.
	 *
	 * @param Object	the new value
	 * @param int		the row
	 * @param int		the column
	 */
	public void setValueAt(Object val, int r, int c)
	{
		int parmLen;
		// Length and decimals are parsed and made non-negative, e.g. "-12" becomes 12; a
		// non-numeric or null value throws inside the try and the old value stays.
		// Integer.MIN_VALUE stays negative because Math.abs cannot negate it.
		if ((c == COL_RPGLEN) || (c == COL_RPGDEC))
		{
			try
			{
				String newStr = val.toString();
				parmLen = Math.abs ( Integer.parseInt ( newStr ) );
				data[r][c] = new Integer ( parmLen );
			} catch (Exception e)
			{
				//noop
			}
		} else
		{
			// Stored as given; the type column receives the combo's selected label.
			data[r][c] = val;
		}
	}
	/////////////////////////////////////////////////////////////////////////////


	public boolean isCellEditable(int row, int col)
	{
		// Decimals cannot be edited in the grid, though setRPGDecimals can still change them.
		if ( (col == COL_JAVANAME) || (col == COL_JAVATYPE) || (col == COL_RPGDEC) )
			return false;
		else
			return true;
	}
	/////////////////////////////////////////////////////////////////////////////


	public Class getColumnClass(int col)
	{
		// The class comes from row 0: String for the name, type and RPG type columns, Boolean for
		// the generate flag and Integer for length and decimals. Without data, getValueAt returns
		// the empty string, so every column reports String.
		return getValueAt(0,col).getClass();
	}
	/////////////////////////////////////////////////////////////////////////////


	public void setRPGNamePrefix(String pref)
	{
		// An empty prefix restores the "J_" default; a null argument throws NullPointerException.
		if (pref.length() > 0)
			rpgNamePrefix = pref;
		else
			rpgNamePrefix = "J_";
	}
	/////////////////////////////////////////////////////////////////////////////


	/**
	 * Inspect the class and fill in the data array based on passed Class.
	 *
	 * @param clz The Class to inspect.
	 *
	 * @return int	Number of fields processed.
	 */
	public int populate(Class clz)
	{
		if (clz == null)
		{
			// The fields of an earlier call are dropped too, so isPopulated reports false.
			data = null;
			fields = null;
			this.fireTableDataChanged();
			return 0;
		}


		// getFields returns every public field, inherited ones included, before the filter below.
		fields = clz.getFields();
		java.util.Vector constants = new java.util.Vector();
		for (int i=0; i < fields.length; i++)
		{
			int mod = fields[i].getModifiers();
			// Only static final fields are constants and get a row.
			if ( (Modifier.isStatic(mod)) && (Modifier.isFinal(mod)) )
				constants.addElement(fields[i]);
		}
		// From here fields holds only the constants, so row i matches fields[i].
		fields = (Field[]) constants.toArray(new Field[0]);

		// With no constants data becomes null while fields is an empty array, so isPopulated is
		// true and getRowCount is 0.
		if ( fields.length > 0 )
			data = new Object[fields.length][this.getColumnCount()];
		else
			data = null;

		for (int i=0; i < fields.length; i++)
			addRow(i, fields[i]);

		// Listeners are told once, after every row is built.
		this.fireTableDataChanged();
		// Counts the constants listed.
		return fields.length;
	}
	/////////////////////////////////////////////////////////////////////////////


	private void addRow(int row, Field f)
	{
		// Needs data already sized to include this row.
		data[row][COL_JAVANAME] = f.getName();

		String fieldType = getFieldTypeName(f);

		// Drops the package part of the type name, e.g. "java.lang.String[]" becomes "String[]". A
		// name that contains a semicolon keeps only the text between the last dot and the last
		// semicolon.
		int lastDotIdx = fieldType.lastIndexOf('.');
		if (lastDotIdx >= 0)
		{
			int lastSemicolonIdx = fieldType.lastIndexOf(';');
			if (lastSemicolonIdx >= 0)
				fieldType = fieldType.substring(lastDotIdx+1,lastSemicolonIdx);
			else
				fieldType = fieldType.substring(lastDotIdx+1);
		}

		data[row][COL_JAVATYPE] = fieldType;

		data[row][COL_GENPARM ] = Boolean.TRUE;

		String rpgName = rpgNamePrefix + f.getName();
		data[row][COL_RPGNAME ] = rpgName;

		// The default type is chosen from the shortened name set just above.
		setDefaultRPGType(row, fieldType);
	}
	/////////////////////////////////////////////////////////////////////////////


	public String setDefaultRPGType(int row, String fieldType)
	{
		int parmLen = 0;
		int parmDecimals = 0;
		// The label is taken from the combo itself, so the stored value matches an item exactly,
		// which the getIndexOf lookups depend on.
		String rpgType = (String)typeCombo.getItemAt(RPGTYPE_O);

		if ( fieldType.equals("boolean") )
		{
			rpgType = (String)typeCombo.getItemAt(RPGTYPE_N);
			parmLen = 1;
		} else if ( fieldType.equals("int") )
		{
			rpgType = (String)typeCombo.getItemAt(RPGTYPE_I);
			parmLen = 10;
		} else if ( fieldType.equals("short") )
		{
			rpgType = (String)typeCombo.getItemAt(RPGTYPE_I);
			parmLen = 5;
		} else if ( fieldType.equals("long") )
		{
			rpgType = (String)typeCombo.getItemAt(RPGTYPE_I);
			parmLen = 20;
		} else if ( fieldType.equals("float") )
		{
			rpgType = (String)typeCombo.getItemAt(RPGTYPE_F);
			parmLen = 4;
		} else if ( fieldType.equals("double") )
		{
			rpgType = (String)typeCombo.getItemAt(RPGTYPE_F);
			parmLen = 8;
		} else if ( fieldType.equals("char") )
		{
			rpgType = (String)typeCombo.getItemAt(RPGTYPE_C);
			parmLen = 1;
		} else if ( fieldType.equals("char[]") )
		{
			rpgType = (String)typeCombo.getItemAt(RPGTYPE_C);
			parmLen = 16383;
		} else if (( fieldType.equals("byte") ) ||
				   ( fieldType.equals("byte[]") ))
		{
			rpgType = (String)typeCombo.getItemAt(RPGTYPE_A);
			parmLen = 1;
			if ( fieldType.equals("byte[]") )
				parmLen = 65535;
		}

		data[row][COL_RPGTYPE] = rpgType;
		data[row][COL_RPGLEN ] = new Integer(parmLen);
		data[row][COL_RPGDEC ] = new Integer(parmDecimals);

		return rpgType;
	}
	/////////////////////////////////////////////////////////////////////////////


	public static String getFieldTypeName(Field f)
	{
		// First finds the innermost component class, then adds one "[]" for each array level, e.g.
		// int[][] gives "int[][]" and String[] gives "java.lang.String[]".
		String fieldType = new String();

		Class fieldClass = f.getType();

		// Get the deepest component type for this field
		while ( fieldClass.isArray() )
		{
			fieldClass = fieldClass.getComponentType();
		}

		fieldType = fieldClass.getName();

		fieldClass = f.getType();
		while ( fieldClass.isArray() )
		{
			fieldType += "[]";
			fieldClass = fieldClass.getComponentType();
		}

		return fieldType;
	}
	/////////////////////////////////////////////////////////////////////////////


	public boolean isPopulated()
	{
		// True after any populate with a non-null class, even if it had no constants.
		return fields != null;
	}
	/////////////////////////////////////////////////////////////////////////////


	public String getJavaType(int row)
	{
		// Returns the full reflected name, package included, unlike the shortened value in the
		// Java type column.
		return getFieldTypeName(fields[row]);
	}
	/////////////////////////////////////////////////////////////////////////////


	public boolean getGenField(int row)
	{
		// The cell holds the Boolean set by addRow or by the table's checkbox editor for a Boolean
		// column.
		Boolean gen = (Boolean)data[row][COL_GENPARM];
		return gen.booleanValue();
	}
	/////////////////////////////////////////////////////////////////////////////


	public String getJavaName(int row)
	{
		return (String)data[row][COL_JAVANAME];
	}
	/////////////////////////////////////////////////////////////////////////////


	public String getRPGName(int row)
	{
		return (String)data[row][COL_RPGNAME];
	}
	/////////////////////////////////////////////////////////////////////////////


	public void setRPGName(int row, String newText)
	{
		data[row][COL_RPGNAME] =  newText;
	}
	/////////////////////////////////////////////////////////////////////////////


	public String getRPGType(int row)
	{
		return (String)data[row][COL_RPGTYPE];
	}
	/////////////////////////////////////////////////////////////////////////////


	public char getRPGTypeAsChar(int row)
	{
		String rpgType = (String)data[row][COL_RPGTYPE];

		// getIndexOf gives -1 for a label that is not in the combo, e.g. text stored through
		// setRPGType, and the array lookup below then throws ArrayIndexOutOfBoundsException.
		int typeIdx = ((DefaultComboBoxModel)typeCombo.getModel()).getIndexOf(rpgType);

		return RPGTYPE_CHARS[typeIdx];
	}
	/////////////////////////////////////////////////////////////////////////////


	public void setRPGType(int row, String newText)
	{
		data[row][COL_RPGTYPE] =  newText;
	}
	/////////////////////////////////////////////////////////////////////////////


	public String getRPGLength(int row)
	{
		return data[row][COL_RPGLEN].toString();
	}
	/////////////////////////////////////////////////////////////////////////////


	public String getRPGLengthPrintable(int row)
	{
		String rpgType = (String)data[row][COL_RPGTYPE];
		int typeIdx = ((DefaultComboBoxModel)typeCombo.getModel()).getIndexOf(rpgType);
		// The N and O types print four blanks instead of a length.
		if ( (typeIdx == RPGTYPE_N) || (typeIdx == RPGTYPE_O) )
			return "    ";
		else
			return data[row][COL_RPGLEN].toString();
	}
	/////////////////////////////////////////////////////////////////////////////


	public void setRPGLength(int row, String newText)
	{
		try
		{
			// Unlike setValueAt, negative numbers are kept as they are; non-numeric text throws
			// NumberFormatException, which is caught.
			data[row][COL_RPGLEN] = new Integer(newText);
		} catch ( Exception e )
		{
			// invalid number, keep the previous value
		}
	}
	/////////////////////////////////////////////////////////////////////////////


	public String getRPGDecimals(int row)
	{
		return data[row][COL_RPGDEC].toString();
	}
	/////////////////////////////////////////////////////////////////////////////


	public String getRPGDecimalsPrintable(int row)
	{
		String rpgType = (String)data[row][COL_RPGTYPE];
		int typeIdx = ((DefaultComboBoxModel)typeCombo.getModel()).getIndexOf(rpgType);
		// Only types flagged in RPGTYPE_DECS_ALLOWED show decimals; the others print two blanks.
		if ( !RPGTYPE_DECS_ALLOWED[typeIdx] )
			return "  ";
		else
			return data[row][COL_RPGDEC].toString();
	}
	/////////////////////////////////////////////////////////////////////////////


	public void setRPGDecimals(int row, String newText)
	{
		try
		{
			// Negative values are kept, and text that fails to parse leaves the old value in
			// place.
			data[row][COL_RPGDEC] = new Integer(newText);
		} catch ( Exception e )
		{
			// invalid number, keep the previous value
		}
	}
	/////////////////////////////////////////////////////////////////////////////


	public String toString(int field_idx)
	{
		// Returns the full Java type name of the constant at this index, not a description of the
		// row, and the empty string while there is no data.
		return data == null ? emptyString : getFieldTypeName(fields[field_idx]);
	}

}
/****** END RPGJavaSGConstantTableModel *********************************************/
