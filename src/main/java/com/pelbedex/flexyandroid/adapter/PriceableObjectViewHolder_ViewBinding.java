/*
 * Wires a PriceableObjectViewHolder to its row layout. The constructor looks up each required view
 * by id, stores it in the holder's fields, and puts a click listener on the delete button that
 * calls onDeleteClick. unbind reverses this by clearing the fields and the listener, and it may
 * run only once after construction.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class PriceableObjectViewHolder_ViewBinding implements Unbinder {
  private PriceableObjectViewHolder target;

  /**
   * Keeps the delete button so that unbind can detach its listener.
   */
  private View view2131361894;

  @UiThread
  public PriceableObjectViewHolder_ViewBinding(final PriceableObjectViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the message names the field.
    target.serviceDurationTextView = Utils.findRequiredViewAsType(source, R.id.base_item_service_duration, "field 'serviceDurationTextView'", TextView.class);
    target.finalPriceTextView = Utils.findRequiredViewAsType(source, R.id.base_item_final_price, "field 'finalPriceTextView'", TextView.class);
    target.originalPriceTextView = Utils.findRequiredViewAsType(source, R.id.base_item_original_price, "field 'originalPriceTextView'", TextView.class);
    target.discountTextView = Utils.findRequiredViewAsType(source, R.id.base_item_discount, "field 'discountTextView'", TextView.class);
    target.myTextView = Utils.findRequiredViewAsType(source, R.id.base_item_description, "field 'myTextView'", TextView.class);
    target.myImageView = Utils.findRequiredViewAsType(source, R.id.base_item_image_view, "field 'myImageView'", ImageView.class);
    // The button is looked up once as a plain view. It serves both as the field, after castView
    // checks its type, and as the click source.
    view = Utils.findRequiredView(source, R.id.base_item_service_delete, "field 'canDeleteButton' and method 'onDeleteClick'");
    target.canDeleteButton = Utils.castView(view, R.id.base_item_service_delete, "field 'canDeleteButton'", ImageButton.class);
    view2131361894 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it is re-enabled on the
    // main thread, so a fast double tap calls onDeleteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceableObjectViewHolder target = this.target;
    // A second unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceDurationTextView = null;
    target.finalPriceTextView = null;
    target.originalPriceTextView = null;
    target.discountTextView = null;
    target.myTextView = null;
    target.myImageView = null;
    target.canDeleteButton = null;

    // Removing the listener drops the button's reference to the holder, whose fields are already
    // null.
    view2131361894.setOnClickListener(null);
    view2131361894 = null;
  }
}
