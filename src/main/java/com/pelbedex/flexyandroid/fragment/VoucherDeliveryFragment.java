/*
 * Lets the user set up a shipped gift voucher, either a free amount or a service passed under the
 * "current_item" argument, plus an optional comment. Its own text watcher mirrors the price field
 * into a formatted label. Once the view model delivers the global variables, refresh shows the
 * date and, for a service, locks the price. The button validates the amount, builds a delivery
 * GiftItem and adds it to the sale calculation kept in MyApp's preferences. It then logs an
 * add-to-cart event and selects the basket tab instead of navigating with arguments.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.model.GiftItem;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.util.Controls;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.StringKit;

public class VoucherDeliveryFragment extends CustomFragment {
	private static final String LOGTAG = VoucherDeliveryFragment.class.getSimpleName();

	@BindView(R.id.voucher_delivery_price) EditText priceEditText;
	@BindView(R.id.voucher_delivery_comment) EditText commentEditText;
	@BindView(R.id.voucher_delivery_button) Button button;
	@BindView(R.id.voucher_delivery_date_text_view) TextView dateTextView;
	@BindView(R.id.voucher_delivery_price_text_view) TextView priceTextView;


	MainActivityViewModel mainActivityViewModel;
	View rootView;
	/**
	 * Null means free-amount mode with an editable price; non-null locks the price to the
	 * service's final price.
	 */
	Service currentServiceFromExtras;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View tmpView = inflater.inflate(R.layout.voucher_delivery_fragment, container, false);
		rootView = tmpView;
		ButterKnife.bind(this, rootView);
		mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
		return tmpView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		setExtraVariables();
		// Loading remains shown until the observer below first runs refresh.
		toggleIsLoading(true);
		// Attached before the observer, so both the default price and any price set later by
		// refresh update priceTextView.
		addOnTextChanged();
		mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {

			LogMe.i(LOGTAG, "Global variables is set !");

			refresh(globalVariables);
			toggleIsLoading(false);
		});

	}

	public void setExtraVariables() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			currentServiceFromExtras = (Service) bundle.getSerializable("current_item");
		}
		LogMe.dDebug(LOGTAG, "Arguments = " + bundle + "; CurrentService = " + currentServiceFromExtras);
	}

	/**
	 * Only service mode changes the form: the price becomes the service's final price and is
	 * locked, and the watcher then shows it formatted in priceTextView.
	 */
	private void refresh(GlobalVariables globalVariables) {
		dateTextView.setText(StringKit.convertToDateUx(StringKit.getValidationDate()));
		if (currentServiceFromExtras != null) {
			priceEditText.setText(StringKit.getStrPrice(currentServiceFromExtras.getFinalPrice(), ""));
			priceEditText.setEnabled(false);
		}
	}

	/**
	 * A failed validation stops here. Otherwise the item is added to the shared sale calculation
	 * before the event is logged and the basket tab is selected.
	 */
	@OnClick(R.id.voucher_delivery_button)
	public void onGoToBasket() {

		Controls controls = makeControls(true);
		if (!controls.isOk())
			return;

		GiftItem giftItem;
		if (currentServiceFromExtras == null) {
			giftItem = GiftItem.createGiftItemAmountDelivery(StringKit.parseFloat(priceEditText.getText().toString()),
				commentEditText.getText().toString());
		} else {
			giftItem = GiftItem.createGiftItemServiceDelivery(currentServiceFromExtras, commentEditText.getText().toString());
		}
		MyApp.getPrefKit().getSaleCalculation().addPayableObject(giftItem);
		logEventsFireBase.logAddToCart(giftItem);
		selectTabBasket(true);

	}

	/**
	 * The watcher reads the field itself rather than its arguments. Empty text clears
	 * priceTextView; otherwise the text is parsed as a float and formatted by
	 * StringKit.getStrPrice.
	 */
	private void addOnTextChanged() {
		priceEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String tmpString = priceEditText.getText().toString();
				if (TextUtils.isEmpty(tmpString)) {
					priceTextView.setText("");
				} else {
					tmpString = StringKit.getStrPrice(StringKit.parseFloat(tmpString));
					priceTextView.setText(tmpString);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Set after the listener is attached, so priceTextView also shows the default of 50.
		priceEditText.setText("50");
	}

	/* ------------------VALIDATION---------------------------- */
	private Controls makeControls(boolean showError) {
		Controls controls = new Controls();
		// Service mode adds no checks; free-amount mode requires a price and runs controlAmount on
		// it.
		if (currentServiceFromExtras == null) {
			controls.controlRequired("un montant \u00e0 offrir", priceEditText.getText().toString());
			controls.controlAmount(priceEditText.getText().toString());
		}
		if (showError)
			controls.showErrorMessage();
		return controls;
	}
}
