package com.brilalio.payx.net.model;

/** The backend's answer: code 0 is success, msg a message to show, data the payload. */
public class ResultData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
