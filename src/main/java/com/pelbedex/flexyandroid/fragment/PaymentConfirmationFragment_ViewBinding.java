/*
 * Connects PaymentConfirmationFragment to its layout. The title and message fields get their views
 * by id, and taps on the button call onFinish, so that a finished checkout can leave the screen.
 * The constructor throws on a missing view. unbind nulls the fields, removes the listener, and
 * throws if the bindings were already cleared.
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
 * Binds PaymentConfirmationFragment's title and message and routes its button to onFinish.
 */
public class PaymentConfirmationFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. That null is the test for a repeated unbind.
   */
  private PaymentConfirmationFragment target;

  /**
   * Held so that unbind can remove the button's listener; the fragment has no field for the
   * button.
   */
  private View paymentConfirmationButtonClickView;

  @UiThread
  public PaymentConfirmationFragment_ViewBinding(final PaymentConfirmationFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.payment_confirmation_title, "field 'titleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.payment_confirmation_message, "field 'messageTextView'", TextView.class);
    // The view is found by id only, with no cast, since only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.payment_confirmation_button, "method 'onFinish'");
    paymentConfirmationButtonClickView = view;
    // Quick repeated taps are dropped, so onFinish runs once per handled tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.messageTextView = null;

    // Detaching the listener ensures that a click after unbinding cannot call onFinish.
    paymentConfirmationButtonClickView.setOnClickListener(null);
    paymentConfirmationButtonClickView = null;
  }
}
