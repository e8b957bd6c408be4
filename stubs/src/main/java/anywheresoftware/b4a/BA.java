// Stand-in for the B4J runtime's BA: sub table, event dispatch and resumable subs, written from its callers.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public abstract class BA {
	public HashMap<String, Method> htSubs;
	public Object eventsTarget;
	public String className;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	private Exception lastException;
	private final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<String, ArrayList<Object[]>>();

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;
		public BA waitForBA;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	protected BA(String className, Object eventsTarget) {
		this.className = className;
		this.eventsTarget = eventsTarget;
	}

	/** Runs r later on the thread that delivers events. */
	public abstract void postRunnable(Runnable r);

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getMethods()) {
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(Locale.US), m);
		}
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissingSub, Object... params) {
		event = event.toLowerCase(Locale.US);
		senderHolder.set(sender);
		ResumableSub rs = takeWaiter(event, sender);
		if (rs != null) {
			resumeSafely(rs, params);
			return null;
		}
		Method m = htSubs == null ? null : htSubs.get(event);
		if (m == null) {
			if (throwIfMissingSub)
				throw new RuntimeException("Sub not found: " + event);
			return null;
		}
		Object[] args = new Object[m.getParameterCount()];
		if (params != null)
			System.arraycopy(params, 0, args, 0, Math.min(args.length, params.length));
		try {
			return m.invoke(eventsTarget, args);
		} catch (InvocationTargetException e) {
			printException(e.getCause(), true);
		} catch (Exception e) {
			printException(e, true);
		}
		return null;
	}

	private ResumableSub takeWaiter(String event, Object sender) {
		ArrayList<Object[]> list = waiting.get(event);
		if (list == null)
			return null;
		for (int i = 0; i < list.size(); i++) {
			Object filter = list.get(i)[1];
			if (filter == null || filter == sender || filter.equals(sender))
				return (ResumableSub) list.remove(i)[0];
		}
		return null;
	}

	/** Registers rs to take the next event of that name from the filtered sender, replacing a wait on the same filter. */
	public void registerWaitFor(String event, ResumableSub rs, Object filter) {
		ArrayList<Object[]> list = waiting.computeIfAbsent(event.toLowerCase(Locale.US), k -> new ArrayList<Object[]>());
		list.removeIf(w -> w[1] == filter);
		list.add(new Object[] {rs, filter});
	}

	public void resumeSafely(ResumableSub rs, Object[] result) {
		try {
			rs.resume(this, result);
		} catch (Throwable t) {
			printException(t, true);
		}
	}

	public Object getSender() {
		return senderHolder.get();
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(Locale.US));
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	/**
	 * Always false in this stub, unlike the B4J runtime, whose check reports whether the program
	 * is running in the rapid debugger's shell mode.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void printException(Throwable t, boolean fullTrace) {
		t.printStackTrace();
	}

	public static String NumberToString(int n) {
		return String.valueOf(n);
	}

	public static String NumberToString(long n) {
		return String.valueOf(n);
	}

	public static String NumberToString(double n) {
		String s = Double.toString(n);
		return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o));
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		return Long.parseLong(String.valueOf(o));
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		String s = String.valueOf(o);
		if (s.equals("true"))
			return true;
		if (s.equals("false"))
			return false;
		throw new RuntimeException("Cannot parse: " + s + " as boolean");
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}

	/** The BA of a class instance, or the static "ba" field of a module class. */
	public static BA of(Object component) {
		try {
			if (component instanceof B4AClass.ImplB4AClass)
				return ((B4AClass.ImplB4AClass) component).getBA();
			if (component instanceof Class)
				return (BA) ((Class<?>) component).getField("ba").get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return null;
	}
}
