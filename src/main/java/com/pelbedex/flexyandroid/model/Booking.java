package com.pelbedex.flexyandroid.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A booking of the customer: a day ("yyyyMMdd" as a number), a period and the booked services.
 */
public class Booking extends VersionableEntity {
    public Long dayId;
    public Period period;
    public Long hrId;
    public Long customerId;
    public boolean saleSold;
    public List<BookingServiceAvailability> bookingServices = new ArrayList<>();

    public boolean isSaleSold() {
        return saleSold;
    }

    /**
     * The labels of the booked services, separated by commas.
     */
    public String getStrServices() {
        List<String> labels = new ArrayList<>();
        for (BookingServiceAvailability bookingService : bookingServices) {
            labels.add(bookingService.getLabel());
        }
        return TextUtils.join(", ", labels);
    }

    /**
     * This booking moved to the slot of bookingViewResponse.
     */
    public Booking getModifiedBooking(BookingViewResponse bookingViewResponse) {
        Booking booking = (Booking) copy();
        booking.dayId = Long.valueOf(bookingViewResponse.dayId);
        booking.period = bookingViewResponse.period;
        booking.hrId = bookingViewResponse.hrId;
        booking.bookingServices = bookingViewResponse.bookingServicesAvailabilities;
        return booking;
    }

    @Override
    public String toString() {
        return "Booking(" + id + " " + dayId + " " + period + ")";
    }
}
