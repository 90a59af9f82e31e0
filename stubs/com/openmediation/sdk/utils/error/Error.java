// Stand-in for OpenMediation's utils.error.Error: an error code and message.
package com.openmediation.sdk.utils.error;

public class Error {
    private final int code;
    private final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", message=" + message + "}";
    }
}
