// Stand-in for the B4J runtime's LabelWrapper, over JavaFX.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;

public class LabelWrapper extends NodeWrapper<Label> {
	public void Initialize(BA ba, String eventName) {
		setObject(new Label());
		wire(ba, getObject(), eventName);
	}

	public String getText() {
		return getObject().getText();
	}

	public void setText(String text) {
		getObject().setText(text);
	}

	public void setFont(JFX.FontWrapper font) {
		getObject().setFont(font.getObject());
	}

	public void setWrapText(boolean wrap) {
		getObject().setWrapText(wrap);
	}

	public double getTextSize() {
		return getObject().getFont().getSize();
	}

	public void setTextSize(double size) {
		getObject().setFont(Font.font(getObject().getFont().getFamily(), size));
	}

	public void RemoveNodeFromParent() {
		Parent parent = getObject().getParent();
		if (parent instanceof Pane)
			((Pane) parent).getChildren().remove(getObject());
	}
}
