package com.brivotor.mylittlepony.Jncryptor;

/**
 * Thrown for data that is too short or not in the expected format.
 */
public class InvalidDataException extends CryptorException {
	private static final long serialVersionUID = 1L;
	
	public InvalidDataException(String message) {
		super(message);
	}
}
