package com.pelbedex.flexyandroid;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @BeforeClass
    public static void pointAtNoServer() {
        System.setProperty("flexy.shouldChangeDefaultServer", "2");
        System.setProperty("flexy.debugServerUrl", "http://127.0.0.1:9/");
    }

    @Test
    public void launcherShowsSplashThenRetryWhenServerIsDown() throws Exception {
        Intent launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelbedex.flexyandroid");
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        SplashScreenActivity activity = controller.get();
        for (int i = 0; i < 50 && activity.findViewById(R.id.splashscreen_retry_button).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splashscreen_retry_button).getVisibility());
    }
}
