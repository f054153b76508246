/*
 * Wires VoucherCreationFragment to its layout. The constructor finds each required view by id and
 * stores it in the fragment's fields. It also attaches a text watcher on the price field that
 * forwards to onPriceEditChange, and a debouncing click listener on the button that calls
 * onGoToEmailChoice. It keeps the price view, the watcher and the button view so that unbind can
 * detach exactly what it attached. unbind clears every field and listener and may run only once.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ui.MyEditText;

public class VoucherCreationFragment_ViewBinding implements Unbinder {
	private VoucherCreationFragment target;

	/**
	 * Kept so unbind can remove the watcher from the same view it was added to.
	 */
	private View priceEditView;
	private TextWatcher priceEditTextWatcher;
	/**
	 * Kept so unbind can clear the button's click listener.
	 */
	private View goToEmailView;

	@UiThread
	public VoucherCreationFragment_ViewBinding(final VoucherCreationFragment target, View source) {
		this.target = target;

		target.myHorizontalGridView = Utils.findRequiredViewAsType(source, R.id.voucher_creation_horizontal_grid_view, "field 'myHorizontalGridView'", RecyclerView.class);
		target.myImageView = Utils.findRequiredViewAsType(source, R.id.voucher_creation_image_view, "field 'myImageView'", ImageView.class);
		target.myServiceImageView = Utils.findRequiredViewAsType(source, R.id.voucher_creation_image_view_service, "field 'myServiceImageView'", ImageView.class);
		target.titleEditText = Utils.findRequiredViewAsType(source, R.id.voucher_creation_edit_text_1, "field 'titleEditText'", MyEditText.class);
		target.messageEditText = Utils.findRequiredViewAsType(source, R.id.voucher_creation_edit_text_2, "field 'messageEditText'", MyEditText.class);
		View view;
		// Found once as a plain View, so one reference serves both the typed field and the watcher
		// registration.
		view = Utils.findRequiredView(source, R.id.voucher_creation_edit_text_3, "field 'priceEditText' and method 'onPriceEditChange'");
		target.priceEditText = Utils.castView(view, R.id.voucher_creation_edit_text_3, "field 'priceEditText'", MyEditText.class);
		priceEditView = view;
		// Only onTextChanged forwards, casting the CharSequence to Editable to match
		// onPriceEditChange. Because the watcher is added during binding, any text set after
		// ButterKnife.bind already reaches the fragment.
		priceEditTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				target.onPriceEditChange(Utils.castParam(p0, "onTextChanged", 0, "onPriceEditChange", 0,
					Editable.class));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		((TextView) view).addTextChangedListener(priceEditTextWatcher);
		target.priceTextView = Utils.findRequiredViewAsType(source, R.id.voucher_creation_price, "field 'priceTextView'", TextView.class);
		target.dateTextView = Utils.findRequiredViewAsType(source, R.id.voucher_creation_date, "field 'dateTextView'", TextView.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.voucher_creation_content, "field 'scrollView'", NestedScrollView.class);
		view = Utils.findRequiredView(source, R.id.voucher_creation_button, "field 'button' and method 'onGoToEmailChoice'");
		target.button = Utils.castView(view, R.id.voucher_creation_button, "field 'button'", Button.class);
		goToEmailView = view;
		// Butter Knife's debouncing listener ignores a click that arrives before the previous
		// one's handling has been released on the main thread, so a rapid double tap runs
		// onGoToEmailChoice once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGoToEmailChoice();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		VoucherCreationFragment target = this.target;
		// A second unbind throws, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Each of the ten view fields set in the constructor is nulled, so the fragment holds no
		// views after unbinding.
		target.myHorizontalGridView = null;
		target.myImageView = null;
		target.myServiceImageView = null;
		target.titleEditText = null;
		target.messageEditText = null;
		target.priceEditText = null;
		target.priceTextView = null;
		target.dateTextView = null;
		target.scrollView = null;
		target.button = null;

		((TextView) priceEditView).removeTextChangedListener(priceEditTextWatcher);
		priceEditTextWatcher = null;
		priceEditView = null;

		// Removing the listener drops the button's reference to the fragment through the anonymous
		// listener.
		goToEmailView.setOnClickListener(null);
		goToEmailView = null;
	}
}
