/*
 * Connects CureDetailFragment's two RecyclerView fields to views in the inflated layout and clears
 * them again. The constructor finds each id under source and casts it to RecyclerView, throwing if
 * it is missing. unbind drops the stored target and nulls both fields. A second unbind throws
 * IllegalStateException.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class CureDetailFragment_ViewBinding implements Unbinder {
  private CureDetailFragment target;

  @UiThread
  public CureDetailFragment_ViewBinding(CureDetailFragment target, View source) {
    this.target = target;

    target.bookRecyclerView = Utils.findRequiredViewAsType(source, R.id.cure_detail_book_recycler_view, "field 'bookRecyclerView'", RecyclerView.class);
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.cure_detail_list_recycler_view, "field 'listRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CureDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookRecyclerView = null;
    target.listRecyclerView = null;
  }
}
