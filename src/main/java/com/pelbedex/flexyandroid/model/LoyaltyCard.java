package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.StringKit;

import java.util.Calendar;

/**
 * A loyalty card of the shop; its rules are the SaleLoyaltyCard's.
 */
public class LoyaltyCard extends BaseItem {
    public boolean isBuyableOnWebSite;
    public String type;
    public float ptsByCa;
    public float ptsBySale;
    public int monthValidity;
    public boolean validityExtend;
    public long alertExp;
    public int goalPts;
    public String goalType;
    public float goalAmount;
    public String goalText;

    /**
     * A card bought today is valid monthValidity months.
     */
    public Long getValidityDate() {
        return StringKit.add(StringKit.getNowDate(), Calendar.MONTH, monthValidity).getTime();
    }
}
