/*
 * Connects a CureBookingViewHolder's image, description and nested list fields to the views in its
 * row layout, and clears them again on unbind. The constructor looks each id up in the source view
 * and throws if a view is missing or has the wrong type. Unbind may run only once.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class CureBookingViewHolder_ViewBinding implements Unbinder {
  private CureBookingViewHolder target;

  @UiThread
  public CureBookingViewHolder_ViewBinding(CureBookingViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.cure_service_book_list_image_view, "field 'imageView'", ImageView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.cure_service_book_list_description, "field 'descriptionTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cure_service_book_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CureBookingViewHolder target = this.target;
    // The first unbind nulls target, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.descriptionTextView = null;
    target.recyclerView = null;
  }
}
