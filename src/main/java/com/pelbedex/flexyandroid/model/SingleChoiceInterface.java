package com.pelbedex.flexyandroid.model;

/**
 * An entry of a list where one entry is chosen.
 */
public interface SingleChoiceInterface {
    String getLabel();

    boolean isSelected();
}
