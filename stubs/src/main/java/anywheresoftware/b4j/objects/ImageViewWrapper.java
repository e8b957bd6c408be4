// Stand-in for the B4J runtime's ImageViewWrapper, over JavaFX.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageViewWrapper extends NodeWrapper<ImageView> {
	public void Initialize(BA ba, String eventName) {
		setObject(new ImageView());
		wire(ba, getObject(), eventName);
	}

	public void SetImage(Image image) {
		getObject().setImage(image);
	}
}
