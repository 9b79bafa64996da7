/*
 * Drives the widget's service with sensor broadcasts and settings files, and checks alarm
 * notifications, sound modes and the battery and signal icons. Each test writes its files, places
 * the widget so the service starts and reads them, then sends readings one per display tick before
 * it inspects notifications and widget views.
 */
package pl.selvirix.iNodeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives decoded images real pixels, which the sameAs comparison in shows
 * relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmsTest {
	private final WidgetHost host = new WidgetHost();

	/** Writes settings files as name, "key=value" lines pairs, then places the widget. */
	private void start(String... files) throws Exception {
		// Arguments must come in name, content pairs, and the files are written before the widget
		// is placed so the starting service reads them.
		for (int k = 0; k < files.length; k += 2)
			Files.writeString(new File(host.app.getFilesDir(), files[k]).toPath(), files[k + 1]);
		host.send(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
	}

	/** One reading of sensor `name` (address and name alike), then one display tick. */
	private void reading(String name, String temp, String group, String alarm, String rssi) {
		// Address and name are the same string, so each distinct name is a separate sensor.
		host.app.sendBroadcast(new Intent("pl.selvirix.care").putExtra("DevAddress", name).putExtra("Name", name)
				.putExtra("Type", "Care Sensor #1").putExtra("Temp", temp).putExtra("Group", group)
				.putExtra("Alarm", alarm).putExtra("Rssi", rssi));
		host.advance(Duration.ofSeconds(10));
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private String said(int i) {
		Notification n = notifications().get(i);
		// Joins title and text as "title: text", the form the assertions compare.
		return n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT);
	}

	private int tempColor() {
		return ((TextView) host.view(R.id.inodeservice_lblonlytemp)).getCurrentTextColor();
	}

	@Test
	public void aWatchedSensorAboveItsLimitIsNotifiedOncePerExcursion() throws Exception {
		// Upper limit of 250 tenths (25.0 degrees) on mask 1, which a sensor in group 1 matches.
		start("TopTemp.txt", "AlarmTemp=250\nGroup=1\n");
		reading("Kuchnia", "24.0", "1", "0", "50");
		assertEquals(0xFFFFFFFF, tempColor());
		assertEquals(View.VISIBLE, host.view(R.id.inodeservice_imvlock).getVisibility());
		// Two readings above the limit give one notification, because it fires once per excursion.
		reading("Kuchnia", "26.0", "1", "0", "50");
		reading("Kuchnia", "26.0", "1", "0", "50");
		assertEquals(1, notifications().size());
		assertEquals("Kuchnia: Temperatura zbyt wysoka", said(0));
		assertEquals(0xFFFF7400, tempColor());
		// 24.95 is under the limit but does not re-arm the alarm, so the next 26.0 is silent; 24.8
		// re-arms it and restores the white text, so the later 26.0 notifies again.
		reading("Kuchnia", "24.95", "1", "0", "50");
		reading("Kuchnia", "26.0", "1", "0", "50");
		assertEquals(1, notifications().size());
		reading("Kuchnia", "24.8", "1", "0", "50");
		assertEquals(0xFFFFFFFF, tempColor());
		reading("Kuchnia", "26.0", "1", "0", "50");
		assertEquals(2, notifications().size());
		// Group 2 is outside mask 1, so even 40.0 raises nothing.
		reading("Salon", "40.0", "2", "0", "50");
		reading("Salon", "40.0", "2", "0", "50");
		assertEquals(2, notifications().size());
	}

	@Test
	public void outOfRangeAndTooLowAlarmsFollowTheirGroups() throws Exception {
		// Range 15.0 to 25.0 on mask 1, and a lower limit of 5.0 on mask 2.
		start("TopBottomTemp.txt", "TopAlarmTemp=250\nBottomAlarmTemp=150\nGroup=1\n", "BottomTemp.txt", "AlarmTemp=50\nGroup=2\n");
		// 14.0 is below the range and 4.0 below group 2's limit, while group 4 matches neither
		// mask; so there are two notifications, in this order.
		reading("Kuchnia", "14.0", "1", "0", "50");
		reading("Piwnica", "4.0", "2", "0", "50");
		reading("Salon", "4.0", "4", "0", "50");
		assertEquals(2, notifications().size());
		assertEquals("Kuchnia: Temperatura poza zakresem", said(0));
		assertEquals("Piwnica: Temperatura zbyt niska", said(1));
	}

	@Test
	public void soundModeChoosesSilentSoundOrInsistent() throws Exception {
		start();
		// Notification i is made under Sound=i: mode 0 uses the silent channel, mode 1 the sound
		// channel without FLAG_INSISTENT, and mode 2 sets it.
		for (int mode = 0; mode < 3; mode++) {
			Files.writeString(new File(host.app.getFilesDir(), "MainSettings.txt").toPath(), "Sound=" + mode + "\n");
			inodeservice._reloadsettings();
			inodeservice._addnotify("Kuchnia", "Temperatura zbyt wysoka");
		}
		assertEquals("silent", notifications().get(0).getChannelId());
		assertEquals("sound", notifications().get(1).getChannelId());
		assertEquals(0, notifications().get(1).flags & Notification.FLAG_INSISTENT);
		assertEquals(Notification.FLAG_INSISTENT, notifications().get(2).flags & Notification.FLAG_INSISTENT);
	}

	@Test
	public void withoutSettingsFilesAlarmsAreOffAndSoundIsOn() throws Exception {
		start();
		// Without files nothing is watched, even mask 65535 at 90.0, and the sound mode falls back
		// to 1, like main's default.
		reading("Kuchnia", "90.0", "65535", "0", "50");
		assertEquals(0, notifications().size());
		assertEquals(View.GONE, host.view(R.id.inodeservice_imvlock).getVisibility());
		assertEquals(1, inodeservice._soundmode);
	}

	/**
	 * True when the view's bitmap has the same pixels as the decoded asset.
	 */
	private boolean shows(int view, String asset) throws Exception {
		Bitmap shown = ((BitmapDrawable) ((ImageView) host.view(view)).getDrawable()).getBitmap();
		return BitmapFactory.decodeStream(host.app.getAssets().open(asset)).sameAs(shown);
	}

	@Test
	public void batteryFollowsAlarmBit15AndSignalTheRssiInStepsOf20() throws Exception {
		start();
		// Alarm 32768 (bit 15) gives batt0 and Rssi 19 gives signal1; with Alarm 0 it gives batt4,
		// and Rssi 40 and 80 give signal3 and signal5.
		reading("Kuchnia", "20.0", "1", "32768", "19");
		assertTrue(shows(R.id.inodeservice_imvbatt, "batt0.png"));
		assertTrue(shows(R.id.inodeservice_imvsignal, "signal1.png"));
		reading("Kuchnia", "20.0", "1", "0", "40");
		assertTrue(shows(R.id.inodeservice_imvbatt, "batt4.png"));
		assertTrue(shows(R.id.inodeservice_imvsignal, "signal3.png"));
		reading("Kuchnia", "20.0", "1", "0", "80");
		assertTrue(shows(R.id.inodeservice_imvsignal, "signal5.png"));
	}
}
