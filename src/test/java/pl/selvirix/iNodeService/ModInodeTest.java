/*
 * Tests three mod_inode helpers, each called with null for its BA argument: turning a file name
 * into a day.month.year string, AES encryption keyed by a padded password, and finding a GATT
 * characteristic among the stored services.
 */
package pl.selvirix.iNodeService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModInodeTest {
	@Test
	public void fileNameToDateReadsYyyyMmDdFromA14CharacterName() throws Exception {
		// A 14-character name has its first eight digits read as year, month and day and printed
		// day first; any other length, such as 12 with an extension or empty, gives dashes.
		assertEquals("15.03.2024", mod_inode._filenametodate(null, "20240315123456"));
		assertEquals("--.--.----", mod_inode._filenametodate(null, "20240315.txt"));
		assertEquals("--.--.----", mod_inode._filenametodate(null, ""));
	}

	@Test
	public void aesPswdEncryptsWithTheNulPaddedPassword() throws Exception {
		byte[] data = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
		byte[] sealed = mod_inode._aespswd(null, data, "tajne");
		Cipher aes = Cipher.getInstance("AES");
		// Five password bytes plus eleven NULs make a 16-byte AES key, and decrypting with the
		// provider's default AES mode must restore the input.
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("tajne\0\0\0\0\0\0\0\0\0\0\0".getBytes(StandardCharsets.UTF_8), "AES"));
		assertArrayEquals(data, aes.doFinal(sealed));
	}

	@Test
	public void getCharacteristicFindsItByServiceAndCharacteristicUuid() throws Exception {
		// Clearing the flag makes the process setup run again, so mod_inode starts from fresh
		// globals.
		main.processGlobalsRun = false;
		main.initializeProcessGlobals();
		mod_inode._init(null);
		BluetoothGattService battery = new BluetoothGattService(UUID.fromString(mod_inode._uuid_service_batt), 0);
		BluetoothGattCharacteristic level = new BluetoothGattCharacteristic(UUID.fromString(mod_inode._uuid_batt_level), 0, 0);
		battery.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(mod_inode._uuid_device_name), 0, 0));
		battery.addCharacteristic(level);
		// The map keys differ from the UUIDs, so the match must come from each service's UUID.
		mod_inode._mapservices.Put("addr", new BluetoothGattService(UUID.fromString(mod_inode._uuid_service_info), 0));
		mod_inode._mapservices.Put("batt", battery);
		assertSame(level, mod_inode._getcharacteristic(null, mod_inode._uuid_service_batt, mod_inode._uuid_batt_level).getObject());
		// A service without the requested characteristic gives a wrapper holding null, not an
		// exception.
		assertNull(mod_inode._getcharacteristic(null, mod_inode._uuid_service_info, mod_inode._uuid_batt_level).getObject());
	}
}
