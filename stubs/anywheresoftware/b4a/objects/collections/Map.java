// Stand-in for B4A's runtime (not B4A's code): B4A's Map, keeping the order of insertion.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<LinkedHashMap<Object, Object>> {
	public void Initialize() {
		setObject(new LinkedHashMap<Object, Object>());
	}

	public int getSize() {
		return getObject().size();
	}

	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}

	public Object GetKeyAt(int index) {
		return new ArrayList<Object>(getObject().keySet()).get(index);
	}

	public Object GetValueAt(int index) {
		return new ArrayList<Object>(getObject().values()).get(index);
	}
}
