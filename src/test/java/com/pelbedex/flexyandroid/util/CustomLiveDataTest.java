/*
 * Feeds a CustomLiveData a run of values marked refreshing or finished and records what observeAll
 * and observeOnce pass on. A lifecycle owner held at RESUMED makes each value reach the observers
 * as soon as it is set.
 */
package com.pelbedex.flexyandroid.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;

import com.pelbedex.flexyandroid.AppTester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * observeAll and observeOnce see only finished values: the ones sent while a refresh runs are
 * skipped, and observeOnce stops after the first finished one.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomLiveDataTest {

    /**
     * Lets the test send a value with an id and a refreshing flag through setValue.
     */
    static class Data extends CustomLiveData<GlobalVariables> {
        void send(String id, boolean isRefreshing) {
            GlobalVariables value = new GlobalVariables();
            value.id = id;
            value.setIsRefreshing(isRefreshing);
            setValue(value);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTester.server();
    }

    @Test
    public void observersSkipRefreshingValuesAndObserveOnceStopsAfterTheFirst() {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            {
                // RESUMED makes the observers active, so LiveData delivers each setValue to them
                // immediately.
                lifecycle.markState(Lifecycle.State.RESUMED);
            }

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        Data data = new Data();
        List<String> all = new ArrayList<>();
        List<String> once = new ArrayList<>();
        data.observeAll(owner, value -> all.add(value.id));
        data.observeOnce(owner, value -> once.add(value.id));

        data.send("loading", true);
        data.send("first", false);
        data.send("reloading", true);
        data.send("second", false);

        // Of four values, the two refreshing ones are dropped; observeOnce keeps only "first".
        assertEquals("[first, second]", all.toString());
        assertEquals("[first]", once.toString());
    }
}
