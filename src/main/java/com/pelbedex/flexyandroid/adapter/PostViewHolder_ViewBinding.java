/*
 * Fills the image, description and rating-bar fields of a PostViewHolder and makes taps on the
 * image call onClickImageFullScreen. unbind clears the three fields, detaches the listener and
 * throws if it is called twice.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class PostViewHolder_ViewBinding implements Unbinder {
  private PostViewHolder target;

  /**
   * Kept so unbind can detach the image listener after target.myImageView has already been set to
   * null.
   */
  private View imageFullScreenView;

  @UiThread
  public PostViewHolder_ViewBinding(final PostViewHolder target, View source) {
    this.target = target;

    View view;
    // The same lookup provides both the image field and the click target. castView throws if the
    // view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.post_row_image_view, "field 'myImageView' and method 'onClickImageFullScreen'");
    target.myImageView = Utils.castView(view, R.id.post_row_image_view, "field 'myImageView'", ImageView.class);
    imageFullScreenView = view;
    // Debouncing stops a rapid double tap on the image from calling onClickImageFullScreen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageFullScreen();
      }
    });

    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.post_row_description, "field 'descriptionTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.post_rating_bar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myImageView = null;
    target.descriptionTextView = null;
    target.ratingBar = null;

    // Removing the listener releases the anonymous class, which holds the final target reference.
    imageFullScreenView.setOnClickListener(null);
    imageFullScreenView = null;
  }
}
