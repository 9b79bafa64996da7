// Stand-in for B4A's runtime (not B4A's code): the Phone library's PhoneWakeState.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public static class PhoneWakeState {
		private PowerManager.WakeLock partial;

		/** Keeps the CPU running; one release frees it however often it was taken. */
		public void PartialLock(BA ba) {
			if (partial == null) {
				partial = ((PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE))
						.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
				partial.setReferenceCounted(false);
			}
			partial.acquire();
		}

		public void ReleasePartialLock() {
			if (partial != null && partial.isHeld()) partial.release();
		}
	}
}
