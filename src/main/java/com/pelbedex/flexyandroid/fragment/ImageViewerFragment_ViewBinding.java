/*
 * Binds ImageViewerFragment's single image field to the image_viewer view on construction and sets
 * it back to null on unbind(). A second unbind() call throws.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class ImageViewerFragment_ViewBinding implements Unbinder {
  private ImageViewerFragment target;

  @UiThread
  public ImageViewerFragment_ViewBinding(ImageViewerFragment target, View source) {
    this.target = target;

    // Throws if source lacks the image_viewer id or that view is not an ImageView.
    target.myImageFullScreen = Utils.findRequiredViewAsType(source, R.id.image_viewer, "field 'myImageFullScreen'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ImageViewerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call fail at the null check.
    this.target = null;

    target.myImageFullScreen = null;
  }
}
