package com.brivotor.mylittlepony.Jncryptor;

/**
 * Argument checks shared by the cryptor classes.
 */
class Validate {

	private Validate() {
	}

	static void notNull(Object object, String message) {
		if (object == null) {
			throw new NullPointerException(message);
		}
	}
}
