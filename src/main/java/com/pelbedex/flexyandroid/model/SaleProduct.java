/*
 * Builds a product line for a sale from a catalogue product.
 */
package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;

/**
 * A product line of a sale.
 */
public class SaleProduct extends SaleItem {

    public SaleProduct() {
    }

    public SaleProduct(GlobalVariables globalVariables, Product product) {
        init(product);
        // A new line starts at one; SaleCalculation's addPayableObject raises the quantity when
        // the same product is added again.
        quantity = 1;
        // The VAT rate comes from the product's vatId.
        updateVat(globalVariables.computeVat(product.vatId));
    }
}
