package com.dtk.lib_base.entity;

/**
 * The server's envelope around every answer: a status (see ResultCodes), a message and the data.
 */
public class BaseResult<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
