/*
 * Groups several sales in one list, which starts empty rather than null.
 */
package com.pelbedex.flexyandroid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Sales saved together.
 */
public class SaleCollection extends Base {
    public List<Sale> sales = new ArrayList<>();
}
