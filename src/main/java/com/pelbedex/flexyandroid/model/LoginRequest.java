/*
 * Holds the email and password sent to log a customer in.
 */
package com.pelbedex.flexyandroid.model;

public class LoginRequest extends Base {
    public String email;
    public String password;
}
