package com.pelbedex.flexyandroid.api;

import com.pelbedex.flexyandroid.model.Booking;

import java.util.Comparator;

/**
 * Raw comparator. Both arguments must be Booking, or the cast throws ClassCastException.
 */
public final class BookingComparator implements Comparator {
    public static final BookingComparator INSTANCE = new BookingComparator();

    private BookingComparator() {
    }

    @Override
    public final int compare(Object a, Object b) {
        return ApiRepository$4$1._lambda$onSuccess$0((Booking) a, (Booking) b);
    }
}
