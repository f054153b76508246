/*
 * Lets the user choose between an e-mail voucher and a shipped voucher. When the global variables
 * arrive, the observer stores them and refresh shows each option only if websiteInfo enables it.
 * The picture shown depends on whether a service came in the arguments. Each option's click
 * forwards the same "current_item" value to the creation or delivery screen. The e-mail path first
 * checks that gift images exist when no service is set.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GifDrawableImageViewTarget;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.Util;

public class VoucherSelectionFragment extends CustomFragment {
	private static final String LOGTAG = VoucherSelectionFragment.class.getSimpleName();

	@BindView(R.id.voucher_selection_shipping_group) Group shippingGroup;
	@BindView(R.id.voucher_selection_email_group) Group emailGroup;
	@BindView(R.id.voucher_selection_image_view) ImageView myImageView;
	@BindView(R.id.voucher_selection_animation_view) LottieAnimationView myAnimationView;

	/**
	 * Set by the observer for the click handlers; stays null until the global variables first
	 * arrive.
	 */
	GlobalVariables globalVariables;

	MainActivityViewModel mainActivityViewModel;
	View rootView;
	/**
	 * Forwarded unchanged to both next screens, so null here puts them in free-amount mode.
	 */
	Service currentServiceFromExtras;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View tmpView = inflater.inflate(R.layout.voucher_selection_fragment, container, false);
		rootView = tmpView;
		ButterKnife.bind(this, rootView);
		mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
		return tmpView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		setExtraVariables();
		toggleIsLoading(true);
		mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {

			LogMe.i(LOGTAG, "Global variables is set !");
			// Stored before refresh so onClickGoToVoucherCreation can check the available images.
			this.globalVariables = globalVariables;
			refresh(globalVariables);
			toggleIsLoading(false);
		});

	}

	private void refresh(GlobalVariables globalVariables) {
		shippingGroup.setVisibility(globalVariables.websiteInfo.hasGiftItemDelivery() ? View.VISIBLE : View.GONE);
		emailGroup.setVisibility(globalVariables.websiteInfo.hasGiftItemMail() ? View.VISIBLE : View.GONE);

		if (currentServiceFromExtras == null) {
			// Free-amount mode loads the animated euro drawable through Glide; service mode shows
			// a static price tag icon.
			Glide.with(this).load(R.drawable.euro).into(new GifDrawableImageViewTarget(myImageView, 1));
		} else {
			myImageView.setImageResource(R.drawable.icon_price_tag);
		}
	}

	public void setExtraVariables() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			currentServiceFromExtras = (Service) bundle.getSerializable("current_item");
		}
		LogMe.dDebug(LOGTAG, "Arguments = " + bundle + "; CurrentService = " + currentServiceFromExtras);
	}


	@OnClick(R.id.voucher_selection_email_group)
	public void onClickGoToVoucherCreation() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("current_item", currentServiceFromExtras);
		// Free-amount e-mail vouchers need a gift image to pick from. With none available, an OK
		// dialog is shown and no navigation happens. A service skips this check.
		if (currentServiceFromExtras == null && globalVariables.filterImages(globalVariables.getImageIds()).isEmpty()) {
			Util.getOkDialog(getContext(), R.string.gift_unavailable_message).show();
			return;
		}
		navigate(R.id.voucherSelectionToVoucherCreation, bundle);
	}

	@OnClick(R.id.voucher_selection_shipping_group)
	public void onClickGoToVoucherDelivery() {
		// Shipping needs no image, so this path navigates without any check.
		Bundle bundle = new Bundle();
		bundle.putSerializable("current_item", currentServiceFromExtras);
		navigate(R.id.voucherSelectionToVoucherDelivery, bundle);
	}
}
