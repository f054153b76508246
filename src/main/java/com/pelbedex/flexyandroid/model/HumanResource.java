/*
 * Describes one professional, with the ids of the services they do and a selection flag for choice
 * lists.
 */
package com.pelbedex.flexyandroid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A professional of the salon and the services they do.
 */
public class HumanResource extends VersionableEntity {
    public String label;
    public boolean onLineBooking;
    public boolean hasPlanning;
    public int order;
    /**
     * Ids of the services this professional does; the list starts empty.
     */
    public List<Long> servicesId = new ArrayList<>();
    public boolean isSelected;

    /**
     * Sets only label, id and selection; the other fields keep their defaults, such as order 0 and
     * an empty service list.
     */
    public HumanResource(String label, Long id, boolean isSelected) {
        this.label = label;
        this.id = id;
        this.isSelected = isSelected;
    }

    public Long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // Prints the label followed by the id in brackets, for example "label (12)".
        return label + " (" + id + ")";
    }
}
