package com.pelbedex.flexyandroid.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.address_choice_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        rootView.findViewById(R.id.address_choice_button).setOnClickListener(v -> onConfirm());
    }

    private String text(int id) {
        return ((MyEditText) rootView.findViewById(id)) + "";
    }

    private void onConfirm() {
        Controls controls = new Controls();
        controls.controlRequired("une adresse", text(R.id.address_choice_address));
        controls.controlTrue("Le code postal n'est pas valide", text(R.id.address_choice_zip_code).matches("\\d{5}"));
        controls.controlRequired("une ville", text(R.id.address_choice_city));
        controls.showErrorMessage();
        if (!controls.isOk()) {
            return;
        }
        SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
        saleCalculation.setDeliveryAddress(text(R.id.address_choice_address).trim() + ", " + text(R.id.address_choice_zip_code) + " " + text(R.id.address_choice_city).trim());
        saleCalculation.setDelivery(Sale.SALE_DELIVERY_ADDRESS);
        navigate(R.id.addressChoiceToCardPayment);
    }
}
