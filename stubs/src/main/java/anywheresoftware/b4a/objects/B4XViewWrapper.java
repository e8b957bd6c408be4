// Stand-in for the B4J runtime's B4XViewWrapper (and XUI), over JavaFX nodes.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.Locale;

import javafx.animation.FadeTransition;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;
import javafx.util.Duration;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {

	@Override
	public void setObject(Object o) {
		super.setObject(unwrap(o));
	}

	private Node node() {
		return (Node) getObject();
	}

	private static B4XViewWrapper wrap(Object o) {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(o);
		return w;
	}

	static Color toColor(int argb) {
		return Color.rgb((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, ((argb >>> 24) & 0xff) / 255.0);
	}

	private static String css(int argb) {
		return String.format(Locale.US, "rgba(%d,%d,%d,%.4f)", (argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff,
				((argb >>> 24) & 0xff) / 255.0);
	}

	/** Sets inline style properties (pairs of name and value), replacing earlier values of the same names. */
	private void putStyle(String... pairs) {
		String s = node().getStyle() == null ? "" : node().getStyle();
		StringBuilder sb = new StringBuilder();
		for (String part : s.split(";")) {
			String name = part.contains(":") ? part.substring(0, part.indexOf(':')).trim() : part.trim();
			boolean replaced = name.isEmpty();
			for (int i = 0; i < pairs.length; i += 2)
				replaced |= pairs[i].equals(name);
			if (!replaced)
				sb.append(part.trim()).append(';');
		}
		for (int i = 0; i < pairs.length; i += 2)
			sb.append(pairs[i]).append(':').append(pairs[i + 1]).append(';');
		node().setStyle(sb.toString());
	}

	public B4XViewWrapper getParent() {
		return wrap(node().getParent());
	}

	public B4XViewWrapper GetView(int index) {
		return wrap(((Pane) getObject()).getChildren().get(index));
	}

	public int getNumberOfViews() {
		return ((Pane) getObject()).getChildren().size();
	}

	public void AddView(Node view, double left, double top, double width, double height) {
		((Pane) getObject()).getChildren().add(view);
		view.setLayoutX(left);
		view.setLayoutY(top);
		setSize(view, width, height);
	}

	private static void setSize(Node n, double width, double height) {
		B4XViewWrapper w = wrap(n);
		w.setWidth(width);
		w.setHeight(height);
	}

	public void RemoveViewFromParent() {
		Parent p = node().getParent();
		if (p instanceof Pane)
			((Pane) p).getChildren().remove(node());
	}

	public void RemoveAllViews() {
		((Pane) getObject()).getChildren().clear();
	}

	public double getWidth() {
		Node n = node();
		if (n instanceof Region)
			return ((Region) n).getPrefWidth() >= 0 ? ((Region) n).getPrefWidth() : ((Region) n).getWidth();
		if (n instanceof ImageView)
			return ((ImageView) n).getFitWidth();
		return n.getLayoutBounds().getWidth();
	}

	public double getHeight() {
		Node n = node();
		if (n instanceof Region)
			return ((Region) n).getPrefHeight() >= 0 ? ((Region) n).getPrefHeight() : ((Region) n).getHeight();
		if (n instanceof ImageView)
			return ((ImageView) n).getFitHeight();
		return n.getLayoutBounds().getHeight();
	}

	public void setWidth(double width) {
		Node n = node();
		if (n instanceof Region)
			((Region) n).setPrefWidth(Math.round(width));
		else if (n instanceof ImageView)
			((ImageView) n).setFitWidth(Math.round(width));
	}

	public void setHeight(double height) {
		Node n = node();
		if (n instanceof Region)
			((Region) n).setPrefHeight(Math.round(height));
		else if (n instanceof ImageView)
			((ImageView) n).setFitHeight(Math.round(height));
	}

	public double getLeft() {
		return node().getLayoutX();
	}

	public double getTop() {
		return node().getLayoutY();
	}

	public void setLeft(double left) {
		node().setLayoutX(left);
	}

	public void setTop(double top) {
		node().setLayoutY(top);
	}

	// Colours go through the inline style, which wins over stylesheets.
	public void setColor(int argb) {
		putStyle("-fx-background-color", css(argb));
	}

	public void SetColorAndBorder(int backgroundColor, double borderWidth, int borderColor, double cornerRadius) {
		String r = String.format(Locale.US, "%.2f", cornerRadius);
		putStyle("-fx-background-color", css(backgroundColor), "-fx-background-radius", r,
				"-fx-border-color", css(borderColor), "-fx-border-width", String.format(Locale.US, "%.2f", borderWidth),
				"-fx-border-radius", r);
	}

	public String getText() {
		Object o = getObject();
		if (o instanceof Labeled)
			return ((Labeled) o).getText();
		if (o instanceof TextInputControl)
			return ((TextInputControl) o).getText();
		throw new RuntimeException("View has no text: " + o.getClass().getName());
	}

	public void setText(String text) {
		Object o = getObject();
		if (o instanceof Labeled)
			((Labeled) o).setText(text);
		else if (o instanceof TextInputControl)
			((TextInputControl) o).setText(text);
		else
			throw new RuntimeException("View has no text: " + o.getClass().getName());
	}

	public void setFont(B4XFont font) {
		Object o = getObject();
		if (o instanceof Labeled)
			((Labeled) o).setFont(font.getObject());
		else if (o instanceof TextInputControl)
			((TextInputControl) o).setFont(font.getObject());
	}

	public void setTextColor(int argb) {
		putStyle("-fx-text-fill", css(argb));
	}

	public void SetTextAlignment(String vertical, String horizontal) {
		vertical = vertical.toUpperCase(Locale.US);
		horizontal = horizontal.toUpperCase(Locale.US);
		Pos pos = Pos.valueOf(vertical.equals("CENTER") && horizontal.equals("CENTER") ? "CENTER" : vertical + "_" + horizontal);
		Object o = getObject();
		if (o instanceof Labeled) {
			((Labeled) o).setAlignment(pos);
			((Labeled) o).setTextAlignment(TextAlignment.valueOf(horizontal));
		} else if (o instanceof TextField)
			((TextField) o).setAlignment(pos);
	}

	public boolean getVisible() {
		return node().isVisible();
	}

	public void setVisible(boolean visible) {
		node().setVisible(visible);
	}

	public boolean getEnabled() {
		return !node().isDisable();
	}

	public void setEnabled(boolean enabled) {
		node().setDisable(!enabled);
	}

	public Object getTag() {
		Object tag = node().getUserData();
		return tag == null ? "" : tag;
	}

	public void setTag(Object tag) {
		node().setUserData(tag);
	}

	public void RequestFocus() {
		node().requestFocus();
	}

	public void SetLayoutAnimated(int ms, double left, double top, double width, double height) {
		Node n = node();
		Object running = n.getProperties().remove("b4xLayoutAnimation");
		if (running != null)
			((Timeline) running).stop();
		if (ms <= 0) {
			n.setLayoutX(left);
			n.setLayoutY(top);
			setSize(n, width, height);
			return;
		}
		Duration d = Duration.millis(ms);
		Timeline t = new Timeline(new KeyFrame(d, new KeyValue(n.layoutXProperty(), left), new KeyValue(n.layoutYProperty(), top)));
		if (n instanceof Region)
			t.getKeyFrames().add(new KeyFrame(d, new KeyValue(((Region) n).prefWidthProperty(), Math.round(width)),
					new KeyValue(((Region) n).prefHeightProperty(), Math.round(height))));
		else if (n instanceof ImageView)
			t.getKeyFrames().add(new KeyFrame(d, new KeyValue(((ImageView) n).fitWidthProperty(), Math.round(width)),
					new KeyValue(((ImageView) n).fitHeightProperty(), Math.round(height))));
		n.getProperties().put("b4xLayoutAnimation", t);
		t.play();
	}

	/** Fades the view in or out; hiding sets visible to false when the fade ends. */
	public void SetVisibleAnimated(BA ba, int ms, boolean visible) {
		Node n = node();
		if (n.isVisible() == visible)
			return;
		if (ms <= 0) {
			n.setVisible(visible);
			return;
		}
		FadeTransition f = new FadeTransition(Duration.millis(ms), n);
		if (visible) {
			n.setOpacity(0);
			n.setVisible(true);
			f.setToValue(1);
		} else {
			f.setToValue(0);
			f.setOnFinished(e -> {
				n.setVisible(false);
				n.setOpacity(1);
			});
		}
		f.play();
	}

	public void SetBitmap(Object image) {
		((ImageView) getObject()).setImage((Image) unwrap(image));
	}

	public B4XBitmapWrapper Snapshot() {
		B4XBitmapWrapper b = new B4XBitmapWrapper();
		b.setObject(node().snapshot(null, null));
		return b;
	}

	public static class XUI {
		public static final int Color_White = 0xFFFFFFFF;
		public static final int Color_Transparent = 0;
		public static final int Color_Red = 0xFFFF0000;
		public static final int Color_Cyan = 0xFF00FFFF;
		public static final int Color_LightGray = 0xFFCCCCCC;

		public static int Color_ARGB(int alpha, int red, int green, int blue) {
			return (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff);
		}

		/** A new Pane; with an event name, mouse press, release and drag raise <name>_touch(action, x, y) with action 0, 1, 2. */
		public B4XViewWrapper CreatePanel(BA ba, String eventName) {
			Pane pane = new Pane();
			if (eventName != null && !eventName.isEmpty()) {
				String ev = eventName.toLowerCase(Locale.US) + "_touch";
				pane.setOnMousePressed(e -> ba.raiseEvent(pane, ev, 0, (float) e.getX(), (float) e.getY()));
				pane.setOnMouseReleased(e -> ba.raiseEvent(pane, ev, 1, (float) e.getX(), (float) e.getY()));
				pane.setOnMouseDragged(e -> ba.raiseEvent(pane, ev, 2, (float) e.getX(), (float) e.getY()));
			}
			return wrap(pane);
		}

		public B4XFont CreateDefaultFont(float size) {
			B4XFont f = new B4XFont();
			f.setObject(Font.font(Font.getDefault().getFamily(), size));
			return f;
		}
	}

	public static class B4XFont extends AbsObjectWrapper<Font> {
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Image> {
	}
}
