package com.pelbedex.flexyandroid.api;

import com.pelbedex.flexyandroid.model.Booking;

import java.util.Comparator;

/**
 * Raw comparator. Both arguments must be Booking, or the cast throws ClassCastException.
 * ApiRepository sorts the customer's bookings with it.
 */
public final class BookingComparator implements Comparator {
    public static final BookingComparator INSTANCE = new BookingComparator();

    private BookingComparator() {
    }

    @Override
    public final int compare(Object a, Object b) {
        Booking b1 = (Booking) a;
        Booking b2 = (Booking) b;
        // The casts make == compare numeric values; without them
        // two boxed Long objects would be compared by identity.
        // Order is by day, then start minutes, then id as a final
        // tie-break.
        int compareResult = b1.dayId < b2.dayId ? -1 : ((long) b1.dayId == (long) b2.dayId ? 0 : 1);
        if (compareResult == 0)
            compareResult = Integer.compare(b1.period.start.getMinutes(), b2.period.start.getMinutes());
        if (compareResult == 0)
            compareResult = (b1.id < b2.id ? -1 : ((long) b1.id == (long) b2.id ? 0 : 1));
        return compareResult;
    }
}
