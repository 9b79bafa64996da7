package pl.selvirix.iNodeService;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pl.selvirix.scanner.ScannerStandIn;

/**
 * The start: places the widget as a launcher would, lets the scanner stand-in answer with the readings in
 * the file -Dreadings names, runs the clock, taps imvNext, and prints the widget at each step; the widget's
 * picture goes to target/widget.png. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class WidgetStart {
	private WidgetHost host;

	private void print(String step) {
		System.out.println(step + ": " + host.text(R.id.inodeservice_lbldevices) + " " + host.text(R.id.inodeservice_lblname)
				+ " | " + text(R.id.inodeservice_lblonlytemp) + text(R.id.inodeservice_lbltemp) + text(R.id.inodeservice_lblhum));
	}

	private String text(int id) {
		return host.view(id).getVisibility() == View.VISIBLE ? host.text(id) + " " : "";
	}

	@Test
	public void start() throws Exception {
		host = new WidgetHost();
		ScannerStandIn.register(host.app, new File(System.getProperty("readings", "start/readings.txt")).getAbsoluteFile());
		host.send(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		host.advance(Duration.ofSeconds(10));
		print("10 s, widget placed");
		host.advance(Duration.ofSeconds(60));
		print("70 s, readings in");
		for (int s = 80; s <= 90; s += 10) {
			host.advance(Duration.ofSeconds(10));
			print(s + " s");
		}
		host.tap(R.id.inodeservice_imvnext);
		print("imvNext tapped");
		host.advance(Duration.ofSeconds(90));
		print("180 s");
		View widget = host.widgets.getViewFor(host.widgetId);
		float dp = host.app.getResources().getDisplayMetrics().density;
		widget.measure(View.MeasureSpec.makeMeasureSpec((int) (250 * dp), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec((int) (110 * dp), View.MeasureSpec.EXACTLY));
		widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
		Bitmap picture = Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888);
		widget.draw(new android.graphics.Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/widget.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("widget picture: target/widget.png");
	}
}
