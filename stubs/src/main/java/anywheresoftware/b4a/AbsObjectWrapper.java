// Stand-in for the B4J runtime's base of every object wrapper, written from its callers.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
	private T object;

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static ObjectWrapper ConvertToWrapper(ObjectWrapper ow, Object o) {
		ow.setObject(o);
		return ow;
	}

	/** The wrapped object when o is a wrapper, else o. */
	public static Object unwrap(Object o) {
		if (o instanceof AbsObjectWrapper)
			return ((AbsObjectWrapper<?>) o).object;
		return o instanceof ObjectWrapper ? ((ObjectWrapper<?>) o).getObject() : o;
	}

	public T getObject() {
		if (object == null)
			throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		return object;
	}

	public T getObjectOrNull() {
		return object;
	}

	public void setObject(T o) {
		object = o;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@Override
	public boolean equals(Object o) {
		o = unwrap(o);
		return object == null ? o == null : object.equals(o);
	}

	@Override
	public int hashCode() {
		return object == null ? 0 : object.hashCode();
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
