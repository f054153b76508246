package com.pelbedex.flexyandroid.model;

/**
 * A server entity that can be deleted (kept with isDeleted set).
 */
public class VersionableEntity extends BaseEntity {
    public boolean isDeleted;
}
