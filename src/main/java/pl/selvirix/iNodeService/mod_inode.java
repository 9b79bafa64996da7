/*
 * Holds the shared constants and state for talking to BLE devices: device type codes, event and
 * error numbers, GATT UUID strings, record type codes, the current device and settings records,
 * the services and password maps, and firmware strings. _process_globals fills all of these and
 * must run first. After it, _init readies _mapservices, and _getcharacteristic searches whatever
 * services that map holds. Two standalone helpers build an AES key from a password and format a
 * 14-character file name as a date.
 */
package pl.selvirix.iNodeService;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BleManager;
import anywheresoftware.b4a.objects.collections.Map;

public class mod_inode {
private static mod_inode mostCurrent = new mod_inode();
/**
 * Device type codes, stored by _process_globals as decimal strings, so 0x80 becomes "128".
 */
public static String _device_nav = "";
public static String _device_basic = "";
public static String _device_energy_meter = "";
public static String _device_activity_meter = "";
public static String _device_breath_monitor = "";
public static String _device_control_id = "";
public static String _device_alarm_sensor_1 = "";
public static String _device_alarm_sensor_2 = "";
public static String _device_alarm_sensor_3 = "";
public static String _device_alarm_sensor_4 = "";
public static String _device_remote_a = "";
public static String _device_remote_b = "";
public static String _device_scaner = "";
public static String _device_relay_a = "";
public static String _device_relay_b = "";
public static String _device_control_point = "";
public static String _device_lan = "";
public static String _device_alarm_base = "";
public static String _device_type_acc = "";
public static String _device_type_remote = "";
/**
 * Event numbers 1 to 16 and the error numbers 1 to 8 below reuse the same values, so a number
 * alone does not tell an event from an error.
 */
public static int _evn_discovery_finished = 0;
public static int _evn_device_found = 0;
public static int _evn_read_descriptor = 0;
public static int _evn_read_characteristic = 0;
public static int _evn_write_characteristic = 0;
public static int _evn_change_characteristic = 0;
public static int _evn_services_discovered = 0;
public static int _evn_read_data_ok = 0;
public static int _evn_error = 0;
public static int _evn_login_ok = 0;
public static int _evn_read_settings_ok = 0;
public static int _evn_load_firmware_ok = 0;
public static int _evn_write_firmware_ok = 0;
public static int _evn_clear_data_ok = 0;
public static int _evn_break_ok = 0;
public static int _evn_percent = 0;
public static int _error_no_ble_supported = 0;
public static int _error_bad_password = 0;
public static int _error_no_characteristic = 0;
public static int _error_bad_data = 0;
public static int _error_no_firmware_file = 0;
public static int _error_bad_firmware_file = 0;
public static int _error_bad_hardware_version = 0;
public static int _error_disconnect = 0;
public static String _uuid_login_control_service = "";
public static String _uuid_login_features = "";
public static String _uuid_login_password = "";
public static String _uuid_login_set_password = "";
public static String _uuid_eeprom_service = "";
public static String _uuid_eeprom_page = "";
public static String _uuid_eeprom_control = "";
public static String _uuid_acc_service = "";
public static String _uuid_acc_char = "";
public static String _uuid_device_gatt = "";
public static String _uuid_device_name = "";
public static String _uuid_tx_service_power_level = "";
public static String _uuid_tx_char_power_level = "";
public static String _uuid_service_batt = "";
public static String _uuid_batt_level = "";
public static String _uuid_service_info = "";
public static String _uuid_info_system_id = "";
public static String _uuid_info_serial_number = "";
public static String _uuid_info_firmware_revision = "";
public static String _uuid_info_hardware_revision = "";
public static String _uuid_info_software_revision = "";
public static String _uuid_info_manufacturer_name = "";
public static String _uuid_remote_service = "";
public static String _uuid_remote_setup = "";
public static String _uuid_remote_setup_cfg = "";
public static String _uuid_uuid_service = "";
public static String _uuid_uuid_characteristic = "";
public static String _record_time = "";
public static String _record_temp_hum = "";
public static String _record_acc = "";
public static String _record_pos = "";
public static String _record_relay = "";
public static String _record_device = "";
public static String _record_temp_alarm = "";
public static String _record_hum_alarm = "";
public static String _record_mot_alarm = "";
public static String _record_temp_hum_len = "";
/**
 * The device and settings records and both maps are null until _process_globals creates them.
 */
public static _inode _device = null;
public static _inodesettings _settings = null;
public static Map _mapservices = null;
public static Map _mappswd = null;
public static String _firmwarename = "";
public static String _firmwaredesc = "";
/**
 * There is no object to return here, so this always throws.
 */
public static Object getObject() {
	throw new RuntimeException("Code module does not support this method.");
}
/**
 * Encrypts _src with an AES key built from _pswd. Passwords of 16 or more characters are used
 * unpadded, so their UTF-8 byte count sets the key length, and non-ASCII characters take several
 * bytes each.
 */
public static byte[]  _aespswd(BA ba,byte[] _src,String _pswd) throws Exception{
CipherWrapper.KeyGeneratorWrapper _kg = null;
CipherWrapper _ci = null;
_kg = new CipherWrapper.KeyGeneratorWrapper();
_ci = new CipherWrapper();
_kg.Initialize("AES");
_ci.Initialize("AES");
// pad the password with NUL characters to a 16-byte AES key
while (_pswd.length()<16) {
_pswd = _pswd+BA.ObjectToString(Common.Chr((int) (0)));
 }
// For example, "1234" gains 12 NUL characters. Each NUL is one UTF-8 byte, so the key is 16 bytes.
_kg.KeyFromBytes(_pswd.getBytes("UTF8"));
return _ci.Encrypt(_src,_kg.getKey(),false);
}
/**
 * Reorders the first eight characters of a 14-character name into two-dot form: "ABCDEFGH123456"
 * gives s1 "ABCD", s2 "EF.ABCD" and s3 "GH.EF.ABCD". Characters are not checked to be digits, and
 * any other length gives "--.--.----".
 */
public static String  _filenametodate(BA ba,String _fname) throws Exception{
String _s1 = "";
String _s2 = "";
String _s3 = "";
if (_fname.length()==14) { 
_s1 = _fname.substring((int) (0),(int) (4));
_s2 = _fname.substring((int) (4),(int) (6))+"."+_s1;
_s3 = _fname.substring((int) (6),(int) (8))+"."+_s2;
 } else {
_s3 = "--.--.----";
 };
return _s3;
}
/**
 * Linear search over every value of _mapservices as a BluetoothGattService. For each service whose
 * UUID equals _suuid it walks the characteristics and returns the first with UUID _cuuid. A later
 * service with the same UUID is still searched when an earlier one has no match, and comparisons
 * are case-sensitive String.equals.
 */
public static BleManager.GattCharacteristic  _getcharacteristic(BA ba,String _suuid,String _cuuid) throws Exception{
BleManager.GattServiceWrapper _gs = null;
BleManager.GattCharacteristic _gc = null;
int _j = 0;
int _i = 0;
_gs = new BleManager.GattServiceWrapper();
_gc = new BleManager.GattCharacteristic();
{
final int step8 = 1;
// With an empty map the limit is -1, so the loop never runs and the null wrapper below is
// returned.
final int limit8 = (int) (_mapservices.getSize()-1);
for (_i = (int) (0); (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8))) {
// The single _gs and _gc wrappers are re-pointed on each pass, and the returned _gc is that same
// wrapper object.
_gs.setObject((BluetoothGattService)(_mapservices.GetValueAt(_i)));
if ((_gs.getUuid()).equals(_suuid)) { 
{
final int step10 = 1;
final int limit10 = (int) (_gs.GetCharacteristics().getSize()-1);
for (_j = (int) (0); (step10 > 0 && _j <= limit10) || (step10 < 0 && _j >= limit10); _j = ((int)(0 + _j + step10))) {
_gc.setObject((BluetoothGattCharacteristic)(_gs.GetCharacteristics().GetValueAt(_j)));
if ((_gc.getUuid()).equals(_cuuid)) { 
return _gc;
 };
 }
};
 };
 }
};
// not found: a wrapper around null
return (BleManager.GattCharacteristic)(AbsObjectWrapper.ConvertToWrapper(new BleManager.GattCharacteristic(), (BluetoothGattCharacteristic)(Common.Null)));
}
public static String  _init(BA ba) throws Exception{
// _mapservices is created only in _process_globals, so that must run before _init. Initialize
// gives it a fresh empty backing map.
_mapservices.Initialize();
return "";
}
/**
 * Sets every constant and creates the shared records and maps, so it must run before _init or
 * _getcharacteristic.
 */
public static String  _process_globals() throws Exception{
_device_nav = BA.NumberToString(0x80);
_device_basic = BA.NumberToString(0x81);
_device_energy_meter = BA.NumberToString(0x82);
_device_activity_meter = BA.NumberToString(0x83);
_device_breath_monitor = BA.NumberToString(0x84);
_device_control_id = BA.NumberToString(0x88);
_device_alarm_sensor_1 = BA.NumberToString(0x91);
_device_alarm_sensor_2 = BA.NumberToString(0x92);
_device_alarm_sensor_3 = BA.NumberToString(0x93);
_device_alarm_sensor_4 = BA.NumberToString(0x94);
_device_remote_a = BA.NumberToString(0xa0);
_device_remote_b = BA.NumberToString(0xa1);
_device_scaner = BA.NumberToString(0xa3);
_device_relay_a = BA.NumberToString(0xb0);
_device_relay_b = BA.NumberToString(0xb1);
_device_control_point = BA.NumberToString(0xb2);
_device_lan = BA.NumberToString(0xc0);
_device_alarm_base = BA.NumberToString(0xc1);
// These reuse the codes of _device_basic ("129") and _device_activity_meter ("131"), so equal
// strings can come from either pair.
_device_type_acc = BA.NumberToString(0x81);
_device_type_remote = BA.NumberToString(0x83);
_evn_discovery_finished = (int) (1);
_evn_device_found = (int) (2);
_evn_read_descriptor = (int) (3);
_evn_read_characteristic = (int) (4);
_evn_write_characteristic = (int) (5);
_evn_change_characteristic = (int) (6);
_evn_services_discovered = (int) (7);
_evn_read_data_ok = (int) (8);
_evn_error = (int) (9);
_evn_login_ok = (int) (10);
_evn_read_settings_ok = (int) (11);
_evn_load_firmware_ok = (int) (12);
_evn_write_firmware_ok = (int) (13);
_evn_clear_data_ok = (int) (14);
_evn_break_ok = (int) (15);
_evn_percent = (int) (16);
_error_no_ble_supported = (int) (1);
_error_bad_password = (int) (2);
_error_no_characteristic = (int) (3);
_error_bad_data = (int) (4);
_error_no_firmware_file = (int) (5);
_error_bad_firmware_file = (int) (6);
_error_bad_hardware_version = (int) (7);
_error_disconnect = (int) (8);
_uuid_login_control_service = "a477e473-94df-4e22-a81b-cf8a6748898c";
_uuid_login_features = "a477e474-94df-4e22-a81b-cf8a6748898c";
_uuid_login_password = "a477e475-94df-4e22-a81b-cf8a6748898c";
_uuid_login_set_password = "a477e476-94df-4e22-a81b-cf8a6748898c";
_uuid_eeprom_service = "0000cb4a-5efd-45be-b5be-158df376d8ad";
_uuid_eeprom_page = "0000cb4d-5efd-45be-b5be-158df376d8ad";
_uuid_eeprom_control = "0000cb4c-5efd-45be-b5be-158df376d8ad";
_uuid_acc_service = "04710C44C624DE89C1BC4396089D1886";
_uuid_acc_char = "04710C434C624DE89C1BC439689D1886";
// These follow the Bluetooth base UUID form 0000xxxx-0000-1000-8000-00805f9b34fb, in lower case.
_uuid_device_gatt = "00001800-0000-1000-8000-00805f9b34fb";
_uuid_device_name = "00002a00-0000-1000-8000-00805f9b34fb";
_uuid_tx_service_power_level = "00001804-0000-1000-8000-00805f9b34fb";
_uuid_tx_char_power_level = "00002a07-0000-1000-8000-00805f9b34fb";
_uuid_service_batt = "0000180f-0000-1000-8000-00805f9b34fb";
_uuid_batt_level = "00002a19-0000-1000-8000-00805f9b34fb";
_uuid_service_info = "0000180a-0000-1000-8000-00805f9b34fb";
_uuid_info_system_id = "00002a23-0000-1000-8000-00805f9b34fb";
_uuid_info_serial_number = "00002a25-0000-1000-8000-00805f9b34fb";
_uuid_info_firmware_revision = "00002a26-0000-1000-8000-00805f9b34fb";
_uuid_info_hardware_revision = "00002a27-0000-1000-8000-00805f9b34fb";
_uuid_info_software_revision = "00002a28-0000-1000-8000-00805f9b34fb";
_uuid_info_manufacturer_name = "00002a29-0000-1000-8000-00805f9b34fb";
_uuid_remote_service = "56d9e5c0-a5f8-11e3-a5e2-0800200c9a66";
_uuid_remote_setup = "56d9e5c1-a5f8-11e3-a5e2-0800200c9a66";
_uuid_remote_setup_cfg = "56d9e5c2-a5f8-11e3-a5e2-0800200c9a66";
_uuid_uuid_service = "e6f132c0-a9d2-11e3-a5e2-0800200c9a66";
_uuid_uuid_characteristic = "e6f132c1-a9d2-11e3-a5e2-0800200c9a66";
_record_time = BA.NumberToString(0);
_record_temp_hum = BA.NumberToString(1);
_record_acc = BA.NumberToString(2);
_record_pos = BA.NumberToString(3);
_record_relay = BA.NumberToString(4);
_record_device = BA.NumberToString(5);
_record_temp_alarm = BA.NumberToString(6);
_record_hum_alarm = BA.NumberToString(7);
_record_mot_alarm = BA.NumberToString(8);
_record_temp_hum_len = BA.NumberToString(4);
// The records are created without calling Initialize, so IsInitialized stays false until a caller
// does.
_device = new _inode();
_settings = new _inodesettings();
_mapservices = new Map();
_mappswd = new Map();
_firmwarename = "";
_firmwaredesc = "";
return "";
}
/**
 * Plain mutable record. Initialize sets each field to zero or an empty string and IsInitialized to
 * true, and toString renders the fields through BA.TypeToString.
 */
public static class _inode{
public boolean IsInitialized;
public String Name;
public String Addr;
public short Manuf;
public short Rssi;
public byte Alarm;
public short Pos;
public float Temp;
public float Hum;
public void Initialize() {
IsInitialized = true;
Name = "";
Addr = "";
Manuf = 0;
Rssi = 0;
Alarm = 0;
Pos = 0;
Temp = 0f;
Hum = 0f;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Settings record with the same Initialize and toString pattern as _inode, where Initialize resets
 * every field to zero, false or an empty string.
 */
public static class _inodesettings{
public boolean IsInitialized;
public String Name;
public byte TxPower;
public String Uuid;
public boolean Security1;
public boolean Security2;
public boolean BufferCircular;
public String FirmwareRev;
public String SoftwareRev;
public byte BattLevel;
public int ScannerMode;
public int ScannerTime;
public int ScannerRssi;
public String ScannerUuid;
public int ScannerManuf;
public void Initialize() {
IsInitialized = true;
Name = "";
TxPower = 0;
Uuid = "";
Security1 = false;
Security2 = false;
BufferCircular = false;
FirmwareRev = "";
SoftwareRev = "";
BattLevel = 0;
ScannerMode = 0;
ScannerTime = 0;
ScannerRssi = 0;
ScannerUuid = "";
ScannerManuf = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Per-instance references to Common and the app's other modules. They stay null here and are
 * reachable only through an instance such as mostCurrent.
 */
public Common __c = null;
public main _main = null;
public inodeservice _inodeservice = null;
public setup1 _setup1 = null;
public setup2 _setup2 = null;
public setup3 _setup3 = null;
}
