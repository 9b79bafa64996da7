// Stand-in for the scanner app that the widget talks to (not ours): it answers each `pl.selvirix.reg`
// broadcast with one `pl.selvirix.care` broadcast per line of a readings text file, read anew at each
// answer. A line holds DevAddress;Type;Temp;Group;Rssi;Name;Alarm;Hum, the last five may be left
// empty (no extra); a line starting with # is a comment.
package pl.selvirix.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ScannerStandIn extends BroadcastReceiver {
	private static final String[] EXTRAS = {"DevAddress", "Type", "Temp", "Group", "Rssi", "Name", "Alarm", "Hum"};
	private final File readings;

	public ScannerStandIn(File readings) {
		this.readings = readings;
	}

	public static ScannerStandIn register(Context context, File readings) {
		ScannerStandIn scanner = new ScannerStandIn(readings);
		context.registerReceiver(scanner, new IntentFilter("pl.selvirix.reg"));
		return scanner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			for (String line : Files.readAllLines(readings.toPath(), StandardCharsets.UTF_8)) {
				if (line.isBlank() || line.startsWith("#")) continue;
				String[] fields = line.split(";", -1);
				Intent care = new Intent("pl.selvirix.care");
				for (int i = 0; i < fields.length && i < EXTRAS.length; i++)
					if (!fields[i].isBlank()) care.putExtra(EXTRAS[i], fields[i].trim());
				context.sendBroadcast(care);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
