// Stand-in for the B4J runtime's keywords (Common), written from its callers.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static Object Null = null;
	public static final String CRLF = "\n";
	public static File File;
	public static Regex Regex;
	private static final ScheduledExecutorService delays = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "b4j-sleep");
		t.setDaemon(true);
		return t;
	});

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	/** Runs r on the event thread after ms milliseconds, never inside the call. */
	public static void postDelayed(Runnable r, long ms) {
		delays.schedule(() -> FxBA.post(r), Math.max(0, ms), TimeUnit.MILLISECONDS);
	}

	public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
		postDelayed(() -> ba.resumeSafely(rs, null), ms);
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		Object filter = AbsObjectWrapper.unwrap(senderFilter);
		if (filter instanceof BA.ResumableSub) {
			BA.ResumableSub awaited = (BA.ResumableSub) filter;
			if (awaited.completed)
				throw new RuntimeException("Resumable sub already completed");
			awaited.waitForBA = ba;
		}
		ba.registerWaitFor(event, rs, filter);
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		FxBA.post(() -> {
			rs.completed = true;
			if (rs.waitForBA != null)
				rs.waitForBA.raiseEvent(rs, "complete", value);
		});
	}

	public static void CallSubDelayed2(BA mine, Object component, String sub, Object arg) {
		FxBA.post(() -> callSub(mine, component, sub, new Object[] {arg}));
	}

	public static Object CallSubNew2(BA mine, Object component, String sub, Object arg) throws Exception {
		return callSub(mine, component, sub, new Object[] {arg});
	}

	public static Object CallSubNew3(BA mine, Object component, String sub, Object arg1, Object arg2) throws Exception {
		return callSub(mine, component, sub, new Object[] {arg1, arg2});
	}

	private static Object callSub(BA mine, Object component, String sub, Object[] args) {
		sub = sub.toLowerCase(Locale.US);
		try {
			if (component instanceof BA.SubDelegator) {
				Object r = ((BA.SubDelegator) component).callSub(sub, mine.eventsTarget, args);
				if (r != BA.SubDelegator.SubNotFound)
					return AbsObjectWrapper.unwrap(r);
			}
		} catch (Exception e) {
			BA.printException(e, true);
			return null;
		}
		BA target = BA.of(component);
		return target == null ? null : AbsObjectWrapper.unwrap(target.raiseEvent2(mine.eventsTarget, true, sub, false, args));
	}

	public static boolean SubExists(BA mine, Object component, String sub) {
		BA target = component == null ? null : BA.of(component);
		return target != null && target.subExists(sub);
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static Map createMap(Object[] keyValuePairs) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i + 1 < keyValuePairs.length; i += 2)
			m.Put(keyValuePairs[i], keyValuePairs[i + 1]);
		return m;
	}

	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.setObject(Arrays.asList(items));
		return l;
	}

	public static int Asc(char c) {
		return c;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int DipToCurrent(int length) {
		return length;
	}

	public static void ExitApplication() {
		System.exit(0);
	}

	public static double Floor(double n) {
		return Math.floor(n);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static long Round(double n) {
		return Math.round(n);
	}

	public static int Rnd(int min, int max) {
		return min + (int) (Math.random() * (max - min));
	}

	public static String GetSystemProperty(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}

	public static String GetType(Object o) {
		return o == null ? "java.lang.Object" : o.getClass().getName();
	}

	public static boolean IsNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static void LogDebug(String message) {
		System.out.println(message);
	}

	public static void LogImpl(String id, String message, int color) {
		System.out.println(message);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static String NumberFormat(double n, int minInts, int maxFracs) {
		DecimalFormat f = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
		f.setMinimumIntegerDigits(minInts);
		f.setMaximumFractionDigits(maxFracs);
		return f.format(n);
	}

	/**
	 * This stub ignores the format argument and prints every placeholder with String.valueOf,
	 * whereas B4X applies it, for example a number format such as $1.2{x}$ or xml escaping.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return BA.ObjectToString(value);
	}

	/** Sizes are not scaled on the desktop (DipToCurrent is x1), so the density is not needed. */
	public static void setDensity(double dpi) {
	}
}
