/*
 * Fills the seven view fields of a ModifyFutureBookingViewHolder from the row layout and routes
 * taps on the cancel and modify buttons to the holder's two click methods. unbind sets every field
 * to null, removes both listeners and throws if it is called twice.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ui.MyButton;

public class ModifyFutureBookingViewHolder_ViewBinding implements Unbinder {
  private ModifyFutureBookingViewHolder target;

  /**
   * Kept separately from target.cancelButton so unbind can still remove the listener after that
   * field is set to null.
   */
  private View cancelFutureBookingView;

  /**
   * Plays the same role as the field above, for the modify button.
   */
  private View modifyFutureBookingView;

  @UiThread
  public ModifyFutureBookingViewHolder_ViewBinding(final ModifyFutureBookingViewHolder target,
      View source) {
    this.target = target;

    target.paidOrNotTextView = Utils.findRequiredViewAsType(source, R.id.modify_future_booking_service_paid, "field 'paidOrNotTextView'", TextView.class);

    View view;
    // One lookup serves both the field and the listener. The error message names both uses, and
    // castView throws if the view is not a MyButton.
    view = Utils.findRequiredView(source, R.id.modify_future_booking_cancel_button, "field 'cancelButton' and method 'onClickCancelFuturekBooking'");
    target.cancelButton = Utils.castView(view, R.id.modify_future_booking_cancel_button, "field 'cancelButton'", MyButton.class);
    cancelFutureBookingView = view;
    // Debouncing stops a rapid double tap from calling cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelFuturekBooking();
      }
    });

    view = Utils.findRequiredView(source, R.id.modify_future_booking_modify_button, "field 'modifyFutureBookingButton' and method 'onClickModifyFutureBooking'");
    target.modifyFutureBookingButton = Utils.castView(view, R.id.modify_future_booking_modify_button, "field 'modifyFutureBookingButton'", MyButton.class);
    modifyFutureBookingView = view;
    // Debouncing stops a rapid double tap from calling modify twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModifyFutureBooking();
      }
    });

    // The remaining fields have no listener, so each one uses a single typed lookup.
    target.creditCardImageView = Utils.findRequiredViewAsType(source, R.id.modify_future_booking_credit_card_image_view, "field 'creditCardImageView'", ImageView.class);
    target.servicePeriodTextView = Utils.findRequiredViewAsType(source, R.id.modify_future_booking_service_period, "field 'servicePeriodTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.modify_future_booking_date, "field 'dateTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.modify_future_booking_service_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyFutureBookingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind fail at the check above instead of
    // clearing the fields again.
    this.target = null;

    target.paidOrNotTextView = null;
    target.cancelButton = null;
    target.modifyFutureBookingButton = null;
    target.creditCardImageView = null;
    target.servicePeriodTextView = null;
    target.dateTextView = null;
    target.recyclerView = null;

    // The listeners are removed after the fields are cleared. This works because the views are
    // reached through the two saved references, not through the holder.
    cancelFutureBookingView.setOnClickListener(null);
    cancelFutureBookingView = null;
    modifyFutureBookingView.setOnClickListener(null);
    modifyFutureBookingView = null;
  }
}
