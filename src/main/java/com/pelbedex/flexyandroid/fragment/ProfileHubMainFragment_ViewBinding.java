/*
 * Connects ProfileHubMainFragment's @BindView fields and its modify-appointment click handler to
 * the inflated layout; the fragment's ButterKnife.bind call builds it. The constructor looks up
 * each view by id and fails with the given field description if the view is missing or of the
 * wrong type. It also installs the click listener. unbind() reverses all of this, so the fragment
 * does not keep views after unbinding.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class ProfileHubMainFragment_ViewBinding implements Unbinder {
  /**
   * This is the bound fragment; unbind() sets it to null and uses that null to refuse a second
   * unbind.
   */
  private ProfileHubMainFragment target;

  /**
   * The clickable view is kept here so unbind() can remove its listener; it is the same view that
   * is assigned to modifyAppointmentButton.
   */
  private View view2131362509;

  @UiThread
  public ProfileHubMainFragment_ViewBinding(final ProfileHubMainFragment target, View source) {
    this.target = target;

    View view;
    target.serviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_hub_main_service_recycler_view, "field 'serviceRecyclerView'", RecyclerView.class);
    target.giftItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_hub_main_gift_recycler_view, "field 'giftItemRecyclerView'", RecyclerView.class);
    target.cureRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_hub_main_cure_recycler_view, "field 'cureRecyclerView'", RecyclerView.class);
    target.giftItemNoneTextView = Utils.findRequiredViewAsType(source, R.id.profile_hub_main_gift_none, "field 'giftItemNoneTextView'", TextView.class);
    target.serviceItemNoneTextView = Utils.findRequiredViewAsType(source, R.id.profile_hub_main_service_title_none, "field 'serviceItemNoneTextView'", TextView.class);
    target.cureNoneTextView = Utils.findRequiredViewAsType(source, R.id.profile_hub_main_cure_none, "field 'cureNoneTextView'", TextView.class);
    target.loyaltyCardValueTextView = Utils.findRequiredViewAsType(source, R.id.loyalty_card_value, "field 'loyaltyCardValueTextView'", TextView.class);
    target.loyaltyCardTitleTextView = Utils.findRequiredViewAsType(source, R.id.loyalty_card_title, "field 'loyaltyCardTitleTextView'", TextView.class);
    target.cureTitleTextView = Utils.findRequiredViewAsType(source, R.id.profile_hub_main_cure_title, "field 'cureTitleTextView'", TextView.class);
    target.loyaltyCardLayoutView = Utils.findRequiredView(source, R.id.profile_hub_main_loyalty_card_group, "field 'loyaltyCardLayoutView'");
    target.loyaltyCardProgressBar = Utils.findRequiredViewAsType(source, R.id.loyalty_card_progress_bar, "field 'loyaltyCardProgressBar'", ProgressBar.class);
    target.loyaltyCardDateTextView = Utils.findRequiredViewAsType(source, R.id.loyalty_card_date, "field 'loyaltyCardDateTextView'", TextView.class);
    target.loyaltyCardPointsGroup = Utils.findRequiredViewAsType(source, R.id.loyalty_card_points_group, "field 'loyaltyCardPointsGroup'", Group.class);
    // This view serves both as a field and as a click source, so it is fetched once as a plain
    // View and then cast, and the error description names both uses.
    view = Utils.findRequiredView(source, R.id.profile_hub_main_modify_appointment_container, "field 'modifyAppointmentButton' and method 'onModifyAppointmentClick'");
    target.modifyAppointmentButton = Utils.castView(view, R.id.profile_hub_main_modify_appointment_container, "field 'modifyAppointmentButton'", TextView.class);
    view2131362509 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap triggers the navigation
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyAppointmentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileHubMainFragment target = this.target;
    // A second call fails at once instead of running into the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the fragment holds no references to the old view
    // tree.
    target.serviceRecyclerView = null;
    target.giftItemRecyclerView = null;
    target.cureRecyclerView = null;
    target.giftItemNoneTextView = null;
    target.serviceItemNoneTextView = null;
    target.cureNoneTextView = null;
    target.loyaltyCardValueTextView = null;
    target.loyaltyCardTitleTextView = null;
    target.cureTitleTextView = null;
    target.loyaltyCardLayoutView = null;
    target.loyaltyCardProgressBar = null;
    target.loyaltyCardDateTextView = null;
    target.loyaltyCardPointsGroup = null;
    target.modifyAppointmentButton = null;

    // The listener is removed from the view so it no longer refers back to the fragment through
    // the anonymous class.
    view2131362509.setOnClickListener(null);
    view2131362509 = null;
  }
}
