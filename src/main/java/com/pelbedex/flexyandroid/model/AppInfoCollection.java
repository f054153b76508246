/*
 * Holds settings as string values by key and reads them on demand as flags and numbers. Each
 * accessor passes a fixed key to getText and then to is or number. Nothing is cached, so a change
 * to infos shows on the next call.
 */
package com.pelbedex.flexyandroid.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the salon's app, web site or gift offer, as texts by key.
 */
public class AppInfoCollection extends Base {
    public String code;
    public boolean isDeleted;
    /**
     * Starts empty, but being public it can be replaced, even by null, which getText allows for.
     */
    public Map<String, String> infos = new HashMap<>();

    public String getText(String key) {
        // Returns null when infos is null or the key is absent.
        return infos == null ? null : infos.get(key);
    }

    private boolean is(String key) {
        // parseBoolean is true only for "true" in any letter case, so a missing key, "1" or "yes"
        // all give false.
        return Boolean.parseBoolean(getText(key));
    }

    private int number(String key) {
        String value = getText(key);
        // A missing key gives 0. Spaces are trimmed, so " 12 " gives 12, but a value such as "1.5"
        // throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    /**
     * The lowest app version still allowed, 0 when none is set.
     */
    public int minVersion() {
        return number("minVersion");
    }

    /**
     * How many weeks ahead a booking may be made.
     */
    public int nbBookingWeeks() {
        // Gives 0 when the key is unset.
        return number("nbBookingWeeks");
    }

    public boolean onlineBooking() {
        return is("onlineBooking");
    }

    public boolean allowChooseHr() {
        return is("allowChooseHr");
    }

    public boolean displayServices() {
        return is("displayServices");
    }

    public boolean displayProducts() {
        return is("displayProducts");
    }

    public boolean displayLoyaltyCards() {
        return is("displayLoyaltyCards");
    }

    public boolean hasServiceGift() {
        return is("hasServiceGift");
    }

    public boolean hasProductPayment() {
        return is("hasProductPayment");
    }

    public boolean hasLoyaltyCardPayment() {
        return is("hasLoyaltyCardPayment");
    }

    public boolean hasProductDelivery() {
        return is("hasProductDelivery");
    }

    public boolean hasGiftItem() {
        return is("hasGiftItem");
    }

    public boolean hasGiftItemMail() {
        return is("hasGiftItemMail");
    }

    public boolean hasGiftItemDelivery() {
        return is("hasGiftItemDelivery");
    }

    @Override
    public String toString() {
        return code + " " + infos;
    }
}
