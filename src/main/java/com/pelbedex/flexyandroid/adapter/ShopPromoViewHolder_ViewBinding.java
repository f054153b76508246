/*
 * Connects a ShopPromoViewHolder to its promo row layout by looking up each view by id into the
 * holder's fields, and clears those fields on unbind. No click listeners are attached, so
 * unbinding only nulls the fields, and it may run only once.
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

public class ShopPromoViewHolder_ViewBinding implements Unbinder {
  private ShopPromoViewHolder target;

  @UiThread
  public ShopPromoViewHolder_ViewBinding(ShopPromoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.serviceDurationTextView = Utils.findRequiredViewAsType(source, R.id.promo_service_duration, "field 'serviceDurationTextView'", TextView.class);
    target.finalPriceTextView = Utils.findRequiredViewAsType(source, R.id.promo_final_price, "field 'finalPriceTextView'", TextView.class);
    target.originalPriceTextView = Utils.findRequiredViewAsType(source, R.id.promo_original_price, "field 'originalPriceTextView'", TextView.class);
    target.discountTextView = Utils.findRequiredViewAsType(source, R.id.promo_discount, "field 'discountTextView'", TextView.class);
    target.myTextView = Utils.findRequiredViewAsType(source, R.id.promo_description, "field 'myTextView'", TextView.class);
    target.myImageView = Utils.findRequiredViewAsType(source, R.id.promo_image_view, "field 'myImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPromoViewHolder target = this.target;
    // Calling unbind twice fails here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceDurationTextView = null;
    target.finalPriceTextView = null;
    target.originalPriceTextView = null;
    target.discountTextView = null;
    target.myTextView = null;
    target.myImageView = null;
  }
}
