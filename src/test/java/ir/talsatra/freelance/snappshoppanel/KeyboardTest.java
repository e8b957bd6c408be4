/*
 * Presses keys on whatever node has focus and follows where focus goes. F3, Up and Down move
 * between the search field and the table. Enter opens the edit panel and steps through its fields,
 * F9 copies an image to the clipboard, Escape closes the panel, and F1 saves and closes it.
 */
package ir.talsatra.freelance.snappshoppanel;

import static ir.talsatra.freelance.snappshoppanel.Support.*;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.Test;

class KeyboardTest extends ProgramTest {
	/** Presses and releases the key on the focused node; returns the node focused after it. */
	static Node key(KeyCode code) throws Exception {
		// Both KEY_PRESSED and KEY_RELEASED are fired at the current focus owner, so handlers on
		// either event see the key.
		return fx(() -> {
			for (javafx.event.EventType<KeyEvent> type : java.util.List.of(KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED))
				Event.fireEvent(p._frm.scene.getFocusOwner(), new KeyEvent(type, "", "", code, false, false, false, false));
			return p._frm.scene.getFocusOwner();
		});
	}

	static anywheresoftware.b4a.objects.B4XViewWrapper view(Object node) {
		// Wraps a raw node as a B4XViewWrapper so it can be passed to _kp._isenabled.
		return (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), node);
	}

	@Test
	void keysMoveBetweenSearchAndTableOpenWalkSaveCopyAndCloseTheEditPanel() throws Exception {
		act(() -> {
			select(p, "Pq7H2L");
			p._tv.RequestFocus();
		});
		// While the panel is closed, keys work in the search field but not in the edit panel.
		assertTrue(fx(() -> p._kp._isenabled(view(p._tfsearch.getObject())) && !p._kp._isenabled(view(p._pnledit.getObject()))));
		// F3 jumps to search, Down moves to the table, and Up goes back to search.
		assertSame(p._tfsearch.getObject(), key(KeyCode.F3));
		assertSame(p._tv.getObject(), key(KeyCode.DOWN));
		assertSame(p._tfsearch.getObject(), key(KeyCode.UP));
		key(KeyCode.DOWN);

		fx(() -> select(p, "Pk9D4M"));
		// Enter on the table opens the panel with focus on the price. Enter there moves focus on
		// to stock.
		key(KeyCode.ENTER);
		until("Enter opens the panel on the price", () -> p._pnledit.getVisible() && p._frm.scene.getFocusOwner() == p._tfprice.getObject());
		assertSame(p._tfstock.getObject(), key(KeyCode.ENTER));
		// The clipboard is cleared first, so the image found afterwards must come from F9.
		act(() -> {
			javafx.scene.input.Clipboard.getSystemClipboard().clear();
		});
		key(KeyCode.F9);
		assertTrue(fx(() -> javafx.scene.input.Clipboard.getSystemClipboard().hasImage()));
		// Escape closes the panel and enables the rest of the window again.
		key(KeyCode.ESCAPE);
		assertTrue(fx(() -> !p._pnledit.getVisible() && p._pnlall.getEnabled()));

		act(() -> {
			p._tv.RequestFocus();
		});
		key(KeyCode.ENTER);
		until("the panel opens again", () -> p._pnledit.getVisible() && p._frm.scene.getFocusOwner() == p._tfprice.getObject());
		act(() -> {
			p._tfstock.setText("9");
		});
		// F1 saves, so the stock typed as 9 reaches the marketplace before the panel closes.
		key(KeyCode.F1);
		until("F1 saves and closes the panel", () -> !p._pnledit.getVisible() && product("Pk9D4M").getInt("stock") == 9);
	}
}
