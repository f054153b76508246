package com.pelbedex.flexyandroid.api;

import com.pelbedex.flexyandroid.model.HumanResource;

import java.util.Comparator;

/**
 * Raw comparator. Both arguments are cast to HumanResource, so any other type throws
 * ClassCastException. Orders by the professionals' order; ApiRepository sorts with it.
 */
public final class HumanResourceComparator implements Comparator {
    public static final HumanResourceComparator INSTANCE = new HumanResourceComparator();

    private HumanResourceComparator() {
    }

    @Override
    public final int compare(Object a, Object b) {
        return ((HumanResource) a).order - ((HumanResource) b).order;
    }
}
