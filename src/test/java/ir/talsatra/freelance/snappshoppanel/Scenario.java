/*
 * Runs one job, named by the first argument, in a JVM of its own. Each job prepares settings or
 * the seed, launches the program, and drives its windows through fx, act and until. It prints what
 * it saw as "key=value" lines for the parent test. A failure prints its stack trace and exits with
 * status 1.
 */
package ir.talsatra.freelance.snappshoppanel;

import static ir.talsatra.freelance.snappshoppanel.Support.*;

import java.util.concurrent.atomic.AtomicReference;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.json.JSONObject;

/**
 * Jobs that end the program, run as a second program in a JVM of its own (Support.child). Each prints what it saw
 * as "key=value" lines; the message box it closes ends the program through its own ExitApplication.
 */
class Scenario {
	public static void main(String[] args) {
		try {
			run(args);
		} catch (Throwable t) {
			// The stack trace goes to standard output, into the same text the parent reads.
			t.printStackTrace(System.out);
			System.exit(1);
		}
	}

	static void run(String[] args) throws Exception {
		switch (args[0]) {
			// A second start of the program is expected to end in a refusal box.
			case "second-start":
				launch();
				refusal();
				break;
			case "login-password":
			case "login-code":
			case "login-auto":
				prepare(SEED);
				// Saving the phone and password before launch lets the form fill itself and log in
				// without a click.
				if (args[0].equals("login-auto"))
					settings("snapp_phone", PHONE, "snapp_password", PASSWORD);
				launch();
				Pane form = loginForm();
				// The children at indices 1 and 3 are the phone and password/code text fields;
				// empty fields print as "/".
				System.out.println("fields=" + fx(() -> field(form, 1).getText() + "/" + field(form, 3).getText()));
				if (args[0].equals("login-password"))
					act(() -> logIn(form, PASSWORD, 5));
				// Button 2 asks for a code. Button 4 is enabled once the code can be verified, and
				// is pressed with the last code issued for the phone.
				if (args[0].equals("login-code")) {
					act(() -> logIn(form, "", 2));
					until("the code can be verified", () -> !form.getChildren().get(4).isDisable());
					act(() -> logIn(form, market.lastCode(PHONE), 4));
				}
				loggedIn();
				break;
			case "login-close":
				prepare(SEED);
				launch();
				Pane closed = loginForm();
				// Closing the login window gives up the login. The token prints between "=" and
				// ";" so an empty value shows.
				act(() -> {
					((Stage) closed.getScene().getWindow()).close();
				});
				until("the splash closes", () -> !main._mainform.getShowing());
				Thread.sleep(1000);
				System.out.println("token=" + setting("snapp_token") + ";");
				System.out.println("products=" + main._l_products.IsInitialized());
				System.out.println("box=" + fx(Support::closeMessageBox));
				// Exits with status 3 itself, since no message box is left to end the program.
				System.exit(3);
				break;
			case "tray-exit":
				start();
				System.out.println("started=" + fx(() -> main._l_products._frm.getShowing()));
				// Choosing Exit from the tray ends the program.
				trayItem("Exit");
				break;
			case "licence":
				lproducts p = start();
				act(() -> {
					p._btstartautocheck.getObject().fire();
				});
				// Prints how many products the bot starts with, then records its state on every
				// poll until the licence box shows.
				System.out.println("bot=" + fx(() -> ((java.util.List<?>) p._btstartautocheck.getTag()).size()));
				AtomicReference<String> bot = new AtomicReference<String>();
				until("the licence is refused", () -> {
					bot.set(((java.util.List<?>) p._btstartautocheck.getTag()).size() + " " + p._btstartautocheck.getText());
					return messageBoxShowing();
				});
				System.out.println("stopped=" + bot.get());
				refusal();
				break;
			case "browser":
				lproducts b = start();
				act(() -> {
					select(b, "Pq7H2L");
					// Opens the edit panel on the selected row's map, opens both addresses, and
					// closes the panel. The row's context-menu items with that text prefix then
					// open Pr5T8N's pages.
					b._editopen((anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
						new anywheresoftware.b4a.objects.collections.Map(), selected(b)));
					b._btopenseller.getObject().fire();
					b._bteditopenstoreurl.getObject().fire();
					b._bteditclose.getObject().fire();
					select(b, "Pr5T8N");
					for (javafx.scene.control.MenuItem mi : b._tv.getObject().getContextMenu().getItems())
						if (mi.getText().startsWith("\u0628\u0627\u0632\u06a9\u0631\u062f\u0646"))
							mi.fire();
				});
				// Gives the browser calls four seconds before exiting with status 3.
				Thread.sleep(4000);
				System.exit(3);
				break;
			default:
				throw new IllegalArgumentException(args[0]);
		}
		// The main thread sleeps here; the program ends through a System.exit call or the message
		// box, not through this return.
		Thread.sleep(60000);
	}

	/** Waits for the login form and returns its root pane. */
	static Pane loginForm() throws Exception {
		// Polls every showing window for a Pane root whose first child is a Label starting with
		// "license: ".
		AtomicReference<Pane> form = new AtomicReference<Pane>();
		until("the login form shows", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.getScene().getRoot() instanceof Pane) {
					Pane root = (Pane) w.getScene().getRoot();
					if (!root.getChildren().isEmpty() && root.getChildren().get(0) instanceof Label
						&& ((Label) root.getChildren().get(0)).getText().startsWith("license: "))
						form.set(root);
				}
			return form.get() != null;
		});
		return form.get();
	}

	static TextField field(Pane form, int index) {
		return (TextField) form.getChildren().get(index);
	}

	/** Types the phone and the code or password, then clicks the button at that index. */
	static void logIn(Pane form, String code, int button) {
		// The button index chooses the action: 5 logs in by password, 2 asks for a code, and 4
		// verifies it.
		field(form, 1).setText(PHONE);
		field(form, 3).setText(code);
		((Button) form.getChildren().get(button)).fire();
	}

	/** After a login: the token the stand-in issued is saved, then the licence check refuses. */
	static void loggedIn() throws Exception {
		// The licence check opens a message box, so by then the token and login fields have been
		// saved.
		until("the licence is checked", Scenario::messageBoxShowing);
		String token = setting("snapp_token");
		System.out.println("saved=" + setting("snapp_phone") + "/" + setting("snapp_password"));
		// The saved token is sent to seller-info, and its status shows that the marketplace
		// accepts it.
		System.out.println("accepted=" + new JSONObject(http("GET", "vendors/v1/seller-info", null, token)).optBoolean("status"));
		refusal();
	}

	static boolean messageBoxShowing() {
		// Any showing window whose root is a DialogPane counts as the message box.
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getScene().getRoot() instanceof javafx.scene.control.DialogPane)
				return true;
		return false;
	}

	/** Prints the message box, the user code and the clipboard, then closes the box. */
	static void refusal() throws Exception {
		// The box text is printed with newlines turned into spaces, so it fits on one "key=value"
		// line.
		until("a message box shows", Scenario::messageBoxShowing);
		System.out.println("uid=" + main._app_uid);
		System.out.println("clipboard=" + clipboard());
		System.out.println("box=" + fx(Support::closeMessageBox).replace('\n', ' '));
	}
}
