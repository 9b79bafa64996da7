/*
 * Runs a background Android service that collects temperature sensor readings arriving as
 * broadcasts, keeps them in a shared list, shows one reading at a time on a home-screen widget and
 * posts notifications when a reading crosses thresholds loaded from settings files. Service_Create
 * builds the widget views, starts a one-minute timer that sends a broadcast and a ten-second timer
 * that rotates the shown sensor, registers the receiver and loads the settings. BCRecv2_OnReceive
 * adds or updates entries in lstDevices, and TIM_DISP_Tick drops entries older than five minutes
 * and calls UpdateData. UpdateData draws the entry at ShowIndex and passes it to UpdateNotify for
 * alarm checks. All state sits in static fields, so Process_Globals must run before
 * Service_Create, and the handlers assume the list and timers were initialized there.
 */
package pl.selvirix.iNodeService;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class inodeservice extends android.app.Service {
	/**
	 * Forwards a broadcast to the service by starting it, with the received intent stored under
	 * the b4a_internal_intent extra so that handleStart can unwrap it.
	 */
	public static class inodeservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, inodeservice.class);
            // A null incoming intent still starts the service, just without the wrapped extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of the service
     * is alive.
     */
    static inodeservice mostCurrent;
	/**
	 * Runtime object shared by the whole process: the first onCreate creates it and later
	 * instances reuse it. Every static sub below passes it to the library calls.
	 */
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
		return inodeservice.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this; 
		// Only the first creation in a process sets up the runtime; a service that is recreated in
		// the same process reuses processBA and the subs it has already loaded.
		if (processBA == null) {
			processBA = new BA(this, null, null, "pl.selvirix.iNodeService", "pl.selvirix.iNodeService.inodeservice");
			try {
                // Finds the main class by package name and calls its initializeProcessGlobals
                // through reflection. Any failure, such as a missing class or method, is rethrown
                // as a RuntimeException and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Indexes this class's methods by name, so raiseEvent and handleStart can find subs
            // such as service_create and service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
		}
        // A new helper is made for each instance, while processBA.service is pointed at whichever
        // instance is current.
        _service = new ServiceHelper(this);
        processBA.service = this;
		// Marks the runtime as active so that events are delivered; onDestroy sets it back to
		// paused.
		processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "pl.selvirix.iNodeService.inodeservice", processBA, _service);
		}
		BA.LogInfo("** Service (inodeservice) Create **");
		// Dispatches to _service_create below, after the runtime fields above are in place.
		processBA.raiseEvent(null, "service_create");
	}

    /**
     * Older start callback; it goes through the same handling as onStartCommand.
     */
    @Override
    public void onStart(android.content.Intent intent, int startId) {
        handleStart(intent);
    }

    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        handleStart(intent);
        // START_NOT_STICKY: if the system kills the process, the service is not restarted until
        // something starts it again.
        return android.app.Service.START_NOT_STICKY;
    }

    /**
     * Runs on every start. It looks up the service_start sub and does nothing if no such sub
     * exists. If the sub takes a parameter it receives a wrapped intent; otherwise it is raised
     * with no arguments.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (inodeservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // _service_start below declares a StartingIntent parameter, so this branch is the one
            // taken for it.
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
                // With a null intent the wrapper is passed without an intent set.
                if (intent != null) {
                    // Prefers the original broadcast stored by inodeservice_BR, so Service_Start
                    // sees that intent's action rather than the start intent's.
                    if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    else
                        iw.setObject(intent);
                }
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	/**
	 * Binding is not supported; clients can only start the service.
	 */
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	@Override
	public void onDestroy() {
		BA.LogInfo("** Service (inodeservice) Destroy **");
    	// The service_destroy sub runs first, while processBA.service still refers to this
    	// instance. Only after it returns are the references cleared.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.Timer _timreg = null;
public static anywheresoftware.b4a.objects.Timer _timdisp = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pwh = null;
public static anywheresoftware.b4a.objects.BroadCastReceiver _br = null;
public static anywheresoftware.b4a.objects.RemoteViewsWrapper _rv = null;
/**
 * One _sensor per device address. BCRecv2_OnReceive adds and updates entries, and TIM_DISP_Tick
 * removes stale ones.
 */
public static anywheresoftware.b4a.objects.collections.List _lstdevices = null;
/**
 * Index into lstDevices of the sensor shown on the widget. It may point past the end, and
 * UpdateData wraps it back to 0.
 */
public static int _showindex = 0;
/**
 * When true, the display stops rotating, and the shown sensor is kept even when its reading is
 * stale.
 */
public static boolean _block = false;
/**
 * Thresholds in degrees, stored as tenths in settings files and divided by 10 in ReloadSettings.
 * The BT pair is an upper and a lower bound checked together; TEMP_T is an upper bound only and
 * TEMP_B a lower bound only.
 */
public static float _temp_bt_t = 0f;
public static float _temp_bt_b = 0f;
/**
 * Group bit masks. A sensor is checked against a rule when its Group shares at least one bit with
 * the mask, so a mask of 0 turns that rule off.
 */
public static short _group_bt = (short)0;
public static float _temp_t = 0f;
public static short _group_t = (short)0;
public static float _temp_b = 0f;
public static short _group_b = (short)0;
/**
 * Id for the next AddNotify. It is incremented after each post, so notifications stack instead of
 * replacing each other.
 */
public static int _notificationid = 0;
/**
 * 0 means silent, 1 plays a sound, 2 plays a sound and is insistent. ReloadSettings defaults it to
 * 1.
 */
public static byte _soundmode = (byte)0;
public pl.selvirix.iNodeService.main _main = null;
public pl.selvirix.iNodeService.mod_inode _mod_inode = null;
public pl.selvirix.iNodeService.setup1 _setup1 = null;
public pl.selvirix.iNodeService.setup2 _setup2 = null;
public pl.selvirix.iNodeService.setup3 _setup3 = null;
/**
 * Builds and posts a notification with the given title and text, the notification icon and
 * auto-cancel, so a tap dismisses it. Each call uses the current NotificationId and then
 * increments it, so successive alarms get ids 0, 1, 2 and so on and appear side by side instead of
 * replacing one another.
 */
public static String  _addnotify(String _tytu,String _tresc) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _not = null;
 //BA.debugLine="Sub AddNotify(Tytu As String,Tresc As String)";
 //BA.debugLine="Dim Not As Notification";
_not = new anywheresoftware.b4a.objects.NotificationWrapper();
 //BA.debugLine="Not.Initialize";
_not.Initialize();
 //BA.debugLine="Not.Icon = \"notification\"";
_not.setIcon("notification");
 //BA.debugLine="Not.AutoCancel=True";
_not.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Not.SetInfo(Tytu, Tresc, Null)";
_not.SetInfo(processBA,_tytu,_tresc,anywheresoftware.b4a.keywords.Common.Null);
 //BA.debugLine="Select SoundMode";
switch (BA.switchObjectToInt(_soundmode,(byte)(0),(byte)(1),(byte)(2))) {
case 0: {
 //BA.debugLine="Not.Sound = False";
_not.setSound(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Not.Insistent = False";
_not.setInsistent(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
 //BA.debugLine="Not.Sound = True";
_not.setSound(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Not.Insistent = False";
_not.setInsistent(anywheresoftware.b4a.keywords.Common.False);
 break; }
// Insistent makes the alert sound repeat until the user acts on the notification.
case 2: {
 //BA.debugLine="Not.Sound = True";
_not.setSound(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Not.Insistent = True";
_not.setInsistent(anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
 //BA.debugLine="Not.Notify(NotificationId)";
_not.Notify(_notificationid);
 //BA.debugLine="NotificationId = NotificationId + 1";
_notificationid = (int) (_notificationid+1);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Handles each broadcast delivered to BR; P is the raw Intent. Intents without both a Group extra
 * and a Temp extra are dropped. An entry whose Addr equals the DevAddress extra is updated in
 * place: Type, Temp and a fresh Time always, and Rssi, Name, Alarm and Hum only when sent. Its
 * Group and Notify are kept, so alarm flags survive new readings, and the sub returns. Otherwise a
 * new entry is appended with Notify 0 and the sent Group.
 */
public static String  _bcrecv2_onreceive(String _action,Object _p) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _ew = null;
// Serves first as the loop cursor and then as the new entry. New entries are made without calling
// Initialize, so fields whose extras are absent stay null (Name, Rssi, Hum) or 0. A null Rssi
// later shows the no-signal icon.
pl.selvirix.iNodeService.inodeservice._sensor _sensor = null;
// Read as a number and cast to short. Bit 0x8000 of it selects the empty battery icon in
// UpdateData.
short _alarm = (short)0;
short _grp = (short)0;
int _i = 0;
 //BA.debugLine="Sub BCRecv2_OnReceive (Action As String, P As ob";
 //BA.debugLine="Dim Ew As Intent = P";
_ew = new anywheresoftware.b4a.objects.IntentWrapper();
// A P that is not an Intent fails here with a ClassCastException.
_ew.setObject((android.content.Intent)(_p));
 //BA.debugLine="Dim Sensor As _sensor";
_sensor = new pl.selvirix.iNodeService.inodeservice._sensor();
 //BA.debugLine="If Ew.HasExtra(\"Group\") And Ew.HasExtra(\"Temp\") T";
if (_ew.HasExtra("Group") && _ew.HasExtra("Temp")) { 
 //BA.debugLine="For i=lstDevices.Size-1 To 0 Step -1";
{
// Scans from the last entry down. The first match is the only one updated, because the sub returns
// right after it. An empty list skips the loop, since the start index -1 is already below the
// limit 0.
final int step6 = 0-1;
final int limit6 = (int) (0);
_i = (int) (_lstdevices.getSize()-1) ;
for (;_i >= limit6 ;_i = _i + step6 ) {
 //BA.debugLine="Sensor = lstDevices.Get(i)";
_sensor = (pl.selvirix.iNodeService.inodeservice._sensor)(_lstdevices.Get(_i));
 //BA.debugLine="If Sensor.Addr=Ew.GetExtra(\"DevAddress\") Then";
if ((_sensor.Addr).equals(BA.ObjectToString(_ew.GetExtra("DevAddress")))) { 
 //BA.debugLine="Sensor.Manuf = Ew.GetExtra(\"Type\")";
_sensor.Manuf = BA.ObjectToString(_ew.GetExtra("Type"));
 //BA.debugLine="Sensor.Temp = Ew.GetExtra(\"Temp\")";
_sensor.Temp = BA.ObjectToString(_ew.GetExtra("Temp"));
 //BA.debugLine="If Ew.HasExtra(\"Rssi\") Then";
if (_ew.HasExtra("Rssi")) { 
 //BA.debugLine="Sensor.Rssi = Ew.GetExtra(\"Rssi\")";
_sensor.Rssi = BA.ObjectToString(_ew.GetExtra("Rssi"));
 };
 //BA.debugLine="If Ew.HasExtra(\"Name\") Then";
if (_ew.HasExtra("Name")) { 
 //BA.debugLine="Sensor.Name = Ew.GetExtra(\"Name\")";
_sensor.Name = BA.ObjectToString(_ew.GetExtra("Name"));
 };
 //BA.debugLine="If Ew.HasExtra(\"Alarm\") Then";
if (_ew.HasExtra("Alarm")) { 
 //BA.debugLine="Dim Alarm As Short=Ew.GetExtra(\"Alarm\")";
_alarm = (short)(BA.ObjectToNumber(_ew.GetExtra("Alarm")));
 //BA.debugLine="Sensor.Alarm = Alarm";
_sensor.Alarm = _alarm;
 };
 //BA.debugLine="If Ew.HasExtra(\"Hum\") Then";
if (_ew.HasExtra("Hum")) { 
 //BA.debugLine="Sensor.Hum = Ew.GetExtra(\"Hum\")";
_sensor.Hum = BA.ObjectToString(_ew.GetExtra("Hum"));
 };
 //BA.debugLine="Sensor.Time = DateTime.Now";
_sensor.Time = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 //BA.debugLine="lstDevices.Set(i, Sensor)";
_lstdevices.Set(_i,(Object)(_sensor));
 //BA.debugLine="Log(\"Update: \" & Sensor.Name)";
anywheresoftware.b4a.keywords.Common.Log("Update: "+_sensor.Name);
 //BA.debugLine="Return";
if (true) return "";
 };
 }
};
 //BA.debugLine="Dim Grp As Short=Ew.GetExtra(\"Group\")";
_grp = (short)(BA.ObjectToNumber(_ew.GetExtra("Group")));
 //BA.debugLine="Dim xDevice As _sensor";
_sensor = new pl.selvirix.iNodeService.inodeservice._sensor();
 //BA.debugLine="xDevice.Addr = Ew.GetExtra(\"DevAddress\")";
_sensor.Addr = BA.ObjectToString(_ew.GetExtra("DevAddress"));
 //BA.debugLine="xDevice.Manuf = Ew.GetExtra(\"Type\")";
_sensor.Manuf = BA.ObjectToString(_ew.GetExtra("Type"));
 //BA.debugLine="xDevice.Temp = Ew.GetExtra(\"Temp\")";
_sensor.Temp = BA.ObjectToString(_ew.GetExtra("Temp"));
 //BA.debugLine="If Ew.HasExtra(\"Rssi\") Then";
if (_ew.HasExtra("Rssi")) { 
 //BA.debugLine="xDevice.Rssi = Ew.GetExtra(\"Rssi\")";
_sensor.Rssi = BA.ObjectToString(_ew.GetExtra("Rssi"));
 };
 //BA.debugLine="If Ew.HasExtra(\"Name\") Then";
if (_ew.HasExtra("Name")) { 
 //BA.debugLine="xDevice.Name = Ew.GetExtra(\"Name\")";
_sensor.Name = BA.ObjectToString(_ew.GetExtra("Name"));
 };
 //BA.debugLine="If Ew.HasExtra(\"Alarm\") Then";
if (_ew.HasExtra("Alarm")) { 
 //BA.debugLine="Dim Alarm As Short=Ew.GetExtra(\"Alarm\")";
_alarm = (short)(BA.ObjectToNumber(_ew.GetExtra("Alarm")));
 //BA.debugLine="xDevice.Alarm = Alarm";
_sensor.Alarm = _alarm;
 };
 //BA.debugLine="If Ew.HasExtra(\"Hum\") Then";
if (_ew.HasExtra("Hum")) { 
 //BA.debugLine="xDevice.Hum = Ew.GetExtra(\"Hum\")";
_sensor.Hum = BA.ObjectToString(_ew.GetExtra("Hum"));
 };
 //BA.debugLine="xDevice.Time = DateTime.Now";
_sensor.Time = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 //BA.debugLine="xDevice.Notify = 0";
_sensor.Notify = (short)(0);
 //BA.debugLine="xDevice.Group = Grp";
_sensor.Group = _grp;
 //BA.debugLine="lstDevices.Add(xDevice)";
_lstdevices.Add((Object)(_sensor));
 //BA.debugLine="Log(\"Add: \" & xDevice.Name)";
anywheresoftware.b4a.keywords.Common.Log("Add: "+_sensor.Name);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Tap handler for the widget background view. It opens the Main activity.
 */
public static String  _imvbg_click() throws Exception{
 //BA.debugLine="Sub imvBG_Click";
 //BA.debugLine="Log(\"imvBG click\")";
anywheresoftware.b4a.keywords.Common.Log("imvBG click");
 //BA.debugLine="StartActivity(\"Main\")";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"Main");
 //BA.debugLine="End Sub";
return "";
}
/**
 * Shows the next sensor at once, without touching Block. ShowIndex may run past the end, and
 * UpdateData wraps it: with 3 sensors, 2 becomes 3 here and then 0.
 */
public static String  _imvnext_click() throws Exception{
 //BA.debugLine="Sub imvNext_Click";
 //BA.debugLine="Log(\"imvNext click\")";
anywheresoftware.b4a.keywords.Common.Log("imvNext click");
 //BA.debugLine="ShowIndex = ShowIndex + 1";
_showindex = (int) (_showindex+1);
 //BA.debugLine="UpdateData";
_updatedata();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Creates the process-wide objects and zeroes the counters and settings. It must run before
 * Service_Create, which initializes the timers, the receiver and the list created here.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Public TimReg As Timer";
_timreg = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="Public TimDisp As Timer";
_timdisp = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="Public PWH As PhoneWakeState";
_pwh = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
 //BA.debugLine="Private BR As BroadCastReceiver";
_br = new anywheresoftware.b4a.objects.BroadCastReceiver();
 //BA.debugLine="Public RV As RemoteViews";
_rv = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
 //BA.debugLine="Public lstDevices As List";
_lstdevices = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="Public ShowIndex As Int";
_showindex = 0;
 //BA.debugLine="Dim Block As Boolean";
_block = false;
 //BA.debugLine="Dim TEMP_BT_T As Float";
_temp_bt_t = 0f;
 //BA.debugLine="Dim TEMP_BT_B As Float";
_temp_bt_b = 0f;
 //BA.debugLine="Dim GROUP_BT As Short";
_group_bt = (short)(0);
 //BA.debugLine="Dim TEMP_T As Float";
_temp_t = 0f;
 //BA.debugLine="Dim GROUP_T As Short";
_group_t = (short)(0);
 //BA.debugLine="Dim TEMP_B As Float";
_temp_b = 0f;
 //BA.debugLine="Dim GROUP_B As Short";
_group_b = (short)(0);
 //BA.debugLine="Dim NotificationId As Int";
_notificationid = 0;
 //BA.debugLine="Dim SoundMode As Byte";
_soundmode = (byte)(0);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Reads four key/value files from internal storage. Each group mask is reset to 0 before its file
 * is read, so a missing file or a missing Group key turns that rule off, while a missing threshold
 * key keeps the earlier value. SoundMode is reset to 1 unless MainSettings.txt holds Sound.
 * Thresholds are stored in tenths of a degree: a stored 255 becomes 25.5 and a stored -50 becomes
 * -5.0.
 */
public static String  _reloadsettings() throws Exception{
// Reassigned from each file that is read, so every key is looked up only in the file just loaded.
anywheresoftware.b4a.objects.collections.Map _map = null;
 //BA.debugLine="Sub ReloadSettings";
 //BA.debugLine="Dim Map As Map";
_map = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="SoundMode=1";
_soundmode = (byte)(1);
 //BA.debugLine="If File.Exists(File.DirInternal, \"MainSettings.tx";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"MainSettings.txt")) { 
 //BA.debugLine="Map = File.ReadMap(File.DirInternal, \"MainSettin";
_map = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"MainSettings.txt");
 //BA.debugLine="If Map.ContainsKey(\"Sound\") Then";
if (_map.ContainsKey((Object)("Sound"))) { 
 //BA.debugLine="SoundMode = Map.Get(\"Sound\")";
_soundmode = (byte)(BA.ObjectToNumber(_map.Get((Object)("Sound"))));
 };
 };
 //BA.debugLine="GROUP_BT=0";
_group_bt = (short)(0);
 //BA.debugLine="If File.Exists(File.DirInternal, \"TopBottomTemp.t";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"TopBottomTemp.txt")) { 
 //BA.debugLine="Map = File.ReadMap(File.DirInternal, \"TopBottomTe";
_map = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"TopBottomTemp.txt");
 //BA.debugLine="If Map.ContainsKey(\"TopAlarmTemp\") Then";
if (_map.ContainsKey((Object)("TopAlarmTemp"))) { 
 //BA.debugLine="TEMP_BT_T = Map.Get(\"TopAlarmTemp\") / 10";
_temp_bt_t = (float) (BA.ObjectToNumber(_map.Get((Object)("TopAlarmTemp")))/(double)10);
 };
 //BA.debugLine="If Map.ContainsKey(\"BottomAlarmTemp\") Then";
if (_map.ContainsKey((Object)("BottomAlarmTemp"))) { 
 //BA.debugLine="TEMP_BT_B = Map.Get(\"BottomAlarmTemp\") / 10";
_temp_bt_b = (float) (BA.ObjectToNumber(_map.Get((Object)("BottomAlarmTemp")))/(double)10);
 };
 //BA.debugLine="If Map.ContainsKey(\"Group\") Then";
if (_map.ContainsKey((Object)("Group"))) { 
 //BA.debugLine="GROUP_BT = Map.Get(\"Group\")";
_group_bt = (short)(BA.ObjectToNumber(_map.Get((Object)("Group"))));
 };
 };
 //BA.debugLine="GROUP_T=0";
_group_t = (short)(0);
 //BA.debugLine="If File.Exists(File.DirInternal, \"TopTemp.txt\") T";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"TopTemp.txt")) { 
 //BA.debugLine="Map = File.ReadMap(File.DirInternal, \"TopTemp.txt";
_map = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"TopTemp.txt");
 //BA.debugLine="If Map.ContainsKey(\"AlarmTemp\") Then";
if (_map.ContainsKey((Object)("AlarmTemp"))) { 
 //BA.debugLine="TEMP_T = Map.Get(\"AlarmTemp\") / 10";
_temp_t = (float) (BA.ObjectToNumber(_map.Get((Object)("AlarmTemp")))/(double)10);
 };
 //BA.debugLine="If Map.ContainsKey(\"Group\") Then";
if (_map.ContainsKey((Object)("Group"))) { 
 //BA.debugLine="GROUP_T = Map.Get(\"Group\")";
_group_t = (short)(BA.ObjectToNumber(_map.Get((Object)("Group"))));
 };
 };
 //BA.debugLine="GROUP_B=0";
_group_b = (short)(0);
 //BA.debugLine="If File.Exists(File.DirInternal, \"BottomTemp.txt\"";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BottomTemp.txt")) { 
 //BA.debugLine="Map = File.ReadMap(File.DirInternal, \"BottomTemp.";
_map = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BottomTemp.txt");
 //BA.debugLine="If Map.ContainsKey(\"AlarmTemp\") Then";
if (_map.ContainsKey((Object)("AlarmTemp"))) { 
 //BA.debugLine="TEMP_B = Map.Get(\"AlarmTemp\") / 10";
_temp_b = (float) (BA.ObjectToNumber(_map.Get((Object)("AlarmTemp")))/(double)10);
 };
 //BA.debugLine="If Map.ContainsKey(\"Group\") Then";
if (_map.ContainsKey((Object)("Group"))) { 
 //BA.debugLine="GROUP_B = Map.Get(\"Group\")";
_group_b = (short)(BA.ObjectToNumber(_map.Get((Object)("Group"))));
 };
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Widget-disabled handler. It cancels any scheduled start of this service and stops it.
 */
public static String  _rv_disabled() throws Exception{
 //BA.debugLine="Sub RV_Disabled";
 //BA.debugLine="CancelScheduledService(\"\")";
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,"");
 //BA.debugLine="StopService(\"\")";
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 //BA.debugLine="End Sub";
return "";
}
/**
 * Only logs. Service_Start calls it when the start intent is not a widget event, so such a start
 * redraws nothing until the next TIM_DISP tick.
 */
public static String  _rv_requestupdate() throws Exception{
 //BA.debugLine="Sub RV_RequestUpdate";
 //BA.debugLine="Log(\"Request Update\")";
anywheresoftware.b4a.keywords.Common.Log("Request Update");
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs from onCreate through the service_create event. It builds the widget views from the lyClima
 * layout and starts TimReg every 60000 ms (one minute) and TimDisp every 10000 ms (ten seconds).
 * It then registers BR for one action so that those broadcasts reach BCRecv2_OnReceive, empties
 * lstDevices and loads the settings.
 */
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 // home widget views from the lyClima layout
_rv = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,R.layout.inodeservice_layout,"lyClima","rv");
 //BA.debugLine="TimReg.Initialize(\"TIM_REG\",60000)";
_timreg.Initialize(processBA,"TIM_REG",(long) (60000));
 //BA.debugLine="TimReg.Enabled=True";
_timreg.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="TimDisp.Initialize(\"TIM_DISP\",10000)";
_timdisp.Initialize(processBA,"TIM_DISP",(long) (10000));
 //BA.debugLine="TimDisp.Enabled=True";
_timdisp.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="BR.Initialize(\"BCRecv2\")";
_br.Initialize(processBA,"BCRecv2");
 //BA.debugLine="BR.Brec(\"pl.selvirix.care\")";
_br.Brec(processBA,"pl.selvirix.care");
 //BA.debugLine="lstDevices.Initialize";
_lstdevices.Initialize();
 //BA.debugLine="ReloadSettings";
_reloadsettings();
 //BA.debugLine="Log(\"Service Create\")";
anywheresoftware.b4a.keywords.Common.Log("Service Create");
 //BA.debugLine="End Sub";
return "";
}
/**
 * Releases the partial wake lock taken in Service_Start, stops both timers and unregisters BR.
 * After that, no ticks or broadcasts reach the static subs once the service is gone.
 */
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="PWH.ReleasePartialLock";
_pwh.ReleasePartialLock();
 //BA.debugLine="TimReg.Enabled=False";
_timreg.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="TimDisp.Enabled=False";
_timdisp.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="BR.unregisterReceiver";
_br.unregisterReceiver();
 //BA.debugLine="End Sub";
return "";
}
/**
 * A widget-deleted action is ignored and takes no wake lock. For any other start,
 * RV.HandleWidgetEvents handles widget intents and returns true when it did so; otherwise
 * RV_RequestUpdate runs. Every start that is not a delete then takes a partial wake lock, which
 * keeps the CPU running so the timers keep ticking while the screen is off.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="If StartingIntent.Action=\"android.appwidget.actio";
if ((_startingintent.getAction()).equals("android.appwidget.action.APPWIDGET_DELETED")) { 
 }else {
 //BA.debugLine="If RV.HandleWidgetEvents(StartingIntent.Obj) Then";
if (_rv.HandleWidgetEvents(processBA,_startingintent.getObject())) { 
 }else {
 //BA.debugLine="RV_RequestUpdate";
_rv_requestupdate();
 };
 //BA.debugLine="Log(\"Service Start\")";
anywheresoftware.b4a.keywords.Common.Log("Service Start");
 //BA.debugLine="PWH.PartialLock";
_pwh.PartialLock(processBA);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Locks the display on the current sensor: Block stops TIM_DISP_Tick from advancing ShowIndex, and
 * the widget is redrawn. With a non-empty list, UpdateNotify first hides imvLock and shows it
 * again only when the sensor is in an alarm group, so the icon set here can be hidden by that
 * redraw.
 */
public static String  _test() throws Exception{
 //BA.debugLine="Sub Test";
 //BA.debugLine="RV.SetVisible(\"imvLock\", True)";
_rv.SetVisible(processBA,"imvLock",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Block=True";
_block = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="UpdateData";
_updatedata();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs every ten seconds. It advances ShowIndex unless Block is set, removes entries whose last
 * reading is more than 300000 ms (five minutes) old, and redraws through UpdateData, which also
 * wraps ShowIndex.
 */
public static String  _tim_disp_tick() throws Exception{
// Both placeholders are reassigned from the list before use.
pl.selvirix.iNodeService.inodeservice._sensor _sen = null;
pl.selvirix.iNodeService.inodeservice._sensor _lockdev = null;
int _i = 0;
 //BA.debugLine="Sub TIM_DISP_Tick";
 //BA.debugLine="Dim Sen As _Sensor";
_sen = new pl.selvirix.iNodeService.inodeservice._sensor();
 //BA.debugLine="Dim LockDev As _Sensor";
_lockdev = new pl.selvirix.iNodeService.inodeservice._sensor();
 //BA.debugLine="If Block = False Then ShowIndex=ShowIndex+1";
if (_block==anywheresoftware.b4a.keywords.Common.False) { 
// For example, with 3 entries ShowIndex 2 becomes 3 here, and UpdateData turns it back into 0.
_showindex = (int) (_showindex+1);};
 //BA.debugLine="For i=lstDevices.Size-1 To 0 Step -1";
{
// Walks backwards, so RemoveAt(i) only shifts entries already visited. A forward walk would skip
// the entry that follows each removal.
final int step2 = 0-1;
final int limit2 = (int) (0);
_i = (int) (_lstdevices.getSize()-1) ;
for (;_i >= limit2 ;_i = _i + step2 ) {
 //BA.debugLine="Sen = lstDevices.Get(i)";
_sen = (pl.selvirix.iNodeService.inodeservice._sensor)(_lstdevices.Get(_i));
 //BA.debugLine="If DateTime.Now - Sen.Time > 300000 Then";
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_sen.Time>300000) { 
 //BA.debugLine="If Block = False Then";
if (_block==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLine="Log(\"Delete: \" & Sen.Name)";
anywheresoftware.b4a.keywords.Common.Log("Delete: "+_sen.Name);
 //BA.debugLine="lstDevices.RemoveAt(i)";
_lstdevices.RemoveAt(_i);
 }else {
 //BA.debugLine="LockDev = lstDevices.Get(ShowIndex)";
_lockdev = (pl.selvirix.iNodeService.inodeservice._sensor)(_lstdevices.Get(_showindex));
 //BA.debugLine="If Sen.Addr<>LockDev.Addr Then";
if ((_sen.Addr).equals(_lockdev.Addr) == false) { 
 //BA.debugLine="Log(\"Delete: \" & Sen.Name)";
anywheresoftware.b4a.keywords.Common.Log("Delete: "+_sen.Name);
 //BA.debugLine="lstDevices.RemoveAt(i)";
_lstdevices.RemoveAt(_i);
 //BA.debugLine="If i < ShowIndex Then ShowIndex=ShowIndex-1";
if (_i<_showindex) { 
// In blocked mode the shown entry is kept even when stale. Removing an entry before it shifts it
// down, so ShowIndex is decremented to keep pointing at the same sensor: with ShowIndex 3,
// removing the stale entry at 1 moves the locked sensor to 2.
_showindex = (int) (_showindex-1);};
 };
 };
 };
 }
};
 //BA.debugLine="UpdateData";
_updatedata();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs each minute and broadcasts an empty map under a fixed action. FLAG_INCLUDE_STOPPED_PACKAGES
 * lets receivers in apps that are in the stopped state get it too.
 */
public static String  _tim_reg_tick() throws Exception{
anywheresoftware.b4a.objects.collections.Map _data = null;
 //BA.debugLine="Sub TIM_REG_Tick";
 //BA.debugLine="Dim Data As Map";
_data = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="Data.Initialize";
_data.Initialize();
 //BA.debugLine="BR.sendBroadcast(Data,\"pl.selvirix.reg\",BR.FLAG_INC";
_br.sendBroadcast(_data,"pl.selvirix.reg",android.content.Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Redraws the widget for the entry at ShowIndex and pushes the change with RV.UpdateWidget on
 * every path. A ShowIndex past the end becomes 0 first. With an empty list, size-1 is -1, so
 * ShowIndex becomes 0 and the else branch shows (0/0) with dashes and hides battery, signal and
 * the two-label layout. For an existing entry UpdateNotify runs first, so the alarm bits and the
 * lock icon are current before the colour is chosen from them.
 */
public static String  _updatedata() throws Exception{
pl.selvirix.iNodeService.inodeservice._sensor _sen = null;
// Temperature text colour: orange RGB(255,116,0) when any of the alarm bits 0x8000, 0x4000 or
// 0x2000 (together 0xE000) is set in Notify, otherwise white.
int _kolor = 0;
 //BA.debugLine="Sub UpdateData";
 //BA.debugLine="Dim Sen As _Sensor";
_sen = new pl.selvirix.iNodeService.inodeservice._sensor();
 //BA.debugLine="If ShowIndex > lstDevices.Size - 1 Then ShowIndex";
if (_showindex>_lstdevices.getSize()-1) { 
// Example: with 4 entries, ShowIndex 4 is reset to 0 and the counter reads (1/4).
_showindex = (int) (0);};
 //BA.debugLine="If lstDevices.Size > 0 Then";
if (_lstdevices.getSize()>0) { 
 //BA.debugLine="UpdateNotify(ShowIndex)";
_updatenotify(BA.NumberToString(_showindex));
 //BA.debugLine="Sen=lstDevices.Get(ShowIndex)";
_sen = (pl.selvirix.iNodeService.inodeservice._sensor)(_lstdevices.Get(_showindex));
 //BA.debugLine="RV.SetVisible(\"imvBatt\", True)";
_rv.SetVisible(processBA,"imvBatt",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="RV.SetVisible(\"imvSignal\", True)";
_rv.SetVisible(processBA,"imvSignal",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="RV.SetText(\"lblDevices\",\"(\" & (ShowIndex+1) & \"/\"";
_rv.SetText(processBA,"lblDevices","("+BA.NumberToString((_showindex+1))+"/"+BA.NumberToString(_lstdevices.getSize())+")");
 //BA.debugLine="RV.SetText(\"lblName\",Sen.Name)";
_rv.SetText(processBA,"lblName",_sen.Name);
 //BA.debugLine="Dim Kolor As Int";
_kolor = 0;
 //BA.debugLine="If Bit.And(Sen.Notify,0xE000) <> 0 Then";
if (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,57344)!=0) { 
 //BA.debugLine="Kolor = Colors.RGB(0xff, 0x74, 0x00)";
_kolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xff),(int) (0x74),(int) (0x00));
 }else {
 //BA.debugLine="Kolor = Colors.White";
_kolor = anywheresoftware.b4a.keywords.Common.Colors.White;
 };
 //BA.debugLine="If Bit.And(Sen.Alarm,0x8000) <> 0 Then";
if (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Alarm,32768)!=0) { 
 //BA.debugLine="RV.SetImage(\"imvBatt\", LoadBitmap(File.DirAssets";
_rv.SetImage(processBA,"imvBatt",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"batt0.png").getObject());
 }else {
 //BA.debugLine="RV.SetImage(\"imvBatt\", LoadBitmap(File.DirAssets";
_rv.SetImage(processBA,"imvBatt",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"batt4.png").getObject());
 };
 //BA.debugLine="If DateTime.Now - Sen.Time < 180000 Then";
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_sen.Time<180000) { 
 //BA.debugLine="Select Sen.Manuf";
switch (BA.switchObjectToInt(_sen.Manuf,"Care Sensor #1","Care Sensor #2","Care Sensor #3","Care Sensor #4")) {
// Reached only for readings younger than 180000 ms (three minutes); older ones get dashes in the
// two-label layout and the no-signal icon. The cases follow the order of the four type strings. An
// unknown Type matches none and leaves the temperature labels as previously drawn, while the
// signal icon below is still set.
case 0: {
 //BA.debugLine="RV.SetText(\"lblOnlyTemp\", Sen.Temp & \"°C\")";
_rv.SetText(processBA,"lblOnlyTemp",_sen.Temp+"°C");
 //BA.debugLine="RV.SetVisible(\"lblOnlyTemp\", True)";
_rv.SetVisible(processBA,"lblOnlyTemp",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="RV.SetTextColor(\"lblOnlyTemp\",Kolor)";
_rv.SetTextColor(processBA,"lblOnlyTemp",_kolor);
 //BA.debugLine="RV.SetVisible(\"lblTemp\", False)";
_rv.SetVisible(processBA,"lblTemp",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="RV.SetVisible(\"lblHum\",False)";
_rv.SetVisible(processBA,"lblHum",anywheresoftware.b4a.keywords.Common.False);
 break; }
// Same output as case 0 and case 3: a single temperature label in the alarm colour.
case 1: {
 //BA.debugLine="RV.SetText(\"lblOnlyTemp\", Sen.Temp & \"°C\")";
_rv.SetText(processBA,"lblOnlyTemp",_sen.Temp+"°C");
 //BA.debugLine="RV.SetTextColor(\"lblOnlyTemp\",Kolor)";
_rv.SetTextColor(processBA,"lblOnlyTemp",_kolor);
 //BA.debugLine="RV.SetVisible(\"lblOnlyTemp\", True)";
_rv.SetVisible(processBA,"lblOnlyTemp",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="RV.SetVisible(\"lblTemp\", False)";
_rv.SetVisible(processBA,"lblTemp",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="RV.SetVisible(\"lblHum\",False)";
_rv.SetVisible(processBA,"lblHum",anywheresoftware.b4a.keywords.Common.False);
 break; }
// The only type with humidity. Temperature and humidity go in two labels, and humidity is always
// drawn in white.
case 2: {
 //BA.debugLine="RV.SetText(\"lblTemp\",Sen.Temp & \"°C\")";
_rv.SetText(processBA,"lblTemp",_sen.Temp+"°C");
 //BA.debugLine="RV.SetText(\"lblHum\",Sen.Hum & \"%\")";
_rv.SetText(processBA,"lblHum",_sen.Hum+"%");
 //BA.debugLine="RV.SetTextColor(\"lblTemp\",Kolor)";
_rv.SetTextColor(processBA,"lblTemp",_kolor);
 //BA.debugLine="RV.SetTextColor(\"lblHum\",Colors.White)";
_rv.SetTextColor(processBA,"lblHum",anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLine="RV.SetVisible(\"lblOnlyTemp\", False)";
_rv.SetVisible(processBA,"lblOnlyTemp",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="RV.SetVisible(\"lblTemp\", True)";
_rv.SetVisible(processBA,"lblTemp",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="RV.SetVisible(\"lblHum\",True)";
_rv.SetVisible(processBA,"lblHum",anywheresoftware.b4a.keywords.Common.True);
 break; }
case 3: {
 //BA.debugLine="RV.SetText(\"lblOnlyTemp\", Sen.Temp & \"°C\")";
_rv.SetText(processBA,"lblOnlyTemp",_sen.Temp+"°C");
 //BA.debugLine="RV.SetTextColor(\"lblOnlyTemp\",Kolor)";
_rv.SetTextColor(processBA,"lblOnlyTemp",_kolor);
 //BA.debugLine="RV.SetVisible(\"lblOnlyTemp\", True)";
_rv.SetVisible(processBA,"lblOnlyTemp",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="RV.SetVisible(\"lblTemp\", False)";
_rv.SetVisible(processBA,"lblTemp",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="RV.SetVisible(\"lblHum\",False)";
_rv.SetVisible(processBA,"lblHum",anywheresoftware.b4a.keywords.Common.False);
 break; }
}
// Signal icon from Rssi: null gives signal0, below 20 gives 1, below 40 gives 2, below 60 gives 3,
// below 80 gives 4, and anything higher gives 5. For example, "45" gives signal3. Rssi must parse
// as a number, or parseDouble throws.
;
 //BA.debugLine="If Sen.Rssi = Null Then";
if (_sen.Rssi == null) { 
 //BA.debugLine="RV.SetImage(\"imvSignal\", LoadBitmap(File.DirAsse";
_rv.SetImage(processBA,"imvSignal",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"signal0.png").getObject());
 }else if(Double.parseDouble(_sen.Rssi)<20) { 
 //BA.debugLine="RV.SetImage(\"imvSignal\", LoadBitmap(File.DirAsse";
_rv.SetImage(processBA,"imvSignal",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"signal1.png").getObject());
 }else if(Double.parseDouble(_sen.Rssi)<40) { 
 //BA.debugLine="RV.SetImage(\"imvSignal\", LoadBitmap(File.DirAsse";
_rv.SetImage(processBA,"imvSignal",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"signal2.png").getObject());
 }else if(Double.parseDouble(_sen.Rssi)<60) { 
 //BA.debugLine="RV.SetImage(\"imvSignal\", LoadBitmap(File.DirAsse";
_rv.SetImage(processBA,"imvSignal",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"signal3.png").getObject());
 }else if(Double.parseDouble(_sen.Rssi)<80) { 
 //BA.debugLine="RV.SetImage(\"imvSignal\", LoadBitmap(File.DirAsse";
_rv.SetImage(processBA,"imvSignal",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"signal4.png").getObject());
 }else {
 //BA.debugLine="RV.SetImage(\"imvSignal\", LoadBitmap(File.DirAsse";
_rv.SetImage(processBA,"imvSignal",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"signal5.png").getObject());
 };
 }else {
 //BA.debugLine="RV.SetText(\"lblTemp\",\"- -\")";
_rv.SetText(processBA,"lblTemp","- -");
 //BA.debugLine="RV.SetText(\"lblHum\",\"- -\")";
_rv.SetText(processBA,"lblHum","- -");
 //BA.debugLine="RV.SetImage(\"imvSignal\", LoadBitmap(File.DirAsse";
_rv.SetImage(processBA,"imvSignal",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"signal0.png").getObject());
 };
 }else {
 //BA.debugLine="RV.SetText(\"lblDevices\",\"(0/0)\")";
_rv.SetText(processBA,"lblDevices","(0/0)");
 //BA.debugLine="RV.SetText(\"lblName\",\"\")";
_rv.SetText(processBA,"lblName","");
 //BA.debugLine="RV.SetText(\"lblOnlyTemp\", \"- -\")";
_rv.SetText(processBA,"lblOnlyTemp","- -");
 //BA.debugLine="RV.SetTextColor(\"lblOnlyTemp\",Colors.White)";
_rv.SetTextColor(processBA,"lblOnlyTemp",anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLine="RV.SetVisible(\"lblTemp\", False)";
_rv.SetVisible(processBA,"lblTemp",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="RV.SetVisible(\"lblHum\",False)";
_rv.SetVisible(processBA,"lblHum",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="RV.SetVisible(\"imvBatt\",False)";
_rv.SetVisible(processBA,"imvBatt",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="RV.SetVisible(\"imvSignal\",False)";
_rv.SetVisible(processBA,"imvSignal",anywheresoftware.b4a.keywords.Common.False);
 };
 //BA.debugLine="RV.UpdateWidget";
_rv.UpdateWidget(processBA);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Checks the sensor at index against three alarm rules and shows imvLock when the sensor is in any
 * enabled group. The index arrives as text and is parsed back, so "2" becomes 2. Each rule owns
 * one bit of Notify: 0x8000 for out of range (TEMP_BT_B to TEMP_BT_T), 0x4000 for too low
 * (TEMP_B), 0x2000 for too high (TEMP_T). When the limit is crossed the bit is set and one
 * notification is posted. The bit is cleared once the reading is back by more than 0.1 degree, or
 * when the sensor leaves the group.
 */
public static String  _updatenotify(String _index) throws Exception{
pl.selvirix.iNodeService.inodeservice._sensor _sen = null;
float _temp = 0f;
 //BA.debugLine="Sub UpdateNotify(index As String)";
 //BA.debugLine="Dim Sen As _Sensor";
_sen = new pl.selvirix.iNodeService.inodeservice._sensor();
 //BA.debugLine="Sen=lstDevices.Get(index)";
_sen = (pl.selvirix.iNodeService.inodeservice._sensor)(_lstdevices.Get((int)(Double.parseDouble(_index))));
 //BA.debugLine="Dim Temp As Float = Sen.Temp";
_temp = (float) (Double.parseDouble(_sen.Temp));
 //BA.debugLine="RV.SetVisible(\"imvLock\",False)";
_rv.SetVisible(processBA,"imvLock",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="If Bit.And(Sen.Group,GROUP_BT) <> 0 Then";
if (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Group,_group_bt)!=0) { 
 //BA.debugLine="RV.SetVisible(\"imvLock\",True)";
_rv.SetVisible(processBA,"imvLock",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="If Temp>TEMP_BT_T Or Temp<TEMP_BT_B Then";
if (_temp>_temp_bt_t || _temp<_temp_bt_b) { 
 //BA.debugLine="If Bit.And(Sen.Notify,0x8000)=0 Then";
if (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,32768)==0) { 
 //BA.debugLine="Sen.Notify = Bit.Or(Sen.Notify,0x8000)";
_sen.Notify = (short) (anywheresoftware.b4a.keywords.Common.Bit.Or(_sen.Notify,32768));
 //BA.debugLine="lstDevices.Set(index, Sen)";
_lstdevices.Set((int)(Double.parseDouble(_index)),(Object)(_sen));
 //BA.debugLine="AddNotify(Sen.Name,\"Temperatura poza zakresem\")";
_addnotify(_sen.Name,"Temperatura poza zakresem");
 };
 };
 //BA.debugLine="If Temp<TEMP_BT_T-0.1 And Temp>TEMP_BT_B+0.1 The";
if (_temp<_temp_bt_t-0.1 && _temp>_temp_bt_b+0.1) { 
 //BA.debugLine="Sen.Notify = Bit.And(Sen.Notify,0x7fff)";
_sen.Notify = (short) (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,32767));
 //BA.debugLine="lstDevices.Set(index, Sen)";
_lstdevices.Set((int)(Double.parseDouble(_index)),(Object)(_sen));
 };
 }else {
 //BA.debugLine="If Bit.And(Sen.Notify,0x8000) <> 0 Then";
if (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,32768)!=0) { 
 //BA.debugLine="Sen.Notify = Bit.And(Sen.Notify,0x7fff)";
_sen.Notify = (short) (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,32767));
 //BA.debugLine="lstDevices.Set(index, Sen)";
_lstdevices.Set((int)(Double.parseDouble(_index)),(Object)(_sen));
 };
 };
 //BA.debugLine="If Bit.And(Sen.Group,GROUP_B) <> 0 Then";
if (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Group,_group_b)!=0) { 
 //BA.debugLine="RV.SetVisible(\"imvLock\",True)";
_rv.SetVisible(processBA,"imvLock",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="If Temp<TEMP_B Then";
if (_temp<_temp_b) { 
 //BA.debugLine="If Bit.And(Sen.Notify,0x4000)=0 Then";
if (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,16384)==0) { 
 //BA.debugLine="Sen.Notify = Bit.Or(Sen.Notify,0x4000)";
_sen.Notify = (short) (anywheresoftware.b4a.keywords.Common.Bit.Or(_sen.Notify,16384));
 //BA.debugLine="lstDevices.Set(index, Sen)";
_lstdevices.Set((int)(Double.parseDouble(_index)),(Object)(_sen));
 //BA.debugLine="AddNotify(Sen.Name,\"Temperatura zbyt niska\")";
_addnotify(_sen.Name,"Temperatura zbyt niska");
 };
 };
 //BA.debugLine="If Temp>TEMP_B+0.1 Then";
if (_temp>_temp_b+0.1) { 
 //BA.debugLine="Sen.Notify = Bit.And(Sen.Notify,0xbfff)";
_sen.Notify = (short) (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,49151));
 //BA.debugLine="lstDevices.Set(index, Sen)";
_lstdevices.Set((int)(Double.parseDouble(_index)),(Object)(_sen));
 };
 }else {
 //BA.debugLine="If Bit.And(Sen.Notify,0x4000) <> 0 Then";
if (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,16384)!=0) { 
 //BA.debugLine="Sen.Notify = Bit.And(Sen.Notify,0xbfff)";
_sen.Notify = (short) (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,49151));
 //BA.debugLine="lstDevices.Set(index, Sen)";
_lstdevices.Set((int)(Double.parseDouble(_index)),(Object)(_sen));
 };
 };
 //BA.debugLine="If Bit.And(Sen.Group,GROUP_T) <> 0 Then";
if (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Group,_group_t)!=0) { 
 //BA.debugLine="RV.SetVisible(\"imvLock\",True)";
_rv.SetVisible(processBA,"imvLock",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="If Temp>TEMP_T Then";
if (_temp>_temp_t) { 
 //BA.debugLine="If Bit.And(Sen.Notify,0x2000)=0 Then";
if (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,8192)==0) { 
 //BA.debugLine="Sen.Notify = Bit.Or(Sen.Notify,0x2000)";
_sen.Notify = (short) (anywheresoftware.b4a.keywords.Common.Bit.Or(_sen.Notify,8192));
 //BA.debugLine="lstDevices.Set(index, Sen)";
_lstdevices.Set((int)(Double.parseDouble(_index)),(Object)(_sen));
 //BA.debugLine="AddNotify(Sen.Name,\"Temperatura zbyt wysoka\")";
_addnotify(_sen.Name,"Temperatura zbyt wysoka");
 };
 };
 //BA.debugLine="If Temp<TEMP_T-0.1 Then";
if (_temp<_temp_t-0.1) { 
 //BA.debugLine="Sen.Notify = Bit.And(Sen.Notify,0xdfff)";
_sen.Notify = (short) (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,57343));
 //BA.debugLine="lstDevices.Set(index, Sen)";
_lstdevices.Set((int)(Double.parseDouble(_index)),(Object)(_sen));
 };
 }else {
 //BA.debugLine="If Bit.And(Sen.Notify,0x2000) <> 0 Then";
if (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,8192)!=0) { 
 //BA.debugLine="Sen.Notify = Bit.And(Sen.Notify,0xdfff)";
_sen.Notify = (short) (anywheresoftware.b4a.keywords.Common.Bit.And(_sen.Notify,57343));
 //BA.debugLine="lstDevices.Set(index, Sen)";
_lstdevices.Set((int)(Double.parseDouble(_index)),(Object)(_sen));
 };
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * One device's latest reading. Addr is the key used for matching. Temp, Hum and Rssi are kept as
 * text from the broadcast and parsed only when drawn or checked. Time is in milliseconds from
 * DateTime.Now, and Notify holds the alarm bits that UpdateNotify sets.
 */
public static class _sensor{
public boolean IsInitialized;
public String Name;
public String Addr;
public String Manuf;
/**
 * Bit mask compared with GROUP_BT, GROUP_T and GROUP_B; each shared bit places the sensor under
 * that rule.
 */
public short Group;
public String Rssi;
/**
 * Taken from the broadcast. Bit 0x8000 selects the empty battery icon; otherwise the full one is
 * shown.
 */
public short Alarm;
public String Temp;
public String Hum;
public long Time;
/**
 * Only bits 0x8000, 0x4000 and 0x2000 are used. As a short, setting 0x8000 makes the value
 * negative, and the Bit.And tests still read the bit correctly.
 */
public short Notify;
/**
 * Sets empty strings and zeros. Entries created in BCRecv2_OnReceive do not call it, so their
 * fields that were not sent stay null or 0.
 */
public void Initialize() {
IsInitialized = true;
Name = "";
Addr = "";
Manuf = "";
Group = 0;
Rssi = "";
Alarm = 0;
Temp = "";
Hum = "";
Time = 0L;
Notify = 0;
}
@Override
 public String toString() {
  // Delegates to BA.TypeToString, which lists the field values.
  return BA.TypeToString(this, false);
}}
}
