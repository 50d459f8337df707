/*
 * Extends IOException rather than CryptorException, so it can be thrown from stream methods
 * declared to throw only IOException; its four constructors pass straight to IOException's.
 */
package com.brivotor.mylittlepony.Jncryptor;

import java.io.IOException;

public class StreamIntegrityException extends IOException {
	private static final long serialVersionUID = 1L;
	
	public StreamIntegrityException() {
		super();
	}
	
	public StreamIntegrityException(String message) {
		super(message);
	}
	
	public StreamIntegrityException(Throwable cause) {
		super(cause);
	}
	
	public StreamIntegrityException(String message, Throwable cause) {
		super(message, cause);
	}
}
