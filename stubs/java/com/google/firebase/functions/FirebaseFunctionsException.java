// Stand-in for com.google.firebase.functions.FirebaseFunctionsException (Firebase Functions, not served
// here): the error a callable function reports, with its code and details.
package com.google.firebase.functions;

public class FirebaseFunctionsException extends Exception {
    public enum Code { OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, INTERNAL, UNAVAILABLE, UNAUTHENTICATED }

    private final Code code;
    private final Object details;

    public FirebaseFunctionsException(String message, Code code, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public Code getCode() {
        return code;
    }

    public Object getDetails() {
        return details;
    }
}
