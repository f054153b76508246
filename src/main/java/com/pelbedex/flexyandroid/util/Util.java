/*
 * Static helpers used across the app: copying a list under another element type, a one-line dump
 * of a list, checks that log and throw, a TCP probe of the API server, yes/no and OK dialogs, and
 * intents that open other apps. The message-id dialog methods and getOkDialog all build through
 * the String-message overload. phone, sendMail and openBrowser go through the private
 * startActivity, so a missing target app ends in a message to MyApp.toastOnUiThread instead of an
 * exception. playStore tries the market link itself and falls back to openBrowser.
 */
package com.pelbedex.flexyandroid.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.pelbedex.flexyandroid.model.PayableObject;
import com.pelbedex.flexyandroid.model.SaleService;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Helpers: list casts, checks, dialogs and the intents that leave the app.
 */
public class Util {
    /**
     * Tag for LogMe, so failed checks and unreachable-server logs carry the class name.
     */
    private static final String LOGTAG = Util.class.getSimpleName();

    /**
     * A new list holding the same elements, typed as the caller needs.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> castList(Collection<?> collection) {
        // The cast is unchecked: elements are not tested against T, so a wrong element only fails
        // later, when it is read as a T. A null collection gives null, not an empty list.
        return collection == null ? null : new ArrayList<>((Collection<T>) collection);
    }

    /**
     * Compiles only because SaleService is assignable to PayableObject; the ArrayList constructor
     * throws on a null list.
     */
    public static List<PayableObject> castListToPayableObjects(List<SaleService> saleServices) {
        return new ArrayList<PayableObject>(saleServices);
    }

    /**
     * Count, then the elements' toString joined by ", ": a list of "a" and "b" gives "2 a, b", an
     * empty list gives "0 ".
     */
    public static String dump(List<?> list) {
        return list == null ? "null" : list.size() + " " + TextUtils.join(", ", list);
    }

    public static void assertTrue(boolean condition) {
        assertTrue(condition, "Assertion failed");
    }

    /**
     * The message is logged before the throw, so it reaches the log even if a caller catches the
     * IllegalStateException.
     */
    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            LogMe.e(LOGTAG, message);
            throw new IllegalStateException(message);
        }
    }

    public static void assertEqual(Object expected, Object actual) {
        // Objects.equals treats two nulls as equal and calls expected.equals otherwise.
        assertTrue(Objects.equals(expected, actual), "Expected " + expected + " but was " + actual);
    }

    /**
     * Whether the API server answers a connection within timeoutMs. Must not run on the UI thread.
     */
    public static boolean isInternetAvailable(int timeoutMs) {
        Uri server = Uri.parse(GlobalVariables.FLEXY_URL);
        int port = server.getPort() != -1 ? server.getPort() : ("https".equals(server.getScheme()) ? 443 : 80);
        try (Socket socket = new Socket()) {
            // Only the TCP connection is tried; no HTTP request is sent. A timeoutMs of 0 waits
            // without limit, as Socket.connect defines.
            socket.connect(new InetSocketAddress(server.getHost(), port), timeoutMs);
            return true;
        } catch (Exception e) {
            LogMe.e(LOGTAG, "Server not reachable", e);
            return false;
        }
    }

    public static AlertDialog getAlertDialog(Context context, int messageId, Runnable onYes) {
        // Yes/no dialog with French labels where "No" and a cancel only close it.
        return getAlertDialog(context, context.getString(messageId), onYes, null, null, "Oui", "Non");
    }

    public static AlertDialog getAlertDialog(Context context, int messageId, Runnable onYes, Runnable onNo, Runnable onCancel, String yesLabel, String noLabel) {
        return getAlertDialog(context, context.getString(messageId), onYes, onNo, onCancel, yesLabel, noLabel);
    }

    /**
     * A null label leaves its button out; a null action only closes the dialog.
     */
    public static AlertDialog getAlertDialog(Context context, String message, Runnable onYes, Runnable onNo, Runnable onCancel, String yesLabel, String noLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (yesLabel != null) {
            builder.setPositiveButton(yesLabel, (dialog, which) -> run(onYes));
        }
        if (noLabel != null) {
            builder.setNegativeButton(noLabel, (dialog, which) -> run(onNo));
        }
        // Set in every case: cancelling (back key or a tap outside) runs onCancel, which the two
        // buttons do not trigger.
        builder.setOnCancelListener(dialog -> run(onCancel));
        return builder.create();
    }

    public static AlertDialog getOkDialog(Context context, int messageId) {
        // Only an OK button, with no action: every way out just closes the dialog.
        return getAlertDialog(context, context.getString(messageId), null, null, null, "OK", null);
    }

    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Opens the activity as the only one of the task.
     */
    public static void goToActivity(Activity activity, Class targetClass) {
        Intent intent = new Intent(activity, targetClass);
        // CLEAR_TASK works only with NEW_TASK: together they drop every activity of the task
        // before the target starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Finished after the start, so the caller is not left behind the new task.
        activity.finish();
    }

    public static void playStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market: link needs a store app; without one the same page opens in a browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openBrowser(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void phone(Context context, String phoneNumber) {
        startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    public static void sendMail(Fragment fragment, String email) {
        startActivity(fragment.getContext(), new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void openBrowser(Context context, String url) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Single exit for outside intents: when no app takes the intent, the user gets a toast instead
     * of an ActivityNotFoundException.
     */
    private static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyApp.toastOnUiThread("Aucune application ne permet cette action");
        }
    }
}
