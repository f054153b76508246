/*
 * Connects SecurePaymentFragment's webView field to the WebView found by id, and throws if that
 * view is missing or is not a WebView. There is no listener to remove.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

/**
 * Attaches the 3-D Secure web view to SecurePaymentFragment. unbind clears it and throws if called
 * twice.
 */
public class SecurePaymentFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The repeated-call check relies on this.
   */
  private SecurePaymentFragment target;

  @UiThread
  public SecurePaymentFragment_ViewBinding(SecurePaymentFragment target, View source) {
    this.target = target;

    // The lookup throws if the layout has no WebView under this id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.secure_payment_webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurePaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
