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
    public String zipCode;
    public String city;
    public String email;
    public String establishmentSchedule;

    public String getEstablishmentName() {
        return establishmentName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberWithoutSpace() {
        return phoneNumber == null ? null : phoneNumber.replace(" ", "");
    }

    /**
     * The address lines then the zip code and city, one per line.
     */
    public String getFullAddress() {
        StringBuilder address = new StringBuilder();
        for (String line : new String[]{address1, address2, (zipCode == null ? "" : zipCode + " ") + (city == null ? "" : city)}) {
            if (!TextUtils.isEmpty(line == null ? null : line.trim())) {
                address.append(address.length() == 0 ? "" : "\n").append(line.trim());
            }
        }
        return address.toString();
    }

    public String getEmail() {
        return email;
    }

    public String getEstablishmentSchedule() {
        return establishmentSchedule;
    }
}
