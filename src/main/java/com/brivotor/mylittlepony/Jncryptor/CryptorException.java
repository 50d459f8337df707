/*
 * Checked exception raised by the encryption methods, offering the four standard constructors for
 * a message, a cause, both or neither.
 */
package com.brivotor.mylittlepony.Jncryptor;

public class CryptorException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public CryptorException() {
		super();
	}
	
	public CryptorException(String message) {
		super(message);
	}
	
	public CryptorException(Throwable cause) {
		super(cause);
	}
	
	public CryptorException(String message, Throwable cause) {
		super(message, cause);
	}
}
