/*
 * Opens the edit panel on one product and checks the fields it fills, the prices it works out as
 * fields change, and the calendar that fills the focused date field. A second test saves a
 * discount with stock 1000 and checks the Gregorian dates it sends.
 */
package ir.talsatra.freelance.snappshoppanel;

import static ir.talsatra.freelance.snappshoppanel.Support.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.objects.B4XViewWrapper;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class EditPanelTest extends ProgramTest {
	/**
	 * A double-click on the selected row opens the panel. The wait also matches the uid in the
	 * panel's tag map, so an earlier product's panel does not count.
	 */
	static void open(String uid) throws Exception {
		act(() -> {
			select(p, uid);
			click(p._tv.getObject(), 2);
		});
		until("the edit panel shows " + uid, () -> p._pnledit.getVisible() && uid.equals(((java.util.Map<?, ?>) p._pnledit.getTag()).get("uid")));
	}

	/** Presses the calendar on that day of the month it shows. */
	static void pickDay(int day) throws Exception {
		B4XViewWrapper days = p._cc._getpnldays();
		for (int i = 0; i < days.getNumberOfViews(); i++) {
			B4XViewWrapper d = days.GetView(i);
			// Each day cell's tag is a {year, month, day} array. Hidden cells are skipped even
			// when their day number matches.
			if (d.getTag() instanceof int[] && ((int[]) d.getTag())[2] == day && d.getVisible()) {
				// The press is fired on the days pane, not on the cell, at the cell's centre in
				// the pane's own coordinates.
				double x = d.getLeft() + d.getWidth() / 2, y = d.getTop() + d.getHeight() / 2;
				Event.fireEvent((Node) days.getObject(), new MouseEvent(MouseEvent.MOUSE_PRESSED, x, y, x, y, MouseButton.PRIMARY, 1,
					false, false, false, false, true, false, false, true, false, false, null));
				return;
			}
		}
		// No visible cell shows that day, so the test fails rather than picking nothing.
		throw new AssertionError("no day " + day);
	}

	@Test
	void editPanelShowsTheProductAndWorksOutItsPrices() throws Exception {
		open("Pk9D4M");
		assertEquals("\u0647\u062f\u0641\u0648\u0646 \u0628\u06cc\u200c\u0633\u06cc\u0645 \u0645\u062f\u0644 X1 \u0633\u0641\u06cc\u062f (\u0633\u0641\u06cc\u062f)", fx(() -> p._lbledittitle.getText()));
		// The price is shown with thousands separators, next to stock 3 and warehouse stock 0.
		assertEquals("1,250,000 3 0", fx(() -> p._tfprice.getText() + " " + p._tfstock.getText() + " " + p._tfwarehouse_stock.getText()));
		// The rest of the window is disabled while the panel is open.
		assertFalse(fx(() -> p._pnlall.getEnabled()));
		until("the thumbnail shows", () -> p._ivproduct.getObject().isVisible() && p._ivproduct.getObject().getImage() != null);

		// Clicking the low-price label writes a computed price into the price field.
		assertEquals("1,237,499", fx(() -> {
			click((Label) p._lbleditpricelow.getObject(), 1);
			return p._tfprice.getText();
		}));
		// sales price = buy price × (1 + margin / 100): 200000 × 1.15 = 230000.
		assertEquals("230,000", fx(() -> {
			p._tfprofit_marigin.setText("15");
			p._tfbuy_price.setText("200000");
			return p._tfsales_price.getText();
		}));
		// discount percent = (price − discount price) / price: (1000000 − 850000) / 1000000 = 15%.
		assertEquals("15%", fx(() -> {
			p._tfprice.setText("1000000");
			p._tfdiscount_price.setText("850000");
			return p._lbldiscountdr.getText();
		}));

		// The stage gets focus first, then the end-date field; that field's focus is what the
		// calendar waits for before it shows.
		act(() -> {
			p._frm.stage.requestFocus();
			p._tfdiscount_end_at.RequestFocus();
		});
		until("the calendar shows", () -> p._pnlcalendar.getObject().isVisible());
		String start = fx(() -> p._tfdiscount_start_at.getText());
		act(() -> {
			pickDay(10);
		});
		// The picked day goes only into the focused end-date field, and the start date keeps its
		// text.
		until("the picked day fills the focused field", () -> p._tfdiscount_end_at.getText().matches("\\d{4}/\\d{2}/10"));
		assertEquals(start, fx(() -> p._tfdiscount_start_at.getText()));

		act(() -> {
			p._bteditclose.getObject().fire();
		});
		// Closing hides the panel and enables the rest of the window again.
		assertFalse(fx(() -> p._pnledit.getVisible()));
		assertTrue(fx(() -> p._pnlall.getEnabled()));
		act(() -> {
			// The same panel also opens from the table's context menu.
			menu(p, "\u0648\u06cc\u0631\u0627\u06cc\u0634");
		});
		until("the context menu opens the panel", () -> p._pnledit.getVisible());
		act(() -> {
			p._bteditclose.getObject().fire();
		});
	}

	@Test
	void discountStockOfAThousandIsSaved() throws Exception {
		open("Pk9D4M");
		act(() -> {
			p._tfdiscount_price.setText("1200000");
			p._tfdiscount_start_at.setText("1405/10/01");
			p._tfdiscount_end_at.setText("1405/10/10");
			p._tfdiscount_stock.setText("1000");
			p._bteditsave.getObject().fire();
		});
		until("the panel closes after the save", () -> !p._pnledit.getVisible());
		JSONObject discount = product("Pk9D4M").getJSONObject("discount");
		assertEquals(1000, discount.getInt("stock"));
		assertEquals(1200000, discount.getInt("special_price"));
		assertEquals("2026-12-22 2026-12-31", discount.getString("start_at") + " " + discount.getString("end_at"));
	}
}
