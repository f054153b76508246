/*
 * Holds one booked service line and gives it to price and display code through PriceableObject.
 * Prices are stored, not computed: price is the final one. fixFinalPriceAndDiscountPercent
 * rewrites price and then derives discountPercent from it. Sub-lines use this same type.
 */
package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.StringKit;

import java.util.ArrayList;
import java.util.List;

/**
 * One booked service: its period, its professional and its price. A service made of several
 * steps holds them as sub-lines.
 */
public class BookingServiceAvailability extends Base implements PriceableObject {
    public Long serviceId;
    public String label;
    public Long hrId;
    public Period period;
    public float price;
    public float originalPrice;
    public float discountPercent;
    public List<BookingServiceAvailability> subBookingServicesAvailabilities = new ArrayList<>();

    public boolean gsonRemovedHasMandatoryPayment;
    public boolean gsonRemovedIsFromCure;

    @Override
    public Long getId() {
        // The id is the service's id, not an id of this line.
        return serviceId;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getStrDetail(GlobalVariables globalVariables) {
        return period == null ? "" : period.toString();
    }

    @Override
    public Object getImageUrlPreview(GlobalVariables globalVariables) {
        // 101 is the type that Category.getItemList maps to services. A null lookup result gives a
        // null image.
        Service service = globalVariables.findItemOrCategory(serviceId, 101);
        return service == null ? null : globalVariables.getImageUrlPreview(service);
    }

    @Override
    public float getFinalPrice() {
        return price;
    }

    @Override
    public float getOriginalPrice() {
        return originalPrice;
    }

    @Override
    public float getDiscount() {
        return discountPercent;
    }

    /**
     * Goes through the same path as the time discount. Each call starts from the price left by the
     * previous one, so calls compound.
     */
    public void applyLoyaltyDiscountPercent(float loyaltyDiscountPercent) {
        fixFinalPriceAndDiscountPercent(loyaltyDiscountPercent);
    }

    /**
     * Applies the slot's time discount to the price and returns the new price.
     */
    public float fixFinalPriceAndDiscountPercent(float timeDiscountPercent) {
        // The order matters: computeDiscount receives this line with the new price already in
        // place.
        price = StringKit.getFixedPrice(price, timeDiscountPercent);
        discountPercent = StringKit.computeDiscount(this);
        return price;
    }

    @Override
    public String toString() {
        return label + " " + period + " " + price;
    }
}
