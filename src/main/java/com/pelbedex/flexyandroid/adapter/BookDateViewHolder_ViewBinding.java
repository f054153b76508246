/*
 * Fills the three text fields of a BookDateViewHolder from a row view by their ids, and unbind
 * sets them back to null. Because the first unbind clears the target, a second unbind on the same
 * binding throws.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class BookDateViewHolder_ViewBinding implements Unbinder {
  private BookDateViewHolder target;

  @UiThread
  public BookDateViewHolder_ViewBinding(BookDateViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not a TextView; the quoted text names
    // the field in that error.
    target.scheduleTimeTextView = Utils.findRequiredViewAsType(source, R.id.book_date_time, "field 'scheduleTimeTextView'", TextView.class);
    target.discountTextView = Utils.findRequiredViewAsType(source, R.id.book_date_discount, "field 'discountTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.book_date_price, "field 'priceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduleTimeTextView = null;
    target.discountTextView = null;
    target.priceTextView = null;
  }
}
