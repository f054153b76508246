/*
 * Binds SplashScreenActivity's launch image, retry button and error message, and sends debounced
 * retry clicks to startDownload(). unbind() clears those fields and the retry listener, and throws
 * if called a second time.
 */
package com.pelbedex.flexyandroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.ui.MyButton;
import com.pelbedex.flexyandroid.ui.MyTextView;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  private View retryButtonClickView;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    // Looks up views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreenActivity_ViewBinding(final SplashScreenActivity target, View source) {
    this.target = target;

    View view;
    target.launchImageView = Utils.findRequiredViewAsType(source, R.id.splashscreen_launch_image_view, "field 'launchImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.splashscreen_retry_button, "field 'retryButton' and method 'startDownload'");
    // The retry view is both a field and a click target. castView checks that it is a MyButton and
    // fails with this field's description otherwise.
    target.retryButton = Utils.castView(view, R.id.splashscreen_retry_button, "field 'retryButton'", MyButton.class);
    retryButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDownload();
      }
    });
    target.errorMessageTextView = Utils.findRequiredViewAsType(source, R.id.splashscreen_error_message, "field 'errorMessageTextView'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenActivity target = this.target;
    // Because target is nulled next, only the first unbind() gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.launchImageView = null;
    target.retryButton = null;
    target.errorMessageTextView = null;

    retryButtonClickView.setOnClickListener(null);
    retryButtonClickView = null;
  }
}
