/*
 * Puts the single description label of a history title row into the holder by id and clears it on
 * unbind. Calling unbind a second time throws IllegalStateException because the stored target is
 * already null.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class HistoryTitleViewHolder_ViewBinding implements Unbinder {
  private HistoryTitleViewHolder target;

  @UiThread
  public HistoryTitleViewHolder_ViewBinding(HistoryTitleViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no title_row_description view or if that view is not a TextView.
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.title_row_description, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;
  }
}
