package com.pelbedex.flexyandroid.model;

/**
 * The card payment's result for a sale.
 */
public class PayInResult extends Base {
    public String secureModeRedirectUrl;
}
