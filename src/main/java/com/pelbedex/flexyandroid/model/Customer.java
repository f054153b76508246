/*
 * Holds a customer's name and contact details.
 */
package com.pelbedex.flexyandroid.model;

/**
 * A customer of the salon.
 */
public class Customer extends VersionableEntity {
    public String lastName;
    public String firstName;
    public String email;
    public String phone;

    public String getFullName() {
        // A null first name gives only the last name, and if both are null the result is the empty
        // string.
        return (firstName == null ? "" : firstName + " ") + (lastName == null ? "" : lastName);
    }
}
