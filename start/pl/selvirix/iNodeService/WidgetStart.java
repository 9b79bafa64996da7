/*
 * Drives one scripted run of WidgetHost and writes what the widget shows to standard output. Each
 * step goes through send, advance or tap, and each of these ends in WidgetHost.run, so the
 * services the app started have handled their intents before print reads the labels. print and
 * text read labels through host.view, so host must be set first. save lays any view out at a given
 * pixel size and writes it as a PNG.
 */
package pl.selvirix.iNodeService;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pl.selvirix.scanner.ScannerStandIn;

/**
 * The start: places the widget as a launcher would, lets the scanner stand-in answer with the readings in
 * the file -Dreadings names, runs the clock, taps imvNext, and prints the widget at each step; the widget's
 * picture goes to target/widget.png; then taps imvBG, opens the screen that it starts, prints its checked
 * sound mode and writes its picture to target/main.png. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class WidgetStart {
	/**
	 * Set as the first step of start(); print and text read through it.
	 */
	private WidgetHost host;

	private void print(String step) {
		System.out.println(step + ": " + host.text(R.id.inodeservice_lbldevices) + " " + host.text(R.id.inodeservice_lblname)
				+ " | " + text(R.id.inodeservice_lblonlytemp) + text(R.id.inodeservice_lbltemp) + text(R.id.inodeservice_lblhum));
	}

	private String text(int id) {
		// A label that is not VISIBLE gives "", so the printed line holds only what the widget
		// shows; a shown label is followed by a space.
		return host.view(id).getVisibility() == View.VISIBLE ? host.text(id) + " " : "";
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		host = new WidgetHost();
		ScannerStandIn.register(host.app, new File(System.getProperty("readings", "start/readings.txt")).getAbsoluteFile());
		host.send(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		host.advance(Duration.ofSeconds(10));
		print("10 s, widget placed");
		host.advance(Duration.ofSeconds(60));
		print("70 s, readings in");
		// Each pass adds 10 s to the 70 s already run, printing at 80 s and then at 90 s.
		for (int s = 80; s <= 90; s += 10) {
			host.advance(Duration.ofSeconds(10));
			print(s + " s");
		}
		host.tap(R.id.inodeservice_imvnext);
		print("imvNext tapped");
		// The tap moves no time, so 90 s more brings the clock from 90 s to 180 s.
		host.advance(Duration.ofSeconds(90));
		print("180 s");
		float dp = host.app.getResources().getDisplayMetrics().density;
		// The widget is drawn at 250 x 110 dp; with the xhdpi qualifier the density is 2.0, so the
		// picture is 500 x 220 pixels.
		save(host.widgets.getViewFor(host.widgetId), (int) (250 * dp), (int) (110 * dp), "target/widget.png");
		System.out.println("widget picture: target/widget.png");
		host.tap(R.id.inodeservice_imvbg);
		Intent opened = shadowOf(host.app).getNextStartedActivity();
		// The started intent is built into a real activity by its class name, and setup brings it
		// to a resumed, visible state.
		Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(opened.getComponent().getClassName()), opened).setup().get();
		// The group is found by its tag, since the layout builder tags each designer view with its
		// name.
		RadioGroup sound = (RadioGroup) screen.findViewById(android.R.id.content).findViewWithTag("rgsound");
		System.out.println("imvBG tapped, opened " + screen.getClass().getName() + ": "
				+ ((RadioButton) screen.findViewById(sound.getCheckedRadioButtonId())).getText() + " checked");
		View content = screen.findViewById(android.R.id.content);
		save(content, content.getWidth(), content.getHeight(), "target/main.png");
		System.out.println("main's picture: target/main.png");
	}

	private static void save(View view, int width, int height, String file) throws Exception {
		// EXACTLY specs force the given size whatever the layout params ask for; layout at the
		// origin makes draw fill the whole bitmap.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(picture));
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
