/*
 * Builds a Bundle of parameters for each shopping or account event and hands it to Firebase
 * Analytics through the private log method, which also writes the event to the debug log. The
 * analytics instance is fetched once per object from the given context.
 */
package com.pelbedex.flexyandroid.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelbedex.flexyandroid.model.PayableObject;

import java.util.List;

/**
 * The app's analytics events, sent to Firebase Analytics.
 */
public class LogEventsFireBase {
    private static final String LOGTAG = LogEventsFireBase.class.getSimpleName();

    private final FirebaseAnalytics firebaseAnalytics;

    public LogEventsFireBase(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logAddToCart(PayableObject payableObject) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(payableObject.getId()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, payableObject.getLabel());
        // The price sent is the final price, after any discount, and the currency is always euros.
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, payableObject.getFinalPrice());
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "EUR");
        log(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
    }

    /**
     * Sends one add-to-cart event per item, so a list of three items gives three events and an
     * empty list sends none.
     */
    public void logAddToCart(List<PayableObject> payableObjects) {
        for (PayableObject payableObject : payableObjects) {
            logAddToCart(payableObject);
        }
    }

    /**
     * Unlike adding, removal events carry no price or currency; each item gives its own event.
     */
    public void logRemoveCart(List<? extends PayableObject> payableObjects) {
        for (PayableObject payableObject : payableObjects) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(payableObject.getId()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, payableObject.getLabel());
            log(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle);
        }
    }

    /**
     * customerId is null when the login failed.
     */
    public void logLogin(boolean isSuccess, String customerId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FirebaseAnalytics.Param.SUCCESS, isSuccess);
        // Only a successful login sets the analytics user id; a failed one leaves any user id set
        // before untouched.
        if (isSuccess) {
            firebaseAnalytics.setUserId(customerId);
        }
        log(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public void logRegistration(boolean isSuccess) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FirebaseAnalytics.Param.SUCCESS, isSuccess);
        log(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    private void log(String event, Bundle bundle) {
        // dDebug writes only while the isDebug setting is on, but the event goes to Firebase in
        // every build.
        LogMe.dDebug(LOGTAG, "Event " + event + " : " + bundle);
        firebaseAnalytics.logEvent(event, bundle);
    }
}
