/*
 * Collects registration details and consent choices, validates them, and registers the customer
 * through the API. When the global variables have been observed, loading is switched off. A tap on
 * the register button runs makeControls and then the register call. On success it logs analytics
 * events and binds the customer to the push token. In that token callback it stores the
 * credentials and posts the opt-in/out choices from the three consent checkboxes. When that post
 * finishes it refreshes customer info once and goes back two screens. The general-conditions
 * checkbox and its title both open the RGPD text.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.api.ApiResponse;
import com.pelbedex.flexyandroid.model.AuthenticatedUserToken;
import com.pelbedex.flexyandroid.model.Base;
import com.pelbedex.flexyandroid.model.CustomerCredentials;
import com.pelbedex.flexyandroid.model.OptInOut;
import com.pelbedex.flexyandroid.model.RegisterCustomer;
import com.pelbedex.flexyandroid.ui.MyEditText;
import com.pelbedex.flexyandroid.util.ConstsFake;
import com.pelbedex.flexyandroid.util.Controls;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.FirebaseTokenUtil;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;

public class RegistrationFragment extends CustomFragment {

    static final String LOGTAG = "RegistrationFragment";

    boolean isLoading;
    /**
     * This stays null until the first global-variables emission, which also affects what
     * onGeneralConditionsClick passes on.
     */
    GlobalVariables globalVariables;
    View rootView;

    @BindView(R.id.registration_description_rgpd) TextView descriptionRgpdTextView;
    @BindView(R.id.registration_last_name) MyEditText lastNameEditText;
    @BindView(R.id.registration_first_name) MyEditText firstNameEditText;
    @BindView(R.id.registration_phone_number) MyEditText phoneNumberEditText;
    @BindView(R.id.registration_email) MyEditText emailEditText;
    @BindView(R.id.registration_password) MyEditText passwordEditText;
    @BindView(R.id.registration_repeat_password) MyEditText repeatPasswordEditText;
    @BindView(R.id.registration_checkbox_general_conditions) CheckBox generalConditionsCheckbox;
    @BindView(R.id.registration_checkbox_sms) CheckBox smsCheckbox;
    @BindView(R.id.registration_checkbox_notification) CheckBox notificationCheckbox;
    @BindView(R.id.registration_checkbox_email) CheckBox emailCheckbox;

    MainActivityViewModel mainActivityViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.registration_fragment, container, false);
        rootView = view;
        ButterKnife.bind(this, view);

        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loading stays on until the global variables observer delivers its first value.
        toggleIsLoading(true);
        //=> Observation of global variables
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {

            //=> We hydrate the view
            LogMe.i(LOGTAG, "Global variables is set !");
            this.globalVariables = globalVariables;
            refresh(this.globalVariables);
            // Loading is turned off on every emission, after refresh() has used the new value.
            toggleIsLoading(false);
        });
    }

    private void refresh(GlobalVariables globalVariables) {
    }

    @OnClick(R.id.registration_button)
    public void registerUser() {
        // With true, failed checks are also shown to the user; registration stops on any failure.
        if (!makeControls(true).isOk()) {
            return;
        }
        RegisterCustomer myRegisterCustomer = new RegisterCustomer();
        // Each value comes from string concatenation, which uses that MyEditText's toString().
        myRegisterCustomer.lastName = "" + lastNameEditText;
        myRegisterCustomer.firstName = "" + firstNameEditText;
        myRegisterCustomer.phone = "" + phoneNumberEditText;
        myRegisterCustomer.email = "" + emailEditText;
        myRegisterCustomer.password = "" + passwordEditText;
        myRegisterCustomer.isCGVAccepted = generalConditionsCheckbox.isChecked();

        if (MyApp.shouldOverrideForm()) {
            // When the form override is on, the whole customer object is replaced by ConstsFake's,
            // and the typed fields are ignored.
            myRegisterCustomer = ConstsFake.getNewCustomer();
        }

        LogMe.i(LOGTAG, "Register customer = " + myRegisterCustomer);
        toggleIsLoading(true);
        // A final copy is needed because myRegisterCustomer may be reassigned above, so the inner
        // callbacks cannot capture it directly.
        final RegisterCustomer mRegisterCustomer = myRegisterCustomer;
        ApiResponse<AuthenticatedUserToken> apiResponse = new ApiResponse<>(true);
        apiResponse.customCall(ApiResponse.getApi().register(myRegisterCustomer), new CustomFragmentApiInterface<AuthenticatedUserToken>() {
            @Override
            public void onSuccess(AuthenticatedUserToken authenticatedUserToken) {
                logEventsFireBase.logRegistration(true);
                logEventsFireBase.logLogin(true, String.valueOf(authenticatedUserToken.getCustomerId()));

                // The credentials and opt-in/out steps run only after the push-token step calls
                // back, which makes the whole chain sequential.
                FirebaseTokenUtil.setCustomerForToken(authenticatedUserToken.getCustomerId(), task -> {
                    //=> We may store the id for the optinout
                    MyApp.getPrefKit().setCustomerCredientials(
                            new CustomerCredentials(authenticatedUserToken.getCustomerId(), mRegisterCustomer.email, mRegisterCustomer.password, authenticatedUserToken.token, authenticatedUserToken.companyCode));
                    // The three consent checkboxes are read here, when the callback runs, not when
                    // the register button was tapped.
                    OptInOut optInOut = new OptInOut(authenticatedUserToken.getCustomerId(), smsCheckbox.isChecked(), notificationCheckbox.isChecked(), emailCheckbox.isChecked());
                    ApiResponse<Base> apiResponse = new ApiResponse<>(false);
                    apiResponse.customCall(ApiResponse.getApi().postOptinOut(optInOut), new CustomFragmentApiInterface<Base>() {
                        @Override
                        public void onSuccess(Base optInResult) {
                            LogMe.i(LOGTAG, "optinout : " + optInResult);
                            //=> We may update the global variables
                            mainActivityViewModel.getGlobalVariablesLiveData().refreshCustomerInfo().observeOnce(RegistrationFragment.this, globalVariables -> {
                                LogMe.i(LOGTAG, "Customer info is reset !");
                                toggleIsLoading(false);
                                goBack(2);
                            });
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            super.onFailure(code, message);
                            // The account exists and the customer is signed in: go on as on success.
                            onSuccess(null);
                        }
                    });
                });
            }

            @Override
            public void onFailure(String code, String message) {
                // The superclass handling runs first; only the registration analytics event is
                // logged here as failed, and loading is left to that handling.
                super.onFailure(code, message);
                logEventsFireBase.logRegistration(false);
            }

            @Override
            public String getSpecificErrorMessage(String apiError) {
                // Only API error "40901" gets the duplicate-account message; every other code
                // returns null.
                if (apiError.equals("40901")) {
                    return MyApp.getResourceString(R.string.api_error_registration_duplicated_account);
                }
                return null;
            }
        });
    }

    @OnClick({R.id.registration_checkbox_general_conditions, R.id.registration_general_conditions_title})
    public void onGeneralConditionsClick() {
        // Passes whatever global variables were last observed, which is null if none has arrived
        // yet.
        openRgpd(globalVariables);
    }

    /**
     * Checks run in order: required fields first, then email and phone format, then password
     * rules, matching passwords and accepted conditions. feedbackUI controls only whether the
     * messages are shown.
     */
    private Controls makeControls(boolean feedbackUI) {
        Controls controls = new Controls();

        if (MyApp.shouldOverrideForm()) {
            // With the form override on, a Controls is returned with no checks recorded, so the
            // typed fields are not validated.
            return controls;
        }

        controls.controlRequired("un nom", lastNameEditText + "");
        controls.controlRequired("un prénom", firstNameEditText + "");
        controls.controlRequired("un email", emailEditText + "");
        controls.controlRequired("un téléphone", phoneNumberEditText + "");
        controls.controlEmail(emailEditText + "");
        controls.controlPhone(phoneNumberEditText + "");
        controls.controlRequired("un mot de passe", passwordEditText + "");
        controls.controlPassword(passwordEditText + "");
        controls.controlIdentical("le mot de passe", passwordEditText + "", repeatPasswordEditText + "");
        controls.controlTrue("Veuiller acceper les conditions générales", generalConditionsCheckbox.isChecked());

        if (feedbackUI) {
            controls.showErrorMessage();
        }
        return controls;
    }
}
