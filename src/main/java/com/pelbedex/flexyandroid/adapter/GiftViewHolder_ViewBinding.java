/*
 * Connects a GiftViewHolder to its row layout. The constructor looks up the image view and the two
 * labels by id inside the source view and stores them in the holder's fields, and unbind sets them
 * back to null. Each lookup throws if the id is missing or the view has the wrong type, and the
 * error message names the field.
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

public class GiftViewHolder_ViewBinding implements Unbinder {
  private GiftViewHolder target;

  @UiThread
  public GiftViewHolder_ViewBinding(GiftViewHolder target, View source) {
    this.target = target;

    target.myImageView = Utils.findRequiredViewAsType(source, R.id.gift_item_image_view, "field 'myImageView'", ImageView.class);
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.gift_item_label, "field 'labelTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.gift_item_price, "field 'priceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myImageView = null;
    target.labelTextView = null;
    target.priceTextView = null;
  }
}
