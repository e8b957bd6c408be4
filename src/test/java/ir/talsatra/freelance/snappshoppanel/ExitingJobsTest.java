/*
 * Covers the three ways to log in, giving up at the login form, quitting from the tray, a licence
 * refused while the bot runs, and opening product pages in the browser. The first argument of
 * child goes with how the job ends: 3 where the Scenario job calls System.exit(3) itself, 0 where
 * closing the message box ends it.
 */
package ir.talsatra.freelance.snappshoppanel;

import static ir.talsatra.freelance.snappshoppanel.Support.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs that end the program: each runs as a second program (Scenario) and is judged by what it printed. */
class ExitingJobsTest {
	static final String LICENCE = "\u0632\u0645\u0627\u0646 \u062d\u0633\u0627\u0628 \u0634\u0645\u0627 \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0631\u0633\u06cc\u062f";

	/** The token is saved and accepted, then the refused licence copies the user code, shows it and exits. */
	static void assertLoggedInThenRefused(String out) {
		// After each login the marketplace accepts the saved token. The refused licence puts the
		// user code on the clipboard and ends the message box with that same code.
		assertEquals("true", printed(out, "accepted"), out);
		assertEquals(printed(out, "uid"), printed(out, "clipboard"));
		assertTrue(printed(out, "box").startsWith(LICENCE), out);
		assertTrue(printed(out, "box").endsWith(printed(out, "uid")), out);
	}

	@Test
	void loginByPasswordSavesTheIssuedToken() throws Exception {
		String out = child(0, null, "login-password");
		// The form starts with empty phone and password fields, shown as "/".
		assertEquals("/", printed(out, "fields"));
		assertEquals(PHONE + "/" + PASSWORD, printed(out, "saved"));
		assertLoggedInThenRefused(out);
	}

	@Test
	void loginByOneTimeCodeSavesTheIssuedTokenAndTheCode() throws Exception {
		String out = child(0, null, "login-code");
		// The saved code is the six-digit one-time code, not a password.
		assertTrue(printed(out, "saved").matches(PHONE + "/\\d{6}"), out);
		assertLoggedInThenRefused(out);
	}

	@Test
	void loginFormFilledWithTheSavedPhoneAndPasswordLogsInByItself() throws Exception {
		String out = child(0, null, "login-auto");
		assertEquals(PHONE + "/" + PASSWORD, printed(out, "fields"));
		assertLoggedInThenRefused(out);
	}

	@Test
	void closingTheLoginFormGivesUp() throws Exception {
		String out = child(3, null, "login-close");
		// Nothing is saved, so the empty token prints as just ";", and the product list is never
		// initialized.
		assertEquals(";", printed(out, "token"));
		assertEquals("false", printed(out, "products"));
		assertEquals("null", printed(out, "box"));
	}

	@Test
	void trayExitQuits() throws Exception {
		assertEquals("true", printed(child(0, null, "tray-exit"), "started"));
	}

	@Test
	void licenceRefusedAtTheTenthCallStopsTheBotAndExits() throws Exception {
		String out = child(0, null, "licence");
		// The bot starts with four marked products. By the time the licence box shows, it has
		// stopped with an empty list and the start text on the button.
		assertEquals("4", printed(out, "bot"));
		assertEquals("0 \u0634\u0631\u0648\u0639 \u0628\u0631\u0631\u0633\u06cc \u062e\u0648\u062f\u06a9\u0627\u0631", printed(out, "stopped"));
		assertTrue(printed(out, "box").startsWith(LICENCE), out);
	}

	@Test
	void openInTheSellerPanelAndInTheStoreAsksTheBrowserForTheirAddresses(@TempDir Path dir) throws Exception {
		Path browser = dir.resolve("xdg-open"), asked = dir.resolve("asked");
		// A script named xdg-open in the temporary folder appends each address it is given to
		// "asked", one per line.
		Files.writeString(browser, "#!/bin/sh\necho \"$1\" >> " + asked + "\n");
		browser.toFile().setExecutable(true);
		child(3, dir.toString(), "browser");
		// The seller panel and the store page are opened for Pq7H2L through the edit panel's
		// buttons, then for Pr5T8N through the context menu, in that order.
		assertEquals(java.util.List.of(
			"https://seller.snappshop.ir/inventory/edit-product/Pq7H2L",
			"https://snappshop.ir/product/snp-A1B2C3/wireless-headphone-x1",
			"https://seller.snappshop.ir/inventory/edit-product/Pr5T8N",
			"https://snappshop.ir/product/snp-K5L6M7/steel-electric-kettle-1-7l"), Files.readAllLines(asked));
	}
}
