package com.pelbedex.flexyandroid.api;

import com.pelbedex.flexyandroid.model.HumanResource;

import java.util.Comparator;

/**
 * Raw comparator. Both arguments are cast to HumanResource, so any other type throws
 * ClassCastException.
 */
public final class HumanResourceComparator implements Comparator {
    public static final HumanResourceComparator INSTANCE = new HumanResourceComparator();

    private HumanResourceComparator() {
    }

    @Override
    public final int compare(Object a, Object b) {
        return ApiRepository$2._lambda$filter$0((HumanResource) a, (HumanResource) b);
    }
}
