/*
 * Holds one offered start time with its discount and a display price. The price is private and is
 * only shown through getStrPrice.
 */
package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.StringKit;

/**
 * A free slot: its start, its time discount and the price of the chosen services at that time.
 */
public class BookingTime extends Base {
    public TimeOfDay start;
    public float discountPercent;
    /**
     * Set by the constructor, replaced by setInternalPrice, and read only by getStrPrice.
     */
    private float internalPrice;

    public BookingTime(int hour, int minute, float discountPercent, float price) {
        this.start = new TimeOfDay(hour, minute);
        this.discountPercent = discountPercent;
        this.internalPrice = price;
    }

    public void setInternalPrice(float price) {
        this.internalPrice = price;
    }

    public String getStrTime() {
        return start.toString();
    }

    public String getStrDiscount() {
        return StringKit.getStrDiscount(discountPercent);
    }

    public String getStrPrice() {
        return StringKit.getStrPrice(internalPrice);
    }

    @Override
    public String toString() {
        // A start of 9:30 with a discount of 10 prints the start text followed by " (-10.0%)",
        // since the float prints with one decimal.
        return start + " (-" + discountPercent + "%)";
    }
}
