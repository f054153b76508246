package com.pelbedex.flexyandroid.util;

import com.pelbedex.flexyandroid.model.Booking;
import com.pelbedex.flexyandroid.model.GiftItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's bookings split into future and past ones, and the gift items still usable.
 */
public class HistoryBookingVariables {
    public List<Booking> futureBookings = new ArrayList<>();
    public List<Booking> pastBookings = new ArrayList<>();
    public List<GiftItem> giftItems = new ArrayList<>();
}
