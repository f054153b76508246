/*
 * Lets the user compose an e-mail gift voucher in one of two modes, chosen by whether a Service
 * arrived under the "current_item" argument. With no service, the user types an amount and picks
 * an image from a horizontal list. With a service, the price is fixed and the service's preview or
 * a generic drawable is shown. onCreateView binds the views and gets the view model, and
 * onViewCreated reads the arguments, shows loading and waits for the global variables before
 * refresh builds the chosen mode. The button validates through Controls, builds a GiftItem and
 * passes it under the same key to the e-mail choice screen.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.GiftImageAdapter;
import com.pelbedex.flexyandroid.model.GiftItem;
import com.pelbedex.flexyandroid.model.Image;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.ui.MyEditText;
import com.pelbedex.flexyandroid.util.Controls;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.StringKit;

import java.util.List;

public class VoucherCreationFragment extends CustomFragment {
	private static final String LOGTAG = VoucherCreationFragment.class.getSimpleName();

	@BindView(R.id.voucher_creation_content) NestedScrollView scrollView;
	@BindView(R.id.voucher_creation_image_view_service) ImageView myServiceImageView;
	@BindView(R.id.voucher_creation_image_view) ImageView myImageView;
	@BindView(R.id.voucher_creation_edit_text_1) MyEditText titleEditText;
	@BindView(R.id.voucher_creation_edit_text_2) MyEditText messageEditText;
	@BindView(R.id.voucher_creation_edit_text_3) MyEditText priceEditText;
	@BindView(R.id.voucher_creation_button) Button button;
	@BindView(R.id.voucher_creation_date) TextView dateTextView;
	@BindView(R.id.voucher_creation_price) TextView priceTextView;
	@BindView(R.id.voucher_creation_horizontal_grid_view) RecyclerView myHorizontalGridView;

	MainActivityViewModel mainActivityViewModel;
	View rootView;
	/**
	 * Null selects free-amount mode with the image picker; non-null selects service mode, where
	 * the price field is locked.
	 */
	Service currentServiceFromExtras;
	/**
	 * Last image shown in myImageView in free-amount mode; its url goes into the gift item when
	 * the button is pressed.
	 */
	Image currentImage;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View tmpView = inflater.inflate(R.layout.voucher_creation_fragment, container, false);
		rootView = tmpView;
		ButterKnife.bind(this, rootView);
		mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
		return tmpView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		setExtraVariables();
		// Loading stays on until the observer below first receives the global variables and runs
		// refresh.
		toggleIsLoading(true);
		// The price watcher was attached during binding in onCreateView, so this default of 50
		// also fills priceTextView; in service mode refresh later replaces it.
		priceEditText.setText("50");
		mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {

			LogMe.i(LOGTAG, "Global variables is set !");

			refresh(globalVariables);
			toggleIsLoading(false);
		});

	}

	private void refresh(GlobalVariables globalVariables) {
		// A service without a preview image gets the generic image
		boolean generic = currentServiceFromExtras != null && TextUtils.isEmpty(currentServiceFromExtras.getImageUrlPreview(globalVariables));
		// Exactly one of the two image views is visible. With no service, generic is false and
		// myImageView shows the chosen gift image.
		myServiceImageView.setVisibility(generic ? View.VISIBLE : View.GONE);
		myImageView.setVisibility(generic ? View.GONE : View.VISIBLE);

		dateTextView.setText(StringKit.convertToDateUx(StringKit.getValidationDate()));

		if (currentServiceFromExtras == null) {
			// An empty list leaves currentImage unset, because nothing gets preselected below.
			List<Image> images = globalVariables.filterImages(globalVariables.getImageIds());
			GiftImageAdapter adapter = new GiftImageAdapter(this,
					images,
					globalVariables);
			// One span with horizontal orientation gives a single row that scrolls sideways.
			myHorizontalGridView.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
			myHorizontalGridView.setAdapter(adapter);
			// Clicks reuse the same globalVariables snapshot to resolve the url of the tapped
			// image.
			adapter.setItemClickListener((image, s) -> onItemClick(globalVariables, image, s));

			// The first image is preselected so that currentImage is set before the user taps
			// anything.
			if (images.size() > 0) {
				refreshActiveGiftImage(globalVariables, images.get(0));
			}
		} else {

			myHorizontalGridView.setVisibility(View.GONE);

			if (generic) {
				ImageKit.showImage(MyApp.getResourceDrawable(R.drawable.a_button_unselected), this, myServiceImageView, 80);
			} else {
				ImageKit.showImage(currentServiceFromExtras.getImageUrlPreview(globalVariables), this, myImageView, 80);
			}
			// Setting the locked price fires onPriceEditChange, which writes a formatted price
			// into priceTextView. The next lines then overwrite it with the service label and a
			// text size of 16, so this order matters.
			priceEditText.setEnabled(false);
			priceEditText.setText(StringKit.getStrPrice(currentServiceFromExtras.getFinalPrice(), ""));
			priceTextView.setText(currentServiceFromExtras.getLabel());
			priceTextView.setTextSize(16);
		}
	}

	/**
	 * With no arguments, currentServiceFromExtras stays null and the screen runs in free-amount
	 * mode.
	 */
	public void setExtraVariables() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			currentServiceFromExtras = (Service) bundle.getSerializable("current_item");
		}
		LogMe.dDebug(LOGTAG, "Arguments = " + bundle + "; CurrentService = " + currentServiceFromExtras);
	}

	/**
	 * Only the clicked image is used; the string passed by the adapter is ignored.
	 */
	private void onItemClick(GlobalVariables globalVariables, Image image, String s) {
		LogMe.i(LOGTAG, "Click on image " + image);
		refreshActiveGiftImage(globalVariables, image);
	}

	/**
	 * Empty text clears priceTextView; otherwise the value is parsed as a float and formatted by
	 * StringKit.getStrPrice for display.
	 */
	@OnTextChanged(R.id.voucher_creation_edit_text_3)
	public void onPriceEditChange(Editable s) {
		String tmpString = "" + priceEditText;
		if (TextUtils.isEmpty(tmpString)) {
			priceTextView.setText("");
		} else {
			tmpString = StringKit.getStrPrice(StringKit.parseFloat(tmpString));
			priceTextView.setText(tmpString);
		}
	}

	private void refreshActiveGiftImage(GlobalVariables globalVariables, Image image) {
		currentImage = image;
		// The displayed url is looked up by id in globalVariables.images, while the gift item
		// built later uses image.url.
		String url = ImageKit.getImageUrl(globalVariables.images, image.id);
		ImageKit.showImage(url, this, myImageView, 80);
		LogMe.i(LOGTAG, "Url =" + url);
	}

	/**
	 * A failed validation stops here, with the errors shown by Controls. Otherwise the gift item
	 * for the current mode is handed to the e-mail choice screen under "current_item".
	 */
	@OnClick(R.id.voucher_creation_button)
	public void onGoToEmailChoice() {
		Controls controls = makeControls(true);
		if (!controls.isOk())
			return;

		GiftItem giftItem;
		if (currentServiceFromExtras == null) {
			giftItem = GiftItem.createGiftItemAmountEmail(StringKit.parseFloat(priceEditText + ""), titleEditText + "",
				messageEditText + "",
				currentImage.url);
			// Only the free-amount item is built from an image url, so only it gets
			// fixImageUrlForPayment.
			giftItem.fixImageUrlForPayment();
			LogMe.d(LOGTAG, "Url = " + currentImage.url);
		} else {
			giftItem = GiftItem.createGiftItemServiceEmail(currentServiceFromExtras, titleEditText + "",
				messageEditText + "");
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("current_item", giftItem);
		navigate(R.id.voucherCreationToEmailChoice, bundle);
	}

	/* ------------------VALIDATION---------------------------- */
	private Controls makeControls(boolean showError) {
		Controls controls = new Controls();
		// Service mode adds no checks because the price comes from the service. Free-amount mode
		// requires a price and runs controlAmount on it.
		if (currentServiceFromExtras == null) {
			controls.controlRequired("un montant \u00e0 offrir", priceEditText + "");
			controls.controlAmount(priceEditText + "");
		}
		// Errors are shown only when the caller asks; onGoToEmailChoice always passes true.
		if (showError)
			controls.showErrorMessage();
		return controls;
	}
}
