// Stand-in for the third-party DiskUtils library: the machine's drives and their serial numbers.
package diskutils;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiskUtils {
	private static final boolean WINDOWS = File.separatorChar == '\\';
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.eventName = eventName.toLowerCase(Locale.US);
	}

	/** Later raises <event>_drives(Boolean ok, Object[] driveNames). */
	public void getAllDrives(BA ba) {
		background(() -> {
			Object[] drives;
			boolean ok = true;
			try {
				drives = drives();
			} catch (Exception e) {
				ok = false;
				drives = new Object[0];
			}
			Object[] result = drives;
			boolean success = ok;
			FxBA.post(() -> ba.raiseEvent(this, eventName + "_drives", success, result));
		});
	}

	/** Later raises <event>_result(Boolean ok, String serial); (false, "") when it cannot be read. */
	public void getSerialNumber(BA ba, String drive) {
		background(() -> {
			String serial;
			try {
				serial = WINDOWS ? windowsSerial(drive) : linuxUuid(drive);
			} catch (Exception e) {
				serial = "";
			}
			String s = serial == null ? "" : serial;
			FxBA.post(() -> ba.raiseEvent(this, eventName + "_result", !s.isEmpty(), s));
		});
	}

	private static void background(Runnable r) {
		Thread t = new Thread(r, "DiskUtils");
		t.setDaemon(true);
		t.start();
	}

	/** Windows: the file system roots; elsewhere: the mounted block devices of /proc/mounts, in mount order. */
	private static Object[] drives() throws Exception {
		LinkedHashSet<String> names = new LinkedHashSet<String>();
		if (WINDOWS) {
			for (File f : File.listRoots())
				names.add(f.getPath());
		} else {
			for (String line : Files.readAllLines(Paths.get("/proc/mounts"), StandardCharsets.UTF_8)) {
				String dev = line.split(" ")[0];
				if (dev.startsWith("/dev/"))
					names.add(dev);
			}
		}
		return names.toArray();
	}

	/** The file system UUID of a device, from /dev/disk/by-uuid or else blkid. */
	private static String linuxUuid(String device) throws Exception {
		Path real = Paths.get(device).toRealPath();
		Path byUuid = Paths.get("/dev/disk/by-uuid");
		if (Files.isDirectory(byUuid)) {
			try (DirectoryStream<Path> links = Files.newDirectoryStream(byUuid)) {
				for (Path link : links) {
					if (link.toRealPath().equals(real))
						return link.getFileName().toString();
				}
			}
		}
		return run("blkid", "-s", "UUID", "-o", "value", device);
	}

	private static String windowsSerial(String drive) throws Exception {
		Matcher m = Pattern.compile("([0-9A-Fa-f]{4}-[0-9A-Fa-f]{4})").matcher(run("cmd", "/c", "vol", drive.substring(0, 2)));
		return m.find() ? m.group(1) : "";
	}

	/** The trimmed standard output of a command, or "" when it fails. */
	private static String run(String... command) {
		try {
			Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			p.getOutputStream().close();
			String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
			return p.waitFor() == 0 ? out : "";
		} catch (Exception e) {
			return "";
		}
	}
}
