// Stand-in for B4A's runtime (not B4A's code): a home-screen widget's views, as RemoteViews of the
// module's layout. Views go by their designer name (id <module>_<name>), each `<view>_click` sub of the
// module becomes a click that starts the service, and widget intents raise `<event>_requestupdate` and
// `<event>_disabled`.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import java.util.LinkedHashMap;
import java.util.function.Consumer;

import anywheresoftware.b4a.BA;

public class RemoteViewsWrapper {
	private static final String CLICK = "b4a_widget_click";
	private BA ba;
	private int layoutId;
	private String prefix, event;
	/** The last action per view and property, replayed on each update. */
	private final LinkedHashMap<String, Consumer<RemoteViews>> actions = new LinkedHashMap<String, Consumer<RemoteViews>>();

	public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName) {
		RemoteViewsWrapper rv = new RemoteViewsWrapper();
		rv.ba = ba;
		rv.layoutId = layoutId;
		rv.event = eventName.toLowerCase(BA.cul);
		rv.prefix = ba.context.getResources().getResourceEntryName(layoutId).replace("layout", "");
		for (String sub : ba.htSubs.keySet()) {
			int id = sub.endsWith("_click") ? rv.id(sub.substring(0, sub.length() - "_click".length())) : 0;
			if (id != 0) {
				Intent i = new Intent(ba.context, ba.service.getClass()).putExtra(CLICK, sub);
				PendingIntent pi = PendingIntent.getService(ba.context, id, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
				rv.actions.put(sub, r -> r.setOnClickPendingIntent(id, pi));
			}
		}
		return rv;
	}

	private int id(String view) {
		return ba.context.getResources().getIdentifier(prefix + view.toLowerCase(BA.cul), "id", BA.applicationContext.getPackageName());
	}

	public void SetVisible(BA ba, String view, boolean visible) {
		int id = id(view);
		actions.put(id + "visible", r -> r.setViewVisibility(id, visible ? View.VISIBLE : View.GONE));
	}

	public void SetText(BA ba, String view, String text) {
		int id = id(view);
		actions.put(id + "text", r -> r.setTextViewText(id, text));
	}

	public void SetTextColor(BA ba, String view, int color) {
		int id = id(view);
		actions.put(id + "color", r -> r.setTextColor(id, color));
	}

	public void SetImage(BA ba, String view, Bitmap image) {
		int id = id(view);
		actions.put(id + "image", r -> r.setImageViewBitmap(id, image));
	}

	/** Sends the views to every widget of the module's provider, `<module>$<module>_BR`. */
	public void UpdateWidget(BA ba) {
		RemoteViews r = new RemoteViews(BA.applicationContext.getPackageName(), layoutId);
		for (Consumer<RemoteViews> a : actions.values())
			a.accept(r);
		String module = ba.className.substring(ba.className.lastIndexOf('.') + 1);
		AppWidgetManager m = AppWidgetManager.getInstance(BA.applicationContext);
		m.updateAppWidget(m.getAppWidgetIds(new ComponentName(BA.applicationContext, ba.className + "$" + module + "_BR")), r);
	}

	/** Raises the event that a widget click or a widget intent stands for; false for any other intent. */
	public boolean HandleWidgetEvents(BA ba, Intent intent) {
		String sub = intent == null ? null : intent.hasExtra(CLICK) ? intent.getStringExtra(CLICK)
				: AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()) ? event + "_requestupdate"
				: AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction()) ? event + "_disabled" : null;
		if (sub != null) ba.raiseEvent(this, sub);
		return sub != null;
	}
}
