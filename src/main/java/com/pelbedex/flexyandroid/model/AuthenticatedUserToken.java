package com.pelbedex.flexyandroid.model;

/**
 * The answer of a login or a registration: the customer and the token of their API calls.
 */
public class AuthenticatedUserToken extends Base {
    public Long customerId;
    public String token;
    public String companyCode;

    public Long getCustomerId() {
        return customerId;
    }
}
