/*
 * Binds VoucherDeliveryFragment's five view fields by id and routes clicks on its button to
 * onGoToBasket. No text watcher is attached here, because the fragment registers its own in
 * addOnTextChanged, so unbind only clears the fields and the click listener.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class VoucherDeliveryFragment_ViewBinding implements Unbinder {
	private VoucherDeliveryFragment target;

	/**
	 * Kept so unbind can clear the button's click listener.
	 */
	private View goToBasketView;

	@UiThread
	public VoucherDeliveryFragment_ViewBinding(final VoucherDeliveryFragment target, View source) {
		this.target = target;

		target.commentEditText = Utils.findRequiredViewAsType(source, R.id.voucher_delivery_comment, "field 'commentEditText'", EditText.class);
		target.priceEditText = Utils.findRequiredViewAsType(source, R.id.voucher_delivery_price, "field 'priceEditText'", EditText.class);
		target.dateTextView = Utils.findRequiredViewAsType(source, R.id.voucher_delivery_date_text_view, "field 'dateTextView'", TextView.class);
		target.priceTextView = Utils.findRequiredViewAsType(source, R.id.voucher_delivery_price_text_view, "field 'priceTextView'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.voucher_delivery_button, "field 'button' and method 'onGoToBasket'");
		target.button = Utils.castView(view, R.id.voucher_delivery_button, "field 'button'", Button.class);
		goToBasketView = view;
		// Butter Knife's debouncing listener ignores a click that arrives before the previous one
		// has been released, so a rapid double tap adds the item to the basket once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGoToBasket();
			}


		});
	}

	@Override
	@CallSuper
	public void unbind() {
		VoucherDeliveryFragment target = this.target;
		// A second unbind throws, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every view field set in the constructor is nulled, so the fragment keeps no views after
		// unbinding.
		target.commentEditText = null;
		target.priceEditText = null;
		target.dateTextView = null;
		target.priceTextView = null;
		target.button = null;

		goToBasketView.setOnClickListener(null);
		goToBasketView = null;
	}
}
