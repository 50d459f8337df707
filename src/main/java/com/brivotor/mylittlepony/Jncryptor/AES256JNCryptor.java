/*
 * Encrypts and decrypts byte arrays. Every encryptData form ends in encrypt, which writes version,
 * options, optional salts, IV, ciphertext and HMAC. Both decryptData forms parse the header,
 * reject the other key mode, and pass to decrypt, which checks the HMAC before running the cipher.
 * Password forms derive two separate keys, one for encryption and one for the HMAC, each from its
 * own salt.
 */
package com.brivotor.mylittlepony.Jncryptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Version 3 of the data format: the header that AES256v2HeaderData reads, AES-256-CBC ciphertext
 * with PKCS5 padding, then an HMAC-SHA256 over everything before it. Password keys come from
 * PBKDF2 with HMAC-SHA1.
 */
public class AES256JNCryptor implements JNCryptor {
	
	/**
	 * Written as byte 0 of every output.
	 */
	static final int VERSION = 3;
	static final int SALT_LENGTH = 8;
	static final int IV_LENGTH = 16;
	private static final int HMAC_LENGTH = 32;
	private static final int AES_256_KEY_SIZE = 256;
	
	private final SecureRandom random = new SecureRandom();
	/**
	 * The count is not stored in the data, so decrypting needs the same value that was used to
	 * encrypt; with any other count the derived keys differ and the HMAC check fails.
	 */
	private int pbkdfIterations = 10000;
	
	@Override
	public int getPBKDFIterations() {
		return pbkdfIterations;
	}
	
	@Override
	public void setPBKDFIterations(int pbkdfIterations) {
		this.pbkdfIterations = pbkdfIterations;
	}
	
	@Override
	public int getVersionNumber() {
		return VERSION;
	}
	
	@Override
	public PasswordKey getPasswordKey(char[] password) throws CryptorException {
		// A fresh salt on each call, so two calls with the same password give different keys.
		byte[] salt = randomBytes(SALT_LENGTH);
		return new PasswordKey(keyForPassword(password, salt), salt);
	}
	
	@Override
	public SecretKey keyForPassword(char[] password, byte[] salt) throws CryptorException {
		Validate.notNull(password, "Password cannot be null.");
		Validate.notNull(salt, "Salt cannot be null.");
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			// The 256-bit key length asks PBKDF2 for 32 bytes, the AES-256 key size.
			byte[] key = factory.generateSecret(new PBEKeySpec(password, salt, pbkdfIterations, AES_256_KEY_SIZE)).getEncoded();
			return new SecretKeySpec(key, "AES");
		} catch (GeneralSecurityException e) {
			throw new CryptorException("Failed to generate key from password.", e);
		}
	}
	
	@Override
	public byte[] encryptData(byte[] plaintext, char[] password) throws CryptorException {
		// Two independent salts give independent encryption and HMAC keys; each derivation runs
		// the full iteration count.
		return encryptData(plaintext, password, randomBytes(SALT_LENGTH), randomBytes(SALT_LENGTH), randomBytes(IV_LENGTH));
	}
	
	@Override
	public byte[] encryptData(byte[] plaintext, PasswordKey encryptionKey, PasswordKey hmacKey) throws CryptorException {
		// Both salts are written to the header, so this output can also be decrypted with
		// decryptData(ciphertext, password).
		return encrypt(plaintext, encryptionKey.getKey(), hmacKey.getKey(), encryptionKey.getSalt(), hmacKey.getSalt(), randomBytes(IV_LENGTH));
	}
	
	@Override
	public byte[] encryptData(byte[] plaintext, char[] password, byte[] encryptionSalt, byte[] hmacSalt, byte[] iv) throws CryptorException {
		return encrypt(plaintext, keyForPassword(password, encryptionSalt), keyForPassword(password, hmacSalt), encryptionSalt, hmacSalt, iv);
	}
	
	@Override
	public byte[] encryptData(byte[] plaintext, SecretKey encryptionKey, SecretKey hmacKey) throws CryptorException {
		// Null salts select the key-based header: options byte 0 and no salts.
		return encrypt(plaintext, encryptionKey, hmacKey, null, null, randomBytes(IV_LENGTH));
	}
	
	@Override
	public byte[] decryptData(byte[] ciphertext, char[] password) throws CryptorException {
		AES256v2HeaderData header = new AES256v2HeaderData(ciphertext);
		// Options must match the call form; otherwise there would be no salts to derive from, or
		// no password to use them with.
		if (!header.isPasswordBased()) {
			throw new InvalidDataException("Data is not password-based.");
		}
		return decrypt(ciphertext, header, keyForPassword(password, header.getEncryptionSalt()),
				keyForPassword(password, header.getHmacSalt()));
	}
	
	@Override
	public byte[] decryptData(byte[] ciphertext, SecretKey encryptionKey, SecretKey hmacKey) throws CryptorException {
		AES256v2HeaderData header = new AES256v2HeaderData(ciphertext);
		if (header.isPasswordBased()) {
			throw new InvalidDataException("Data is password-based.");
		}
		return decrypt(ciphertext, header, encryptionKey, hmacKey);
	}
	
	/**
	 * Salts are null for key-based data, which sets options 0 and leaves them out of the header.
	 */
	private byte[] encrypt(byte[] plaintext, SecretKey encryptionKey, SecretKey hmacKey, byte[] encryptionSalt,
			byte[] hmacSalt, byte[] iv) throws CryptorException {
		Validate.notNull(plaintext, "Plaintext cannot be null.");
		Validate.notNull(iv, "IV cannot be null.");
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, new IvParameterSpec(iv));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Layout for password data: 1 version + 1 options + 8 + 8 salt bytes + 16 IV bytes = a
			// 34-byte header; key-based data has 18.
			out.write(VERSION);
			out.write(encryptionSalt == null ? 0 : 1);
			if (encryptionSalt != null) {
				out.write(encryptionSalt);
				out.write(hmacSalt);
			}
			out.write(iv);
			// PKCS5 always adds 1 to 16 bytes of padding, so 18 plaintext bytes become 32
			// ciphertext bytes.
			out.write(cipher.doFinal(plaintext));
			// The MAC covers header and ciphertext, everything written so far, and is appended
			// last, so a change to any earlier byte is detected.
			out.write(hmac(hmacKey, out.toByteArray(), out.size()));
			return out.toByteArray();
		} catch (GeneralSecurityException | IOException e) {
			throw new CryptorException("Failed to encrypt data.", e);
		}
	}
	
	/**
	 * Checks the HMAC before anything is decrypted.
	 */
	private byte[] decrypt(byte[] data, AES256v2HeaderData header, SecretKey encryptionKey, SecretKey hmacKey)
			throws CryptorException {
		int headerSize = header.isPasswordBased() ? AES256v2HeaderData.getSizeWithPassword()
				: AES256v2HeaderData.getSizeWithoutPassword();
		// Password data needs at least 34 + 32 = 66 bytes.
		if (data.length < headerSize + HMAC_LENGTH) {
			throw new InvalidDataException("Not enough data for the ciphertext and HMAC.");
		}
		int hmacStart = data.length - HMAC_LENGTH;
		byte[] expected = hmac(hmacKey, data, hmacStart);
		// MessageDigest.isEqual compares every byte instead of stopping at the first mismatch.
		if (!MessageDigest.isEqual(expected, Arrays.copyOfRange(data, hmacStart, data.length))) {
			throw new InvalidHMACException("Incorrect HMAC value.");
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, encryptionKey, new IvParameterSpec(header.getIv()));
			// The ciphertext is the span between the header and the last 32 bytes; a bad key or
			// padding surfaces as CryptorException.
			return cipher.doFinal(data, headerSize, hmacStart - headerSize);
		} catch (GeneralSecurityException e) {
			throw new CryptorException("Failed to decrypt data.", e);
		}
	}
	
	private static byte[] hmac(SecretKey hmacKey, byte[] data, int length) throws CryptorException {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(hmacKey);
			mac.update(data, 0, length);
			return mac.doFinal();
		} catch (GeneralSecurityException e) {
			throw new CryptorException("Failed to compute HMAC.", e);
		}
	}
	
	private byte[] randomBytes(int length) {
		byte[] bytes = new byte[length];
		random.nextBytes(bytes);
		return bytes;
	}
}
