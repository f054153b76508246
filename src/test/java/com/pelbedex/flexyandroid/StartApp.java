package com.pelbedex.flexyandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as Android does it: the LAUNCHER activity of the manifest, then the screen as a user
 * reads it. Run with the README's start command. -Dstart.script lists user actions separated by
 * ";": "click:Text" taps the shown view with that text, "type:Hint=value" types into the field
 * with that hint, "back" presses back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        activity = settle(activity);
        print(activity);
        for (String step : System.getProperty("start.script", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("\n> " + step.trim());
            act(activity, step.trim());
            activity = settle(activity);
            print(activity);
        }
    }

    private static void act(Activity activity, String step) {
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("click:")) {
            View view = find(activity.getWindow().getDecorView(), step.substring(6), false);
            if (view == null) {
                throw new AssertionError("Nothing shows " + step.substring(6));
            }
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (step.startsWith("type:")) {
            String[] hintAndValue = step.substring(5).split("=", 2);
            View view = find(activity.getWindow().getDecorView(), hintAndValue[0], true);
            if (view == null) {
                throw new AssertionError("No field " + hintAndValue[0]);
            }
            ((EditText) view).setText(hintAndValue[1]);
        }
    }

    /**
     * Lets the app work (the server answers on other threads) until nothing changes, following
     * the activity the app opens.
     */
    static Activity settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                i = 0;
            }
        }
        return activity;
    }

    private static View find(View view, String text, boolean byHint) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            CharSequence shown = byHint ? ((TextView) view).getHint() : ((TextView) view).getText();
            if (shown != null && shown.toString().trim().equals(text)) {
                return view;
            }
        }
        if (!byHint && view.getContentDescription() != null && view.getContentDescription().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, byHint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName()
                + (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? " — " + ((AppCompatActivity) activity).getSupportActionBar().getTitle() : ""));
        StringBuilder screen = new StringBuilder();
        texts(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void texts(View view, StringBuilder screen) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TabLayout) {
            screen.append("[tabs]");
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                screen.append(view.isClickable() ? " [" + text + "]" : " " + text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                screen.append(" (" + hint + ")\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
