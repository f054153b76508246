/*
 * Connects ProfileHubFragment's annotated fields and click handlers to views in its inflated
 * layout, and ButterKnife.bind in the fragment's onCreateView creates it. The constructor looks up
 * each required view by id and casts it to the field's type. It wires the account and sign-out
 * views to the fragment's methods through debouncing listeners. unbind clears all of this and may
 * be called only once.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class ProfileHubFragment_ViewBinding implements Unbinder {
  private ProfileHubFragment target;

  /**
   * Keeps the clickable views so unbind can detach their listeners.
   */
  private View view2131362485;

  private View view2131362517;

  @UiThread
  public ProfileHubFragment_ViewBinding(final ProfileHubFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, quoting the description, when the id is absent from the layout
    // or the view has another type.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.profile_hub_name, "field 'nameTextView'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.profile_hub_container, "field 'containerLayout'", ConstraintLayout.class);
    target.futureBookingRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_hub_recycler_view, "field 'futureBookingRecyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.profile_hub_tab_layout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_hub_go_to_account, "method 'onClickGoToAccount'");
    view2131362485 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a double tap
    // triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoToAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_hub_sign_out, "method 'onSignOut'");
    view2131362517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileHubFragment target = this.target;
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.containerLayout = null;
    target.futureBookingRecyclerView = null;
    target.tabLayout = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment.
    view2131362485.setOnClickListener(null);
    view2131362485 = null;
    view2131362517.setOnClickListener(null);
    view2131362517 = null;
  }
}
