/*
 * Starts the program on a seed with 104 products and checks that every page is fetched into the
 * local table. It then changes a price on the marketplace side and reloads, so the new price must
 * come from a fresh fetch.
 */
package ir.talsatra.freelance.snappshoppanel;

import static ir.talsatra.freelance.snappshoppanel.Support.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class LoadTest {
	@Test
	void emptyTableFetchesEveryPageAndReloadFetchesAgain() throws Exception {
		JSONObject data = new JSONObject(Files.readString(Path.of(SEED)));
		JSONArray products = data.getJSONArray("products");
		// 100 copies of the second seed product, each with its own id and product_id, join the
		// seed's four products for 104 in all.
		for (int i = 0; i < 100; i++)
			products.put(new JSONObject(products.getJSONObject(1).toString()).put("id", "Px" + i).put("product_id", 900000 + i));
		Path file = Files.createTempFile("market", ".json");
		Files.writeString(file, data.toString());
		lproducts p = start(file.toString(), 104);
		assertEquals(104, (int) fx(() -> main._con._selectl("products", "uid", "", "").getSize()));

		// The price is changed on the marketplace directly, so only the reload can bring it into
		// the table.
		http("PUT", "vendors/v1/Vd3K8p/inventory/products/Pq7H2L", "price=1111000", token());
		act(() -> {
			p._btreload.getObject().fire();
		});
		until("the table shows the fetched price", () -> {
			return p._tv.getItems().getSize() == 104 && "1,111,000".equals(cell(p, select(p, "Pq7H2L"), "price").getText());
		});
		// The table shows 1,111,000 with separators, while the store keeps the plain "1111000".
		assertEquals("1111000", row("Pq7H2L").get("price"));
	}
}
