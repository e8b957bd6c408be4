/*
 * Saves the edit panel with bad and good field values and checks where focus goes and what is sent
 * or stored. A refused save must show the marketplace's message in the corner popup and in the
 * tray. The panel stays open for another try, and the popup clears by itself.
 */
package ir.talsatra.freelance.snappshoppanel;

import static ir.talsatra.freelance.snappshoppanel.Support.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Label;
import javafx.stage.Screen;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class EditSaveTest extends ProgramTest {
	/**
	 * Opens the panel from the context menu and waits until it is enabled as well as visible.
	 */
	static void open(String uid) throws Exception {
		act(() -> {
			select(p, uid);
			menu(p, "\u0648\u06cc\u0631\u0627\u06cc\u0634");
		});
		until("the edit panel shows " + uid, () -> p._pnledit.getVisible() && p._pnledit.getEnabled());
	}

	static void save() throws Exception {
		act(() -> {
			p._bteditsave.getObject().fire();
		});
	}

	@Test
	void saveSendsTheUpdateStoresTheLocalFieldsAndRefreshesTheRow() throws Exception {
		// An empty price blocks the save: focus moves to the price field and the panel stays open
		// and enabled.
		open("Pw2E6Q");
		act(() -> {
			p._tfprice.setText("");
			p._tfstock.RequestFocus();
		});
		save();
		assertTrue(fx(() -> p._frm.scene.getFocusOwner() == p._tfprice.getObject() && p._pnledit.getVisible() && p._pnledit.getEnabled()));
		act(() -> {
			// A price typed with separators is accepted, but an empty buy price then blocks the
			// save and takes focus.
			p._tfprice.setText("450,000");
			p._tfbuy_price.setText("");
		});
		save();
		assertTrue(fx(() -> p._tfbuy_price.getObject().isFocused() || p._frm.scene.getFocusOwner() == p._tfbuy_price.getObject()));
		assertTrue(fx(() -> p._pnledit.getVisible() && p._pnledit.getEnabled()));

		act(() -> {
			p._tfprice.setText("455000");
			p._tfstock.setText("7");
			p._tfprofit_marigin.setText("10");
			p._tfbuy_price.setText("400000");
			// Index 0 of the bot box is stored as check_by_bot "0", which the row shows as an
			// empty cell.
			p._cbcheck_by_bot.setSelectedIndex(0);
			p._tfdiscount_price.setText("");
		});
		save();
		until("the panel closes after the save", () -> !p._pnledit.getVisible());
		JSONObject sent = product("Pw2E6Q");
		// Price and stock go to the marketplace. Buy price, margin, check_by_bot and the sales
		// price 400000 × 1.10 = 440000 are read from the local row.
		assertEquals(455000, sent.getInt("price"));
		assertEquals(7, sent.getInt("stock"));
		java.util.Map<String, String> row = row("Pw2E6Q");
		assertEquals("400000 10 440000 0", row.get("buy_price") + " " + row.get("profit_marigin") + " " + row.get("sales_price") + " " + row.get("check_by_bot"));
		until("the row shows the saved values", () -> {
			int i = select(p, "Pw2E6Q");
			return "455,000".equals(cell(p, i, "price").getText()) && "".equals(cell(p, i, "check_by_bot").getText());
		});
	}

	@Test
	void refusedUpdateShowsTheMarketplaceMessageInTheCornerPopupAndKeepsThePanelOpen() throws Exception {
		open("Pk9D4M");
		act(() -> {
			// A special price of 1300000 is above the product's 1250000 price, so the marketplace
			// refuses the update.
			p._tfdiscount_price.setText("1300000");
			p._tfdiscount_start_at.setText("1405/10/01");
			p._tfdiscount_end_at.setText("1405/10/10");
			p._tfdiscount_stock.setText("2");
		});
		save();
		until("the message shows", () -> main._frmmsg.getShowing() && popupText() != null);
		String message = "\u0642\u06cc\u0645\u062a \u0648\u06cc\u0698\u0647 \u0628\u0627\u06cc\u062f \u06a9\u0645\u062a\u0631 \u0627\u0632 \u0642\u06cc\u0645\u062a \u0627\u0635\u0644\u06cc \u0648 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632 \u0635\u0641\u0631 \u0628\u0627\u0634\u062f";
		assertEquals(message, fx(EditSaveTest::popupText));
		until("the tray tells the error too", () -> trayTexts().contains(message));
		javafx.geometry.Rectangle2D screen = Screen.getPrimary().getVisualBounds();
		// The popup sits 305 pixels left of and 105 pixels above the bottom-right corner of the
		// primary screen's visual bounds.
		assertEquals(screen.getMaxX() - 305, fx(() -> main._frmmsg.stage.getX()));
		assertEquals(screen.getMaxY() - 105, fx(() -> main._frmmsg.stage.getY()));
		until("the panel is usable again", () -> p._pnledit.getEnabled());
		assertTrue(fx(() -> p._pnledit.getVisible()));
		// After the refusal no discount reaches the product.
		assertFalse(product("Pk9D4M").has("discount"));
		// The message is still shown after two seconds, then clears by itself.
		Thread.sleep(2000);
		assertNotNull(fx(EditSaveTest::popupText));
		until("the message clears", () -> popupText() == null);
	}

	/** The texts of the AWT windows that show, where the tray shows its messages. */
	static String trayTexts() {
		// Collects the label text of every showing AWT window, one line per label.
		StringBuilder s = new StringBuilder();
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w.isShowing())
				texts(w, s);
		return s.toString();
	}

	static void texts(java.awt.Container c, StringBuilder s) {
		// Walks the component tree depth-first, taking each Label's text and going into every
		// container.
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof java.awt.Label)
				s.append(((java.awt.Label) k).getText()).append('\n');
			if (k instanceof java.awt.Container)
				texts((java.awt.Container) k, s);
		}
	}

	/** The message label in the popup, or null. */
	static String popupText() {
		// Returns the first Label among the popup root's direct children; null means no message is
		// showing.
		for (javafx.scene.Node n : main._frmmsg.scene.getRoot().getChildrenUnmodifiable())
			if (n instanceof Label)
				return ((Label) n).getText();
		return null;
	}
}
