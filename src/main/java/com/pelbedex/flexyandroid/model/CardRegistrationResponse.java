package com.pelbedex.flexyandroid.model;

/**
 * A registration of the customer's card with the payment provider.
 */
public class CardRegistrationResponse extends Base {
    public String id;
    public String accessKey;
    public String preregistrationData;
    public String cardRegistrationURL;
}
