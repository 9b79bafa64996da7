// Stand-in for B4A's runtime (not B4A's code): B4A's Intent object.
package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	/** The intent's action, "" where it has none. */
	public String getAction() {
		return getObject() == null || getObject().getAction() == null ? "" : getObject().getAction();
	}

	public boolean HasExtra(String name) {
		return getObject().hasExtra(name);
	}

	public Object GetExtra(String name) {
		return getObject().getExtras().get(name);
	}
}
