package com.pelbedex.flexyandroid.model;

/**
 * The number of sessions of a service that a cure holds.
 */
public class CureToService extends Base {
    public long serviceId;
    public int quantity;

    public CureToService(long serviceId, int quantity) {
        this.serviceId = serviceId;
        this.quantity = quantity;
    }
}
