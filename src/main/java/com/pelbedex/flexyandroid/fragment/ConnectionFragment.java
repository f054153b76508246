/*
 * Signs a customer in by email and password. The form is checked by Controls first. If it passes,
 * a login call is made through ApiResponse, and on success the customer id is set on the Firebase
 * token and the credentials and returned token are saved in preferences. Customer info is then
 * refreshed through the view model's live data, and the screen goes back once that refresh
 * delivers. Other buttons open password recovery, account creation or company selection, and each
 * GlobalVariables value updates the shown company name.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.SelectCompanyActivity;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.api.ApiResponse;
import com.pelbedex.flexyandroid.model.AuthenticatedUserToken;
import com.pelbedex.flexyandroid.model.CustomerCredentials;
import com.pelbedex.flexyandroid.model.LoginRequest;
import com.pelbedex.flexyandroid.ui.MyEditText;
import com.pelbedex.flexyandroid.util.Controls;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.FirebaseTokenUtil;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;

public class ConnectionFragment extends CustomFragment
{
    static final String LOGTAG = ConnectionFragment.class.getSimpleName();
    View rootView;  // fullscreen container
    GlobalVariables globalVariables;
    MainActivityViewModel mainActivityViewModel;

    @BindView(R.id.connection_email)        MyEditText emailEditText;
    @BindView(R.id.connection_password)     MyEditText passwordEditText;
    @BindView(R.id.connection_company_name) TextView selectedCompanyNameTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.connection_fragment, container, false);
        ButterKnife.bind(this, rootView);
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        LogMe.i(LOGTAG, "On view created");
        // Loading stays on until the first GlobalVariables value is observed.
        toggleIsLoading(true);
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), new Observer<GlobalVariables>()
        {
            @Override
            public void onChanged(@Nullable GlobalVariables gv)
            {
                LogMe.i(LOGTAG, "Global variables is set !");
                globalVariables = gv;
                refresh(gv);
                toggleIsLoading(false);
            }
        });
    }

    private void refresh(GlobalVariables gv)
    {
        setSelectedCompanyName(gv, selectedCompanyNameTextView);
    }

    @OnClick(R.id.connection_sign_in)
    public void onSignIn()
    {
        // makeControls(true) shows the validation messages itself, so an invalid form just stops
        // here without calling the api.
        if(!makeControls(true).isOk())
        {
            return;
        }
        final LoginRequest request = new LoginRequest();
        // Builds the strings the same way makeControls does, so the values sent are the ones that
        // were validated.
        request.email = emailEditText + "";
        request.password = passwordEditText + "";
        // On success, loading is turned off only in the final observer, after the customer info
        // refresh has delivered.
        toggleIsLoading(true);

        new ApiResponse<AuthenticatedUserToken>(true).customCall(ApiResponse.getApi().login(request), new CustomFragmentApiInterface<AuthenticatedUserToken>()
        {
            @Override
            public void onSuccess(AuthenticatedUserToken token)
            {
                LogMe.i(LOGTAG, "Login = " + token.getCustomerId());
                logEventsFireBase.logLogin(true, String.valueOf(token.getCustomerId()));
                // now, set the new customer_id for firebase
                FirebaseTokenUtil.setCustomerForToken(token.getCustomerId(), result ->
                {
                    MyApp.getPrefKit().setCustomerCredientials(new CustomerCredentials(Long.valueOf(token.getCustomerId()),
                            request.email, request.password, token.token, token.companyCode));
                    // observeOnce ties the observer to this fragment, so goBack runs a single time
                    // for this refresh.
                    mainActivityViewModel.getGlobalVariablesLiveData().refreshCustomerInfo().observeOnce(ConnectionFragment.this,
                            new Observer<GlobalVariables>()
                            {
                                @Override
                                public void onChanged(@Nullable GlobalVariables gv)
                                {
                                    LogMe.i(LOGTAG, "Customer info is reset !");
                                    toggleIsLoading(false);
                                    goBack();
                                }
                            });
                });
            }

            @Override
            public void onFailure(String code, String message)
            {
                super.onFailure(code, message);
                // A failed login is logged with no customer id.
                logEventsFireBase.logLogin(false, null);
            }

            @Override
            public String getSpecificErrorMessage(String apiError)
            {
                // Every api error from this call is shown as the same connection error message.
                return MyApp.getResourceString(R.string.api_error_connection);
            }
        });
    }

    @OnClick(R.id.connection_password_forgotten)
    public void onClickGoToPasswordForgotten()
    {
        navigate(R.id.connectionToRetrievePassword);
    }

    @OnClick(R.id.connection_create_account)
    public void onClickGoToCreateAccount()
    {
        navigate(R.id.registration);
    }

    @OnClick(R.id.connection_company_name)
    public void onSelectCompany()
    {
        Intent i = new Intent(getContext(), SelectCompanyActivity.class);
        startActivity(i);
    }

    /**
     * Runs required checks on both fields and an email format check on the email field; when
     * showErrorMessage is true, the collected errors are shown to the user.
     */
    private Controls makeControls(boolean showErrorMessage)
    {
        Controls c = new Controls();
        c.controlRequired("un email", emailEditText + "");
        c.controlRequired("un mot de passe", passwordEditText + "");
        c.controlEmail(emailEditText + "");
        if (showErrorMessage)
            c.showErrorMessage();
        return c;
    }
}
