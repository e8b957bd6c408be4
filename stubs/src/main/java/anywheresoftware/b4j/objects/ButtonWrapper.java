// Stand-in for the B4J runtime's ButtonWrapper, over JavaFX.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Button;
import javafx.scene.text.Font;

public class ButtonWrapper extends NodeWrapper<Button> {
	public String getText() {
		return getObject().getText();
	}

	public void setText(String text) {
		getObject().setText(text);
	}

	public double getTextSize() {
		return getObject().getFont().getSize();
	}

	public void setTextSize(double size) {
		getObject().setFont(Font.font(getObject().getFont().getFamily(), size));
	}

	public void setFont(JFX.FontWrapper font) {
		getObject().setFont(font.getObject());
	}
}
