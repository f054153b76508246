package com.pelbedex.flexyandroid.model;

import java.util.List;

/**
 * The request for the free slots of a day: the services, one after the other, and the chosen
 * professional if any.
 */
public class BookingAvailabilityInterface extends Base {
    public String dayId;
    public List<Long> serviceIds;
    public Long hrId;

    public BookingAvailabilityInterface(String dayId, List<Long> serviceIds, Long hrId) {
        this.dayId = dayId;
        this.serviceIds = serviceIds;
        this.hrId = hrId;
    }

    @Override
    public String toString() {
        return dayId + " " + serviceIds + " hr " + hrId;
    }
}
