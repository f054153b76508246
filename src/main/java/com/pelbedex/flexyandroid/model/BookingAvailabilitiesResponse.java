/*
 * Holds a list of BookingTime slots, empty by default; toString prints that list.
 */
package com.pelbedex.flexyandroid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The free slots of one day.
 */
public class BookingAvailabilitiesResponse extends Base {
    public List<BookingTime> bookingTimes = new ArrayList<>();

    @Override
    public String toString() {
        return bookingTimes.toString();
    }
}
