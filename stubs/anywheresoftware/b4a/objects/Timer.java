// Stand-in for B4A's runtime (not B4A's code): raises `<event>_tick` every interval on the main thread.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class Timer implements Runnable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BA ba;
	private String event;
	private long interval;
	private boolean enabled;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean value) {
		handler.removeCallbacks(this);
		enabled = value;
		if (value) handler.postDelayed(this, interval);
	}

	public void run() {
		if (!enabled) return;
		handler.postDelayed(this, interval);
		ba.raiseEvent(this, event);
	}
}
