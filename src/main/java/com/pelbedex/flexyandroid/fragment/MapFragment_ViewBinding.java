/*
 * Connects MapFragment to its layout. The address and position fields get their views by id, and
 * taps on the map button call onOpenMap. unbind nulls those fields and detaches the listener. The
 * constructor throws if a view is missing.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

/**
 * Binds MapFragment's address and position and routes its button to onOpenMap.
 */
public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  /**
   * Held only so that unbind can remove the listener.
   */
  private View mapButtonClickView;

  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.map_address, "field 'addressTextView'", TextView.class);
    target.positionTextView = Utils.findRequiredViewAsType(source, R.id.map_position, "field 'positionTextView'", TextView.class);
    // The button has no field in the fragment, so this view is reached only through this
    // reference.
    view = Utils.findRequiredView(source, R.id.map_button, "method 'onOpenMap'");
    mapButtonClickView = view;
    // Repeated taps that come before the previous one has been handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTextView = null;
    target.positionTextView = null;

    // The listener is removed before the reference is dropped, so no later click reaches the
    // fragment.
    mapButtonClickView.setOnClickListener(null);
    mapButtonClickView = null;
  }
}
