/*
 * Wraps bookings in a public list that the constructor starts with the one booking given.
 */
package com.pelbedex.flexyandroid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookings saved together.
 */
public class BookingCollection extends Base {
    public List<Booking> bookings = new ArrayList<>();

    public BookingCollection(Booking booking) {
        bookings.add(booking);
    }

    @Override
    public String toString() {
        return bookings.toString();
    }
}
