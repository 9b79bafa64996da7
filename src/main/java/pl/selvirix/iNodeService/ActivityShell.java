package pl.selvirix.iNodeService;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

/** The lifecycle that B4A writes into each activity module, kept once for main and setup1..setup3. */
public abstract class ActivityShell extends android.app.Activity {
	public BA activityBA;
	public ActivityWrapper _activity;

	/** Sets the module's mostCurrent to this activity. */
	abstract void setCurrent();

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The module's static subs reach this activity through mostCurrent, so it is set before
		// any of them can run.
		setCurrent();
		main.initializeProcessGlobals();
		activityBA = new BA(this, null, null, "pl.selvirix.iNodeService", getClass().getName());
		activityBA.loadHtSubs(this.getClass());
		_activity = new ActivityWrapper();
		_activity.setObject(this);
		BA.LogInfo("** Activity (" + getClass().getSimpleName() + ") Create **");
		// First time is true only when the activity starts without saved state.
		activityBA.raiseEvent(null, "activity_create", savedInstanceState == null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BA.LogInfo("** Activity (" + getClass().getSimpleName() + ") Pause, UserClosed = " + isFinishing() + " **");
		// UserClosed comes from isFinishing; every screen saves on each pause either way.
		activityBA.raiseEvent(null, "activity_pause", isFinishing());
	}
}
