// Stand-in for the B4J runtime's SystemTrayWrapper, over java.awt.SystemTray.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;

/**
 * Builds an AWT TrayIcon from a JavaFX image, copied pixel by pixel, with a popup menu whose items
 * post <event>_menuclick with their text. The icon is added to the system tray on the AWT event
 * thread. Failures are only printed to stderr.
 */
public class SystemTrayWrapper {

	public void Initialize() {
	}

	/** Adds the icon on the AWT thread; an unsupported tray is reported and otherwise ignored. */
	public void AddTrayIcon(TrayIconWrapper icon) {
		TrayIcon t = icon.getObjectOrNull();
		if (t == null)
			return;
		EventQueue.invokeLater(() -> {
			try {
				SystemTray.getSystemTray().add(t);
			} catch (Exception e) {
				System.err.println("System tray not available: " + e);
			}
		});
	}

	public static class TrayIconWrapper extends AbsObjectWrapper<TrayIcon> {

		/** Creates the TrayIcon at once, with a popup menu of the items ("-" = separator). */
		public void Initialize(BA ba, String eventName, Image icon, List menuItems) {
			String ev = eventName.toLowerCase(Locale.US) + "_menuclick";
			try {
				PopupMenu menu = new PopupMenu();
				for (int i = 0; i < menuItems.getSize(); i++) {
					String text = String.valueOf(menuItems.Get(i));
					if (text.equals("-")) {
						menu.addSeparator();
						continue;
					}
					MenuItem item = new MenuItem(text);
					item.addActionListener(e -> FxBA.post(() -> ba.raiseEvent(getObjectOrNull(), ev, text)));
					menu.add(item);
				}
				TrayIcon t = new TrayIcon(toAwt(icon), null, menu);
				t.setImageAutoSize(true);
				setObject(t);
			} catch (Exception e) {
				System.err.println("System tray not available: " + e);
			}
		}

		private static BufferedImage toAwt(Image image) {
			int w = Math.max(1, (int) image.getWidth()), h = Math.max(1, (int) image.getHeight());
			BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			PixelReader r = image.getPixelReader();
			if (r != null && image.getWidth() >= 1 && image.getHeight() >= 1) {
				for (int y = 0; y < h; y++)
					for (int x = 0; x < w; x++)
						b.setRGB(x, y, r.getArgb(x, y));
			}
			return b;
		}
	}
}
