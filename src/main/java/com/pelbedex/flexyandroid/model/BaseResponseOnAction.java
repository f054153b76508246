package com.pelbedex.flexyandroid.model;

/**
 * The server's answer to an action.
 */
public class BaseResponseOnAction extends Base {
}
