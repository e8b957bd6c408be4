package ir.talsatra.freelance.snappshoppanel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import marketplace.Server;

import org.json.JSONObject;

/** Starts the program the way its own main does, against the marketplace stand-in, in a temporary home. */
class Support {
	static final String PHONE = "09120000000", PASSWORD = "Seller@1234", SEED = "stubs/marketplace-data.json";
	static Path home;
	static Server market;

	/** A temporary home with the stand-in running on that data and settings that point the program at it. */
	static void prepare(String data) throws Exception {
		home = Files.createTempDirectory("panel");
		System.setProperty("user.home", home.toString());
		market = Server.start(0, data);
		Files.createDirectories(home.resolve("snappShopPanel"));
		settings("snapp_url", url(""));
	}

	/** Adds settings to the program's settings file, as key-value pairs. */
	static void settings(String... pairs) throws Exception {
		Path file = home.resolve("snappShopPanel").resolve("config.config");
		JSONObject settings = Files.exists(file) ? new JSONObject(Files.readString(file)) : new JSONObject();
		for (int i = 0; i < pairs.length; i += 2)
			settings.put(pairs[i], pairs[i + 1]);
		Files.writeString(file, settings.toString());
	}

	/** A saved setting of the program. */
	static String setting(String key) throws Exception {
		return new JSONObject(Files.readString(home.resolve("snappShopPanel").resolve("config.config"))).optString(key);
	}

	static String url(String path) {
		return "http://127.0.0.1:" + market.port() + "/" + path;
	}

	/** A token the stand-in issues for the seed account. */
	static String token() throws Exception {
		return new JSONObject(http("POST", "auth/v1/password-login", "mobile=" + PHONE + "&password=" + PASSWORD, null))
			.getJSONObject("data").getString("token");
	}

	static String http(String method, String path, String form, String token) throws Exception {
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url(path)))
			.method(method, form == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(form))
			.header("Content-Type", "application/x-www-form-urlencoded");
		if (token != null)
			b.header("Authorization", "Bearer " + token);
		return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	/** The stand-in's current product. */
	static JSONObject product(String id) throws Exception {
		String sid = new JSONObject(http("GET", "vendors/v1/seller-info", null, token())).getJSONObject("data")
			.getJSONArray("vendor_list").getJSONObject(0).getString("id");
		return new JSONObject(http("GET", "vendors/v1/" + sid + "/inventory/products/" + id, null, token())).getJSONObject("data");
	}

	/** Starts the program with a saved token and waits for the products window to list the stand-in's products. */
	static lproducts start() throws Exception {
		return start(SEED, 4);
	}

	static lproducts start(String data, int products) throws Exception {
		prepare(data);
		settings("snapp_token", token(), "snapp_phone", PHONE, "snapp_password", PASSWORD);
		launch();
		until("the products window lists the products", () -> main._l_products.IsInitialized()
			&& main._l_products._frm.getShowing() && main._l_products._tv.getItems().getSize() == products);
		return main._l_products;
	}

	/** Starts the program as its main does, with a tray host on the display. */
	static void launch() throws Exception {
		tray();
		Thread t = new Thread(() -> main.main(new String[0]), "launcher");
		t.setDaemon(true);
		t.start();
	}

	/** Starts the toolkit for a test that does not start the program. */
	static void toolkit() {
		Platform.startup(() -> {});
	}

	/** The selected row's product map. */
	static java.util.Map<?, ?> selected(lproducts p) {
		return (java.util.Map<?, ?>) p._tv.getSelectedRowValues()[0];
	}

	/** The stored products row of that uid, as text. */
	static java.util.Map<String, String> row(String uid) throws Exception {
		return fx(() -> {
			java.util.Map<String, String> row = new java.util.HashMap<String, String>();
			try (java.sql.PreparedStatement st = main._con._sqlconnection.getObject().prepareStatement("SELECT * FROM products WHERE uid = ?")) {
				st.setString(1, uid);
				java.sql.ResultSet rs = st.executeQuery();
				if (rs.next())
					for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
						row.put(rs.getMetaData().getColumnName(i), rs.getString(i));
			}
			return row;
		});
	}

	/** Stores a value in the products row of that uid. */
	static void store(String uid, String column, String value) throws Exception {
		fx(() -> {
			try (java.sql.PreparedStatement st = main._con._sqlconnection.getObject().prepareStatement("UPDATE products SET " + column + " = ? WHERE uid = ?")) {
				st.setString(1, value);
				st.setString(2, uid);
				return st.executeUpdate();
			}
		});
	}

	/** The label in that table row's column. */
	static javafx.scene.control.Label cell(lproducts p, int row, String column) throws Exception {
		return (javafx.scene.control.Label) p._ctv._getrowvaluebytag(row, column);
	}

	/** The table row of that uid, selected. */
	static int select(lproducts p, String uid) {
		for (int i = 0; i < p._tv.getItems().getSize(); i++) {
			if (uid.equals(((Object[]) p._tv.getItems().Get(i))[1])) {
				p._tv.getObject().getSelectionModel().select(i);
				return i;
			}
		}
		throw new AssertionError("no row " + uid);
	}

	/** Runs c on the JavaFX Application Thread and returns its result. */
	static <T> T fx(Callable<T> c) throws Exception {
		if (Platform.isFxApplicationThread())
			return c.call();
		CompletableFuture<T> f = new CompletableFuture<T>();
		Platform.runLater(() -> {
			try {
				f.complete(c.call());
			} catch (Throwable t) {
				f.completeExceptionally(t);
			}
		});
		try {
			return f.get(20, TimeUnit.SECONDS);
		} catch (java.util.concurrent.ExecutionException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/** Waits, as the program's own subs do, for the resumable sub that call starts; returns what it returned. */
	static Object await(Callable<anywheresoftware.b4a.keywords.Common.ResumableSubWrapper> call) throws Exception {
		Object[] out = new Object[1];
		anywheresoftware.b4a.BA.ResumableSub waiter = new anywheresoftware.b4a.BA.ResumableSub() {
			@Override
			public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception {
				if (result == null)
					anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, call.call());
				else {
					out[0] = result[0];
					completed = true;
				}
			}
		};
		act(() -> waiter.resume(main.ba, null));
		until("the sub returns", () -> waiter.completed);
		return out[0];
	}

	interface Action {
		void run() throws Exception;
	}

	/** Runs a on the JavaFX Application Thread and waits for it. */
	static void act(Action a) throws Exception {
		fx(() -> {
			a.run();
			return null;
		});
	}

	/** Waits until the condition, checked on the JavaFX Application Thread, holds; a throw counts as not yet. */
	static void until(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		Exception last = null;
		while (System.currentTimeMillis() < end) {
			try {
				if (fx(condition))
					return;
			} catch (Exception e) {
				last = e;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting until " + what, last);
	}

	/** The text of the message box that is showing, closed with its OK button; null when none is showing. */
	static String closeMessageBox() {
		for (Window w : Window.getWindows()) {
			if (w instanceof Stage && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
				DialogPane p = (DialogPane) w.getScene().getRoot();
				Platform.runLater(() -> ((javafx.scene.control.Button) p.lookupButton(ButtonType.OK)).fire());
				return p.getContentText();
			}
		}
		return null;
	}

	/** A mouse click, or a double click, on the node, as JavaFX delivers it. */
	static void click(javafx.scene.Node node, int count) {
		javafx.event.Event.fireEvent(node, new javafx.scene.input.MouseEvent(javafx.scene.input.MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1,
			javafx.scene.input.MouseButton.PRIMARY, count, false, false, false, false, true, false, false, true, false, false, null));
	}

	/** The item of the table's context menu with that text, clicked. */
	static void menu(lproducts p, String text) {
		for (javafx.scene.control.MenuItem mi : p._tv.getObject().getContextMenu().getItems())
			if (mi.getText().equals(text))
				mi.fire();
	}

	/** The tray menu item with that text, clicked. */
	static void trayItem(String text) {
		java.awt.PopupMenu menu = main._ticon.getObject().getPopupMenu();
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i).getLabel().equals(text))
				for (java.awt.event.ActionListener l : menu.getItem(i).getActionListeners())
					l.actionPerformed(new java.awt.event.ActionEvent(menu.getItem(i), 0, text));
	}

	static String clipboard() throws Exception {
		return fx(() -> javafx.scene.input.Clipboard.getSystemClipboard().getString());
	}

	/** A tray host on the test display, so the program can make its tray icon. */
	static void tray() throws Exception {
		Process p = new ProcessBuilder("trayer").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		Thread.sleep(1000);
	}

	/** Runs a Scenario as a second program in a JVM of its own, PATH led by pathPrefix when given; returns its output after checking its exit code. */
	static String child(int exitCode, String pathPrefix, String... args) throws Exception {
		java.util.List<String> cmd = new java.util.ArrayList<String>(java.util.List.of(
			System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
			"-cp", System.getProperty("java.class.path"), Scenario.class.getName()));
		cmd.addAll(java.util.List.of(args));
		Path log = Files.createTempFile("scenario", ".log");
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile());
		if (pathPrefix != null)
			pb.environment().put("PATH", pathPrefix + File.pathSeparator + System.getenv("PATH"));
		Process p = pb.start();
		boolean ended = p.waitFor(90, TimeUnit.SECONDS);
		p.destroyForcibly();
		String out = Files.readString(log);
		assertEquals(exitCode, ended ? p.exitValue() : -1, out);
		return out;
	}

	/** The value printed by a scenario as "key=value". */
	static String printed(String out, String key) {
		for (String line : out.split("\n"))
			if (line.startsWith(key + "="))
				return line.substring(key.length() + 1);
		throw new AssertionError("no " + key + " in:\n" + out);
	}
}
