package com.pelbedex.flexyandroid.model;

/**
 * A time range within a day.
 */
public class Period extends Base {
    public TimeOfDay start;
    public TimeOfDay end;

    /**
     * "09:30 - 10:15".
     */
    @Override
    public String toString() {
        return start + " - " + end;
    }
}
