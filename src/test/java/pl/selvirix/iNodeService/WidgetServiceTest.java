/*
 * Tests the widget service. It starts with the widget and holds a wake lock, and it collects
 * readings from care broadcasts and from a readings file. It shows one sensor per tick, drops
 * silent sensors, asks for readings every minute, and stops when the widget is disabled. Each test
 * starts from a fresh host with the widget placed.
 */
package pl.selvirix.iNodeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import pl.selvirix.scanner.ScannerStandIn;

@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {
	private WidgetHost host;

	@Before
	public void place() {
		host = new WidgetHost();
		host.send(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
	}

	/** A pl.selvirix.care broadcast with the given extras, as name, value pairs. */
	private void care(String... extras) {
		// Extras come as name, value pairs, and host.run lets the service handle the broadcast
		// before care returns.
		Intent i = new Intent("pl.selvirix.care");
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		host.app.sendBroadcast(i);
		host.run();
	}

	private String shown() {
		return host.text(R.id.inodeservice_lbldevices) + " " + host.text(R.id.inodeservice_lblname);
	}

	@Test
	public void placingTheWidgetStartsTheServiceWithItsTimersAndWakeLock() {
		assertTrue(host.service != null);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		host.advance(Duration.ofSeconds(10));
		// With no sensors the counter reads (0/0) with an empty name, and the temperature shows
		// dashes.
		assertEquals("(0/0) ", shown());
		assertEquals("- -", host.text(R.id.inodeservice_lblonlytemp));
	}

	@Test
	public void scannerReadingsShowOneSensorAfterAnotherAndImvNextShowsTheNextAtOnce() throws Exception {
		File readings = new File(host.app.getFilesDir(), "readings.txt");
		// Two sensor lines around a comment line that must not be counted.
		Files.writeString(readings.toPath(), "AA:01;Care Sensor #1;21.5;1;70;Kuchnia;0;\n# comment\nAA:02;Care Sensor #3;19.0;2;30;Salon;0;45\n");
		ScannerStandIn.register(host.app, readings);
		// After a minute both sensors from the file are in the list.
		host.advance(Duration.ofSeconds(60));
		assertEquals(2, inodeservice._lstdevices.getSize());
		host.advance(Duration.ofSeconds(10));
		// One tick shows Salon as (2/2) with temperature and humidity, the next shows Kuchnia as
		// (1/2) with only the single temperature label, and imvnext jumps back to Salon at once.
		assertEquals("(2/2) Salon", shown());
		assertEquals("19.0°C", host.text(R.id.inodeservice_lbltemp));
		assertEquals("45%", host.text(R.id.inodeservice_lblhum));
		host.advance(Duration.ofSeconds(10));
		assertEquals("(1/2) Kuchnia", shown());
		assertEquals("21.5°C", host.text(R.id.inodeservice_lblonlytemp));
		assertEquals(View.VISIBLE, host.view(R.id.inodeservice_lblonlytemp).getVisibility());
		assertEquals(View.GONE, host.view(R.id.inodeservice_lbltemp).getVisibility());
		host.tap(R.id.inodeservice_imvnext);
		assertEquals("(2/2) Salon", shown());
	}

	@Test
	public void aReadingUpdatesItsSensorAndOneWithoutGroupOrTempIsIgnored() {
		care("DevAddress", "AA:01", "Type", "Care Sensor #1", "Temp", "20.0", "Group", "1", "Rssi", "50", "Name", "Kuchnia");
		// The second reading replaces Temp and Alarm but keeps the Name and Rssi it lacks; 32768
		// is stored in a short, hence (short) 0x8000.
		care("DevAddress", "AA:01", "Type", "Care Sensor #1", "Temp", "22.0", "Group", "1", "Alarm", "32768");
		// AA:02 has no Group and AA:03 has no Temp, so neither is added.
		care("DevAddress", "AA:02", "Type", "Care Sensor #1", "Temp", "22.0", "Rssi", "50");
		care("DevAddress", "AA:03", "Type", "Care Sensor #1", "Group", "1", "Rssi", "50");
		assertEquals(1, inodeservice._lstdevices.getSize());
		inodeservice._sensor s = (inodeservice._sensor) inodeservice._lstdevices.Get(0);
		assertEquals("22.0", s.Temp);
		assertEquals("Kuchnia", s.Name);
		assertEquals("50", s.Rssi);
		assertEquals((short) 0x8000, s.Alarm);
	}

	@Test
	public void aSensorWithoutRssiIsShown() {
		// Without an Rssi extra the sensor is still listed and shown.
		care("DevAddress", "AA:05", "Type", "Care Sensor #2", "Temp", "4.5", "Group", "1", "Name", "Lodówka");
		host.advance(Duration.ofSeconds(10));
		assertEquals("(1/1) Lodówka", shown());
		assertEquals("4.5°C", host.text(R.id.inodeservice_lblonlytemp));
	}

	@Test
	public void aSilentSensorShowsDashesAfterThreeMinutesAndIsDroppedAfterFive() {
		care("DevAddress", "AA:02", "Type", "Care Sensor #3", "Temp", "19.0", "Group", "2", "Rssi", "30", "Name", "Salon", "Hum", "45");
		// At 170 s the reading still shows; at 190 s the temperature is dashes while the sensor
		// stays listed; and by 310 s the sensor is gone.
		host.advance(Duration.ofSeconds(170));
		assertEquals("19.0°C", host.text(R.id.inodeservice_lbltemp));
		host.advance(Duration.ofSeconds(20));
		assertEquals("- -", host.text(R.id.inodeservice_lbltemp));
		assertEquals("(1/1) Salon", shown());
		host.advance(Duration.ofSeconds(120));
		assertEquals("(0/0) ", shown());
	}

	@Test
	public void testLocksTheShownSensorWhichIsNotDropped() throws Exception {
		care("DevAddress", "AA:01", "Type", "Care Sensor #1", "Temp", "20.0", "Group", "1", "Rssi", "50", "Name", "Kuchnia");
		care("DevAddress", "AA:02", "Type", "Care Sensor #1", "Temp", "21.0", "Group", "1", "Rssi", "50", "Name", "Salon");
		care("DevAddress", "AA:03", "Type", "Care Sensor #1", "Temp", "22.0", "Group", "1", "Rssi", "50", "Name", "Garaż");
		host.advance(Duration.ofSeconds(20));
		assertEquals("(3/3) Garaż", shown());
		// _test is called while Garaż is shown; after 310 s only Garaż remains and the other two
		// are dropped as silent.
		inodeservice._test();
		host.advance(Duration.ofSeconds(310));
		assertEquals("(1/1) Garaż", shown());
	}

	@Test
	public void theServiceAsksForReadingsEveryMinute() {
		final int[] count = {0};
		host.app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				count[0]++;
			}
		}, new IntentFilter("pl.selvirix.reg"));
		// 181 seconds spans three full minutes, and exactly three requests on the .reg action are
		// expected.
		host.advance(Duration.ofSeconds(181));
		assertEquals(3, count[0]);
	}

	@Test
	public void removingTheWidgetStopsTheServiceAndReleasesTheWakeLock() {
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// A DELETED start leaves the service running; only DISABLED stops it and releases the wake
		// lock taken at placement.
		host.app.startService(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(host.app, inodeservice.class));
		host.run();
		assertTrue(host.service != null);
		host.send(AppWidgetManager.ACTION_APPWIDGET_DISABLED);
		assertNull(host.service);
		assertFalse(lock.isHeld());
	}
}
