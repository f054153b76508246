package com.pelbedex.flexyandroid.model;

import android.text.TextUtils;

/**
 * The signed-in customer as stored on the device: the id, what signs them in again, and the
 * token of their API calls.
 */
public class CustomerCredentials extends Base {
    public Long id;
    public String email;
    public String password;
    public String token;
    public String companyCode;

    public CustomerCredentials(Long id, String email, String password, String token, String companyCode) {
        this.id = id;
        this.email = email;
        this.password = password;
        this.token = token;
        this.companyCode = companyCode;
    }

    public boolean isAuthenticated() {
        return id != null && !TextUtils.isEmpty(token);
    }
}
