/*
 * View helpers that set one of four sans-serif typefaces on a TextView, hide the soft keyboard,
 * and read a string resource through MyApp without a Context.
 */
package com.pelbedex.flexyandroid.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * View helpers: the app's font types, the keyboard and resource texts.
 */
public class ViewKit {

    /**
     * Font types of the mtv_font attribute: 0 regular, 1 light, 2 medium, 3 bold.
     */
    public static void setFont(int fontTypeId, TextView textView) {
        // Light and medium are separate font families in NORMAL style, while bold is the plain
        // family with the BOLD style; any other id, such as 7 or -1, falls to regular.
        switch (fontTypeId) {
            case 1:
                textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                break;
            case 2:
                textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                break;
            case 3:
                textView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
                break;
            default:
                textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view the decor view still supplies a window token, so the keyboard can
        // be hidden either way.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; then nothing is hidden.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getString(int stringId) {
        return MyApp.getResourceString(stringId);
    }
}
