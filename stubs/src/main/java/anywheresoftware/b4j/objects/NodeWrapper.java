// Stand-in for the B4J runtime's NodeWrapper (base of the node wrappers) and its event wrappers, over JavaFX.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.Locale;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseEvent;

/**
 * Maps a wrapped JavaFX node's visibility, enablement, focus and tag onto the node itself, and an
 * absent tag reads as "". The static wire method hooks the node's events only to subs that exist
 * under the lower-cased prefix, and raises them with the node as sender.
 */
public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
	public void setVisible(boolean visible) {
		getObject().setVisible(visible);
	}

	public void setEnabled(boolean enabled) {
		getObject().setDisable(!enabled);
	}

	public void RequestFocus() {
		getObject().requestFocus();
	}

	public Object getTag() {
		Object tag = getObject().getUserData();
		return tag == null ? "" : tag;
	}

	public void setTag(Object tag) {
		getObject().setUserData(tag);
	}

	/** Wires the node's events that have a sub "<eventName>_<kind>" on ba; sender = the node. "" wires none. */
	static void wire(final BA ba, final Node node, String eventName) {
		if (eventName == null || eventName.isEmpty())
			return;
		final String p = eventName.toLowerCase(Locale.US);
		if (node instanceof ButtonBase && ba.subExists(p + "_click"))
			node.addEventHandler(ActionEvent.ACTION, e -> ba.raiseEvent(node, p + "_click"));
		if (ba.subExists(p + "_mouseclicked"))
			node.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
				MouseEventWrapper m = new MouseEventWrapper();
				m.setObject(e);
				ba.raiseEvent(node, p + "_mouseclicked", m);
			});
		if (node instanceof TextInputControl && ba.subExists(p + "_textchanged"))
			((TextInputControl) node).textProperty().addListener((o, old, now) -> ba.raiseEvent(node, p + "_textchanged", old, now));
		if (ba.subExists(p + "_focuschanged"))
			node.focusedProperty().addListener((o, old, now) -> ba.raiseEvent(node, p + "_focuschanged", now));
		if (node instanceof TableView && ba.subExists(p + "_selectedrowchanged")) {
			final TableView<?> tv = (TableView<?>) node;
			tv.getSelectionModel().selectedIndexProperty().addListener((o, old, now) ->
				ba.raiseEvent(node, p + "_selectedrowchanged", now.intValue(), tv.getSelectionModel().getSelectedItem()));
		}
	}

	public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
	}

	public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
		public int getClickCount() {
			return getObject().getClickCount();
		}
	}

	public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
		public void Consume() {
			getObject().consume();
		}
	}
}
