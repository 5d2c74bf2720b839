package unnamed;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * A custom BasicComboBoxUI class that exposes the addPopupMenuListener method of the combo box popup.
 */
public class PopupEventComboUI extends BasicComboBoxUI {
    
	/**
	 * Casts the protected popup field, so the UI must already be installed and its popup must be a
	 * JPopupMenu.
	 */
	public void addPopupMenuListener(PopupMenuListener popupMenuListener) {
		((JPopupMenu)popup).addPopupMenuListener(popupMenuListener);
	}
}
