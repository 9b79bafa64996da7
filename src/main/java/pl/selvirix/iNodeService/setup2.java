/*
 * Third settings screen: it edits a single limit stored as AlarmTemp, with its group mask, in
 * TopTemp.txt through main's helpers; the tests treat it as the upper limit. Back leads to setup1
 * and next leads to setup3, and each path finishes this screen so that its pause saves.
 */
package pl.selvirix.iNodeService;

public class setup2 extends ActivityShell {
	public static setup2 mostCurrent;

	@Override
	void setCurrent() {
		mostCurrent = this;
	}

public android.widget.EditText _edttop = null;
public android.view.ViewGroup _pnlgroup = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
 //BA.debugLine="Activity.LoadLayout(\"lySetup2\")";
mostCurrent._activity.LoadLayout("lySetup2",mostCurrent.activityBA);
 //BA.debugLine="Dim Map As Map = Main.ReadSettings(\"TopTemp.txt\")";
_map = main._readsettings("TopTemp.txt");
main._showtemp(mostCurrent._edttop,_map,"AlarmTemp");
main._showgroup(mostCurrent._pnlgroup,_map);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
// Read-modify-write, so keys other than AlarmTemp and Group are kept.
_map = main._readsettings("TopTemp.txt");
main._puttemp(mostCurrent._edttop,_map,"AlarmTemp");
main._putgroup(mostCurrent._pnlgroup,_map);
main._savesettings(mostCurrent.activityBA,"TopTemp.txt",_map);
return "";
}
/**
 * Setup1 has to be started again because it finished when it opened this screen.
 */
public static String  _imvmenuback_click() throws Exception{
 //BA.debugLine="StartActivity(setup1)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"setup1");
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
return "";
}
public static String  _imvmanunext_click() throws Exception{
 //BA.debugLine="StartActivity(setup3)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"setup3");
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
return "";
}
}
