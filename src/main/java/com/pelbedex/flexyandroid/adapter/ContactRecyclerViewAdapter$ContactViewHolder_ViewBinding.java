/*
 * Fills the description and image fields of a ContactViewHolder from a contact row view. It uses
 * the same view ids as the category row. unbind sets those fields to null and throws if called a
 * second time.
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

public class ContactRecyclerViewAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private ContactRecyclerViewAdapter.ContactViewHolder target;

  /**
   * The target is an inner-class holder, so its type is reached through
   * ContactRecyclerViewAdapter.
   */
  @UiThread
  public ContactRecyclerViewAdapter$ContactViewHolder_ViewBinding(ContactRecyclerViewAdapter.ContactViewHolder target,
      View source) {
    this.target = target;

    target.myTextView = Utils.findRequiredViewAsType(source, R.id.category_description, "field 'myTextView'", TextView.class);
    target.myImageView = Utils.findRequiredViewAsType(source, R.id.category_image_view, "field 'myImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactRecyclerViewAdapter.ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTextView = null;
    target.myImageView = null;
  }
}
