/*
 * Keeps the process-wide objects created in onCreate (the application context, stored preferences
 * and API repository) behind static getters, shows toasts posted to the main thread, and reads
 * settings from system properties. The static getters return null until onCreate has run, so code
 * that runs earlier can use only the setting readers that need no resource. The toast state is
 * read and written only inside the posted runnable, so it is only touched on the main thread.
 */
package com.pelbedex.flexyandroid.util;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.api.ApiRepository;

/**
 * The Application. Its flags are settings: each is read from a system property "flexy.<name>"
 * and otherwise keeps the value shipped in a release build.
 */
public class MyApp extends Application {

    /**
     * Set in onCreate; the resource helpers and toasts use it as their Context.
     */
    private static MyApp instance;
    private static PrefKit prefKit;
    private static ApiRepository apiRepository;
    /**
     * A plain static value shared by whoever reads and writes it; it starts at 0 and is not saved,
     * so it resets when the process restarts.
     */
    private static int currentProfileHubTab;

    /**
     * Used by the avoid-repeat check: the text of the last toast shown and the time in ms when it
     * should leave the screen.
     */
    private static String lastToastMessage;
    private static long lastToastEndMs;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefKit = new PrefKit(this);
        apiRepository = new ApiRepository();
    }

    public static Context getContext() {
        return instance;
    }

    public static PrefKit getPrefKit() {
        return prefKit;
    }

    public static ApiRepository getApiRepository() {
        return apiRepository;
    }

    public static void executeOnUiThread(Runnable runnable) {
        // A new Handler on the main looper for each call; the runnable is queued and runs later,
        // even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void toastOnUiThread(String message) {
        toastOnUiThread(message, Toast.LENGTH_LONG, false);
    }

    public static void toastOnUiThread(int resId) {
        toastOnUiThread(getResourceString(resId));
    }

    public static void toastOnUiThread(int resId, int length, boolean shouldAvoidRepeat) {
        toastOnUiThread(getResourceString(resId), length, shouldAvoidRepeat);
    }

    /**
     * An empty message shows nothing. With shouldAvoidRepeat, the same message is not shown again
     * while its previous toast is still on screen.
     */
    public static void toastOnUiThread(String message, int length, boolean shouldAvoidRepeat) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        executeOnUiThread(() -> {
            long now = System.currentTimeMillis();
            if (shouldAvoidRepeat && message.equals(lastToastMessage) && now < lastToastEndMs) {
                return;
            }
            lastToastMessage = message;
            // Estimated on-screen time: 3500 ms for LENGTH_LONG, 2000 ms for any other length; a
            // long toast shown at now=10000 blocks the same text until 13500.
            lastToastEndMs = now + (length == Toast.LENGTH_LONG ? 3500 : 2000);
            Toast.makeText(instance, message, length).show();
        });
    }

    public static int getResourceColor(int colorId) {
        return ContextCompat.getColor(instance, colorId);
    }

    public static Drawable getResourceDrawable(int drawableId) {
        return ContextCompat.getDrawable(instance, drawableId);
    }

    public static String getResourceString(int stringId) {
        return instance.getString(stringId);
    }

    public static int getCurrentProfileHubTab() {
        return currentProfileHubTab;
    }

    public static void setCurrentProfileHubTab(int tab) {
        currentProfileHubTab = tab;
    }

    // region settings

    private static boolean flag(String name, boolean shipped) {
        String value = System.getProperty("flexy." + name);
        // An unset property keeps the shipped value; any set value other than "true", in any
        // letter case, reads as false.
        return value == null ? shipped : Boolean.parseBoolean(value);
    }

    private static int number(String name, int shipped) {
        // Integer.getInteger falls back to shipped when the property is missing or is not a valid
        // integer.
        return Integer.getInteger("flexy." + name, shipped);
    }

    public static boolean isDebug() {
        return flag("isDebug", false);
    }

    public static boolean shouldShowDebugInfo() {
        return flag("shouldShowDebugInfo", false);
    }

    /**
     * 0 = production server, 1 = QA, anything else = debug. Read by static initialisers, so it
     * does not need the Application.
     */
    public static int shouldChangeDefaultServer() {
        return number("shouldChangeDefaultServer", 0);
    }

    /**
     * The debug server's address; the setting points it at another machine (e.g. a local server).
     */
    public static String getDebugServerUrl(String shipped) {
        return System.getProperty("flexy.debugServerUrl", shipped);
    }

    public static String getDefaultServerType() {
        int server = shouldChangeDefaultServer();
        // 2, or any value other than 0 and 1, gives "DEBUG".
        return server == 0 ? "PROD" : (server == 1 ? "QA" : "DEBUG");
    }

    public static int shouldFakeServer() {
        return number("shouldFakeServer", 0);
    }

    /**
     * 1 opens MainActivity on an extra tab showing the destination named by getSkipToNavigationName.
     */
    public static int shouldSkipToActivity() {
        return number("shouldSkipToActivity", 0);
    }

    public static String getSkipToNavigationName() {
        // Unlike the other settings, the fallback comes from a string resource, so this one needs
        // onCreate to have run.
        return System.getProperty("flexy.skipToNavigationName", getResourceString(R.string.skip_to_navigation_name));
    }

    public static boolean shouldAcceptNullMinVersion() {
        return flag("shouldAcceptNullMinVersion", false);
    }

    public static boolean shouldKeepDateChangeFunctionnality() {
        return flag("shouldKeepDateChangeFunctionnality", true);
    }

    public static boolean shouldOverrideForm() {
        return flag("shouldOverrideForm", false);
    }

    public static boolean shouldSkipInitGlobalVariables() {
        return flag("shouldSkipInitGlobalVariables", false);
    }

    public static boolean shouldSkipMaxDate() {
        return flag("shouldSkipMaxDate", false);
    }

    // endregion
}
