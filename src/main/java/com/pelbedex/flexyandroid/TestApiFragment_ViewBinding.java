/*
 * Binds TestApiFragment's result, input and info views, and sends debounced clicks on the refresh
 * and test buttons to testRefresh() and testApiButton(). Only the constructor that takes a source
 * view exists, so the caller passes the root to search. unbind() clears the three fields and both
 * listeners, and a second call throws.
 */
package com.pelbedex.flexyandroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.ui.MyEditText;

public class TestApiFragment_ViewBinding implements Unbinder {
  private TestApiFragment target;

  private View testRefreshButtonClickView;

  private View testApiButtonClickView;

  @UiThread
  public TestApiFragment_ViewBinding(final TestApiFragment target, View source) {
    this.target = target;

    View view;
    target.resultTextView = Utils.findRequiredViewAsType(source, R.id.test_api_result, "field 'resultTextView'", TextView.class);
    target.inputTextView = Utils.findRequiredViewAsType(source, R.id.test_api_input, "field 'inputTextView'", MyEditText.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.test_api_info, "field 'infoTextView'", TextView.class);
    // Both buttons are click targets only and get no field. Their views are kept here only so
    // unbind() can remove the listeners.
    view = Utils.findRequiredView(source, R.id.test_api_refresh_button, "method 'testRefresh'");
    testRefreshButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_api_button, "method 'testApiButton'");
    testApiButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testApiButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestApiFragment target = this.target;
    // target is set to null right after, so this check is what rejects a repeated unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultTextView = null;
    target.inputTextView = null;
    target.infoTextView = null;

    testRefreshButtonClickView.setOnClickListener(null);
    testRefreshButtonClickView = null;
    testApiButtonClickView.setOnClickListener(null);
    testApiButtonClickView = null;
  }
}
