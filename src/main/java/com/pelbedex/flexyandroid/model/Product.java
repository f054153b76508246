package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.MyApp;

/**
 * A product of the shop. Its detail line tells whether it is in stock, in green or red.
 */
public class Product extends BaseItem {
    public boolean isBuyableOnWebSite;
    public int stock;

    public boolean hasStock() {
        return stock > 0;
    }

    @Override
    public String getStrDetail(GlobalVariables globalVariables) {
        return hasStock() ? "En stock" : "En cours d'approvisionnement";
    }

    public int getColor() {
        return MyApp.getResourceColor(hasStock() ? R.color.green : R.color.status_ko);
    }
}
