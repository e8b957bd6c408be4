/*
 * Writes settings through one config and reads them through a second config on the same folder, so
 * the values must survive a round trip through the file on disk.
 */
package ir.talsatra.freelance.snappshoppanel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
	@TempDir
	Path dir;

	@Test
	void settingsSetAreReadBackByANewConfigAndStoredInKeyOrder() throws Exception {
		config written = new config();
		written._initialize(null, dir.toString(), "config");
		written._set("snapp_url", "http://127.0.0.1:8000/");
		written._set("a_first", "1");
		// The key already holds "1", so setifnotexist leaves it unchanged.
		written._setifnotexist("a_first", "2");

		config read = new config();
		read._initialize(null, dir.toString(), "config");
		assertEquals("http://127.0.0.1:8000/", read._get("snapp_url", ""));
		assertEquals("1", read._get("a_first", ""));
		assertEquals("none", read._get("missing", "none"));
		// The file is "<name>.config" in the given folder. Its keys are sorted, so a_first comes
		// before snapp_url although it was set later.
		assertEquals("{\"a_first\":\"1\",\"snapp_url\":\"http://127.0.0.1:8000/\"}", Files.readString(dir.resolve("config.config")));
	}
}
