/*
 * Reads and writes each value in the private preferences file "flexy" under a fixed key, saving
 * asynchronously with apply. Credentials are stored as JSON through the API's Gson, and the basket
 * as Java serialization encoded in Base64. Only the basket is cached, in the saleCalculation
 * field, which is filled by the first getSaleCalculation or by setSaleCalculation.
 */
package com.pelbedex.flexyandroid.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.pelbedex.flexyandroid.model.CustomerCredentials;
import com.pelbedex.flexyandroid.model.SaleCalculation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's stored preferences: chosen company and its public token, customer credentials,
 * messaging token and the basket. The basket is kept in memory once read, so every caller works on
 * the same SaleCalculation; each change is saved and announced with the "changed_sale_calculation"
 * broadcast.
 */
public class PrefKit {
    private static final String LOGTAG = PrefKit.class.getSimpleName();

    private static final String KEY_COMPANY_CODE = "current_company_code";
    private static final String KEY_PUBLIC_TOKEN = "current_public_token";
    private static final String KEY_CUSTOMER_CREDENTIALS = "customer_credentials";
    private static final String KEY_FIREBASE_TOKEN = "firebase_token";
    private static final String KEY_SALE_CALCULATION = "sale_calculation";

    private final Context context;
    private final SharedPreferences preferences;
    private SaleCalculation saleCalculation;

    public PrefKit(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable by this app only; every PrefKit opened on the same
        // name shares the same stored values.
        this.preferences = context.getSharedPreferences("flexy", Context.MODE_PRIVATE);
    }

    public String getCurrentCompanyCode() {
        return preferences.getString(KEY_COMPANY_CODE, null);
    }

    public void setCurrentCompanyCode(String companyCode) {
        preferences.edit().putString(KEY_COMPANY_CODE, companyCode).apply();
    }

    public String getCurrentPublicToken() {
        return preferences.getString(KEY_PUBLIC_TOKEN, null);
    }

    public void setCurrentPublicToken(String publicToken) {
        preferences.edit().putString(KEY_PUBLIC_TOKEN, publicToken).apply();
    }

    public CustomerCredentials getCustomerCrendentials() {
        String json = preferences.getString(KEY_CUSTOMER_CREDENTIALS, null);
        return json == null ? null : MyGson.getGson().fromJson(json, CustomerCredentials.class);
    }

    /**
     * null signs the customer out.
     */
    public void setCustomerCredientials(CustomerCredentials customerCredentials) {
        // Storing null removes the key, as Android's editor does, so getCustomerCrendentials then
        // returns null.
        preferences.edit().putString(KEY_CUSTOMER_CREDENTIALS, customerCredentials == null ? null : MyGson.getGson().toJson(customerCredentials)).apply();
    }

    public boolean isAuthenticated() {
        CustomerCredentials customerCredentials = getCustomerCrendentials();
        // Stored credentials alone are not enough; they must also report themselves as
        // authenticated.
        return customerCredentials != null && customerCredentials.isAuthenticated();
    }

    public String getFirebaseToken() {
        return preferences.getString(KEY_FIREBASE_TOKEN, null);
    }

    public void setFirebaseToken(String firebaseToken) {
        preferences.edit().putString(KEY_FIREBASE_TOKEN, firebaseToken).apply();
    }

    /**
     * null until a calculation has been stored.
     */
    public SaleCalculation getSaleCalculation() {
        // A read that fails leaves the field null, so the next call decodes the stored text again.
        if (saleCalculation == null) {
            String stored = preferences.getString(KEY_SALE_CALCULATION, null);
            if (!TextUtils.isEmpty(stored)) {
                // Reverses setSaleCalculation: the Base64 text is turned back into bytes, then
                // deserialized and cast to SaleCalculation.
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT)))) {
                    saleCalculation = (SaleCalculation) in.readObject();
                } catch (Exception e) {
                    LogMe.e(LOGTAG, "Stored basket could not be read, it is dropped", e);
                }
            }
        }
        return saleCalculation;
    }

    public void setSaleCalculation(SaleCalculation saleCalculation) {
        // The in-memory copy is replaced first, so getSaleCalculation returns this object even if
        // storing it fails.
        this.saleCalculation = saleCalculation;
        String stored = null;
        if (saleCalculation != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(saleCalculation);
            } catch (Exception e) {
                LogMe.e(LOGTAG, "Basket could not be stored", e);
            }
            stored = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        }
        // null stores a null string, which removes the key, so a later process starts with no
        // basket.
        preferences.edit().putString(KEY_SALE_CALCULATION, stored).apply();

        // Receivers get the new basket, or null when it was cleared, in the extra
        // "sale_calculation"; the broadcast is sent on every set, even when the value is
        // unchanged.
        Intent intent = new Intent("changed_sale_calculation");
        intent.putExtra("sale_calculation", saleCalculation);
        context.sendBroadcast(intent);
    }
}
