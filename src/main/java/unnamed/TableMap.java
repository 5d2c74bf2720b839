/*
 * Forwards every read, write and count to the wrapped model and re-fires its change events
 * unchanged, so row and column numbers always mean the wrapped model's.
 */
package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that hands every call on to the model it holds and passes that model's changes
 * on to its own listeners. Subclasses such as TableSorter change the mapping.
 */
public class TableMap extends AbstractTableModel implements TableModelListener {
	protected TableModel model;

	public TableModel getModel() { return model; }
	public void setModel(TableModel model) {
		this.model = model;
		// Registers this map so the wrapped model's changes reach tableChanged.
		model.addTableModelListener(this);
	}
	public Object getValueAt(int row, int column) { return model.getValueAt(row, column); }
	public void setValueAt(Object value, int row, int column) { model.setValueAt(value, row, column); }
	/**
	 * Only the counts guard against a null model, so a map with no model looks empty; the other
	 * calls need setModel first.
	 */
	public int getRowCount() { return model == null ? 0 : model.getRowCount(); }
	public int getColumnCount() { return model == null ? 0 : model.getColumnCount(); }
	public String getColumnName(int column) { return model.getColumnName(column); }
	public Class getColumnClass(int column) { return model.getColumnClass(column); }
	public boolean isCellEditable(int row, int column) { return model.isCellEditable(row, column); }
	public void tableChanged(TableModelEvent e) { fireTableChanged(e); }
}
