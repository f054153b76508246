package com.pelbedex.flexyandroid.model;

import java.util.Comparator;

/**
 * Shared Comparator that orders PayableObject items by delegating to SaleCalculation's ordering
 * method.
 */
public final class _$$Lambda$SaleCalculation$1NYVOAXXJ3_TxfCVXG3PArC3i_M implements Comparator {
    public static final _$$Lambda$SaleCalculation$1NYVOAXXJ3_TxfCVXG3PArC3i_M INSTANCE = new _$$Lambda$SaleCalculation$1NYVOAXXJ3_TxfCVXG3PArC3i_M();

    private _$$Lambda$SaleCalculation$1NYVOAXXJ3_TxfCVXG3PArC3i_M() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return SaleCalculation._lambda$getOrderedList$0((PayableObject) obj, (PayableObject) obj2);
    }
}
