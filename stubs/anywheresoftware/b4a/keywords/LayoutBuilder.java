// Stand-in for B4A's runtime (not B4A's code): loads a designer layout (res/layout/<name>.xml,
// each designer view tagged with its name), binds the views to the module's `_<name>` fields and
// runs the layout's designer script, which places and scales them.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	/** The designer's standard variant, in dips. */
	private static final int VARIANT_WIDTH = 320, VARIANT_HEIGHT = 480;
	private static double scaleRate;
	/** The screen's width + height over the variant's, both in pixels. */
	private static double screenRatio = 1;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper vw = new ViewWrapper();
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales the left, top, width, height and text size of every view. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		float scale = (float) (1 + scaleRate * (screenRatio - 1));
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper w = v.vw;
			w.setLeft(Math.round(w.getLeft() * scale));
			w.setTop(Math.round(w.getTop() * scale));
			w.setWidth(Math.round(w.getWidth() * scale));
			w.setHeight(Math.round(w.getHeight() * scale));
			if (w.getObject() instanceof TextView) {
				TextView t = (TextView) w.getObject();
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize() * scale);
			}
		}
	}

	/** Inflates the layout into parent, sets the module's `_<tag>` fields and runs the script. */
	public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(BA ba, String layout, ViewGroup parent) throws Exception {
		String name = layout.toLowerCase(BA.cul);
		int id = ba.context.getResources().getIdentifier(name, "layout", BA.applicationContext.getPackageName());
		View root = LayoutInflater.from(ba.context).inflate(id, parent, false);
		parent.addView(root);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		bind(ba, root, views);
		android.util.DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		runScript(name, views, dm.widthPixels, dm.heightPixels, dm.density);
		return views;
	}

	private static void bind(BA ba, View v, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		if (v.getTag() instanceof String) {
			final String name = (String) v.getTag();
			ViewWrapperAndAnchor w = new ViewWrapperAndAnchor();
			w.vw.setObject(v);
			views.put(name, w);
			try {
				ba.context.getClass().getField("_" + name).set(ba.context, v);
			} catch (NoSuchFieldException e) {
				// a view that the module does not declare
			}
			if (ba.htSubs.containsKey(name + "_click"))
				v.setOnClickListener(x -> ba.raiseEvent(v, name + "_click"));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(ba, ((ViewGroup) v).getChildAt(i), views);
	}

	/** Runs designerscripts.LS_<layout>.LS_general for a screen of width x height pixels. */
	public static void runScript(String layout, LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float density) throws Exception {
		screenRatio = (width + height) / ((VARIANT_WIDTH + VARIANT_HEIGHT) * (double) density);
		Class.forName(BA.applicationContext.getPackageName() + ".designerscripts.LS_" + layout)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, density);
	}
}
