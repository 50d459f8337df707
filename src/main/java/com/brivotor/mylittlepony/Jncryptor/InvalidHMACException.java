/*
 * Narrower CryptorException that callers can catch on its own before the general type; its four
 * constructors pass straight to the parent's.
 */
package com.brivotor.mylittlepony.Jncryptor;

public class InvalidHMACException extends CryptorException {
	private static final long serialVersionUID = 1L;
	
	public InvalidHMACException() {
		super();
	}
	
	public InvalidHMACException(String message) {
		super(message);
	}
	
	public InvalidHMACException(Throwable cause) {
		super(cause);
	}
	
	public InvalidHMACException(String message, Throwable cause) {
		super(message, cause);
	}
}
