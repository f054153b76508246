package com.pelbedex.flexyandroid.util;

import com.pelbedex.flexyandroid.model.CureItem;
import com.pelbedex.flexyandroid.model.Sale;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's sales and the cure items still open among them.
 */
public class SalesVariables {
    public List<Sale> sales = new ArrayList<>();
    public List<CureItem> cureItems = new ArrayList<>();
}
