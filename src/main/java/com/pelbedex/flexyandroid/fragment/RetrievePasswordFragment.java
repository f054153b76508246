/*
 * Shows one email field and a button that sends a forgotten-password request. The view is marked
 * as loading until the fragment-scoped view model first delivers global variables. On click,
 * makeControls checks the email and shows any error. Only if the check passes is a
 * RegisterCustomer carrying the email posted through ApiResponse's forgotPassword call, and
 * loading is switched off in the success callback.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.api.ApiResponse;
import com.pelbedex.flexyandroid.model.BaseEntity;
import com.pelbedex.flexyandroid.model.RegisterCustomer;
import com.pelbedex.flexyandroid.ui.MyEditText;
import com.pelbedex.flexyandroid.util.Controls;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;

public class RetrievePasswordFragment extends CustomFragment {

  private static final String LOGTAG = RetrievePasswordFragment.class.getSimpleName();

  View rootView;
  MainActivityViewModel mainActivityViewModel;

  @BindView(R.id.retrieve_password_email)
  MyEditText emailEditText;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    rootView = inflater.inflate(R.layout.retrieve_password_fragment, container, false);
    ButterKnife.bind(this, rootView);

    // ViewModelProviders.of(this) scopes the model to this fragment, not to its activity.
    mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    toggleIsLoading(true);
    // The observer is tied to getViewLifecycleOwner, so it stops when this view is destroyed, even
    // if the fragment instance lives on.
    mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {
      LogMe.i(LOGTAG, "Global variables is set !");
      toggleIsLoading(false);
    });
  }

  @OnClick(R.id.retrieve_password_button)
  public void onClick() {
    // makeControls(true) shows the error messages. A failing check returns before loading is
    // switched on, so the screen is not left locked.
    Controls controls = makeControls(true);
    if (!controls.isOk()) {
      return;
    }

    RegisterCustomer newAccount = new RegisterCustomer();
    newAccount.email = emailEditText + "";

    // Loading is switched on just before the request and switched off only inside onSuccess.
    toggleIsLoading(true);
    new ApiResponse<BaseEntity>(true).customCall(ApiResponse.getApi().forgotPassword(newAccount), new CustomFragmentApiInterface<BaseEntity>() {
      @Override
      public void onSuccess(BaseEntity response) {
        toggleIsLoading(false);
        LogMe.i(LOGTAG, "Forgot password ok : " + response);
      }
    });
  }

  /**
   * Builds a Controls holding the email check. Passing false lets a caller test isOk without any
   * message being shown.
   */
  private Controls makeControls(boolean displayErrorMessage) {
    Controls controls = new Controls();
    controls.controlEmail("" + emailEditText);

    if (displayErrorMessage) {
      controls.showErrorMessage();
    }

    return controls;
  }

  private void refresh(GlobalVariables globalVariables) {
  }

}
