/*
 * Connects ModifyFutureBookingFragment's list and empty-list text to their views by id, and throws
 * if either view is missing. unbind nulls both fields. There are no click listeners to remove.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

/**
 * Binds ModifyFutureBookingFragment's list and its empty-list text.
 */
public class ModifyFutureBookingFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a second unbind throw.
   */
  private ModifyFutureBookingFragment target;

  @UiThread
  public ModifyFutureBookingFragment_ViewBinding(ModifyFutureBookingFragment target, View source) {
    this.target = target;

    // The fragment's views must match these types, or the lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.modify_future_booking_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noneTextView = Utils.findRequiredViewAsType(source, R.id.modify_future_booking_none, "field 'noneTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyFutureBookingFragment target = this.target;
    // A second call throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noneTextView = null;
  }
}
