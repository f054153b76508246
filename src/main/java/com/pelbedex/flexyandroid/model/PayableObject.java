package com.pelbedex.flexyandroid.model;

/**
 * A line of the basket, and of a sale.
 */
public interface PayableObject extends PriceableObject {
    float getPriceHT();

    Float getVat();

    Integer getQuantity();

    void applyLoyaltyDiscountPercent(float discountPercent);

    /**
     * The day of the sale or booking, "yyyyMMdd".
     */
    String getDayId();

    void setInternalDayId(String dayId);
}
