// Stand-in for B4A's runtime (not B4A's code): the base of the wrappers, holding one object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private T object;

	public void setObject(T object) {
		this.object = object;
	}

	public T getObject() {
		return object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	public static <W extends AbsObjectWrapper<T>, T> W ConvertToWrapper(W wrapper, T object) {
		wrapper.setObject(object);
		return wrapper;
	}
}
