/*
 * Binds the single image view of a GiftImageViewHolder from its row layout and clears it on
 * unbind, which is allowed only once. A missing or mistyped view makes the constructor throw.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class GiftImageViewHolder_ViewBinding implements Unbinder {
  private GiftImageViewHolder target;

  @UiThread
  public GiftImageViewHolder_ViewBinding(GiftImageViewHolder target, View source) {
    this.target = target;

    target.myImageView = Utils.findRequiredViewAsType(source, R.id.grid_card_item_image_view, "field 'myImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftImageViewHolder target = this.target;
    // The first unbind nulls target, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myImageView = null;
  }
}
