package com.pelbedex.flexyandroid.model;

import java.util.List;

/**
 * The slot chosen: the services, the day, the professional if any and the start.
 */
public class BookingAvailabilityChoiceResponse extends Base {
    public List<Long> serviceId;
    public String dayId;
    public Long hrId;
    public TimeOfDay startTime;
}
