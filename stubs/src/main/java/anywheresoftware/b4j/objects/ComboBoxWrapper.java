// Stand-in for the B4J runtime's ComboBoxWrapper, over JavaFX.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;

import javafx.scene.control.ComboBox;

@SuppressWarnings("rawtypes")
public class ComboBoxWrapper extends NodeWrapper<ComboBox> {
	/** A live view of the items. */
	public List getItems() {
		List l = new List();
		l.setObject(getObject().getItems());
		return l;
	}

	public int getSelectedIndex() {
		return getObject().getSelectionModel().getSelectedIndex();
	}

	public void setSelectedIndex(int index) {
		if (index < 0)
			getObject().getSelectionModel().clearSelection();
		else
			getObject().getSelectionModel().select(index);
	}
}
