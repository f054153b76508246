/*
 * Binds ItemListFragment's recycler view and title fields to their views when constructed, and
 * nulls them in unbind(). Both lookups throw if the layout lacks the id or the view has another
 * type. A second unbind() throws IllegalStateException because target is already null.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class ItemListFragment_ViewBinding implements Unbinder {
  private ItemListFragment target;

  @UiThread
  public ItemListFragment_ViewBinding(ItemListFragment target, View source) {
    this.target = target;

    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_list_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.myTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_list_title, "field 'myTitleTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ItemListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind() fails at the check above.
    this.target = null;

    target.myRecyclerView = null;
    target.myTitleTextView = null;
  }
}
