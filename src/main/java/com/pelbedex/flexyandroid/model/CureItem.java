package com.pelbedex.flexyandroid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A cure bought by the customer, with the sessions left per service.
 */
public class CureItem extends VersionableEntity {
    public boolean isClosed;
    public List<CureItemToService> cureItemToServices = new ArrayList<>();

    /**
     * The id of the cure sold, set from its sale line.
     */
    private Long internalId;

    public Long getId() {
        return internalId;
    }

    public void setInternalId(Long cureId) {
        this.internalId = cureId;
    }
}
