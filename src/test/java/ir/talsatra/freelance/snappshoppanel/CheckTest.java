/*
 * Checks single products against the other sellers' offers and asserts what reaches the
 * marketplace and how the row shows the result. One test expects a discount one rial under the
 * cheaper seller. The other raises the sales_price floor and expects no new discount.
 */
package ir.talsatra.freelance.snappshoppanel;

import static ir.talsatra.freelance.snappshoppanel.Support.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import javafx.scene.control.Label;
import javafx.scene.layout.Region;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class CheckTest extends ProgramTest {
	/**
	 * Expected values: price 1250000 is kept, and special_price 1189999 is one below the 1190000
	 * that PriceRaiseTest reads as this store product's lowest discount. Stock is 5, and the
	 * window runs from today to ten days on.
	 */
	@Test
	void checkPutsADiscountJustUnderTheCheaperSeller() throws Exception {
		act(() -> {
			select(p, "Pq7H2L");
			p._btcheck.getObject().fire();
		});
		until("the discount is sent", () -> product("Pq7H2L").has("discount"));
		JSONObject sent = product("Pq7H2L"), discount = sent.getJSONObject("discount");
		assertEquals(1250000, sent.getInt("price"));
		assertEquals(1189999, discount.getInt("special_price"));
		assertEquals(5, discount.getInt("stock"));
		assertEquals(LocalDate.now() + " " + LocalDate.now().plusDays(10), discount.getString("start_at") + " " + discount.getString("end_at"));
		until("the row shows the seller first", () -> {
			int i = select(p, "Pq7H2L");
			// The green tint on the buy_boxes cell marks the row where this seller now comes
			// first.
			return "1,189,999".equals(cell(p, i, "my_low_price").getText()) && cell(p, i, "buy_boxes").getStyle().contains("rgba(80,200,80");
		});
		// The buy-box label shows its colour over its cell.
		double[] size = fx(() -> {
			Label mark = cell(p, select(p, "Pq7H2L"), "buy_boxes");
			Region in = (Region) mark.getParent();
			return new double[] { in.getWidth() - mark.getWidth(), in.getHeight() - mark.getHeight() };
		});
		// The label must fill its parent to within 8 pixels in both width and height.
		assertTrue(size[0] < 8 && size[1] < 8, java.util.Arrays.toString(size));
	}

	@Test
	void checkSendsNothingBelowTheSalesPriceFloor() throws Exception {
		// A floor of 850000 is above the 844999 that undercutting would give, so the check must
		// not send that price.
		store("Pr5T8N", "sales_price", "850000");
		act(() -> {
			select(p, "Pr5T8N");
			menu(p, "\u0628\u0631\u0633\u06cc");
		});
		// Waits for the row's update_time to change, then sleeps a second so a late send would
		// still show up.
		until("the row is checked", () -> !"0".equals(row("Pr5T8N").get("update_time")));
		Thread.sleep(1000);
		// The discount keeps its earlier 860000, and the cell turns red instead of green.
		assertEquals(860000, product("Pr5T8N").getJSONObject("discount").getInt("special_price"));
		assertTrue(fx(() -> cell(p, select(p, "Pr5T8N"), "buy_boxes").getStyle()).contains("rgba(200,80,80"));
	}
}
