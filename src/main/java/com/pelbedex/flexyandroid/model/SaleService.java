package com.pelbedex.flexyandroid.model;

/**
 * A service line of a sale, made from a booked service.
 */
public class SaleService extends SaleItem {

    public SaleService() {
    }

    public SaleService(BookingServiceAvailability bookingServiceAvailability) {
        init(bookingServiceAvailability);
        humanResourceId = bookingServiceAvailability.hrId;
        updateDefaultVat();
    }
}
