package com.pelbedex.flexyandroid.model;

/**
 * A payment of a sale.
 */
public class Payment extends Base {
    public float amount;
    public String type;
}
