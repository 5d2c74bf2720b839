package unnamed;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A JList that has been extended to accept programmatic insertions, deletions, and reordering.
 */
public class MovableList extends JList {

    /**
     * The list's own model. getModel is overridden to return it.
     */
    private DefaultListModel listModel = new DefaultListModel();
    
    private ListDataEvent listEvent;

    /**
     * Instantiate the JList for our model object.
     */
    public MovableList() {
       super();
       setModel(listModel);
    }
     
    // Adds a listener which is notified when the contents of the list change. The JList is the MVC 'View', which registers 
    // a ListDataListener with the model 
    public void addListDataListener(ListDataListener listener) {
       // Delegate the task to the listModel
       listModel.addListDataListener(listener);
    }
    
    // API to modify the list -- work around method name differences between JList and DefaultListModel

    //adds an element to the bottom of the list
    public void addElement(Object element) { 
    	    listModel.addElement(element);
    }
    
    //removes an element from anywhere in the list
    public void removeElement(Object element) {removeSelectionInterval(listModel.indexOf(element),listModel.indexOf(element)); listModel.removeElement(element);}

    // removes all elements
    public void removeAllElements() { listModel.removeAllElements(); }
    // returns an element
    public Object getElementAt(int index) { return listModel.getElementAt(index); }
    
    //replace an element at a particular position
    public void setElementAt(Object element, int index) {listModel.setElementAt(element, index);}
    
    //insert an element at a particular index
    public void insertElementAt(Object element, int index) {listModel.insertElementAt(element, index);}
    
    //remove an element from a particular index
    public void removeElementAt(int index) {removeSelectionInterval(index,index); listModel.removeElementAt(index); }
    
    //returns the length of the list
    public int getLength() { return listModel.getSize(); }
    
    //returns an array containing the JList's elements
    public Object[] getElements() { return listModel.toArray(); }
    
    //returns the model object
    public ListModel getModel() { return listModel; }
    
    //returns the index of an object
    public int indexOf(Object element) {
    		return listModel.indexOf(element);
    }
    
    //removes all selected values
    public void removeSelected() {
      	 int selectedIndex;
      	 // Each pass takes the lowest selected index and deselects it before removing the row. The
      	 // loop ends once nothing is selected.
      	 while((selectedIndex = getSelectedIndex()) != -1) {
			 removeSelectionInterval(selectedIndex,selectedIndex);
			 listModel.remove(selectedIndex);
		 } 
   }
    
    //true if the list can be moved up a row for any of the selected rows
    public boolean allowMoveUp() {
    		// getMinSelectionIndex is -1 when nothing is selected, so this is false without a
    		// selection. It is also false when the top row is selected.
    		return(getMinSelectionIndex() > 0);
    }
    
    //true if the list can be moved down a row for any of the selected rows
    public boolean allowMoveDown() {
		// The -1 check is needed because -1 < getLength()-1 holds whenever nothing is selected.
		return(getMaxSelectionIndex() < getLength()-1 && getMaxSelectionIndex() != -1); 
    }
    
    //moves all selected rows up one row if any selected row can be moved up
    public void moveSelectedUp() {
		if(allowMoveUp()) {
    			// Indices come in ascending order and are moved top-down, so a block stays
    			// together. For example, with rows 2 and 3 selected, 2 swaps with 1 and then 3
    			// with 2, leaving rows 1 and 2 selected.
    			int [] selectedIndices = getSelectedIndices();
    			// The selection is cleared and rebuilt at the new positions as each row moves.
    			clearSelection();
 	 		for(int i = 0; i < selectedIndices.length; i++) {
 	 			int index = selectedIndices[i];
 	 			swap(index, index-1);
 	 			addSelectionInterval(index-1,index-1);
 	 		}
    		} else return;
    }
    
    //moves all selected rows down one row if any selected row can be moved down
    public void moveSelectedDown() {
		if(allowMoveDown()) {
    			int [] selectedIndices = getSelectedIndices();
    			clearSelection();
 	 		// Rows are moved bottom-up for the same reason. For example, with rows 2 and 3
 	 		// selected in five rows, 3 swaps with 4 and then 2 with 3, leaving rows 3 and 4
 	 		// selected.
 	 		for(int i = selectedIndices.length-1; i >= 0; i--) {
 	 			int index = selectedIndices[i];
 	 			swap(index, index+1);
 	 			addSelectionInterval(index+1,index+1);
 	 		}
    		} else return;
    }
    
    //swaps the specified elements in the list
    private void swap(int index, int index2) {
 	 	Object object1 = listModel.get(index);
 	 	Object object2 = listModel.get(index2);
 	 	listModel.set(index2, object1);
 	 	listModel.set(index, object2);
    }
}
