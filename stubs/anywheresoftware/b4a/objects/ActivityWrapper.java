// Stand-in for B4A's runtime (not B4A's code): an activity module's `Activity` object.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends AbsObjectWrapper<Activity> {
	public void LoadLayout(String layout, BA ba) throws Exception {
		LayoutBuilder.loadLayout(ba, layout, (ViewGroup) getObject().findViewById(android.R.id.content));
	}

	public void Finish() {
		getObject().finish();
	}
}
