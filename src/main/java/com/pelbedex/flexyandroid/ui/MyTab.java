/*
 * Holds the settings and runtime flags of one tab in MainActivity's tab bar: its position, label,
 * icons, and either a ready fragment or a CustomFragment class to instantiate. getMyFragment
 * returns the stored fragment when there is one; otherwise it builds a new instance from clazz on
 * every call. Every constructor starts the tab with userInteraction set to FORBID_FRAGMENT.
 * navControllerState, isAdded and isLoading are left for callers to manage.
 */
package com.pelbedex.flexyandroid.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.pelbedex.flexyandroid.MainActivity;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.LogMe;

public class MyTab {

    private static final String LOGTAG = MyTab.class.getSimpleName();

    public int position;
    public TabLayout.Tab tab;
    public String textValue;
    public int unselected_icon_id;
    public int selected_icon_id;
    public int layoutId;
    private Fragment fragment; // can be null: then a new instance of clazz is created.
    public Bundle navControllerState;
    public MainActivity.UserInteraction userInteraction;
    public boolean isAdded;
    public boolean isLoading;
    /**
     * Only the class-based constructor sets this; the other constructors leave it null.
     */
    public Class<CustomFragment> clazz;


    public MyTab(int position, String textValue, int unselected_icon_id, int selected_icon_id, int layoutId, Fragment data) {
        this.userInteraction = MainActivity.UserInteraction.FORBID_FRAGMENT;
        this.position = position;
        this.textValue = textValue;
        this.unselected_icon_id = unselected_icon_id;
        this.selected_icon_id = selected_icon_id;
        this.layoutId = layoutId;
        this.fragment = data;
    }

    public MyTab(int position, String textValue, int unselected_icon_id, int selected_icon_id, int layoutId) {
        this(position, textValue, unselected_icon_id, selected_icon_id, layoutId, null);
    }

    /**
     * This constructor leaves layoutId at 0 and fragment null, so getMyFragment always builds the
     * fragment from clazz.
     */
    public MyTab(int position, String textValue, int unselected_icon_id, int selected_icon_id, Class mClass) {
        this.userInteraction = MainActivity.UserInteraction.FORBID_FRAGMENT;
        this.position = position;
        this.textValue = textValue;
        this.unselected_icon_id = unselected_icon_id;
        this.selected_icon_id = selected_icon_id;
        this.clazz = mClass;
    }

    /**
     * A created instance is not stored back into fragment, so each call returns a new object.
     * Callers that need the same fragment again must keep the reference themselves.
     */
    public Fragment getMyFragment() {
        if (this.fragment != null) {
            return this.fragment;
        }

        try {
            // newInstance needs an accessible no-argument constructor. Any failure, including the
            // NullPointerException when clazz is null, is caught, and null is returned, so callers
            // must handle null.
            CustomFragment myFragment = this.clazz.newInstance();
            LogMe.dDebug(LOGTAG, "getFragment " + this.position + myFragment);
            return myFragment;
        } catch (Exception e) {
            LogMe.e(LOGTAG, "Exception", e);
            return null;
        }

    }

}
