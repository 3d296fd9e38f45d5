/*
 * Unchecked exception that carries a ReturnCode beside its message and cause.
 */
package com.ralberex.persistence.exceptions;

import com.ralberex.api.type.ReturnCode;

/**
 * The library's own failure, carrying the ReturnCode the API reports. Unchecked, so DAO
 * implementations may declare it where their interfaces do not.
 */
public class PersistenceException extends RuntimeException {

    /**
     * May be null if a caller passes null; no constructor checks it.
     */
    private final ReturnCode returnCode;

    public PersistenceException(String message, ReturnCode returnCode) {
        super(message);
        this.returnCode = returnCode;
    }

    public PersistenceException(Throwable cause, String message, ReturnCode returnCode) {
        super(message, cause);
        this.returnCode = returnCode;
    }

    public PersistenceException(String message, Throwable cause, String detail, ReturnCode returnCode) {
        // Message and detail are joined with a colon and a space, e.g. "Save failed" and "user 7"
        // give "Save failed: user 7"; a null detail gives "Save failed: null".
        super(message + ": " + detail, cause);
        this.returnCode = returnCode;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
