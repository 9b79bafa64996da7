// Stand-in for B4A's runtime (not B4A's code): the BLE library's wrappers of a GATT service and
// characteristic, over android.bluetooth.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class BleManager {
	public static class GattServiceWrapper extends AbsObjectWrapper<BluetoothGattService> {
		public String getUuid() {
			return getObject().getUuid().toString();
		}

		/** The service's characteristics by their UUID string. */
		public Map GetCharacteristics() {
			Map map = new Map();
			map.Initialize();
			for (BluetoothGattCharacteristic c : getObject().getCharacteristics())
				map.Put(c.getUuid().toString(), c);
			return map;
		}
	}

	public static class GattCharacteristic extends AbsObjectWrapper<BluetoothGattCharacteristic> {
		public String getUuid() {
			return getObject().getUuid().toString();
		}
	}
}
