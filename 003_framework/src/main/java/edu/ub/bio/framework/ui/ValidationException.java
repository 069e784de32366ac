/*
 * Unchecked exception for failed validation; the cause-only constructor reuses the cause's message
 * as its own.
 */
package edu.ub.bio.framework.ui;

public class ValidationException extends RuntimeException {

    public ValidationException() {
        super();
    }

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(Throwable e) {
        super(e.getMessage(), e);
    }

    public ValidationException(String msg, Throwable rootCause) {
        super(msg, rootCause);
    }
}
