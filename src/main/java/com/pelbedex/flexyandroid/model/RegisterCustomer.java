package com.pelbedex.flexyandroid.model;

/**
 * A customer's form: registration, account changes, or only the email for a forgotten password.
 */
public class RegisterCustomer extends Base {
    public String lastName;
    public String firstName;
    public String phone;
    public String email;
    public String password;
    public boolean isCGVAccepted;

    @Override
    public String toString() {
        return firstName + " " + lastName + " " + email + " " + phone + " CGV " + isCGVAccepted;
    }
}
