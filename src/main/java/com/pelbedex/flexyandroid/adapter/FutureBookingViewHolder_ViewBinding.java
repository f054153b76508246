/*
 * Fills a FutureBookingViewHolder's date, description, duration and image fields from the matching
 * views in its row layout, and nulls them on unbind. Each lookup checks both presence and type and
 * throws with the field name on failure, so the layout must define all four ids.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class FutureBookingViewHolder_ViewBinding implements Unbinder {
  private FutureBookingViewHolder target;

  @UiThread
  public FutureBookingViewHolder_ViewBinding(FutureBookingViewHolder target, View source) {
    this.target = target;

    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.future_booking_date, "field 'dateTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.future_booking_description, "field 'descriptionTextView'", TextView.class);
    target.serviceDurationTextView = Utils.findRequiredViewAsType(source, R.id.future_booking_service_duration, "field 'serviceDurationTextView'", TextView.class);
    target.myImageView = Utils.findRequiredViewAsType(source, R.id.future_booking_image_view, "field 'myImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureBookingViewHolder target = this.target;
    // Guards against a repeat unbind: target becomes null after the first call, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;
    target.descriptionTextView = null;
    target.serviceDurationTextView = null;
    target.myImageView = null;
  }
}
