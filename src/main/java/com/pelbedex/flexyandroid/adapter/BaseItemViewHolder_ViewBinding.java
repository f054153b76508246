/*
 * Connects the views of a base item row to the fields of a BaseItemViewHolder and wires the delete
 * button's click to onDeleteClick. The constructor looks up each view by its id; unbind sets those
 * fields to null and removes the click listener. Each binding can be unbound once, and a second
 * call throws.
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

public class BaseItemViewHolder_ViewBinding implements Unbinder {
  private BaseItemViewHolder target;

  /**
   * Keeps the delete button so that unbind can remove its click listener.
   */
  private View view2131361894;

  @UiThread
  public BaseItemViewHolder_ViewBinding(final BaseItemViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.detailTextView = Utils.findRequiredViewAsType(source, R.id.base_item_service_duration, "field 'detailTextView'", TextView.class);
    target.finalPriceTextView = Utils.findRequiredViewAsType(source, R.id.base_item_final_price, "field 'finalPriceTextView'", TextView.class);
    target.originalPriceTextView = Utils.findRequiredViewAsType(source, R.id.base_item_original_price, "field 'originalPriceTextView'", TextView.class);
    target.discountTextView = Utils.findRequiredViewAsType(source, R.id.base_item_discount, "field 'discountTextView'", TextView.class);
    target.myTextView = Utils.findRequiredViewAsType(source, R.id.base_item_description, "field 'myTextView'", TextView.class);
    target.myImageView = Utils.findRequiredViewAsType(source, R.id.base_item_image_view, "field 'myImageView'", ImageView.class);
    // The delete button is looked up once and serves both as the field value and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.base_item_service_delete, "field 'canDeleteButton' and method 'onDeleteClick'");
    target.canDeleteButton = Utils.castView(view, R.id.base_item_service_delete, "field 'canDeleteButton'", ImageButton.class);
    view2131361894 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onDeleteClick only once.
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
    BaseItemViewHolder target = this.target;
    // target is cleared before anything else, so a second unbind fails at this check instead of
    // working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailTextView = null;
    target.finalPriceTextView = null;
    target.originalPriceTextView = null;
    target.discountTextView = null;
    target.myTextView = null;
    target.myImageView = null;
    target.canDeleteButton = null;

    // Removing the listener means the button no longer refers to the holder.
    view2131361894.setOnClickListener(null);
    view2131361894 = null;
  }
}
