package com.pelbedex.flexyandroid.model;

/**
 * An entry of a catalogue tree: a category or an item.
 */
public abstract class BaseItemOrCategory extends VersionableEntity {
    public String label;
    public String description;
    public String imageId;
    public Long companyImageId;
    public boolean isVisibleOnWebSite;

    public String getLabel() {
        return label;
    }

    /**
     * Visible on the site and not deleted.
     */
    public boolean isVisible() {
        return isVisibleOnWebSite && !isDeleted;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + id + " " + label + ")";
    }
}
