/*
 * Connects ProfileHubCustomerPostFragment's RecyclerView field and its button method to the
 * inflated layout, and undoes that link in unbind. The constructor looks up the list by id,
 * failing if it is missing or has the wrong type, and sends clicks on the post button to
 * onGoToPhotoTaker. unbind clears the list field and the button listener, and it may run only
 * once.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class ProfileHubCustomerPostFragment_ViewBinding implements Unbinder {
    private ProfileHubCustomerPostFragment target;

    /**
     * Holds the post button so that unbind can remove its listener.
     */
    private View view2131362484;

    @UiThread
    public ProfileHubCustomerPostFragment_ViewBinding(final ProfileHubCustomerPostFragment target, View source) {
        this.target = target;

        View view;
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.profle_hub_customer_post_images_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.profile_hub_customer_post_button, "method 'onGoToPhotoTaker'");
        view2131362484 = view;
        // A debouncing listener drops rapid repeat clicks, avoiding a double navigation to the
        // photo taker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoToPhotoTaker();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileHubCustomerPostFragment target = this.target;
        // Clearing target first makes a second unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myRecyclerView = null;

        view2131362484.setOnClickListener(null);
        view2131362484 = null;
    }
}
