package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.StringKit;

import java.util.ArrayList;
import java.util.List;

/**
 * A cure: a number of sessions of some services, sold at once.
 */
public class Cure extends BaseItem {
    public List<CureToService> cureToServices = new ArrayList<>();

    @Override
    public String getStrDetail(GlobalVariables globalVariables) {
        int sessions = 0;
        for (CureToService cureToService : cureToServices) {
            sessions += cureToService.quantity;
        }
        return StringKit.conjugate(sessions, " séance");
    }
}
