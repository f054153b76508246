/*
 * Connects the card payment screen to its layout. The constructor gives each of the fragment's
 * view fields the view found by its id and sends pay button clicks to onPay. A view that is
 * missing, or is not of the expected type, makes the constructor throw. unbind reverses both
 * steps, so the fragment holds no views once its own layout is gone.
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
import com.pelbedex.flexyandroid.ui.MyButton;
import com.pelbedex.flexyandroid.ui.MyEditText;

/**
 * Binds CardPaymentFragment's amount, card fields and button, and routes the button to onPay.
 */
public class CardPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here means the bindings are already
   * cleared.
   */
  private CardPaymentFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the pay button.
   */
  private View cardPaymentButtonClickView;

  @UiThread
  public CardPaymentFragment_ViewBinding(final CardPaymentFragment target, View source) {
    this.target = target;

    View view;
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.card_payment_amount, "field 'amountTextView'", TextView.class);
    target.cardLayoutView = Utils.findRequiredView(source, R.id.card_payment_card, "field 'cardLayoutView'");
    target.numberEditText = Utils.findRequiredViewAsType(source, R.id.card_payment_number, "field 'numberEditText'", MyEditText.class);
    target.expiryEditText = Utils.findRequiredViewAsType(source, R.id.card_payment_expiry, "field 'expiryEditText'", MyEditText.class);
    target.cvxEditText = Utils.findRequiredViewAsType(source, R.id.card_payment_cvx, "field 'cvxEditText'", MyEditText.class);
    // A single lookup serves both the payButton field and the click route, so the cast and the
    // listener apply to the same view.
    view = Utils.findRequiredView(source, R.id.card_payment_button, "field 'payButton' and method 'onPay'");
    target.payButton = Utils.castView(view, R.id.card_payment_button, "field 'payButton'", MyButton.class);
    cardPaymentButtonClickView = view;
    // The debouncing listener drops a tap that arrives before the main thread has finished
    // handling the previous one, so a quick double tap calls onPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardPaymentFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTextView = null;
    target.cardLayoutView = null;
    target.numberEditText = null;
    target.expiryEditText = null;
    target.cvxEditText = null;
    target.payButton = null;

    // Removing the listener ensures that a stray click after unbinding cannot reach the fragment.
    cardPaymentButtonClickView.setOnClickListener(null);
    cardPaymentButtonClickView = null;
  }
}
