package pl.selvirix.iNodeService;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The parts of Android and of the launcher that Robolectric leaves to its caller: places one widget of
 * inodeservice_BR, runs the services that the app starts and stops, and moves the clock.
 */
public class WidgetHost {
	public final Application app = RuntimeEnvironment.getApplication();
	public final ComponentName provider = new ComponentName(app, inodeservice.inodeservice_BR.class);
	public final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	/**
	 * The one widget: bound in the constructor, and the only id that send passes.
	 */
	public final int widgetId = 1;
	public ServiceController<inodeservice> service;
	private int startId;

	public WidgetHost() {
		// a new process: Robolectric keeps the app's static fields from one test to the next
		main.processGlobalsRun = false;
		inodeservice.processBA = null;
		// Without this, bindAppWidgetIdIfAllowed binds nothing and getViewFor has no view.
		widgets.setAllowedToBindAppWidgets(true);
		AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(widgetId, provider);
	}

	/** What the launcher sends when it places the widget, or removes the last one (APPWIDGET_DISABLED). */
	public void send(String action) {
		// Explicit, so inodeservice_BR receives it.
		app.sendBroadcast(new Intent(action).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
		run();
	}

	/** Runs what is due on the main thread, and the service as the app starts and stops it. */
	public void run() {
		// Loops until a pass starts and stops nothing, because started or stopped services may
		// post work or start others.
		for (boolean busy = true; busy; ) {
			shadowOf(Looper.getMainLooper()).idle();
			busy = false;
			for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; busy = true) {
				// Only the first start creates the service; later starts reach the same instance.
				if (service == null) service = Robolectric.buildService(inodeservice.class, i).create();
				service.withIntent(i).startCommand(0, ++startId);
			}
			// A stop with no service running is dropped.
			if (shadowOf(app).getNextStoppedService() != null && service != null) {
				service.destroy();
				// So the next start creates a new instance.
				service = null;
				busy = true;
			}
		}
	}

	/** Moves the clock on, running the timers as they fall due. */
	public void advance(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
		run();
	}

	public android.view.View view(int id) {
		return widgets.getViewFor(widgetId).findViewById(id);
	}

	public String text(int id) {
		// Throws ClassCastException where the view is no TextView.
		return ((TextView) view(id)).getText().toString();
	}

	public void tap(int id) {
		view(id).performClick();
		run();
	}
}
