// Stand-in for B4A's runtime (not B4A's code): the keywords that this project's files call.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;

	public static void Log(String text) {
		BA.LogInfo(text);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static class DateTime {
		public static long getNow() {
			return System.currentTimeMillis();
		}
	}

	public static class Bit {
		public static int And(int a, int b) {
			return a & b;
		}

		public static int Or(int a, int b) {
			return a | b;
		}
	}

	public static class Colors {
		public static final int White = 0xFFFFFFFF;

		public static int RGB(int r, int g, int b) {
			return 0xFF000000 | (r << 16) | (g << 8) | b;
		}
	}

	public static class File {
		private static final String ASSETS = "AssetsDir";

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public static String getDirAssets() {
			return ASSETS;
		}

		public static boolean Exists(String dir, String name) {
			return new java.io.File(dir, name).exists();
		}

		static InputStream open(String dir, String name) throws java.io.IOException {
			return ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(new java.io.File(dir, name));
		}

		/** Reads the key=value lines that WriteMap writes. */
		public static Map ReadMap(String dir, String name) throws java.io.IOException {
			Properties p = new Properties();
			try (InputStream in = open(dir, name)) {
				p.load(in);
			}
			Map map = new Map();
			map.Initialize();
			for (String key : p.stringPropertyNames())
				map.Put(key, p.getProperty(key));
			return map;
		}

		public static void WriteMap(String dir, String name, Map map) throws java.io.IOException {
			Properties p = new Properties();
			for (int i = 0; i < map.getSize(); i++)
				p.setProperty(String.valueOf(map.GetKeyAt(i)), String.valueOf(map.GetValueAt(i)));
			try (OutputStream out = new FileOutputStream(new java.io.File(dir, name))) {
				p.store(out, null);
			}
		}
	}

	public static class BitmapWrapper extends AbsObjectWrapper<android.graphics.Bitmap> {
	}

	public static BitmapWrapper LoadBitmap(String dir, String name) throws java.io.IOException {
		try (InputStream in = File.open(dir, name)) {
			return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), BitmapFactory.decodeStream(in));
		}
	}

	private static Class<?> module(BA ba, Object name) throws ClassNotFoundException {
		String s = String.valueOf(name);
		return s.isEmpty() ? ba.service.getClass() : Class.forName(BA.applicationContext.getPackageName() + "." + s.toLowerCase(BA.cul));
	}

	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Intent i = new Intent(ba.context, module(ba, activity));
		if (!(ba.context instanceof android.app.Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(i);
	}

	/** Raises the sub of a module whose BA runs; nothing where it runs not (a stopped service). */
	public static Object CallSubNew(BA ba, Object module, String sub) throws Exception {
		BA target = (BA) ((Class<?>) module).getField("processBA").get(null);
		return target == null ? "" : target.raiseEvent(module, sub);
	}

	public static void StopService(BA ba, Object service) throws ClassNotFoundException {
		ba.context.stopService(new Intent(ba.context, module(ba, service)));
	}

	/** Cancels the alarm that would start the service ("" for the current one) later. */
	public static void CancelScheduledService(BA ba, Object service) throws ClassNotFoundException {
		Context c = BA.applicationContext;
		PendingIntent pi = PendingIntent.getService(c, 1, new Intent(c, module(ba, service)), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
		if (pi != null) ((AlarmManager) c.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
	}
}
