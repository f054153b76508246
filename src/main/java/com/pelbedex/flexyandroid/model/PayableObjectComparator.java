/*
 * Sorts basket lines by type code through SaleCalculation.compareByType, so getOrderedList puts
 * the booked slot first, then products, cures and the rest.
 */
package com.pelbedex.flexyandroid.model;

import java.util.Comparator;

public final class PayableObjectComparator implements Comparator {
    public static final PayableObjectComparator INSTANCE = new PayableObjectComparator();

    private PayableObjectComparator() {
    }

    @Override
    public final int compare(Object a, Object b) {
        // Both arguments must be PayableObject instances, or the cast throws ClassCastException.
        return SaleCalculation.compareByType((PayableObject) a, (PayableObject) b);
    }
}
