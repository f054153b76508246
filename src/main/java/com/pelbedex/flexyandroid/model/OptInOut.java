/*
 * Records which channels a customer agrees to be contacted on: SMS, device notifications and
 * email. The constructor sets each flag for the given customer id.
 */
package com.pelbedex.flexyandroid.model;

/**
 * What the customer agrees to receive.
 */
public class OptInOut extends Base {
    public Long customerId;
    public boolean sms;
    public boolean notification;
    public boolean email;

    public OptInOut(Long customerId, boolean sms, boolean notification, boolean email) {
        this.customerId = customerId;
        this.sms = sms;
        this.notification = notification;
        this.email = email;
    }
}
