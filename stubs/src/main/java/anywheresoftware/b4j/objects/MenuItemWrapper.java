// Stand-in for the B4J runtime's MenuItemWrapper and ContextMenuWrapper, over JavaFX.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.Locale;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;

public class MenuItemWrapper {
	public static class ConcreteMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
		/** Action raises "<eventName>_action" with the MenuItem as sender. */
		public void Initialize(final BA ba, String text, String eventName) {
			final MenuItem mi = new MenuItem(text);
			setObject(mi);
			final String ev = eventName.toLowerCase(Locale.US) + "_action";
			if (!eventName.isEmpty() && ba.subExists(ev))
				mi.setOnAction(e -> ba.raiseEvent(mi, ev));
		}

		public String getText() {
			return getObject().getText();
		}
	}

	public static class ContextMenuWrapper extends AbsObjectWrapper<ContextMenu> {
		public void Initialize(BA ba, String eventName) {
			setObject(new ContextMenu());
		}

		/** A live view of the menu items. */
		public List getMenuItems() {
			List l = new List();
			l.setObject(getObject().getItems());
			return l;
		}
	}
}
