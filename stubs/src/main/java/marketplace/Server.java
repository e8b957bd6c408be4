// Stand-in for the marketplace's seller API: a local HTTP server over the seed data in Catalog.
package marketplace;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class Server {
	private final HttpServer http;
	private final Catalog catalog;
	private final SecureRandom random = new SecureRandom();
	private final HashSet<String> tokens = new HashSet<>();
	private final HashMap<String, String> pendingCodes = new HashMap<>();
	private final HashMap<String, String> lastCodes = new HashMap<>();

	private Server(int port, String dataFile) throws IOException {
		catalog = new Catalog(dataFile);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static Server start(int port, String dataFile) throws IOException {
		return new Server(port, dataFile);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	// The last one-time code sent to this phone, or null.
	public synchronized String lastCode(String phone) {
		return lastCodes.get(phone);
	}

	public static void main(String[] args) throws IOException {
		System.setProperty("java.awt.headless", "true");
		Server s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/marketplace-data.json");
		System.out.println("marketplace stand-in listening on http://127.0.0.1:" + s.port() + "/");
		System.out.println("seller " + s.catalog.sellerId() + ", phone " + s.catalog.seller.get("phone") + ", password "
				+ s.catalog.seller.get("password"));
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();
		int code;
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			code = route(ex, method, path, form(new String(body, StandardCharsets.UTF_8)),
					form(ex.getRequestURI().getRawQuery()));
		} catch (RuntimeException e) {
			code = send(ex, 500, new JSONObject().put("message", "Server error: " + e));
		}
		System.out.println(method + " " + ex.getRequestURI() + " -> " + code);
	}

	private int route(HttpExchange ex, String method, String path, Map<String, String> body, Map<String, String> query)
			throws IOException {
		String[] s = path.replaceAll("^/+|/+$", "").split("/");
		String base = "http://127.0.0.1:" + port() + "/";
		if (s.length == 2 && s[0].equals("images") && s[1].endsWith(".png") && method.equals("GET")) {
			JSONObject p = catalog.products.get(s[1].substring(0, s[1].length() - 4));
			if (p == null)
				return error(ex, 404, "Image not found.", 404001);
			byte[] png = catalog.image(p);
			ex.getResponseHeaders().set("Content-Type", "image/png");
			ex.sendResponseHeaders(200, png.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(png);
			}
			return 200;
		}
		if (s.length == 3 && s[0].equals("auth") && s[1].equals("v1") && method.equals("POST"))
			return auth(ex, s[2], body);
		if (s[0].equals("vendors") || s[0].equals("products")) {
			String h = ex.getRequestHeaders().getFirst("Authorization");
			if (h == null || !h.startsWith("Bearer ") || !tokens.contains(h.substring(7).trim()))
				return send(ex, 401, new JSONObject().put("message", "Unauthenticated."));
		}
		if (s.length == 3 && s[0].equals("vendors") && s[1].equals("v1") && s[2].equals("seller-info") && method.equals("GET")) {
			JSONObject vendor = new JSONObject().put("id", catalog.sellerId()).put("title", catalog.seller.opt("title"));
			return ok(ex, new JSONObject().put("vendor_list", new JSONArray().put(vendor)).put("mobile",
					catalog.seller.get("phone")), null);
		}
		if (s.length == 3 && s[0].equals("products") && s[1].equals("v2") && method.equals("GET")) {
			JSONObject page = catalog.storePage(s[2]);
			return page == null ? error(ex, 404, "محصول پیدا نشد", 404002) : ok(ex, page, null);
		}
		if (s.length >= 5 && s[0].equals("vendors") && s[1].equals("v1") && s[3].equals("inventory")
				&& s[4].equals("products")) {
			if (!s[2].equals(catalog.sellerId()))
				return error(ex, 403, "دسترسی به این فروشنده مجاز نیست", 403001);
			if (s.length == 5 && method.equals("GET"))
				return list(ex, query, base);
			JSONObject p = s.length == 6 ? catalog.products.get(s[5]) : null;
			if (p == null)
				return error(ex, 404, "کالا پیدا نشد", 404003);
			if (method.equals("GET"))
				return ok(ex, catalog.show(p, base), null);
			if (method.equals("PUT")) {
				try {
					catalog.update(p, body);
				} catch (IllegalArgumentException e) {
					return error(ex, 422, e.getMessage(), 422001);
				}
				return ok(ex, catalog.show(p, base), null);
			}
		}
		return error(ex, 404, "Not found: " + method + " " + path, 404000);
	}

	private int list(HttpExchange ex, Map<String, String> query, String base) throws IOException {
		String a = query.get("active");
		List<JSONObject> all = catalog.list(a == null || a.isEmpty() ? null : Boolean.valueOf(a.equals("true") || a.equals("1")));
		int page = Math.max(1, intOr(query.get("page"), 1));
		int perPage = Math.max(1, intOr(query.get("per_page"), 15));
		int pages = Math.max(1, (all.size() + perPage - 1) / perPage);
		JSONArray items = new JSONArray();
		for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++)
			items.put(catalog.show(all.get(i), base));
		JSONObject pagination = new JSONObject().put("total", all.size()).put("count", items.length())
				.put("per_page", perPage).put("current_page", page).put("total_pages", pages);
		return ok(ex, items, new JSONObject().put("pagination", pagination));
	}

	private int auth(HttpExchange ex, String action, Map<String, String> body) throws IOException {
		String phone = body.getOrDefault("mobile", "").trim();
		boolean known = phone.equals(catalog.seller.get("phone").toString());
		if (action.equals("pre-login")) {
			if (!known)
				return error(ex, 422, "شماره موبایل ثبت نشده است", 422010);
			String code = String.format("%06d", random.nextInt(1000000));
			pendingCodes.put(phone, code);
			lastCodes.put(phone, code);
			System.out.println("SMS to " + phone + ": code " + code);
			return ok(ex, new JSONObject().put("expires_in", 120), null);
		}
		boolean good;
		if (action.equals("otp-login")) {
			String code = body.getOrDefault("code", "").trim();
			good = known && !code.isEmpty() && code.equals(pendingCodes.get(phone));
			if (good)
				pendingCodes.remove(phone);
		} else if (action.equals("password-login")) {
			good = known && body.getOrDefault("password", "").equals(catalog.seller.get("password").toString());
		} else {
			return error(ex, 404, "Not found: POST auth/v1/" + action, 404000);
		}
		if (!good)
			return error(ex, 422, action.equals("otp-login") ? "کد تایید نادرست است" : "شماره موبایل یا رمز عبور نادرست است", 422011);
		byte[] b = new byte[20];
		random.nextBytes(b);
		StringBuilder token = new StringBuilder();
		for (byte x : b)
			token.append(String.format("%02x", x));
		tokens.add(token.toString());
		return ok(ex, new JSONObject().put("token", token.toString()).put("token_type", "Bearer"), null);
	}

	private static int intOr(String v, int def) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	// Standard form/query parsing; a key without "=" gets "".
	private static Map<String, String> form(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		if (s == null || s.isEmpty())
			return m;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			try {
				m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				m.put(k, v);
			}
		}
		return m;
	}

	private static int ok(HttpExchange ex, Object data, JSONObject meta) throws IOException {
		JSONObject o = new JSONObject().put("status", true).put("data", data);
		if (meta != null)
			o.put("meta", meta);
		return send(ex, 200, o);
	}

	private static int error(HttpExchange ex, int status, String message, int code) throws IOException {
		return send(ex, status, new JSONObject().put("message", message).put("code", code));
	}

	private static int send(HttpExchange ex, int status, JSONObject o) throws IOException {
		byte[] b = o.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
		return status;
	}
}
