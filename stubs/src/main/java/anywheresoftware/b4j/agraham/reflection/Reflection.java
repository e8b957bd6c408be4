// Stand-in for the B4J Reflection library's event filter, over JavaFX.
package anywheresoftware.b4j.agraham.reflection;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.NodeWrapper;

import java.util.Locale;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;

public class Reflection {
	public Object Target;

	/** Adds a filter on the Target node for the event type named by a static field ("javafx.scene.input.KeyEvent.KEY_PRESSED"); raises "<eventName>_filter". */
	@SuppressWarnings("unchecked")
	public void AddEventFilter(final BA ba, String eventName, String eventTypeField) throws Exception {
		int dot = eventTypeField.lastIndexOf('.');
		EventType<Event> type = (EventType<Event>) Class.forName(eventTypeField.substring(0, dot))
			.getField(eventTypeField.substring(dot + 1)).get(null);
		final Object target = Target;
		final String ev = eventName.toLowerCase(Locale.US) + "_filter";
		((Node) target).addEventFilter(type, e -> {
			NodeWrapper.ConcreteEventWrapper w = new NodeWrapper.ConcreteEventWrapper();
			w.setObject(e);
			ba.raiseEvent(target, ev, w);
		});
	}
}
