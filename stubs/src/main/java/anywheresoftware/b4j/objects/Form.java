// Stand-in for the B4J runtime's Form (a Stage with an AnchorPane root), over JavaFX.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.Locale;

import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Paint;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class Form {
	public Stage stage;
	public Scene scene;

	public void Initialize(BA ba, String eventName, double width, double height) {
		init(ba, new Stage(), eventName, width, height);
	}

	/** The main form, on the application's primary stage. */
	public void initWithStage(BA ba, Stage stage, double width, double height) {
		init(ba, stage, "mainform", width, height);
	}

	private void init(final BA ba, Stage stage, String eventName, double width, double height) {
		this.stage = stage;
		scene = new Scene(new AnchorPane(), width, height);
		stage.setScene(scene);
		final String ev = eventName.toLowerCase(Locale.US) + "_closed";
		if (!eventName.isEmpty())
			stage.setOnHidden(e -> {
				if (ba.subExists(ev))
					ba.raiseEvent(this, ev);
			});
	}

	public PaneWrapper.ConcretePaneWrapper getRootPane() {
		PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
		p.setObject((AnchorPane) scene.getRoot());
		return p;
	}

	/** "TRANSPARENT", "UTILITY", ...; before the first Show. */
	public void SetFormStyle(String style) {
		stage.initStyle(StageStyle.valueOf(style));
	}

	public void setWindowWidth(double width) {
		stage.setWidth(width);
	}

	public void setWindowHeight(double height) {
		stage.setHeight(height);
	}

	public void setWindowLeft(double left) {
		stage.setX(left);
	}

	public void setWindowTop(double top) {
		stage.setY(top);
	}

	public void setAlwaysOnTop(boolean onTop) {
		stage.setAlwaysOnTop(onTop);
	}

	public void setIcon(Image icon) {
		stage.getIcons().setAll(icon);
	}

	public JFX.ImageWrapper getIcon() {
		JFX.ImageWrapper w = new JFX.ImageWrapper();
		if (!stage.getIcons().isEmpty())
			w.setObject(stage.getIcons().get(0));
		return w;
	}

	public void setTitle(String title) {
		stage.setTitle(title);
	}

	public void Show() {
		stage.show();
	}

	public void Close() {
		stage.close();
	}

	public boolean getShowing() {
		return stage.isShowing();
	}

	public void setBackColor(Paint color) {
		scene.setFill(color);
	}

	public void SetOwner(Form owner) {
		stage.initOwner(owner.stage);
	}

	/** A live view of the scene's stylesheets. */
	public List getStylesheets() {
		List l = new List();
		l.setObject(scene.getStylesheets());
		return l;
	}

	public void setResizable(boolean resizable) {
		stage.setResizable(resizable);
	}

	public boolean IsInitialized() {
		return stage != null;
	}
}
