/*
 * Maps each activation record kind to its integer code: account activation is 1 and password reset
 * is 2.
 */
package com.ralberex.api.type;

/**
 * The kinds of activation records a user can have; the code is stored in useractivation.type.
 */
public enum ActivationRecordType {
    ACCOUNT_ACTIVATION(1),
    PASSWORD_RESET(2);

    private final int code;

    ActivationRecordType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
