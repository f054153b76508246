package com.pelbedex.flexyandroid.model;

import java.util.Locale;

/**
 * A time of the day, as the booking API sends it.
 */
public class TimeOfDay extends Base {
    public int hour;
    public int minute;

    public TimeOfDay(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Minutes since midnight.
     */
    public int getMinutes() {
        return hour * 60 + minute;
    }

    /**
     * "09:30".
     */
    @Override
    public String toString() {
        return String.format(Locale.FRANCE, "%02d:%02d", hour, minute);
    }
}
