// Stand-in for B4A's runtime (not B4A's code): the members that this project's files call,
// raising events by name to a module's static `_sub` methods.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	@Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface Version { float value(); }

	public static Context applicationContext;
	public static final Locale cul = Locale.US;
	public final HashMap<String, Method> htSubs = new HashMap<String, Method>();
	public final String className;
	public final Context context;
	public android.app.Service service;
	private boolean paused;

	/**
	 * This stub ignores vg, processBA and packageName, which B4A's BA keeps; here a BA holds only
	 * its context and class name.
	 */
	public BA(Context context, Object vg, BA processBA, String packageName, String className) {
		applicationContext = context.getApplicationContext();
		this.context = context;
		this.className = className;
	}

	/** Maps each sub `_name` of the module to the event name "name". */
	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}

	public void setActivityPaused(boolean value) {
		paused = value;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		Method m = htSubs.get(event.toLowerCase(cul));
		if (paused && !allowDuringPause) return null;
		if (m == null) {
			if (throwErrorIfMissing) throw new RuntimeException("Sub not found: " + event);
			return null;
		}
		try {
			return m.invoke(null, params);
		} catch (Exception e) {
			throw new RuntimeException("Error in sub " + event, e.getCause() != null ? e.getCause() : e);
		}
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	/** The index of the first value that equals test, else -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (test != null && test.equals(values[i])) return i;
		return -1;
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o).trim());
	}

	public static String NumberToString(double d) {
		return d == (long) d ? Long.toString((long) d) : Double.toString(d);
	}

	public static String TypeToString(Object o, boolean isWrapper) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (sb.length() > 1) sb.append(", ");
			try {
				sb.append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}
}
