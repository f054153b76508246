package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;

/**
 * Anything shown with a label, an image and prices.
 */
public interface PriceableObject {
    Long getId();

    String getLabel();

    String getStrDetail(GlobalVariables globalVariables);

    /**
     * A url String or a Drawable.
     */
    Object getImageUrlPreview(GlobalVariables globalVariables);

    float getFinalPrice();

    float getOriginalPrice();

    /**
     * In percent.
     */
    float getDiscount();
}
