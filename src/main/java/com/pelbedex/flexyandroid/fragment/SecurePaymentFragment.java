/*
 * Loads a payment page into a WebView, taking its URL from the fragment arguments, and watches
 * redirects for a 3-D Secure result. While pages load, the loading state is shown with all user
 * interaction forbidden. Once the view model delivers global variables, refresh reads the URL and
 * starts loading. When a redirect URL contains /3dSecureSuccess or /3dSecureFailure, customer info
 * is refreshed first, and then the fragment navigates to payment confirmation with is_success set.
 */
package com.pelbedex.flexyandroid.fragment;

import android.annotation.TargetApi;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelbedex.flexyandroid.MainActivity;
import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;

public class SecurePaymentFragment extends CustomFragment {

  private static final String LOGTAG = SecurePaymentFragment.class.getSimpleName();
  /**
   * Every toggleIsLoading call in this class passes this mode, whether loading is being switched
   * on or off.
   */
  private static final MainActivity.UserInteraction SECURE_PAYMENT_CHANGE_USER_INTERACTION = MainActivity.UserInteraction.FORBID_ALL;

  View rootView;
  MainActivityViewModel mainActivityViewModel;

  /**
   * Set from the secure_url argument in setExtraVariables. It stays null if the fragment has no
   * arguments.
   */
  String secureUrlFromExtras;

  @BindView(R.id.secure_payment_webview)
  WebView webView;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    rootView = inflater.inflate(R.layout.secure_payment_fragment, container, false);
    ButterKnife.bind(this, rootView);

    mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    toggleIsLoading(true, SECURE_PAYMENT_CHANGE_USER_INTERACTION);
    // Each delivery re-reads the arguments and reloads the page from its start.
    mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {
      LogMe.i(LOGTAG, "Global variables is set !");
      refresh(globalVariables);
    });
  }

  private void refresh(GlobalVariables globalVariables) {
    setExtraVariables();
    loadUrl(secureUrlFromExtras);
  }

  private void loadUrl(String secureUrl) {
    // JavaScript is enabled before the client is set and before the first load begins.
    webView.getSettings().setJavaScriptEnabled(true);
    toggleIsLoading(true, SECURE_PAYMENT_CHANGE_USER_INTERACTION);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MyApp.toastOnUiThread(description);
      }

      // getDescription returns a CharSequence, so it is converted to a String before being
      // forwarded.
      @TargetApi(Build.VERSION_CODES.M)
      @Override
      public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
        // Redirect to deprecated method, so you can use it in all SDK versions
        onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
      }

      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        toggleIsLoading(true, SECURE_PAYMENT_CHANGE_USER_INTERACTION);
      }

      // Clears the loading state that was set in onPageStarted or before a load.
      public void onPageFinished(WebView view, String url) {
        LogMe.i(LOGTAG, "On page finished: " + url);

        super.onPageFinished(view, url);
        toggleIsLoading(false, SECURE_PAYMENT_CHANGE_USER_INTERACTION);
      }


      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogMe.d(LOGTAG, "Redirect to " + url);

        // Matching uses contains, so the path may appear anywhere in the URL. The success check
        // runs first, so a URL containing both paths counts as success.
        if (url.contains("/3dSecureSuccess")) {
          goToConfirmPayment(true);
        } else if (url.contains("/3dSecureFailure")) {
          goToConfirmPayment(false);
        } else {
          toggleIsLoading(true, SECURE_PAYMENT_CHANGE_USER_INTERACTION);
          // Any other URL is loaded into the same WebView, with loading switched on again.
          webView.loadUrl(url);
        }

        return false;
      }
    });
    webView.loadUrl(secureUrl);
  }

  private void goToConfirmPayment(boolean success) {
    LogMe.i(LOGTAG, success ? "SUCCESS" : "FAILURE");
    // refreshCustomerInfo is observed once with this fragment as owner. Navigation therefore waits
    // for the refreshed customer info, and loading stays on until then.
    mainActivityViewModel.getGlobalVariablesLiveData().refreshCustomerInfo().observeOnce(SecurePaymentFragment.this, globalVariables -> {
      LogMe.i(LOGTAG, "Customer info is reset !");

      Bundle bundle = new Bundle();
      bundle.putBoolean("is_success", success);

      navigate(R.id.securePaymentToPaymentConfirmation, bundle);
      toggleIsLoading(false, SECURE_PAYMENT_CHANGE_USER_INTERACTION);
    });
  }

  /**
   * A missing secure_url key gives null. A missing arguments bundle leaves the previous value
   * unchanged.
   */
  public void setExtraVariables() {
    Bundle extras = getArguments();
    if (extras != null) {
      this.secureUrlFromExtras = (String) extras.getSerializable("secure_url");
    }
  }

}
