/*
 * Second settings screen: it edits the upper and lower alarm limits and their group mask, kept
 * together in TopBottomTemp.txt, through main's shared helpers. Its back arrow returns to main and
 * its next arrow opens setup2, and in both cases the screen finishes so that its pause saves.
 */
package pl.selvirix.iNodeService;

public class setup1 extends ActivityShell {
	public static setup1 mostCurrent;

	@Override
	void setCurrent() {
		mostCurrent = this;
	}

public android.widget.EditText _edttop = null;
public android.widget.EditText _edtbottom = null;
public android.view.ViewGroup _pnlgroup = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
 //BA.debugLine="Activity.LoadLayout(\"lySetup1\")";
mostCurrent._activity.LoadLayout("lySetup1",mostCurrent.activityBA);
 //BA.debugLine="Dim Map As Map = Main.ReadSettings(\"TopBottomTemp.txt\")";
_map = main._readsettings("TopBottomTemp.txt");
main._showtemp(mostCurrent._edttop,_map,"TopAlarmTemp");
main._showtemp(mostCurrent._edtbottom,_map,"BottomAlarmTemp");
main._showgroup(mostCurrent._pnlgroup,_map);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
// Re-reading before writing keeps any keys this screen does not show.
_map = main._readsettings("TopBottomTemp.txt");
main._puttemp(mostCurrent._edttop,_map,"TopAlarmTemp");
main._puttemp(mostCurrent._edtbottom,_map,"BottomAlarmTemp");
main._putgroup(mostCurrent._pnlgroup,_map);
// Saving last means ReloadSettings sees both limits and the group together.
main._savesettings(mostCurrent.activityBA,"TopBottomTemp.txt",_map);
return "";
}
/**
 * Main must be started again because it finished itself when it opened this screen.
 */
public static String  _imvmenuback_click() throws Exception{
 //BA.debugLine="StartActivity(main)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"main");
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
return "";
}
public static String  _imvmanunext_click() throws Exception{
 //BA.debugLine="StartActivity(setup2)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"setup2");
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
return "";
}
}
