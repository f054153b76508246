/*
 * Connects the image and description views of a category row to a CategoryViewHolder, and unbind
 * sets those fields back to null. A second unbind on the same binding throws.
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

public class CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryViewHolder target;

  @UiThread
  public CategoryViewHolder_ViewBinding(CategoryViewHolder target, View source) {
    this.target = target;

    // A lookup fails when its id is missing or the view has a different type.
    target.myImageView = Utils.findRequiredViewAsType(source, R.id.category_image_view, "field 'myImageView'", ImageView.class);
    target.myTextView = Utils.findRequiredViewAsType(source, R.id.category_description, "field 'myTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myImageView = null;
    target.myTextView = null;
  }
}
