package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;

/**
 * The shipping fee of a home delivery, sent with the product lines.
 */
public class SaleShipping extends SaleProduct {
    public static final String LABEL = "Frais de port";

    public SaleShipping(float price) {
        label = LABEL;
        this.price = this.originalPrice = price;
        quantity = 1;
        updateDefaultVat();
    }

    /**
     * No catalogue item, so no image.
     */
    @Override
    public Object getImageUrlPreview(GlobalVariables globalVariables) {
        return null;
    }
}
