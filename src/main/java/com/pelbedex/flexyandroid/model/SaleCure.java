package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.ArrayList;
import java.util.List;

/**
 * A cure line of a sale. Once sold, the server adds the cure items holding the sessions.
 */
public class SaleCure extends SaleItem {
    public Long cureId;
    public List<CureItem> cureItems = new ArrayList<>();

    public SaleCure() {
    }

    public SaleCure(GlobalVariables globalVariables, Cure cure, int quantity) {
        init(cure);
        this.cureId = cure.id;
        this.quantity = quantity;
        updateVat(globalVariables.computeVat(cure.vatId));
    }
}
