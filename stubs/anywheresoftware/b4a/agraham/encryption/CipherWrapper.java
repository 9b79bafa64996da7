// Stand-in for B4A's runtime (not B4A's code): the Encryption library's Cipher and KeyGenerator,
// over javax.crypto.
package anywheresoftware.b4a.agraham.encryption;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherWrapper {
	private Cipher cipher;

	/** transformation: as Cipher.getInstance takes it, e.g. "AES". */
	public void Initialize(String transformation) throws Exception {
		cipher = Cipher.getInstance(transformation);
	}

	/** Encrypts data with key (from KeyGeneratorWrapper.getKey); this project passes no IV. */
	public byte[] Encrypt(byte[] data, Object key, boolean useIV) throws Exception {
		cipher.init(Cipher.ENCRYPT_MODE, (Key) key);
		return cipher.doFinal(data);
	}

	public static class KeyGeneratorWrapper {
		private String algorithm;
		private Key key;

		public void Initialize(String algorithm) {
			this.algorithm = algorithm;
		}

		public void KeyFromBytes(byte[] bytes) {
			key = new SecretKeySpec(bytes, algorithm);
		}

		public Key getKey() {
			return key;
		}
	}
}
