// Stand-in for the B4J runtime's JFX utilities (images, fonts, message box, clipboard, screen), over JavaFX.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.input.ClipboardContent;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.stage.Screen;

public class JFX {
	public ClipboardWrapper Clipboard = new ClipboardWrapper();

	public static ImageWrapper LoadImage(String dir, String file) throws IOException {
		try (InputStream in = File.OpenInput(dir, file)) {
			ImageWrapper w = new ImageWrapper();
			w.setObject(new Image(in));
			return w;
		}
	}

	/** The font in the file at that size; the default font at that size when the file is missing or unreadable. */
	public static FontWrapper LoadFont(String dir, String file, double size) {
		Font font = null;
		try (InputStream in = File.OpenInput(dir, file)) {
			font = Font.loadFont(in, size);
		} catch (IOException e) {
			System.err.println("LoadFont: " + e);
		}
		FontWrapper w = new FontWrapper();
		w.setObject(font != null ? font : Font.font(size));
		return w;
	}

	public ScreenWrapper getPrimaryScreen() {
		ScreenWrapper s = new ScreenWrapper();
		s.setObject(Screen.getPrimary());
		return s;
	}

	/** A modal message with an OK button, owned by the owner's stage when it is showing. */
	public void Msgbox(Form owner, String message, String title) {
		Alert alert = new Alert(Alert.AlertType.NONE, message, ButtonType.OK);
		alert.setTitle(title);
		alert.setHeaderText(null);
		if (owner != null && owner.stage != null && owner.stage.isShowing())
			alert.initOwner(owner.stage);
		alert.showAndWait();
	}

	public void ShowExternalDocument(String uri) {
		FxBA.application.getHostServices().showDocument(uri);
	}

	public static class ClipboardWrapper {
		public static void SetString(String text) {
			ClipboardContent c = new ClipboardContent();
			c.putString(text);
			javafx.scene.input.Clipboard.getSystemClipboard().setContent(c);
		}

		public static void SetImage(Image image) {
			ClipboardContent c = new ClipboardContent();
			c.putImage(image);
			javafx.scene.input.Clipboard.getSystemClipboard().setContent(c);
		}
	}

	public static class Colors {
		public static final Paint Transparent = Color.TRANSPARENT;
	}

	public static class FontWrapper extends AbsObjectWrapper<Font> {
	}

	public static class ImageWrapper extends AbsObjectWrapper<Image> {
	}

	public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
		public double getMaxX() {
			return getObject().getVisualBounds().getMaxX();
		}

		public double getMaxY() {
			return getObject().getVisualBounds().getMaxY();
		}
	}
}
