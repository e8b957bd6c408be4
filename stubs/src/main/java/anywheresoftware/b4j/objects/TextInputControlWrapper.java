// Stand-in for the B4J runtime's TextInputControlWrapper and TextFieldWrapper, over JavaFX.
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
	public String getText() {
		return getObject().getText();
	}

	public void setText(String text) {
		getObject().setText(text);
	}

	public void SelectAll() {
		getObject().selectAll();
	}

	public void SetSelection(int start, int end) {
		getObject().selectRange(start, end);
	}

	/**
	 * Unlike B4J's TextField, this adds no Initialize or events.
	 */
	public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
	}
}
