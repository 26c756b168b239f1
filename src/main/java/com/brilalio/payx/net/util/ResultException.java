package com.brilalio.payx.net.util;

/** A refusal with the server's (or a check's) code and message. */
public class ResultException extends RuntimeException {
    private final int code;

    public ResultException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
