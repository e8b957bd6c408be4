package ir.talsatra.freelance.snappshoppanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import anywheresoftware.b4j.objects.FxBA;

import marketplace.Server;

import org.json.JSONObject;

/** Starts the program the way its own main does, against the marketplace stand-in, in a temporary home. */
class Support {
	static final String PHONE = "09120000000", PASSWORD = "Seller@1234";
	static Path home;
	static Server market;

	/** A temporary home with the stand-in running and settings that point the program at it. */
	static void prepare(boolean withToken) throws Exception {
		home = Files.createTempDirectory("panel");
		System.setProperty("user.home", home.toString());
		market = Server.start(0, "stubs/marketplace-data.json");
		Path data = home.resolve("snappShopPanel");
		Files.createDirectories(data);
		JSONObject settings = new JSONObject().put("snapp_url", url(""));
		if (withToken)
			settings.put("snapp_token", token()).put("snapp_phone", PHONE).put("snapp_password", PASSWORD);
		Files.writeString(data.resolve("config.config"), settings.toString());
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
		prepare(true);
		launch();
		until("the products window lists the products", () -> main._l_products.IsInitialized()
			&& main._l_products._frm.getShowing() && main._l_products._tv.getItems().getSize() == 4);
		return main._l_products;
	}

	static void launch() {
		Thread t = new Thread(() -> main.main(new String[0]), "launcher");
		t.setDaemon(true);
		t.start();
	}

	/** Runs c on the JavaFX Application Thread and returns its result. */
	static <T> T fx(Callable<T> c) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<T>();
		FxBA.post(() -> {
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

	/** Waits until the condition, checked on the JavaFX Application Thread, holds. */
	static void until(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			try {
				if (fx(condition::getAsBoolean))
					return;
			} catch (IllegalStateException e) {
				// toolkit not started yet
			}
			Thread.sleep(100);
		}
		fail("timed out waiting until " + what);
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

	/** A tray host on the test display, so the program can make its tray icon. */
	static void tray() throws Exception {
		Process p = new ProcessBuilder("trayer").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		Thread.sleep(500);
	}

	/** Runs the scenario class's main in a JVM of its own, as a second program; returns its output, after checking its exit code. */
	static String child(Class<?> scenario, int exitCode, String... args) throws Exception {
		java.util.List<String> cmd = new java.util.ArrayList<String>(java.util.List.of(
			System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
			"-cp", System.getProperty("java.class.path"), scenario.getName()));
		cmd.addAll(java.util.List.of(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor(60, TimeUnit.SECONDS);
		assertEquals(exitCode, p.exitValue(), out);
		return out;
	}
}
