package com.pelbedex.flexyandroid.model;

/**
 * Sessions of a service left in a bought cure.
 */
public class CureItemToService extends Base {
    public Long serviceId;
    public int quantity;

    public int getQuantity() {
        return quantity;
    }
}
