/*
 * Runs the first settings screen, which keeps the notification sound choice, and holds the
 * settings helpers that setup1 to setup3 call. Each screen's activity_create reads a key=value
 * file from internal storage into a Map and copies it into views. Its activity_pause reads the
 * same file again, overwrites only the keys it edits, writes it back and then asks inodeservice to
 * reload. Temperatures are stored as whole tenths of a degree, and alarm groups as a bit mask with
 * one bit per check box. The static subs reach views through mostCurrent, which onCreate sets
 * before activity_create is raised.
 */
package pl.selvirix.iNodeService;

import anywheresoftware.b4a.BA;

public class main extends ActivityShell {
	public static main mostCurrent;
	/**
	 * Static, so it stays true for the rest of the process; ModInodeTest clears it to make the
	 * setup run again.
	 */
	static boolean processGlobalsRun = false;

	public static void initializeProcessGlobals() {
		// The mod_inode globals are set up before the inodeservice ones.
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				mod_inode._process_globals();
				inodeservice._process_globals();
			} catch (Exception e) {
				// Checked exceptions are wrapped because onCreate cannot declare them.
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	void setCurrent() {
		mostCurrent = this;
	}

/**
 * Its child index, not a view id, is what gets stored as Sound.
 */
public android.widget.RadioGroup _rgsound = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
 //BA.debugLine="Activity.LoadLayout(\"lySetup\")";
mostCurrent._activity.LoadLayout("lySetup",mostCurrent.activityBA);
 //BA.debugLine="Dim Map As Map = ReadSettings(\"MainSettings.txt\")";
_map = _readsettings("MainSettings.txt");
 //BA.debugLine="Dim Sound As Int = 1";
int _sound = 1;
 //BA.debugLine="If Map.ContainsKey(\"Sound\") Then Sound = Map.Get(\"Sound\")";
if (_map.ContainsKey((Object)("Sound"))) { 
// A missing Sound key leaves the default 1, the second button, which ScreensTest expects on a
// fresh install.
_sound = (int)(BA.ObjectToNumber(_map.Get((Object)("Sound"))));};
 //BA.debugLine="rgSound.Check(rgSound.GetView(Sound).Id)";
mostCurrent._rgsound.check(mostCurrent._rgsound.getChildAt(_sound).getId());
return "";
}
/**
 * Re-reads the file so other keys survive, then stores the checked button's index (the third child
 * gives Sound=2) and saves; it runs whenever the screen leaves, including after the arrow taps.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
 //BA.debugLine="Dim Map As Map = ReadSettings(\"MainSettings.txt\")";
_map = _readsettings("MainSettings.txt");
 //BA.debugLine="Map.Put(\"Sound\", rgSound.IndexOfChild(rgSound.FindViewById(rgSound.CheckedId)))";
_map.Put((Object)("Sound"),(Object)(mostCurrent._rgsound.indexOfChild(mostCurrent._rgsound.findViewById(mostCurrent._rgsound.getCheckedRadioButtonId()))));
 //BA.debugLine="SaveSettings(\"MainSettings.txt\", Map)";
_savesettings(mostCurrent.activityBA,"MainSettings.txt",_map);
return "";
}
/**
 * Finishing alone is enough to save, because the pause that follows writes the settings.
 */
public static String  _imvmenuback_click() throws Exception{
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
return "";
}
/**
 * Starting setup1 before finishing lets this screen's pause save Sound while the next screen
 * opens.
 */
public static String  _imvmanunext_click() throws Exception{
 //BA.debugLine="StartActivity(setup1)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"setup1");
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
return "";
}
/**
 * Returns an empty initialized Map when the file is absent, so callers test keys without a null
 * check.
 */
public static anywheresoftware.b4a.objects.collections.Map  _readsettings(String _fname) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
 //BA.debugLine="Sub ReadSettings(FName As String) As Map";
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
 //BA.debugLine="If File.Exists(File.DirInternal, FName) Then Map = File.ReadMap(File.DirInternal, FName)";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_fname)) { 
_map = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_fname);};
return _map;
}
/**
 * The whole file is replaced, and only afterwards is ReloadSettings called, so the service reads
 * the new values.
 */
public static String  _savesettings(BA _ba,String _fname,anywheresoftware.b4a.objects.collections.Map _map) throws Exception{
 //BA.debugLine="File.WriteMap(File.DirInternal, FName, Map)";
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_fname,_map);
 //BA.debugLine="CallSub(inodeservice, \"ReloadSettings\")";
anywheresoftware.b4a.keywords.Common.CallSubNew(_ba,(Object)(inodeservice.getObject()),"ReloadSettings");
return "";
}
/**
 * Shows stored tenths with one decimal, formatted with BA.cul; 265 becomes "26.5", and a missing
 * key leaves the field untouched.
 */
public static String  _showtemp(android.widget.EditText _edt,anywheresoftware.b4a.objects.collections.Map _map,String _key) throws Exception{
 //BA.debugLine="If Map.ContainsKey(Key) Then Edt.Text = NumberFormat2(Map.Get(Key) / 10, 1, 1, 1, False)";
if (_map.ContainsKey((Object)(_key))) { 
_edt.setText(String.format(BA.cul,"%.1f",BA.ObjectToNumber(_map.Get((Object)(_key)))/(double)10));};
return "";
}
/**
 * Stores degrees as rounded tenths, so "26.5" gives 265 and "14" gives 140.
 */
public static String  _puttemp(android.widget.EditText _edt,anywheresoftware.b4a.objects.collections.Map _map,String _key) throws Exception{
 //BA.debugLine="If IsNumber(Edt.Text) Then Map.Put(Key, Round(Edt.Text * 10))";
try {
_map.Put((Object)(_key),(Object)(Math.round(Double.parseDouble(_edt.getText().toString())*10)));
} catch (NumberFormatException e) {
 // an empty or unreadable field keeps the saved value
}
return "";
}
/**
 * Box i is checked when bit i is set, so Group=5 checks the first and third boxes, and a missing
 * Group clears all of them; every child must be a CheckBox or the cast throws.
 */
public static String  _showgroup(android.view.ViewGroup _pnl,anywheresoftware.b4a.objects.collections.Map _map) throws Exception{
int _group = 0;
int _i = 0;
 //BA.debugLine="If Map.ContainsKey(\"Group\") Then Group = Map.Get(\"Group\")";
if (_map.ContainsKey((Object)("Group"))) { 
_group = (int)(BA.ObjectToNumber(_map.Get((Object)("Group"))));};
 //BA.debugLine="For i = 0 To pnlGroup.NumberOfViews - 1 (check box i stands for bit i)";
for (_i = 0; _i < _pnl.getChildCount(); _i++) {
((android.widget.CheckBox) _pnl.getChildAt(_i)).setChecked(anywheresoftware.b4a.keywords.Common.Bit.And(_group,1 << _i)!=0);
 }
return "";
}
/**
 * Starts from zero, so bits beyond the box count are dropped; a stored 65535 with three boxes is
 * saved back as 7 at most.
 */
public static String  _putgroup(android.view.ViewGroup _pnl,anywheresoftware.b4a.objects.collections.Map _map) throws Exception{
int _group = 0;
int _i = 0;
for (_i = 0; _i < _pnl.getChildCount(); _i++) {
if (((android.widget.CheckBox) _pnl.getChildAt(_i)).isChecked()) { 
_group = anywheresoftware.b4a.keywords.Common.Bit.Or(_group,1 << _i);};
 }
 //BA.debugLine="Map.Put(\"Group\", Group)";
_map.Put((Object)("Group"),(Object)(_group));
return "";
}
}
