// Stand-in for the B4J runtime's PaneWrapper and its LoadLayout (FXML files in classpath Files/), over JavaFX.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;
import javafx.geometry.NodeOrientation;
import javafx.scene.Node;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

/**
 * Exposes a JavaFX pane's children as an indexed list and sets its opacity, style and orientation,
 * taking orientation by enum name. LoadLayout loads Files/<name>.fxml from the classpath and moves
 * the root's children, or the root itself, into this pane. For each fx:id node it then wires
 * events and fills the public module field "_" + lower-cased id on ba.eventsTarget. Wrapper fields
 * get a new wrapper around the node. Custom-view fields are built afterwards through _initialize
 * then _designercreateview, and changed non-zero sizes of their base are posted as base_resize.
 */
public class PaneWrapper<T extends Pane> extends NodeWrapper<T> implements BA.IterableList {
	public static final Object ORIENTATION_RIGHT_TO_LEFT = NodeOrientation.RIGHT_TO_LEFT;

	public int getSize() {
		return getObject().getChildren().size();
	}

	public Object Get(int index) {
		return getObject().getChildren().get(index);
	}

	public NodeWrapper.ConcreteNodeWrapper GetNode(int index) {
		NodeWrapper.ConcreteNodeWrapper n = new NodeWrapper.ConcreteNodeWrapper();
		n.setObject(getObject().getChildren().get(index));
		return n;
	}

	public void setAlpha(double alpha) {
		getObject().setOpacity(alpha);
	}

	public void setStyle(String style) {
		getObject().setStyle(style);
	}

	public void setOrientation(Object orientation) {
		getObject().setNodeOrientation(NodeOrientation.valueOf(String.valueOf(orientation)));
	}

	public static class ConcretePaneWrapper extends PaneWrapper<Pane> {
		/**
		 * Loads Files/<name>.fxml, moves its root's children into this pane, binds each fx:id node to the module
		 * field "_" + id lower-cased, wires its events under that id and creates custom views.
		 */
		@SuppressWarnings({"unchecked", "rawtypes"})
		public void LoadLayout(BA ba, String name) throws Exception {
			URL url = PaneWrapper.class.getResource("/Files/" + name + ".fxml");
			if (url == null)
				throw new FileNotFoundException("Files/" + name + ".fxml");
			FXMLLoader loader = new FXMLLoader(url);
			Object root = loader.load();
			if (root instanceof Pane) {
				ArrayList<Node> children = new ArrayList<Node>(((Pane) root).getChildren());
				((Pane) root).getChildren().clear();
				getObject().getChildren().addAll(children);
			} else {
				getObject().getChildren().add((Node) root);
			}
			Class<?> module = Class.forName(ba.className);
			Object target = ba.eventsTarget;
			ArrayList<Object[]> customViews = new ArrayList<Object[]>();
			for (java.util.Map.Entry<String, Object> e : loader.getNamespace().entrySet()) {
				if (!(e.getValue() instanceof Node))
					continue;
				Node node = (Node) e.getValue();
				String id = e.getKey().toLowerCase(Locale.US);
				NodeWrapper.wire(ba, node, id);
				Field field;
				try {
					field = module.getField("_" + id);
				} catch (NoSuchFieldException ex) {
					continue;
				}
				Class<?> type = field.getType();
				if (ObjectWrapper.class.isAssignableFrom(type)) {
					ObjectWrapper w = (ObjectWrapper) type.getDeclaredConstructor().newInstance();
					w.setObject(node);
					field.set(target, w);
				} else if (hasMethod(type, "_designercreateview")) {
					customViews.add(new Object[] {field, node, id});
				}
			}
			for (Object[] cv : customViews)
				createCustomView(ba, module, (Field) cv[0], (Node) cv[1], (String) cv[2]);
		}
	}

	public static class AnchorPaneWrapper extends PaneWrapper<AnchorPane> {
	}

	private static boolean hasMethod(Class<?> type, String name) {
		for (Method m : type.getMethods()) {
			if (m.getName().equals(name))
				return true;
		}
		return false;
	}

	/** Creates the custom view on its base node: _initialize, _designercreateview, then base size changes to _base_resize. */
	private static void createCustomView(BA ba, Class<?> module, Field field, final Node base, String eventName) throws Exception {
		Class<?> type = field.getType();
		Object target = ba.eventsTarget != null ? ba.eventsTarget : module;
		Object cv = type.getDeclaredConstructor().newInstance();
		try {
			type.getMethod("_initialize", BA.class, Object.class, String.class).invoke(cv, ba, target, eventName);
			type.getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(cv, base, new LabelWrapper(), new Map());
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
		final BA cvBa = BA.of(cv);
		if (base instanceof Region && cvBa != null && cvBa.subExists("base_resize")) {
			final Region r = (Region) base;
			final double[] last = {r.getPrefWidth(), r.getPrefHeight()};
			ChangeListener<Number> l = (o, a, b) -> FxBA.post(() -> {
				double w = r.getWidth(), h = r.getHeight();
				if (w > 0 && h > 0 && (w != last[0] || h != last[1])) {
					last[0] = w;
					last[1] = h;
					cvBa.raiseEvent(base, "base_resize", w, h);
				}
			});
			r.widthProperty().addListener(l);
			r.heightProperty().addListener(l);
		}
		field.set(ba.eventsTarget, cv);
	}
}
