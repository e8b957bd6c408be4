// Stand-in for the B4J runtime's JavaObject: reflective calls on the wrapped object.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.HashSet;

public class JavaObject extends AbsObjectWrapper<Object> {

	public JavaObject InitializeNewInstance(String className, Object[] args) {
		args = args == null ? new Object[0] : args;
		Class<?> c = loadClass(className);
		Constructor<?> best = null;
		int bestCost = Integer.MAX_VALUE;
		for (Constructor<?> k : c.getConstructors()) {
			int cost = cost(k.getParameterTypes(), args);
			if (cost >= 0 && cost < bestCost) {
				best = k;
				bestCost = cost;
			}
		}
		if (best == null)
			throw new RuntimeException("Constructor not found: " + className);
		setObject(invoke(best, null, args));
		return this;
	}

	/** Class.forName, retrying "a.B.C" as "a.B$C" for nested classes. */
	private static Class<?> loadClass(String name) {
		String n = name;
		while (true) {
			try {
				return Class.forName(n);
			} catch (ClassNotFoundException e) {
				int i = n.lastIndexOf('.');
				if (i < 0)
					throw new RuntimeException("Class not found: " + name);
				n = n.substring(0, i) + "$" + n.substring(i + 1);
			}
		}
	}

	public Object RunMethod(String name, Object[] args) {
		args = args == null ? new Object[0] : args;
		Object target = getObject();
		Method m = findMethod(target.getClass(), name, args);
		if (m == null)
			throw new RuntimeException("Method not found: " + name + " (" + target.getClass().getName() + ", " + args.length + " args)");
		return invoke(m, target, args);
	}

	public JavaObject RunMethodJO(String name, Object[] args) {
		return wrap(RunMethod(name, args));
	}

	public Object GetField(String name) {
		Field f = field(name);
		try {
			return f.get(Modifier.isStatic(f.getModifiers()) ? null : getObject());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public JavaObject GetFieldJO(String name) {
		return wrap(GetField(name));
	}

	public void SetField(String name, Object value) {
		Field f = field(name);
		try {
			f.set(Modifier.isStatic(f.getModifiers()) ? null : getObject(), value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private Field field(String name) {
		try {
			return getObject().getClass().getField(name);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException("Field not found: " + name);
		}
	}

	private static JavaObject wrap(Object o) {
		JavaObject j = new JavaObject();
		j.setObject(o);
		return j;
	}

	private static boolean accessible(Class<?> c) {
		return Modifier.isPublic(c.getModifiers()) && c.getModule().isExported(c.getPackageName());
	}

	/** The cheapest matching public method, looked up on the first accessible classes of the hierarchy (class, superclasses, interfaces). */
	private static Method findMethod(Class<?> cls, String name, Object[] args) {
		ArrayDeque<Class<?>> queue = new ArrayDeque<Class<?>>();
		HashSet<Class<?>> seen = new HashSet<Class<?>>();
		queue.add(cls);
		Method best = null;
		int bestCost = Integer.MAX_VALUE;
		while (!queue.isEmpty()) {
			Class<?> c = queue.poll();
			if (!seen.add(c))
				continue;
			if (accessible(c)) {
				for (Method m : c.getMethods()) {
					if (!m.getName().equals(name) || !accessible(m.getDeclaringClass()))
						continue;
					int cost = cost(m.getParameterTypes(), args);
					if (cost >= 0 && cost < bestCost) {
						best = m;
						bestCost = cost;
					}
				}
				if (best != null)
					return best;
			}
			if (c.getSuperclass() != null)
				queue.add(c.getSuperclass());
			for (Class<?> i : c.getInterfaces())
				queue.add(i);
		}
		return null;
	}

	private static Class<?> box(Class<?> p) {
		if (p == int.class)
			return Integer.class;
		if (p == double.class)
			return Double.class;
		if (p == boolean.class)
			return Boolean.class;
		if (p == long.class)
			return Long.class;
		if (p == float.class)
			return Float.class;
		if (p == short.class)
			return Short.class;
		if (p == byte.class)
			return Byte.class;
		return Character.class;
	}

	/** -1 when args do not fit the parameter types, else the number of conversions needed. */
	private static int cost(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return -1;
		int cost = 0;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			Object a = args[i];
			if (a == null) {
				if (t.isPrimitive())
					return -1;
			} else if (t.isPrimitive()) {
				if (box(t) == a.getClass())
					continue;
				if (!(a instanceof Number) || t == boolean.class || t == char.class)
					return -1;
				cost++;
			} else if (!t.isInstance(a)) {
				if (!(t.isEnum() && a instanceof String))
					return -1;
				cost++;
			}
		}
		return cost;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object[] convert(Class<?>[] types, Object[] args) {
		Object[] out = args.clone();
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			Object a = args[i];
			if (t.isEnum() && a instanceof String)
				out[i] = Enum.valueOf((Class) t, (String) a);
			else if (t.isPrimitive() && a instanceof Number) {
				Number n = (Number) a;
				if (t == int.class)
					out[i] = n.intValue();
				else if (t == double.class)
					out[i] = n.doubleValue();
				else if (t == long.class)
					out[i] = n.longValue();
				else if (t == float.class)
					out[i] = n.floatValue();
				else if (t == short.class)
					out[i] = n.shortValue();
				else if (t == byte.class)
					out[i] = n.byteValue();
			}
		}
		return out;
	}

	private static Object invoke(Executable e, Object target, Object[] args) {
		try {
			Object[] a = convert(e.getParameterTypes(), args);
			if (e instanceof Method)
				return ((Method) e).invoke(target, a);
			return ((Constructor<?>) e).newInstance(a);
		} catch (InvocationTargetException ex) {
			Throwable c = ex.getCause();
			if (c instanceof RuntimeException)
				throw (RuntimeException) c;
			if (c instanceof Error)
				throw (Error) c;
			throw new RuntimeException(c);
		} catch (ReflectiveOperationException ex) {
			throw new RuntimeException(ex);
		}
	}
}
