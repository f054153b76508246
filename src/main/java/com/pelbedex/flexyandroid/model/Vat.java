package com.pelbedex.flexyandroid.model;

/**
 * A VAT rate in percent and its code.
 */
public class Vat extends BaseEntity {
    public float tax;
    public String code;
    public boolean isDefault;
}
