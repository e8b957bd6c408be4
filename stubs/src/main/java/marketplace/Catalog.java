// Stand-in for the marketplace's seller data: the seed account, products and store pages, kept in memory.
package marketplace;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the seller, the products keyed by id and the per-product store offers from a JSON file
 * once, then serves them from memory. update changes the product objects in place, so edits last
 * only while the process runs and are never written back to the file. show and storePage rebuild
 * each product's buy box and store page on every call. They merge the seeded offers of other
 * sellers with the seller's own active offers, matched by the snp id cut from the product URL and
 * by colour. image draws a PNG rather than returning a stored picture.
 */
class Catalog {
	static final String COLOR_ATTRIBUTE = "x0QZq8";
	final JSONObject seller;
	final LinkedHashMap<String, JSONObject> products = new LinkedHashMap<>();
	private final JSONObject stores;

	Catalog(String dataFile) throws IOException {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		seller = seed.getJSONObject("seller");
		JSONArray list = seed.getJSONArray("products");
		for (int i = 0; i < list.length(); i++) {
			JSONObject p = list.getJSONObject(i);
			products.put(p.get("id").toString(), p);
		}
		stores = seed.getJSONObject("stores");
	}

	String sellerId() {
		return seller.get("id").toString();
	}

	List<JSONObject> list(Boolean active) {
		List<JSONObject> res = new ArrayList<>();
		for (JSONObject p : products.values())
			if (active == null || p.getBoolean("active") == active)
				res.add(p);
		return res;
	}

	// The product as the seller API shows it: thumbnail served by us, buy box from the store page.
	JSONObject show(JSONObject p, String base) {
		JSONObject o = new JSONObject(p, JSONObject.getNames(p));
		o.put("thumbnail", base + "images/" + p.get("id") + ".png");
		long low = 0;
		JSONObject page = storePage(snp(p));
		if (page != null) {
			for (Object v : page.getJSONArray("variants")) {
				JSONObject variant = (JSONObject) v;
				if (!variant.getString("color").equals(color(p, "id")))
					continue;
				for (Object x : variant.getJSONArray("vendor")) {
					long e = effective((JSONObject) x);
					if (low == 0 || e < low)
						low = e;
				}
			}
		}
		boolean mine = p.getBoolean("active") && low > 0 && effective(ownOffer(p)) == low;
		o.put("buy_box", new JSONObject().put("price", low).put("primary", mine ? 1 : 0));
		return o;
	}

	static long effective(JSONObject offer) {
		long sp = offer.optLong("special_price", 0);
		return sp > 0 && sp < offer.getLong("price") ? sp : offer.getLong("price");
	}

	static String snp(JSONObject p) {
		String url = p.getString("url");
		String s = url.substring(url.indexOf("snp-") + 4);
		return s.contains("/") ? s.substring(0, s.indexOf('/')) : s;
	}

	static String color(JSONObject p, String key) {
		JSONArray attrs = p.optJSONArray("variation_attributes");
		for (int i = 0; attrs != null && i < attrs.length(); i++) {
			JSONObject a = attrs.getJSONObject(i);
			if ("color".equals(a.getJSONObject("attribute").optString("swatch_type")))
				return a.getJSONObject("value").get(key).toString();
		}
		return "";
	}

	JSONObject ownOffer(JSONObject p) {
		JSONObject d = p.optJSONObject("discount");
		return new JSONObject().put("vendor_id", sellerId()).put("price", p.getLong("price"))
				.put("special_price", d == null ? 0 : d.getLong("special_price"))
				.put("special_price_percent_discount", d == null ? 0 : d.getLong("percent"))
				.put("stock", p.getLong("stock") + p.getLong("warehouse_stock"));
	}

	// Store page: the seeded offers of other sellers per colour plus the seller's own active offers.
	JSONObject storePage(String snp) {
		JSONArray seeded = stores.optJSONArray(snp);
		LinkedHashMap<String, JSONArray> byColor = new LinkedHashMap<>();
		for (int i = 0; seeded != null && i < seeded.length(); i++) {
			JSONObject v = seeded.getJSONObject(i);
			byColor.put(v.optString("color"), new JSONArray(v.getJSONArray("vendors").toString()));
		}
		String title = null;
		for (JSONObject p : products.values()) {
			if (!snp(p).equals(snp))
				continue;
			if (title == null)
				title = p.getString("title");
			if (p.getBoolean("active"))
				byColor.computeIfAbsent(color(p, "id"), k -> new JSONArray()).put(ownOffer(p));
		}
		if (seeded == null && title == null)
			return null;
		JSONArray variants = new JSONArray();
		for (Map.Entry<String, JSONArray> e : byColor.entrySet()) {
			JSONArray ids = new JSONArray();
			if (!e.getKey().isEmpty())
				ids.put(new JSONObject().put("attribute_id", COLOR_ATTRIBUTE).put("attribute_value_id", e.getKey()));
			variants.put(new JSONObject().put("id", snp + "-" + (variants.length() + 1)).put("color", e.getKey())
					.put("attribute_ids", ids).put("vendor", e.getValue()));
		}
		return new JSONObject().put("id", snp).put("title", title == null ? "" : title).put("variants", variants);
	}

	// Applies a form-encoded update, all or nothing; throws IllegalArgumentException with the refusal message.
	void update(JSONObject p, Map<String, String> form) {
		long price = has(form, "price") ? num(form, "price") : p.getLong("price");
		long stock = has(form, "stock") ? num(form, "stock") : p.getLong("stock");
		long warehouse = has(form, "warehouse_stock") ? num(form, "warehouse_stock") : p.getLong("warehouse_stock");
		if (price <= 0)
			throw new IllegalArgumentException("قیمت باید بیشتر از صفر باشد");
		if (stock < 0 || warehouse < 0)
			throw new IllegalArgumentException("موجودی نمی‌تواند منفی باشد");
		boolean active = p.getBoolean("active");
		if (has(form, "active")) {
			String a = form.get("active").trim().toLowerCase();
			if (!a.matches("true|false|1|0"))
				throw new IllegalArgumentException("مقدار active معتبر نیست");
			active = a.equals("true") || a.equals("1");
		}
		JSONObject discount = p.optJSONObject("discount");
		if (form.containsKey("special_price"))
			discount = has(form, "special_price") ? discount(form, stock) : null;
		if (discount != null) {
			long sp = discount.getLong("special_price");
			if (sp <= 0 || sp >= price)
				throw new IllegalArgumentException("قیمت ویژه باید کمتر از قیمت اصلی و بیشتر از صفر باشد");
			discount.put("percent", Math.round((price - sp) * 100.0 / price));
		}
		p.put("price", price).put("stock", stock).put("warehouse_stock", warehouse).put("active", active);
		if (form.containsKey("sku"))
			p.put("sku", form.get("sku"));
		p.put("discount", discount);
	}

	private static JSONObject discount(Map<String, String> form, long stock) {
		long sp = num(form, "special_price");
		LocalDate start = date(form, "special_price_start_at");
		LocalDate end = date(form, "special_price_end_at");
		if (end.isBefore(start))
			throw new IllegalArgumentException("تاریخ پایان تخفیف پیش از تاریخ شروع است");
		long count = has(form, "special_price_stock") ? num(form, "special_price_stock") : stock;
		if (count < 0)
			throw new IllegalArgumentException("موجودی تخفیف نمی‌تواند منفی باشد");
		return new JSONObject().put("special_price", sp).put("percent", 0).put("start_at", start.toString())
				.put("end_at", end.toString()).put("stock", count).put("vendor_share", 0);
	}

	// "null" and "" count as absent.
	private static boolean has(Map<String, String> form, String key) {
		String v = form.get(key);
		return v != null && !v.trim().isEmpty() && !v.trim().equals("null");
	}

	private static long num(Map<String, String> form, String key) {
		try {
			double d = Double.parseDouble(form.get(key).trim());
			if (d == Math.rint(d) && !Double.isInfinite(d))
				return (long) d;
		} catch (NumberFormatException e) {
		}
		throw new IllegalArgumentException("مقدار " + key + " معتبر نیست: " + form.get(key));
	}

	// Accepts "YYYY-MM-DD hh:mm:ss" or "YYYY/MM/DD ...".
	private static LocalDate date(Map<String, String> form, String key) {
		try {
			String[] ymd = form.get(key).trim().split(" ")[0].split("[-/]");
			return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("تاریخ " + key + " معتبر نیست: " + form.get(key));
		}
	}

	// A plain square in the product's colour.
	byte[] image(JSONObject p) throws IOException {
		String hex = color(p, "swatch_value");
		Color c = hex.matches("#[0-9a-fA-F]{6}") ? Color.decode(hex) : Color.GRAY;
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c.darker());
		g.fillRect(0, 0, 200, 200);
		g.setColor(c);
		g.fillRect(10, 10, 180, 180);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
