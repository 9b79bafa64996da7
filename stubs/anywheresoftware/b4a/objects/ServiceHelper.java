// Stand-in for B4A's runtime (not B4A's code): the helper that a service module creates; this
// project uses none of its calls, so it holds nothing.
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}

	public static void init() {
	}
}
