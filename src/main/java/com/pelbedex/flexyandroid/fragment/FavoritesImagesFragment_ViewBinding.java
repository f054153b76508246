/*
 * Puts the favorites recycler view into FavoritesImagesFragment and clears it on unbind. The
 * constructor throws if the id is missing or the view is not a RecyclerView. unbind nulls target
 * first, so a second call throws.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class FavoritesImagesFragment_ViewBinding implements Unbinder {
  private FavoritesImagesFragment target;

  @UiThread
  public FavoritesImagesFragment_ViewBinding(FavoritesImagesFragment target, View source) {
    this.target = target;

    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.favorites_images_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesImagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
  }
}
