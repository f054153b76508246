/*
 * Wires four screenshot buttons to ScreenshotFragment's four click handlers and keeps each button
 * so that unbind can detach it. No fragment fields are set, because the fragment binds only click
 * methods. unbind clears the listeners and throws IllegalStateException on a second call.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class ScreenshotFragment_ViewBinding implements Unbinder {
  private ScreenshotFragment target;

  /**
   * There is one stored view per button, in the order screenshot_button_1 to 4. Each is kept only
   * to be detached in unbind.
   */
  private View view2131362571;

  private View view2131362572;

  private View view2131362573;

  private View view2131362574;

  @UiThread
  public ScreenshotFragment_ViewBinding(final ScreenshotFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so the error names
    // the handler the missing button would call.
    view = Utils.findRequiredView(source, R.id.screenshot_button_1, "method 'onButtonBookDate'");
    view2131362571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonBookDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_button_2, "method 'onButtonVoucherCreation'");
    view2131362572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonVoucherCreation();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_button_3, "method 'onButtonFinalConfirmation'");
    view2131362573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonFinalConfirmation();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_button_4, "method 'onButtonPhotoTaker'");
    view2131362574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonPhotoTaker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenshotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later unbind throw at the check above, even though there are no
    // bound fields to null.
    this.target = null;

    view2131362571.setOnClickListener(null);
    view2131362571 = null;
    view2131362572.setOnClickListener(null);
    view2131362572 = null;
    view2131362573.setOnClickListener(null);
    view2131362573 = null;
    view2131362574.setOnClickListener(null);
    view2131362574 = null;
  }
}
