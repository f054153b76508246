/*
 * Holds the salon's name, phone, address, email and schedule. Two getters reshape the stored
 * values and the rest return them as stored.
 */
package com.pelbedex.flexyandroid.model;

import android.text.TextUtils;

/**
 * The salon's own details.
 */
public class Site extends BaseEntity {
    public String establishmentName;
    public String phoneNumber;
    public String address1;
    public String address2;
    public String email;
    public String establishmentSchedule;

    public String getEstablishmentName() {
        return establishmentName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Removes every space, so "06 12 34 56 78" becomes "0612345678"; a null number stays null.
     */
    public String getPhoneNumberWithoutSpace() {
        return phoneNumber == null ? null : phoneNumber.replace(" ", "");
    }

    /**
     * The address lines, one per line.
     */
    public String getFullAddress() {
        // A null or empty second line leaves only the first; otherwise both are joined by a line
        // break.
        return TextUtils.isEmpty(address2) ? address1 : address1 + "\n" + address2;
    }

    public String getEmail() {
        return email;
    }

    public String getEstablishmentSchedule() {
        return establishmentSchedule;
    }
}
