package com.pelbedex.flexyandroid.model;

/**
 * A data object with a server id.
 */
public class BaseEntity extends Base {
    public Long id;
}
