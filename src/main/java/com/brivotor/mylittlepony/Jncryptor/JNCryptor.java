/*
 * Declares the encryption contract: a settable PBKDF iteration count, a version number, key
 * derivation from a password and salt, and encrypt and decrypt overloads that take either a
 * password or a pair of secret keys, one for encryption and one for the HMAC. The key and data
 * methods report failure with the checked CryptorException.
 */
package com.brivotor.mylittlepony.Jncryptor;

import javax.crypto.SecretKey;

public interface JNCryptor {
	
	int getPBKDFIterations();
	
	void setPBKDFIterations(int pbkdfIterations);
	
	int getVersionNumber();
	
	PasswordKey getPasswordKey(char[] password) throws CryptorException;
	
	SecretKey keyForPassword(char[] password, byte[] salt)
			throws CryptorException;
	
	byte[] encryptData(byte[] plaintext, char[] password)
			throws CryptorException;
	
	byte[] encryptData(byte[] plaintext, PasswordKey encryptionKey,
			PasswordKey hmacKey)
			throws CryptorException;
	
	byte[] encryptData(byte[] plaintext, char[] password, byte[] encryptionSalt,
			byte[] hmacSalt, byte[] iv)
			throws CryptorException;
	
	byte[] encryptData(byte[] plaintext, SecretKey encryptionKey,
			SecretKey hmacKey)
			throws CryptorException;
	
	byte[] decryptData(byte[] ciphertext, char[] password)
			throws CryptorException;
	
	byte[] decryptData(byte[] ciphertext, SecretKey encryptionKey,
			SecretKey hmacKey)
			throws CryptorException;
}
