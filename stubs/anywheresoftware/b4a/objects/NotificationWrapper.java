// Stand-in for B4A's runtime (not B4A's code): B4A's Notification, posted through NotificationManager
// on a channel with sound or a silent one.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private int icon;
	private boolean autoCancel, sound, insistent;
	private CharSequence title, body;

	public void Initialize() {
	}

	/** The drawable of that name. */
	public void setIcon(String name) {
		icon = BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.applicationContext.getPackageName());
	}

	public void setAutoCancel(boolean value) {
		autoCancel = value;
	}

	public void setSound(boolean value) {
		sound = value;
	}

	public void setInsistent(boolean value) {
		insistent = value;
	}

	/**
	 * This stub ignores activity, so tapping the notification opens nothing, unlike B4A, where
	 * SetInfo makes the notification start that activity.
	 */
	public void SetInfo(BA ba, String title, String body, Object activity) {
		this.title = title;
		this.body = body;
	}

	public void Notify(int id) {
		NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
		String channel = sound ? "sound" : "silent";
		nm.createNotificationChannel(new NotificationChannel(channel, channel,
				sound ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));
		Notification n = new Notification.Builder(BA.applicationContext, channel).setSmallIcon(icon)
				.setContentTitle(title).setContentText(body).setAutoCancel(autoCancel).build();
		if (insistent) n.flags |= Notification.FLAG_INSISTENT;
		nm.notify(id, n);
	}
}
