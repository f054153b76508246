package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.StringKit;

/**
 * A catalogue item. With an internet price, that price is the final one and the price is shown
 * struck out: price 50 and internetPrice 40 show 50 struck out and 40. Without it, price alone is
 * the final price.
 */
public class BaseItem extends BaseItemOrCategory implements PriceableObject {
    public float price;
    public boolean hasInternetPrice;
    public float internetPrice;
    public boolean isOnHome;
    public int homeOrder;
    public Long parentCategoryId;
    public long vatId;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getStrDetail(GlobalVariables globalVariables) {
        return "";
    }

    @Override
    public String getImageUrlPreview(GlobalVariables globalVariables) {
        return globalVariables.getImageUrlPreview(this);
    }

    @Override
    public float getFinalPrice() {
        return hasInternetPrice ? internetPrice : price;
    }

    @Override
    public float getOriginalPrice() {
        return price;
    }

    @Override
    public float getDiscount() {
        return hasInternetPrice ? StringKit.computeDiscount(this) : 0;
    }

    public String getStrFinalPrice() {
        return StringKit.getStrPrice(getFinalPrice());
    }

    public String getStrOriginalPrice() {
        return StringKit.getStrPrice(getOriginalPrice());
    }

    public String getStrDiscount() {
        return StringKit.getStrDiscount(getDiscount());
    }
}
