/*
 * Covers the marketplace calls behind a check. A price just above the cheaper offer is raised
 * before the discount is sent. Store prices give the lowest discount past a seller that has none.
 * A safe update of an unknown product reports false.
 */
package ir.talsatra.freelance.snappshoppanel;

import static ir.talsatra.freelance.snappshoppanel.Support.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PriceRaiseTest extends ProgramTest {
	@Test
	void checkRaisesThePriceFirstWhenTheDropIsUnderOnePercentThenDiscounts() throws Exception {
		// Sets the price to 850000 with no special price. The undercut 844999 is a drop of (850000
		// − 844999) / 850000 ≈ 0.59%, under one percent, so the price is raised to 853618 first.
		http("PUT", "vendors/v1/Vd3K8p/inventory/products/Pr5T8N", "price=850000&special_price=null", token());
		act(() -> {
			select(p, "Pr5T8N");
			p._btcheck.getObject().fire();
		});
		until("the discount is sent", () -> product("Pr5T8N").has("discount"));
		assertEquals(853618, product("Pr5T8N").getInt("price"));
		assertEquals(844999, product("Pr5T8N").getJSONObject("discount").getInt("special_price"));
	}

	@Test
	void storePriceKeepsTheLowestDiscountPastASellerWithoutOne() throws Exception {
		// await waits for the resumable call to finish. The first offer carries the lowest
		// discount, 1190000, as a long.
		anywheresoftware.b4a.objects.collections.List offers = (anywheresoftware.b4a.objects.collections.List) await(() -> main._snapp._store_productpricebyidandcolor("A1B2C3", "Lq8Zr1", "Vd3K8p"));
		assertEquals(1190000L, ((java.util.Map<?, ?>) offers.Get(0)).get("low_price_discount"));
	}

	@Test
	void safeUpdateOfAProductTheMarketplaceDoesNotHaveReturnsFalse() throws Exception {
		// The marketplace has no product with this uid, so the update gives false.
		assertEquals(false, await(() -> main._snapp._product_update_safe("Pnone00", anywheresoftware.b4a.keywords.Common.createMap(new Object[] { "price", 100000L }))));
	}
}
