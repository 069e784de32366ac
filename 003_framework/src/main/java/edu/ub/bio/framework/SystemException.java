package edu.ub.bio.framework;

/**
 * Unchecked wrapper for failures of the system (files, streams, devices) that the caller cannot
 * recover from.
 */
public class SystemException extends RuntimeException {

    public SystemException(String message) {
        super(message);
    }

    /**
     * Keeps the cause, so its stack trace is reported with this one.
     */
    public SystemException(Throwable cause) {
        super(cause);
    }
}
