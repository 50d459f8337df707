/*
 * Parses the fixed leading header of an encrypted message: one version byte, one options byte,
 * then an encryption salt and an HMAC salt only when the options byte is 1, then an IV, each
 * copied into its own array. The constructor does all validation up front and throws
 * InvalidDataException on any mismatch, so a built instance always holds the expected version and
 * an options value of 0 or 1.
 */
package com.brivotor.mylittlepony.Jncryptor;

class AES256v2HeaderData {
	
	private final byte version;
	private final byte options;
	private final byte[] encryptionSalt;
	private final byte[] hmacSalt;
	private final byte[] iv;
	private final boolean isPasswordBased;
	/**
	 * Minimum byte counts demanded for a password-based and a key-based header; any bytes beyond
	 * them are left unread here.
	 */
	private static final int SIZE_WITH_PASSWORD = 34;
	private static final int SIZE_WITHOUT_PASSWORD = 18;
	
	static int getSizeWithPassword() {
		return SIZE_WITH_PASSWORD;
	}
	
	static int getSizeWithoutPassword() {
		return SIZE_WITHOUT_PASSWORD;
	}
	
	AES256v2HeaderData(byte[] data) throws InvalidDataException {
		Validate.notNull(data, "Data cannot be null.");
		
		// Data must have at least version and options bytes
		if (data.length < 2) {
			throw new InvalidDataException("Not enough data to read header.");
		}
		
		int dataIndex = 0;
		
		version = data[dataIndex++];
		
		if (version != AES256JNCryptor.VERSION) {
			throw new InvalidDataException(String.format(
					"Expected version %d but found %d.", AES256JNCryptor.VERSION, version));
		}
		
		options = data[dataIndex++];
		
		// Any other value, such as 2 or -1, is rejected, so options is later either 0 (key-based,
		// 18-byte minimum) or 1 (password-based, 34-byte minimum).
		if (options != 0 && options != 1) {
			throw new InvalidDataException(
					"Unrecognised bit in the options byte.");
		}
		
		isPasswordBased = (options & 1) == 1;
		int minLength = isPasswordBased ? SIZE_WITH_PASSWORD
				: SIZE_WITHOUT_PASSWORD;
		
		if (data.length < minLength) {
			throw new InvalidDataException(String.format(
					"Data must be a minimum length of %d bytes, but found %d bytes.", minLength, data.length));
		}
		
		if (isPasswordBased) {
			encryptionSalt = new byte[AES256JNCryptor.SALT_LENGTH];
			System.arraycopy(data, dataIndex, encryptionSalt, 0,
					encryptionSalt.length);
			dataIndex += encryptionSalt.length;
			
			hmacSalt = new byte[AES256JNCryptor.SALT_LENGTH];
			System.arraycopy(data, dataIndex, hmacSalt, 0, hmacSalt.length);
			dataIndex += hmacSalt.length;
		} else {
			// Key-based headers carry no salts, so both salt getters return null for them.
			encryptionSalt = null;
			hmacSalt = null;
		}
		
		iv = new byte[AES256JNCryptor.IV_LENGTH];
		System.arraycopy(data, dataIndex, iv, 0, iv.length);
		dataIndex += iv.length;
	}
	
	byte getVersion() {
		return version;
	}
	
	byte getOptions() {
		return options;
	}
	
	byte[] getEncryptionSalt() {
		return encryptionSalt;
	}
	
	byte[] getHmacSalt() {
		return hmacSalt;
	}
	
	byte[] getIv() {
		return iv;
	}
	
	boolean isPasswordBased() {
		return isPasswordBased;
	}
}
