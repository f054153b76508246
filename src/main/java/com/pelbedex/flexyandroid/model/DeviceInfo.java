package com.pelbedex.flexyandroid.model;

/**
 * This device for the server: its messaging token and the customer signed in, if any.
 */
public class DeviceInfo extends Base {
    public Long customerId;
    public String firebaseToken;

    public DeviceInfo(Long customerId, String firebaseToken) {
        this.customerId = customerId;
        this.firebaseToken = firebaseToken;
    }

    @Override
    public String toString() {
        return "DeviceInfo(customer " + customerId + ", token " + firebaseToken + ")";
    }
}
