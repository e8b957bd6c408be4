// Stand-in for the B4J runtime's File: DirAssets is the classpath folder Files/.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirApp() {
		return System.getProperty("user.dir");
	}

	public static String DirData(String appName) {
		// This stub always joins user.home with appName and does not check the operating system,
		// unlike B4J, which returns the user's roaming AppData folder on Windows and the same path
		// as DirApp on other systems.
		return new java.io.File(System.getProperty("user.home"), appName).getPath();
	}

	private static URL asset(String file) throws IOException {
		URL url = File.class.getResource("/Files/" + file);
		if (url == null)
			throw new java.io.FileNotFoundException("Files/" + file);
		return url;
	}

	/** Opens a file, or an asset when dir is DirAssets. */
	public static InputStream OpenInput(String dir, String file) throws IOException {
		if (ASSETS.equals(dir))
			return asset(file).openStream();
		return new FileInputStream(new java.io.File(dir, file));
	}

	public static String ReadString(String dir, String file) throws IOException {
		try (InputStream in = OpenInput(dir, file)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static void WriteString(String dir, String file, String text) throws IOException {
		Files.write(new java.io.File(dir, file).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public static boolean Exists(String dir, String file) {
		if (ASSETS.equals(dir))
			return File.class.getResource("/Files/" + file) != null;
		return new java.io.File(dir, file).exists();
	}

	public static String GetUri(String dir, String file) throws IOException {
		if (ASSETS.equals(dir))
			return asset(file).toExternalForm();
		return new java.io.File(dir, file).toURI().toString();
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void InitializeToBytesArray(int startSize) {
			setObject(new ByteArrayOutputStream(Math.max(startSize, 32)));
		}
	}
}
