/*
 * Edits the signed-in customer's account. When the view appears, the loading overlay shows while
 * the fields are filled from the customer in the global variables. Saving reads the five fields,
 * validates them and sends a RegisterCustomer. On success the stored credentials take the new
 * email and, if one was typed, the new password. The customer info in the global variables is then
 * refreshed, and only after that refresh emits is loading cleared, a toast shown and the screen
 * left.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.api.ApiResponse;
import com.pelbedex.flexyandroid.model.BaseResponseOnAction;
import com.pelbedex.flexyandroid.model.Customer;
import com.pelbedex.flexyandroid.model.CustomerCredentials;
import com.pelbedex.flexyandroid.model.RegisterCustomer;
import com.pelbedex.flexyandroid.ui.MyEditText;
import com.pelbedex.flexyandroid.util.Controls;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.MyApp;

/**
 * The customer's account: name, email, phone, and a new password if one is typed, saved with
 * saveAccount. The stored credentials follow, so the next start signs in with them.
 */
public class AccountFragment extends CustomFragment {

    View rootView;
    MainActivityViewModel mainActivityViewModel;

    @BindView(R.id.account_last_name) MyEditText lastNameEditText;
    @BindView(R.id.account_first_name) MyEditText firstNameEditText;
    @BindView(R.id.account_email) MyEditText emailEditText;
    @BindView(R.id.account_phone) MyEditText phoneEditText;
    @BindView(R.id.account_password) MyEditText passwordEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.account_fragment, container, false);
        ButterKnife.bind(this, rootView);
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loading stays on until the observer below runs; observeOnce is used, so the fields are
        // filled from one value and not rewritten by later ones while the user types.
        toggleIsLoading(true);
        mainActivityViewModel.getGlobalVariablesLiveData().observeOnce(getViewLifecycleOwner(), gv -> {
            Customer customer = gv.customer;
            // With no customer the fields stay empty, but loading is still turned off after the
            // check.
            if (customer != null) {
                lastNameEditText.setText(customer.lastName);
                firstNameEditText.setText(customer.firstName);
                emailEditText.setText(customer.email);
                phoneEditText.setText(customer.phone);
            }
            toggleIsLoading(false);
        });
    }

    @OnClick(R.id.account_button)
    void onSave() {
        RegisterCustomer registerCustomer = new RegisterCustomer();
        // Concatenating with "" reads each MyEditText through its toString(), so the values sent
        // are whatever that method returns.
        registerCustomer.lastName = "" + lastNameEditText;
        registerCustomer.firstName = "" + firstNameEditText;
        registerCustomer.email = "" + emailEditText;
        registerCustomer.phone = "" + phoneEditText;
        registerCustomer.password = "" + passwordEditText;

        Controls controls = new Controls();
        controls.controlRequired("un nom", registerCustomer.lastName);
        controls.controlRequired("un prénom", registerCustomer.firstName);
        controls.controlEmail(registerCustomer.email);
        controls.controlPhone(registerCustomer.phone);
        // An empty password field means the password stays as it is, so only a typed password is
        // checked for strength.
        if (!TextUtils.isEmpty(registerCustomer.password)) {
            controls.controlPassword(registerCustomer.password);
        }
        // Every failed check is collected first and shown in one message; the request is sent only
        // if none failed.
        controls.showErrorMessage();
        if (!controls.isOk()) {
            return;
        }

        toggleIsLoading(true);
        // Only onSuccess is overridden, so any other outcome is handled by
        // CustomFragmentApiInterface's defaults.
        new ApiResponse<BaseResponseOnAction>(false).customCall(ApiResponse.getApi().saveAccount(registerCustomer), new CustomFragmentApiInterface<BaseResponseOnAction>() {
            @Override
            public void onSuccess(BaseResponseOnAction response) {
                // The stored credentials are read, changed and written back whole, so fields other
                // than email and password, such as the id, keep their stored values.
                CustomerCredentials credentials = MyApp.getPrefKit().getCustomerCrendentials();
                credentials.email = registerCustomer.email;
                // The stored password changes only when a new one was typed, which keeps the
                // empty-means-unchanged rule used by the checks.
                if (!TextUtils.isEmpty(registerCustomer.password)) {
                    credentials.password = registerCustomer.password;
                }
                MyApp.getPrefKit().setCustomerCredientials(credentials);
                // The toast and goBack wait until the customer info is refreshed, so the next
                // screen gets the new name and email; this observer is owned by the fragment
                // itself, not by its view.
                mainActivityViewModel.getGlobalVariablesLiveData().refreshCustomerInfo().observeOnce(AccountFragment.this, gv -> {
                    toggleIsLoading(false);
                    MyApp.toastOnUiThread("Votre compte est enregistré");
                    goBack();
                });
            }
        });
    }
}
