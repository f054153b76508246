/*
 * Holds app configuration whose a_ fields each contain either one String or an ArrayList with one
 * value per company. getField resolves a field: for a list it uses the position of the current
 * company code (read from preferences) in a_companyCode, falling back to position 0 with a log
 * message; otherwise it casts to String. Multi-account mode depends only on whether a_companyCode
 * is a list. getCompanyInfos pairs codes and establishment names by position and marks the current
 * company as selected.
 */
package com.pelbedex.flexyandroid.model;

import android.text.TextUtils;

import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Param extends Base {
    private static final String LOGTAG = "Param";

    // each field holds either a single value (single account)
    // or a list with one value per company (multi account)

    private Object a_companyCode;
    private Object a_images_url;

    private Object a_appVersion;

    private Object a_appStoreLink;
    private Object a_bundle_display_name;

    public String getCommercialUrl() {
        // Any positive result selects the debug URL; zero or less selects production.
        if (MyApp.shouldChangeDefaultServer() > 0) {
            return getCommercialUrlDebug();
        } else {
            return getCommercialUrlProd();
        }
    }

    public String getCommercialUrlDebug() {
        return getField(a_commercialUrlDebug);
    }

    public String getCommercialUrlProd() {
        return getField(a_commercialUrlProd);
    }

    private Object a_commercialUrlProd;
    private Object a_commercialUrlDebug;

    private Object a_establishmentName;
    public String getCompanyCode() {
        return getField(a_companyCode);
    }

    private Object a_publicAuthKey;
    public String getPublicAuthKey() {
        return getField(a_publicAuthKey);
    }

    private Object a_twitterAccount;
    public String getTwitterAccount() {
        return getField(a_twitterAccount);
    }

    private Object a_latitude;
    public String getLatitude() {
        return getField(a_latitude);
    }

    private Object a_longitude;
    public String getLongitude() {
        return getField(a_longitude);
    }

    private Object a_codefacebook;
    public String getCodefacebook() {
        return getField(a_codefacebook);
    }

    private Object a_primaryAccentColor;
    private Object a_secondaryAccentColor;



    private Object a_establishmentSchedule;
    private Object a_phoneNumber;
    private Object a_phoneNumberWithoutSpace;
    private Object a_address1;
    private Object a_address2;
    private Object a_email;

    public List<CompanyInfo> getCompanyInfos() {
        // Unchecked casts: both fields must be lists, names at least as long as codes, or this
        // throws.
        List<String> codes = (ArrayList<String>) a_companyCode;
        List<String> names = (ArrayList<String>) a_establishmentName;

        List<CompanyInfo> companyInfos = new ArrayList<>();

        int companyIndex = getCompanyCodeIndex();
        // When the current code is not found, the first company is marked selected.
        if (companyIndex == -1) {
            companyIndex = 0;
        }

        for (int i = 0; i < codes.size(); i++) {
            CompanyInfo companyInfo = new CompanyInfo(i, codes.get(i), names.get(i));
            companyInfo.isSelected = i == companyIndex;
            companyInfos.add(companyInfo);
        }

        return companyInfos;
    }


    public List<String> getPublicAuthKeys() {

        if (a_publicAuthKey instanceof ArrayList) {
            return (ArrayList<String>) a_publicAuthKey;
        }

        // Single account: the lone key is wrapped in a one-element list.
        return Collections.singletonList((String) a_publicAuthKey);

    }



    private String getField(Object o) {
        if (o instanceof ArrayList) {
            // The index comes from a_companyCode, so every list field must be ordered like the
            // company code list.
            int companyCodeIndex = getCompanyCodeIndex();
            if (companyCodeIndex == -1) {
                String currentCompanyCodeFound = MyApp.getPrefKit().getCurrentCompanyCode();
                if (TextUtils.isEmpty(currentCompanyCodeFound)) {
                    LogMe.i(LOGTAG, "Company code is not set");
                } else {
                    LogMe.e(LOGTAG, "Could not find companyCode = " + currentCompanyCodeFound + " in " + TextUtils.join(", ", (ArrayList<String>) a_companyCode));
                }
                // Fallback: with current code "B" and codes ["A", "C"], the value of the first
                // company is returned.
                companyCodeIndex = 0;
            }

            // Elements are rendered with toString, so non-string list values come back as text.
            return ((ArrayList<?>) o).get(companyCodeIndex).toString();
        }
        // Single-account value is cast to String; a null field returns null.
        return (String) o;
    }

    public int getCompanyCodeIndex() {
        String currentCompanyCode = MyApp.getPrefKit().getCurrentCompanyCode();
        // Gives -1 when the current code is absent or unset; throws ClassCastException if
        // a_companyCode is not a list.
        return ((ArrayList<String>) a_companyCode).indexOf(currentCompanyCode);
    }

    public boolean isMultiAccount() {
        return a_companyCode instanceof ArrayList;
    }

    public boolean isMultiAccountFirstLaunch() {
        // First launch means multi-account with no company chosen yet.
        return isMultiAccount() && TextUtils.isEmpty(MyApp.getPrefKit().getCurrentCompanyCode());
    }


}
