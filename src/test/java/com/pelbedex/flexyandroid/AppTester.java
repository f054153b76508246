package com.pelbedex.flexyandroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.MyApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.SalonServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start example do as the host and the user: the stand-in server on
 * 127.0.0.1 with the app's setting pointed at it, the LAUNCHER activity, taps, typing, and the
 * screen as text.
 */
public final class AppTester {

    private static SalonServer server;

    /**
     * The stand-in server, started once (the app reads its address once), back to its data file.
     */
    public static synchronized SalonServer server() throws IOException {
        if (server == null) {
            server = SalonServer.start(0);
            System.setProperty("flexy.shouldChangeDefaultServer", "2");
            System.setProperty("flexy.debugServerUrl", server.getBaseUrl());
        }
        if (!GlobalVariables.FLEXY_URL.equals(server.getBaseUrl())) {
            throw new AssertionError("The app read its server before the test started the stand-in: call AppTester.server() first in every test");
        }
        server.reset();
        // A new app process starts on the profile's first tab.
        MyApp.setCurrentProfileHubTab(0);
        activities.clear();
        callers.clear();
        return server;
    }

    /**
     * Stops the server and starts it again on the same address.
     */
    public static void restartServer(boolean isUp) throws IOException {
        int port = Integer.parseInt(server.getBaseUrl().replaceAll(".*:(\\d+)/", "$1"));
        server.stop();
        if (isUp) {
            server = SalonServer.start(port);
        }
    }

    public static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return settle(start(launcher, null));
    }

    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    /**
     * For an activity started by another one: that one and the intent, to hand the result back.
     */
    private static final Map<Activity, Object[]> callers = new HashMap<>();

    private static Activity start(Intent intent, Activity caller) throws ClassNotFoundException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        activities.add(controller);
        if (caller != null) {
            callers.put(controller.get(), new Object[]{caller, intent});
        }
        return controller.get();
    }

    /**
     * The first start up to MainActivity, with that salon chosen.
     */
    public static MainActivity startWithSalon(String salonName) throws Exception {
        Activity activity = click(launch(), salonName);
        return (MainActivity) click(activity, "Valider");
    }

    /**
     * Signs in from the Profil tab.
     */
    public static void signIn(MainActivity main, String email, String password) throws Exception {
        click(main, "Profil");
        type(main, "Email", email);
        type(main, "Mot de passe", password);
        click(main, "Se connecter");
    }

    /**
     * Soin éclat booked next Tuesday at that time from the Réserver tab, into the basket.
     */
    public static void bookNextTuesday(MainActivity main, String time) throws Exception {
        click(main, "Réserver");
        click(main, "Soins du visage");
        click(main, "Soin éclat");
        click(main, "Réserver");
        click(main, "Choisir la date");
        click(main, ">");
        main.findViewById(R.id.book_date_dayNb2).performClick();
        settle(main);
        click(main, time);
    }

    /**
     * Lets the app work (the server answers on other threads) until the screen stays the same for
     * a while, following the activity the app opens.
     */
    public static Activity settle(Activity activity) throws Exception {
        String shown = null;
        for (int i = 0, same = 0; i < 150 && same < 8; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                activity = start(shadowOf(activity).getNextStartedActivity(), activity);
            }
            // Android destroys a finished activity, and gives its result to the one that started it.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                Activity finished = controller.get();
                if (finished.isFinishing()) {
                    controller.pause().stop().destroy();
                    activities.remove(controller);
                    Object[] caller = callers.remove(finished);
                    if (caller != null && !((Activity) caller[0]).isFinishing()) {
                        shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                        activity = finished == activity ? (Activity) caller[0] : activity;
                    }
                }
            }
            String now = screen(activity);
            same = now.equals(shown) ? same + 1 : 0;
            shown = now;
        }
        return activity;
    }

    /**
     * The user's part in the picker the activity opened: a 400x300 picture is chosen.
     */
    public static Activity pickImage(Activity activity) throws Exception {
        File picture = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(216, 162, 58));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return settle(activity);
    }

    /**
     * Taps the shown view with that text (or description), a button before a plain text.
     */
    public static Activity click(Activity activity, String text) throws Exception {
        View view = find(root(activity), text, false, true);
        view = view != null ? view : find(root(activity), text, false, false);
        if (view == null) {
            throw new AssertionError("Nothing shows \"" + text + "\" on\n" + screen(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle(activity);
    }

    public static void type(Activity activity, String hint, String value) {
        View view = find(root(activity), hint, true, false);
        if (view == null) {
            throw new AssertionError("No field \"" + hint + "\" on\n" + screen(activity));
        }
        ((EditText) view).setText(value);
    }

    /**
     * A dialog shown over the activity, else the activity.
     */
    private static View root(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static View find(View view, String text, boolean byHint, boolean isClickable) {
        if (!view.isShown()) {
            return null;
        }
        if (isClickable && !view.isClickable() && !(view instanceof ViewGroup)) {
            return null;
        }
        if (view instanceof TextView) {
            CharSequence shown = byHint ? ((TextView) view).getHint() : ((TextView) view).getText();
            // A text of several lines is found by its first line too.
            if (shown != null && (shown.toString().trim().equals(text) || shown.toString().startsWith(text + "\n"))) {
                return view;
            }
        }
        if (!byHint && view.getContentDescription() != null && view.getContentDescription().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, byHint, isClickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The web view's part on the 3-D Secure page: it opens the page the app loaded and hands the
     * address the page sends it to back to the app.
     */
    public static Activity followSecurePage(Activity activity) throws Exception {
        WebView webView = activity.findViewById(R.id.secure_payment_webview);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        String next = page.getHeaderField("Location");
        page.disconnect();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next);
        return settle(activity);
    }

    /**
     * The activity, its title, then each shown text on a line ([text] when it can be tapped,
     * (hint) for an empty field, [x] or [ ] before a check box's text).
     */
    public static String screen(Activity activity) {
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName());
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            screen.append(" — ").append(((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        texts(activity.getWindow().getDecorView(), screen.append('\n'));
        if (root(activity) != activity.getWindow().getDecorView()) {
            texts(root(activity), screen.append("-- dialog\n"));
        }
        return screen.toString();
    }

    private static void texts(View view, StringBuilder screen) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (view instanceof CompoundButton) {
                screen.append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ").append(text).append('\n');
            } else if (text != null && text.length() > 0) {
                screen.append(view.isClickable() ? "[" + text + "]" : text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                screen.append("(").append(hint).append(")\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
