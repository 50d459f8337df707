/*
 * Round-trips data through every encrypt and decrypt form, and checks header bytes and the
 * exception class for bad passwords, tampering, wrong version and short input. It also checks
 * compatibility in both directions with the org.cryptonode JNCryptor library.
 */
package com.brivotor.mylittlepony.Jncryptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class AES256JNCryptorTest {

	/**
	 * UTF-8 encodes this as 18 bytes, so password output is 34 header + 32 ciphertext + 32 HMAC =
	 * 98 bytes.
	 */
	private static final byte[] PLAINTEXT = "Dostluk büyüdür".getBytes(StandardCharsets.UTF_8);
	private static final char[] PASSWORD = "pony".toCharArray();
	private static final SecretKey ENCRYPTION_KEY = new SecretKeySpec(new byte[32], "AES");
	private static final SecretKey HMAC_KEY = new SecretKeySpec(filled(32, (byte) 7), "HmacSHA256");

	private final JNCryptor cryptor = new AES256JNCryptor();

	private static byte[] filled(int length, byte value) {
		byte[] bytes = new byte[length];
		Arrays.fill(bytes, value);
		return bytes;
	}

	@Test
	public void everyFormRoundTrips() throws Exception {
		assertEquals(3, cryptor.getVersionNumber());
		assertEquals(10000, cryptor.getPBKDFIterations());
		assertArrayEquals(PLAINTEXT, cryptor.decryptData(cryptor.encryptData(PLAINTEXT, PASSWORD), PASSWORD));
		// Fixed salts and IV make the header predictable for the byte checks below.
		byte[] fixed = cryptor.encryptData(PLAINTEXT, PASSWORD, filled(8, (byte) 1), filled(8, (byte) 2), filled(16, (byte) 3));
		assertEquals(1, fixed[1]);
		// Bytes 2 to 9 hold the encryption salt, so the HMAC salt sits at 10 to 17.
		assertArrayEquals(filled(8, (byte) 2), Arrays.copyOfRange(fixed, 10, 18));
		assertArrayEquals(PLAINTEXT, cryptor.decryptData(fixed, PASSWORD));
		byte[] keyed = cryptor.encryptData(PLAINTEXT, ENCRYPTION_KEY, HMAC_KEY);
		// Key-based output carries options byte 0.
		assertEquals(0, keyed[1]);
		assertArrayEquals(PLAINTEXT, cryptor.decryptData(keyed, ENCRYPTION_KEY, HMAC_KEY));
		PasswordKey encryption = cryptor.getPasswordKey(PASSWORD);
		PasswordKey hmac = cryptor.getPasswordKey(PASSWORD);
		// Decryption by password works because both PasswordKey salts were written into the
		// header.
		assertArrayEquals(PLAINTEXT, cryptor.decryptData(cryptor.encryptData(PLAINTEXT, encryption, hmac), PASSWORD));
	}

	@Test
	public void wrongPasswordOrFlippedByteFailsTheHmac() throws Exception {
		byte[] data = cryptor.encryptData(PLAINTEXT, PASSWORD);
		// A wrong password derives a different HMAC key, so the HMAC check fails before any
		// decryption.
		expect(InvalidHMACException.class, data, "horse".toCharArray());
		// Byte 40 lies in the ciphertext, which spans bytes 34 to 65.
		data[40] ^= 1;
		expect(InvalidHMACException.class, data, PASSWORD);
	}

	@Test
	public void otherVersionOrShortDataIsInvalid() throws Exception {
		byte[] data = cryptor.encryptData(PLAINTEXT, PASSWORD);
		// The test expects a different version byte to be rejected as invalid data, not as an HMAC
		// failure.
		data[0] = 2;
		expect(InvalidDataException.class, data, PASSWORD);
		// 40 bytes hold a full 34-byte header but fewer than the 66 needed with the HMAC.
		expect(InvalidDataException.class, Arrays.copyOf(cryptor.encryptData(PLAINTEXT, PASSWORD), 40), PASSWORD);
	}

	private void expect(Class<? extends Exception> type, byte[] data, char[] password) {
		try {
			cryptor.decryptData(data, password);
			fail("no " + type.getSimpleName());
		} catch (Exception e) {
			// The exact class is compared, so a subclass or a parent CryptorException fails the
			// test.
			assertEquals(type, e.getClass());
		}
	}

	@Test
	public void readsAndWritesTheJNCryptorLibrarysFormat() throws Exception {
		org.cryptonode.jncryptor.JNCryptor library = new org.cryptonode.jncryptor.AES256JNCryptor();
		assertArrayEquals(PLAINTEXT, cryptor.decryptData(library.encryptData(PLAINTEXT, PASSWORD), PASSWORD));
		assertArrayEquals(PLAINTEXT, library.decryptData(cryptor.encryptData(PLAINTEXT, PASSWORD), PASSWORD));
		assertArrayEquals(PLAINTEXT, cryptor.decryptData(library.encryptData(PLAINTEXT, ENCRYPTION_KEY, HMAC_KEY), ENCRYPTION_KEY, HMAC_KEY));
		assertArrayEquals(PLAINTEXT, library.decryptData(cryptor.encryptData(PLAINTEXT, ENCRYPTION_KEY, HMAC_KEY), ENCRYPTION_KEY, HMAC_KEY));
	}
}
