// Stand-in for the B4J runtime's TableViewWrapper (rows are Object[]), over JavaFX.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.Node;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.Region;

/**
 * Wraps a JavaFX table whose rows are Object arrays. SetColumns replaces all columns, and column i
 * shows row[i] as text, or as a Node graphic stretched to the cell's inner size. The other members
 * read or set columns and selection directly.
 */
public class TableViewWrapper extends NodeWrapper<TableView<Object[]>> {
	/** A live view of the rows; the rows are the same arrays. */
	public List getItems() {
		List l = new List();
		l.setObject(getObject().getItems());
		return l;
	}

	public int getColumnsCount() {
		return getObject().getColumns().size();
	}

	/** One column per title; cell i shows row[i], a Node as the cell's graphic at the cell's size. */
	public void SetColumns(List titles) {
		getObject().getColumns().clear();
		for (int i = 0; i < titles.getSize(); i++) {
			final int index = i;
			TableColumn<Object[], Object> col = new TableColumn<Object[], Object>(String.valueOf(titles.Get(i)));
			col.setCellValueFactory(f -> new ReadOnlyObjectWrapper<Object>(index < f.getValue().length ? f.getValue()[index] : null));
			col.setCellFactory(c -> new TableCell<Object[], Object>() {
				@Override
				protected void updateItem(Object item, boolean empty) {
					super.updateItem(item, empty);
					boolean node = !empty && item instanceof Node;
					setGraphic(node ? (Node) item : null);
					setText(empty || item == null || node ? null : String.valueOf(item));
				}

				@Override
				protected void layoutChildren() {
					super.layoutChildren();
					if (getGraphic() instanceof Region)
						getGraphic().resizeRelocate(snappedLeftInset(), snappedTopInset(), getWidth() - snappedLeftInset() - snappedRightInset(),
								getHeight() - snappedTopInset() - snappedBottomInset());
				}
			});
			getObject().getColumns().add(col);
		}
	}

	public void SetColumnVisible(int index, boolean visible) {
		getObject().getColumns().get(index).setVisible(visible);
	}

	public void SetColumnWidth(int index, double width) {
		getObject().getColumns().get(index).setPrefWidth(width);
	}

	public String GetColumnHeader(int index) {
		return getObject().getColumns().get(index).getText();
	}

	public double getWidth() {
		return getObject().getWidth();
	}

	public int getSelectedRow() {
		return getObject().getSelectionModel().getSelectedIndex();
	}

	public Object[] getSelectedRowValues() {
		return getObject().getSelectionModel().getSelectedItem();
	}

	public void setContextMenu(MenuItemWrapper.ContextMenuWrapper menu) {
		getObject().setContextMenu(menu.getObject());
	}
}
