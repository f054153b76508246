package com.pelbedex.flexyandroid.model;

/**
 * The server's answer to an action: whether it was done, and a message.
 */
public class BaseResponseOnAction extends Base {
    public boolean success;
    public String message;
}
