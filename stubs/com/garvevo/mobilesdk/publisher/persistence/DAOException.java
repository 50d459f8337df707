package com.garvevo.mobilesdk.publisher.persistence;

/**
 * Stand-in for the garvevo ad SDK's persistence failure: a database read or write that failed.
 */
public class DAOException extends Exception {

    public DAOException(String message) {
        super(message);
    }

    public DAOException(String message, Throwable cause) {
        super(message, cause);
    }
}
