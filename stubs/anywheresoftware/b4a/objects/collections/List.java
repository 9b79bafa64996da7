// Stand-in for B4A's runtime (not B4A's code): B4A's List over java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public int getSize() {
		return getObject().size();
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public void Set(int index, Object value) {
		getObject().set(index, value);
	}

	public void Add(Object value) {
		getObject().add(value);
	}

	public void RemoveAt(int index) {
		getObject().remove(index);
	}
}
