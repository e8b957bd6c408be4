/*
 * Runs the program against the local marketplace server and checks what startup leaves behind. It
 * checks the table rows, the products stored in the database, the saved settings, the splash and
 * tray state, and the layout of the products window. Further tests check the calendar's resizing,
 * column auto-sizing, copying through the tray and the splash, a second start in its own JVM, and
 * a single-row update from the context menu. Views are read on the JavaFX thread through fx, act
 * and until, and the shared window p comes from ProgramTest.
 */
package ir.talsatra.freelance.snappshoppanel;

import static ir.talsatra.freelance.snappshoppanel.Support.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

import javafx.scene.Node;
import javafx.scene.control.Label;

import org.junit.jupiter.api.Test;

class StartupTest extends ProgramTest {
	@Test
	void startUpListsTheStandInsActiveProductsInTheTableAndTheDatabase() throws Exception {
		// uids collects column 1 of each table row; stored collects "uid title" pairs read from
		// the products table through the program's own connection.
		Set<String> uids = new TreeSet<String>(), stored = new TreeSet<String>();
		act(() -> {
			for (int i = 0; i < p._tv.getItems().getSize(); i++)
				uids.add((String) ((Object[]) p._tv.getItems().Get(i))[1]);
			for (Object row : main._con._selectl("products", "uid, title", "", "").getObject())
				stored.add(((java.util.Map<?, ?>) row).get("uid") + " " + ((java.util.Map<?, ?>) row).get("title"));
		});
		assertEquals(Set.of("Pk9D4M", "Pq7H2L", "Pr5T8N", "Pw2E6Q"), uids);
		// The stored title must equal the title the server currently reports for that product,
		// fetched over HTTP by product.
		assertTrue(stored.contains("Pq7H2L " + product("Pq7H2L").getString("title")), stored.toString());
		assertEquals(4, stored.size());
		assertEquals("Vd3K8p", setting("snapp_seller_id"));
		assertEquals("5", setting("snapp_check_update_time_by_minute"));
		assertEquals("1", setting("snapp_price_down_to_price"));
		assertEquals(main._app_uid, fx(() -> main._lbllicense.getText()));
		// The main form is expected to be hidden once the products window is up.
		assertFalse(fx(() -> main._mainform.getShowing()));
		assertTrue(java.util.List.of(java.awt.SystemTray.getSystemTray().getTrayIcons()).contains(main._ticon.getObject()));
	}

	@Test
	void productsLayoutBindsEveryViewFieldAndBuildsTheCalendarOnItsBase() throws Exception {
		int bound = 0;
		// Every public field of lproducts whose type is a node wrapper or B4XViewWrapper must hold
		// a node in the products window's scene; the field name is the failure message.
		for (Field f : lproducts.class.getFields()) {
			if (NodeWrapper.class.isAssignableFrom(f.getType()) || f.getType() == B4XViewWrapper.class) {
				Node node = (Node) ((ObjectWrapper<?>) f.get(p)).getObject();
				assertSame(p._frm.scene, node.getScene(), f.getName());
				bound++;
			}
		}
		// The count fails if the layout gains or loses a view field without this number changing.
		assertEquals(28, bound);
		// The calendar's base must be the first child of its holder panel, and the base's first
		// view must hold 5 views.
		assertSame(p._cc._mbase.getObject(), p._pnlcalendar.getObject().getChildren().get(0));
		assertEquals(5, fx(() -> p._cc._mbase.GetView(0).getNumberOfViews()));
		// A base that is no longer square lays the today button out as it was built: one cell in, two cells wide.
		double[] today = fx(() -> {
			// Widening the base by 40 makes it non-square; the resize handler is called directly
			// with the new size.
			p._cc._mbase.setWidth(p._cc._mbase.getHeight() + 40);
			p._cc._base_resize(p._cc._mbase.getWidth(), p._cc._mbase.getHeight());
			B4XViewWrapper all = p._cc._mbase.GetView(0), cell = all.GetView(0).GetView(2), button = all.GetView(4);
			// Both values are measured in cell widths: a left edge of one cell width and a width
			// of two cell widths give [1.0, 2.0].
			return new double[] { button.getLeft() / cell.getWidth(), button.getWidth() / cell.getWidth() };
		});
		assertEquals("[1.0, 2.0]", java.util.Arrays.toString(today));
	}

	@Test
	void autoSizeGivesTheColumnsWidthsByTheirLongestTextsAndANegativeIndexAddsNoColumn() throws Exception {
		act(() -> {
			// With the limits of 20 and 5, the title column's preferred width should come out at
			// 20/5 = 4 times the number column's; the widths are doubles, so they are compared
			// within 0.01.
			p._ctv._autosizecolumn(5, 20);
		});
		// Titles are clamped to 20 characters and the row numbers raised to 5.
		until("the title column takes four times the number column's share",
			() -> Math.abs(p._tv.getObject().getColumns().get(3).getPrefWidth() - 4 * p._tv.getObject().getColumns().get(2).getPrefWidth()) < 0.01);
		String headers = fx(() -> {
			anywheresoftware.b4j.objects.TableViewWrapper tv = new anywheresoftware.b4j.objects.TableViewWrapper();
			tv.setObject(new javafx.scene.control.TableView<Object[]>());
			tv.SetColumns(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] { "a", "b" }));
			// The index "-1" must add nothing, so the headers "a" and "b" plus a column count of 2
			// read "ab2".
			lib._tv_addcolumn(tv, "-1", 10, 20, true, "c");
			return tv.GetColumnHeader(0) + tv.GetColumnHeader(1) + tv.getColumnsCount();
		});
		assertEquals("ab2", headers);
	}

	@Test
	void clickingTheUserCodeOnTheSplashCopiesIt() throws Exception {
		act(() -> {
			// A single primary-button click is fired on the license label, as JavaFX would deliver
			// it.
			click((Label) main._lbllicense.getObject(), 1);
		});
		assertEquals(main._app_uid, clipboard());
	}

	@Test
	void aSecondStartShowsItsMessageAndExits() throws Exception {
		// The second-start scenario runs in its own JVM and must exit with code 0; printed returns
		// its "box=" line, the text of the message it showed.
		String out = child(0, null, "second-start");
		assertEquals("\u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0642\u0628\u0644\u0627 \u0628\u0627\u0632 \u0634\u062f\u0647 \u0627\u0633\u062a", printed(out, "box"));
	}

	@Test
	void trayMenuShowsTheProductsWindowAgainAndCopiesItsTexts() throws Exception {
		act(() -> {
			// The products window is closed first, so only the tray item can bring it back.
			p._frm.Close();
		});
		trayItem("Products");
		until("the products window shows again", () -> p._frm.getShowing());
		// The version item's label is also the text it must copy.
		trayItem("Version: 2.1.0.0");
		until("the version is copied", () -> "Version: 2.1.0.0".equals(javafx.scene.input.Clipboard.getSystemClipboard().getString()));
		trayItem(main._app_uid);
		until("the user code is copied", () -> main._app_uid.equals(javafx.scene.input.Clipboard.getSystemClipboard().getString()));
	}

	@Test
	void rowUpdateShowsTheLowestOtherSellerPriceAndTheBuyBoxColour() throws Exception {
		// select finds the row by uid, selects it on the JavaFX thread and returns its index for
		// the cell lookups.
		int row = fx(() -> select(p, "Pq7H2L"));
		act(() -> {
			// Fires the table's context-menu item that has this text.
			menu(p, "\u0628\u0647\u200c\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc");
		});
		// The cell shows the price with grouping commas, while the database row keeps the plain
		// number 1190000.
		until("the row shows the lower price", () -> "1,190,000".equals(cell(p, row, "check_buy_box_price").getText()));
		assertEquals("1190000", row("Pq7H2L").get("check_buy_box_price"));
		// The buy-box cell's inline style must carry the rgba(200,80,80 colour.
		assertTrue(fx(() -> cell(p, row, "buy_boxes").getStyle()).contains("rgba(200,80,80"));
	}
}
