/*
 * Builds the products database in a temporary folder and upserts one row twice, checking what is
 * read back and the upsert text built for another table. It also opens a MySQL-mode connection and
 * checks that no local database file is created.
 */
package ir.talsatra.freelance.snappshoppanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OrmTest {
	@TempDir
	Path dir;

	@BeforeAll
	static void toolkit() {
		Support.toolkit();
	}

	@Test
	void productsTableTakesAnUpsertedRowAndReadsItBack() throws Exception {
		// Creating the database is resumable, so the test waits until its ResumableSub has
		// completed.
		BA.ResumableSub created = Support.fx(() -> {
			main.initializeProcessGlobals();
			main._app_folder = dir.toString();
			return main._createdb().getObject();
		});
		Support.until("the products table exists", () -> created.completed);
		Map row = Support.fx(() -> {
			Map m = new Map();
			m.Initialize();
			m.Put("uid", "P1");
			// The quote in the title must be stored and read back unchanged.
			m.Put("title", "O'Neil");
			m.Put("price", 120000L);
			assertTrue(lib._dbproductupdate(m));
			m.Put("price", 95000L);
			// The second upsert with the same uid updates the row: one row remains, its price
			// reads back as the text "95000", and check_by_bot defaults to "1".
			assertTrue(lib._dbproductupdate(m));
			return main._con._selectm("products", "*", "uid='P1'");
		});
		assertEquals("O'Neil", row.Get("title"));
		assertEquals("95000", row.Get("price"));
		assertEquals("1", row.Get("check_by_bot"));
		assertEquals(1, main._con._selectl("products", "uid", "", "").getSize());
		String upsert = Support.fx(() -> {
			anywheresoftware.b4a.objects.collections.List rows = new anywheresoftware.b4a.objects.collections.List();
			rows.Initialize();
			rows.Add(row.getObject());
			// Builds the statements without running them; the first one must be an INSERT into
			// orders.
			return (String) main._con._insertorupdatequerys("orders", rows).Get(0);
		});
		assertTrue(upsert.startsWith("INSERT INTO orders ("), upsert);
	}

	@Test
	void aMySqlConnectionOpensNoLocalFile() throws Exception {
		Support.fx(() -> {
			main.initializeProcessGlobals();
			orm con = new orm();
			try {
				// A missing MySQL driver or server throws here, so the test only checks that no
				// "db" file was made in the folder.
				con._initialize(main.ba, false, dir.toString(), "db", "root", "", false, false, false);
			} catch (Exception e) {
				// no MySQL driver or server here
			}
			return null;
		});
		assertTrue(!java.nio.file.Files.exists(dir.resolve("db")));
	}
}
