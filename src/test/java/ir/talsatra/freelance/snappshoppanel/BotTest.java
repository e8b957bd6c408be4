/*
 * Drives the automatic checker through the shared product table. It marks and unmarks rows in the
 * store, starts the bot from a selected row through the context menu, and reads the order of its
 * visits from each product's stored update_time. It ends by pressing the start button twice and
 * reading the button's tag list and text each time.
 */
package ir.talsatra.freelance.snappshoppanel;

import static ir.talsatra.freelance.snappshoppanel.Support.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BotTest extends ProgramTest {
	static final String START = "\u0634\u0631\u0648\u0639 \u0628\u0631\u0631\u0633\u06cc \u062e\u0648\u062f\u06a9\u0627\u0631";

	/**
	 * A product counts as checked once its stored update_time is anything other than "0".
	 */
	static boolean checked(String uid) throws Exception {
		return !"0".equals(row(uid).get("update_time"));
	}

	@Test
	void botStartsFromTheSelectedMarkedProductWalksTheMarkedOnesAndStopsWithItsButton() throws Exception {
		// All four products get the same sales_price before the table is refreshed, so they differ
		// only in their check_by_bot mark.
		for (String uid : new String[] {"Pq7H2L", "Pk9D4M", "Pr5T8N", "Pw2E6Q"})
			store(uid, "sales_price", "99999999");
		// Unmarking Pq7H2L leaves three marked products: Pk9D4M, Pr5T8N and Pw2E6Q.
		store("Pq7H2L", "check_by_bot", "0");
		act(() -> {
			p._btrefresh.getObject().fire();
		});
		// Waits until the refreshed table holds all four rows and the unmarked row shows an empty
		// check_by_bot cell.
		until("the table shows the unmarked row", () -> p._tv.getItems().getSize() == 4 && "".equals(cell(p, select(p, "Pq7H2L"), "check_by_bot").getText()));

		act(() -> {
			select(p, "Pr5T8N");
			menu(p, "\u0634\u0631\u0648\u0639 \u0628\u0631\u0633\u06cc \u062e\u0648\u062f\u06a9\u0627\u0631 \u0627\u0632 \u0627\u06cc\u0646\u062c\u0627");
		});
		// The visit order is the selected Pr5T8N, then Pw2E6Q, then a wrap back to Pk9D4M. Pq7H2L
		// is never visited; each assertion between the waits shows only one new product checked at
		// a time.
		until("the selected product is checked", () -> checked("Pr5T8N"));
		assertEquals("false false", checked("Pw2E6Q") + " " + checked("Pk9D4M"));
		until("the next marked product is checked", () -> checked("Pw2E6Q"));
		assertEquals(false, checked("Pk9D4M"));
		until("the bot wraps to the first marked product", () -> checked("Pk9D4M"));
		assertEquals(false, checked("Pq7H2L"));

		// While the bot runs, the first press stops it: the tag list is empty and the button shows
		// START again.
		assertEquals("0 " + START, fx(() -> {
			p._btstartautocheck.getObject().fire();
			return ((java.util.List<?>) p._btstartautocheck.getTag()).size() + " " + p._btstartautocheck.getText();
		}));
		// The second press restarts the bot with the three marked products in its tag list and the
		// stop text on the button.
		assertEquals("3 \u062a\u0648\u0642\u0641 \u0628\u0631\u0631\u0633\u06cc \u062e\u0648\u062f\u06a9\u0627\u0631", fx(() -> {
			p._btstartautocheck.getObject().fire();
			return ((java.util.List<?>) p._btstartautocheck.getTag()).size() + " " + p._btstartautocheck.getText();
		}));
	}
}
