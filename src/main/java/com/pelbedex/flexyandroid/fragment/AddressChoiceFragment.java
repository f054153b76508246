/*
 * Collects the home-delivery address. Once the address, zip code and city pass the checks, the
 * combined address is stored in the saved sale calculation together with the address delivery
 * mode, and the screen moves on to card payment.
 */
package com.pelbedex.flexyandroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.Sale;
import com.pelbedex.flexyandroid.model.SaleCalculation;
import com.pelbedex.flexyandroid.ui.MyEditText;
import com.pelbedex.flexyandroid.util.Controls;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.MyApp;

/**
 * The delivery address of the products delivered at home, then the payment.
 */
public class AddressChoiceFragment extends CustomFragment {

    View rootView;

    @BindView(R.id.address_choice_address) MyEditText addressEditText;
    @BindView(R.id.address_choice_zip_code) MyEditText zipCodeEditText;
    @BindView(R.id.address_choice_city) MyEditText cityEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.address_choice_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.address_choice_button)
    void onConfirm() {
        Controls controls = new Controls();
        // Each field is read through string concatenation, i.e. MyEditText's toString().
        controls.controlRequired("une adresse", addressEditText + "");
        // The zip code must be exactly five digits: "75001" passes, while "7500" or "75 001" fail.
        // It is not trimmed, so surrounding spaces also fail.
        controls.controlTrue("Le code postal n'est pas valide", (zipCodeEditText + "").matches("\\d{5}"));
        controls.controlRequired("une ville", cityEditText + "");
        controls.showErrorMessage();
        if (!controls.isOk()) {
            return;
        }
        SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
        // Address and city are trimmed, but the zip code is not, since it already matched five
        // digits. For example " 3 rue X ", "75001" and "Paris" give "3 rue X, 75001 Paris".
        saleCalculation.setDeliveryAddress((addressEditText + "").trim() + ", " + zipCodeEditText + " " + (cityEditText + "").trim());
        saleCalculation.setDelivery(Sale.SALE_DELIVERY_ADDRESS);
        // Navigation happens only after the address and delivery mode are set on the calculation.
        navigate(R.id.addressChoiceToCardPayment);
    }
}
