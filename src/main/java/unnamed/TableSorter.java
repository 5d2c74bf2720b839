package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A sorter for TableModels. The sorter has a model (conforming to TableModel)
 * and itself implements TableModel. TableSorter does not store or copy
 * the data in the TableModel, instead it maintains an array of
 * integers which it keeps the same size as the number of rows in its
 * model. When the model changes it notifies the sorter that something
 * has changed eg. "rowsAdded" so that its internal array of integers
 * can be reallocated. As requests are made of the sorter (like
 * getValueAt(row, col) it redirects them to its model via the mapping
 * array. That way the TableSorter appears to hold another copy of the table
 * with the rows in a different order. The sorting algorthm used is stable
 * which means that it does not move around rows when its comparison
 * function returns 0 to denote that they are equivalent.
 *
 */
public class TableSorter extends TableMap {
	/**
	 * indexes[viewRow] is the model row shown at that view row. Its length must match the model's
	 * row count.
	 */
	int             indexes[];
	Vector          sortingColumns = new Vector();
	boolean         ascending = true;
	int             compares;
	JTable			table = null;
	private boolean selecting =false;
	
	public TableSorter() {
		// Keeps indexes non-null before any model is set.
		indexes = new int[0]; // for consistency
	}
	
	public TableSorter(TableModel model) {
		setModel(model);
	}
	
	public void setModel(TableModel model) {
		super.setModel(model);
		reallocateIndexes();
	}
	
	//
	// Helper functions to sort data in a column
	//
	public int compareRowsByColumn(int row1, int row2, int column) {
		// The column class alone picks the comparison. Each branch fetches the values again
		// instead of reusing o1 and o2.
		Class type = model.getColumnClass(column);
		TableModel data = model;
		
		// Check for nulls
		
		Object o1 = data.getValueAt(row1, column);
		Object o2 = data.getValueAt(row2, column);
		// If both values are null, return 0
		if (o1 == null && o2 == null) {
			return 0;
		} else if (o1 == null) { // Define null less than everything.
			// Nulls come first when ascending and last when descending, because compare negates
			// the result.
			return -1;
		} else if (o2 == null) {
			return 1;
		}
		
		/*
		* We copy all returned values from the getValue call in case
		* an optimised model is reusing one object to return many values.
		* The Number subclasses in the JDK are immutable and so will not be used in
		* this way but other subclasses of Number might want to do this to save
		* space and avoid unnecessary heap allocation.
		*/
		
		if (type.getSuperclass() == java.lang.Number.class) {
			double d1 = ((Number)data.getValueAt(row1, column)).doubleValue();
			double d2 = ((Number)data.getValueAt(row2, column)).doubleValue();
			
			if (d1 < d2) {
				return -1;
			} else if (d1 > d2) {
				return 1;
			} else {
				return 0;
			}
		}
		else if (type == java.util.Date.class) {
			long n1 = ((Date)data.getValueAt(row1, column)).getTime();
			long n2 = ((Date)data.getValueAt(row2, column)).getTime();
			
			if (n1 < n2) {
				return -1;
			} else if (n1 > n2) {
				return 1;
			} else {
				return 0;
			}
		}
		else if (type == String.class) {
			String s1 = ((String)data.getValueAt(row1, column));
			String s2 = ((String)data.getValueAt(row2, column) );
			// This is case-sensitive and goes by char code, so "Zeta" sorts before "alpha".
			int result = s1.compareTo(s2);
			
			if (result < 0) {
				return -1;
			} else if (result > 0) {
				return 1;
			} else {
				return 0;
			}
		}
		else if (type == Boolean.class) {
			boolean bool1 = ((Boolean)data.getValueAt(row1, column)).booleanValue();
			boolean bool2 = ((Boolean)data.getValueAt(row2, column)).booleanValue();
			
			if (bool1 == bool2) {
				return 0;
			}
			else if (bool1) { // Define false < true
				return 1;
			} else {
				return -1;
			}
		}
		else {
			Object v1 = data.getValueAt(row1, column);
			// Values compare as text, so 10 sorts before 9.
			String s1 = v1.toString();
			Object v2 = data.getValueAt(row2, column);
			String s2 = v2.toString();
			int result = s1.compareTo(s2);
			
			if (result < 0) {
				return -1;
			} else if (result > 0) {
				return 1;
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * sortingColumns is in priority order, and the first column that gives a non-zero result
	 * decides. compares is reset by each sort.
	 */
	public int compare(int row1, int row2) {
		compares++;
		for (int level = 0; level < sortingColumns.size(); level++) {
			Integer column = (Integer)sortingColumns.elementAt(level);
			int result = compareRowsByColumn(row1, row2, column.intValue());
			if (result != 0) {
				// Negating leaves ties at 0, so descending sorts are stable too.
				return ascending ? result : -result;
			}
		}
		return 0;
	}
	
	public void reallocateIndexes() {
		// Going back to the identity mapping throws away any previous sort. Every model change
		// shows rows in model order again.
		int rowCount = model.getRowCount();
		
		// Set up a new array of indexes with the right number of elements
		// for the new data model.
		indexes = new int[rowCount];
		
		// Initialise with the identity mapping.
		for (int row = 0; row < rowCount; row++) {
			indexes[row] = row;
		}
	}
	
	public void tableChanged(TableModelEvent e) {
		// The indexes are rebuilt before forwarding, so listeners calling getValueAt see a mapping
		// that fits the new row count.
		reallocateIndexes();
		super.tableChanged(e);
	}
	
	public void checkModel() {
		if (indexes.length != model.getRowCount()) {
			// This only reports the mismatch. Lookups still go through the stale mapping.
			System.err.println("Sorter not informed of a change in model.");
		}
	}
	
	public void sort(Object sender) {
		checkModel();
		
		compares = 0;
		// shuttlesort swaps the roles of the two arrays at each level, so both must start with the
		// same content. The clone is the source, and the sorted result ends up in indexes.
		shuttlesort(indexes.clone(), indexes, 0, indexes.length);
		
		reselectItems(); // to make the selection work
	}
	
	public void n2sort() {
		for (int i = 0; i < getRowCount(); i++) {
			for (int j = i+1; j < getRowCount(); j++) {
				if (compare(indexes[i], indexes[j]) == -1) {
					swap(i, j);
				}
			}
		}
	}
	
	// Stable merge sort. It requires twice the space of an in-place
	// algorithm and makes NlogN assigments shuttling the values between
	// the two arrays. The number of compares varies between N-1 and
	// NlogN depending on the initial order.
	public void shuttlesort(int from[], int to[], int low, int high) {
		if (high - low < 2) {
			return;
		}
		// For low 0 and high 5, middle is 2, so the halves are [0,2) and [2,5).
		int middle = (low + high)/2;
		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);
		
		int p = low;
		int q = middle;
		
		/* This is an optional short-cut; at each recursive call,
		check to see if the elements in this subset are already
		ordered.  If so, no further comparisons are needed; the
		sub-array can just be copied.  The array must be copied rather
		than assigned otherwise sister calls in the recursion might
		get out of sinc.  When the number of elements is three they
		are partitioned so that the first set, [low, mid), has one
		element and and the second, [mid, high), has two. We skip the
		optimisation when the number of elements is three or less as
		the first compare in the normal merge will produce the same
		sequence of steps.  */
		
		if (high - low >= 4 && compare(from[middle-1], from[middle]) <= 0) {
			for (int i = low; i < high; i++) {
				to[i] = from[i];
			}
			return;
		}
		
		// A normal merge.
		
		for (int i = low; i < high; i++) {
			// On a tie the left half is taken first, which is what keeps the merge stable.
			if (q >= high || (p < middle && compare(from[p], from[q]) <= 0)) {
				to[i] = from[p++];
			}
			else {
				to[i] = from[q++];
			}
		}
	}
	
	public void swap(int i, int j) {
		int swap = indexes[i];
		indexes[i] = indexes[j];
		indexes[j] = swap;
	}
	
	// The mapping only affects the contents of the data rows.
	// Pass all requests to these rows through the mapping array: "indexes".
	public Object getValueAt(int aRow, int aColumn) {
		checkModel();
		// aRow is a view row. An aRow at or beyond indexes.length throws
		// ArrayIndexOutOfBoundsException.
		return model.getValueAt(indexes[aRow], aColumn);
	}
	
	public void setValueAt(Object aValue, int aRow, int aColumn) {
		checkModel();
		model.setValueAt(aValue, indexes[aRow], aColumn);
	}
	
	public void sortByColumn(int column) {
		sortByColumn(column, true);
	}
	
	public void sortByColumn(int column, boolean ascending) {
		this.ascending = ascending;
		sortingColumns.removeAllElements();
		// A single key replaces any earlier sort columns.
		sortingColumns.addElement(new Integer(column));
		sort(this);
		// This calls super.tableChanged rather than this.tableChanged, because the latter would
		// reset indexes and undo the sort.
		super.tableChanged(new TableModelEvent(this));
	}
	
	// Add a mouse listener to the Table to trigger a table sort
	// when a column heading is clicked in the JTable.
	public void addMouseListenerToHeaderInTable(JTable table) {
		final TableSorter sorter = this;
		final JTable tableView = table;
		tableView.setColumnSelectionAllowed(false);
		MouseAdapter listMouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TableColumnModel columnModel = tableView.getColumnModel();
				int viewColumn = columnModel.getColumnIndexAtX(e.getX());
				// Converting to the model column keeps the sort correct after columns are dragged.
				// It gives -1 when the click lands outside any column.
				int column = tableView.convertColumnIndexToModel(viewColumn);
				if (e.getClickCount() == 1 && column != -1) {
					// Shift-click sorts descending
					boolean ascending = (e.getModifiers() & InputEvent.SHIFT_MASK) == 0;
					sorter.sortByColumn(column, ascending);
				}
			}
		};
		
		JTableHeader th = tableView.getTableHeader();
		th.addMouseListener(listMouseListener);
		reselectItems();
	}
	
	public void setTable(JTable t) {
		table = t;
	}
	
	
	public void reselectItems() {
		if (table == null || selecting) {
			return ;
		}
		// Stops a nested call from running while the selection is being rebuilt.
		selecting = true; // semaphore
		table.clearSelection();
		for (int i=0;i<getModel().getRowCount();i++) {
			// The selection is rebuilt from the data, so it follows rows after sorting. Rows whose
			// column 0 holds Boolean false are selected, and a null in column 0 throws
			// NullPointerException.
			if (getValueAt(i, 0).equals(new Boolean(false))) {
				table.addRowSelectionInterval(i, i);
			}
		}
		selecting = false;
	}
	
}
