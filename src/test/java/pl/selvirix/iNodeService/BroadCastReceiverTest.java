/*
 * Exercises the B4A BroadCastReceiver wrapper under Robolectric: registering actions and
 * categories, unregistering, sending a Map as extras and taking part in ordered broadcasts. The
 * wrapper raises its event by name through the BA built here, so the handler is a static sub named
 * after the prefix "BR". What the handler sees goes into static lists that each test clears first.
 */
package pl.selvirix.iNodeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BroadCastReceiver;
import anywheresoftware.b4a.objects.collections.Map;

@RunWith(RobolectricTestRunner.class)
public class BroadCastReceiverTest {
	/**
	 * Static because the handler is a static sub that BA finds by name, not a method of a test
	 * instance.
	 */
	private static final List<Intent> received = new ArrayList<>();
	/** What each broadcast told: "ordered <result code> <result data>", or "plain". */
	private static final List<String> told = new ArrayList<>();
	private static boolean abort;
	private static BroadCastReceiver br;
	private final Context app = RuntimeEnvironment.getApplication();
	private final BA ba = new BA(app, null, null, "pl.selvirix.iNodeService", BroadCastReceiverTest.class.getName());

	/** The sub that BroadCastReceiver "BR" raises; an ordered broadcast is answered from here. */
	public static String _br_onreceive(String action, Object intent) {
		received.add((Intent) intent);
		told.add(br.isOrderedBroadcast() ? "ordered " + br.getResultCode() + " " + br.getResultData() : "plain");
		if (abort) br.AbortBroadcast();
		return "";
	}

	@Before
	public void initialize() {
		received.clear();
		told.clear();
		abort = false;
		// Registers this class's static subs so the BA can find br_onreceive.
		ba.loadHtSubs(BroadCastReceiverTest.class);
		br = new BroadCastReceiver();
		br.Initialize(ba, "BR");
		// Priority 10 puts br ahead of the default-priority receiver in the ordered test.
		br.SetPriority(10);
		// Registers x.a, which the tests expect to reach br.
		br.Brec(ba, "x.a");
	}

	private void send(Intent i) {
		app.sendBroadcast(i);
		// Idling the main looper delivers the broadcast before the next assertion.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void receivesItsActionsAndCategoriesUntilUnregistered() {
		// x.b is not registered yet, so only the x.a intent arrives.
		send(new Intent("x.a"));
		send(new Intent("x.b"));
		assertEquals(1, received.size());
		assertEquals("x.a", received.get(0).getAction());
		// The category is added before registering so the new filter carries it.
		br.addCategory("cat");
		br.registerReceiver("x.b");
		send(new Intent("x.b").addCategory("cat"));
		assertEquals("x.b", received.get(received.size() - 1).getAction());
		assertTrue(br.isRegistered());
		br.unregisterReceiver();
		assertFalse(br.isRegistered());
		int before = received.size();
		send(new Intent("x.a"));
		assertEquals(before, received.size());
	}

	@Test
	public void eachRegistrationRaisesTheEventOnceAndIsReleased() {
		// A second wrapper with the same event name gets the event once for its own action.
		BroadCastReceiver other = new BroadCastReceiver();
		other.Initialize(ba, "BR");
		other.registerReceiver("x.c");
		send(new Intent("x.c"));
		assertEquals(1, received.size());
		other.unregisterReceiver();
		// After more Brec and registerReceiver calls, x.a still arrives once, taking the count
		// from 1 to 2; a single unregister then stops every action, x.d included.
		br.Brec(ba, "x.d");
		br.registerReceiver("x.e");
		send(new Intent("x.a"));
		assertEquals(2, received.size());
		br.unregisterReceiver();
		send(new Intent("x.d"));
		assertEquals(2, received.size());
	}

	@Test
	public void sendsAMapsEntriesAsStringExtras() {
		Map data = new Map();
		data.Initialize();
		// Every entry becomes a string extra, so 21.5 arrives as "21.5", and the flags argument is
		// set on the intent.
		data.Put("Temp", 21.5);
		data.Put("Name", "Kuchnia");
		br.sendBroadcast(data, "x.a", BroadCastReceiver.FLAG_INCLUDE_STOPPED_PACKAGES);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Intent got = received.get(0);
		assertEquals("21.5", got.getStringExtra("Temp"));
		assertEquals("Kuchnia", got.getStringExtra("Name"));
		assertTrue((got.getFlags() & BroadCastReceiver.FLAG_INCLUDE_STOPPED_PACKAGES) != 0);
	}

	@Test
	public void anOrderedBroadcastCanBeAnsweredAndAborted() {
		final int[] later = {0};
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				later[0]++;
			}
		}, new IntentFilter("x.a"));
		Map data = new Map();
		data.Initialize();
		for (boolean a : new boolean[] {false, true}) {
			abort = a;
			// Code -1 is Activity.RESULT_OK with data "start"; the plain receiver gets the first
			// round, but br aborts the second before it reaches that receiver.
			app.sendOrderedBroadcast(new Intent("x.a"), null, null, null, Activity.RESULT_OK, "start", null);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		abort = false;
		// Initial code 0 with null data; this round is not aborted, which brings the plain
		// receiver's count to 2.
		br.sendOrderedBroadcast(data, "x.a", 0, null);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, later[0]);
		assertEquals(List.of("ordered -1 start", "ordered -1 start", "ordered 0 null"), told);
		// A normal send reports itself as not ordered.
		send(new Intent("x.a"));
		assertEquals("plain", told.get(3));
	}
}
