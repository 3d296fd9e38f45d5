/*
 * The failure codes the API can report, from a general error to a failed body group decline.
 */
package com.ralberex.api.type;

/**
 * Outcome codes the API reports for a failed call.
 */
public enum ReturnCode {
    GENERAL_ERROR,
    MISSING_REQUIRED_PARAMETER,
    PARAMETER_TYPE_IS_INVALID,
    USER_EXISTS_ALREADY,
    USER_NOT_FOUND,
    USER_TOKEN_NOT_VALID_FOR_ACTION,
    ACTIVATION_RECORD_DOES_NOT_EXIST,
    BODY_GROUP_DECLINE_FAILED
}
