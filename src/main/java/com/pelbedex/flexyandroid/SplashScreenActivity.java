/*
 * Shows the launch screen while global variables load, then either moves on or asks for a retry or
 * an update. onCreate resets any stored sale in progress and subscribes through observeAll. Each
 * result stops the loader and recomputes whether the error message and retry button are visible,
 * then calls goNext() unless loading failed. goNext() checks the installed version against appInfo
 * and opens SelectCompanyActivity or MainActivity. startDownload() either fetches again or opens
 * the Play Store.
 */
package com.pelbedex.flexyandroid;

import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.model.SaleCalculation;
import com.pelbedex.flexyandroid.ui.MyButton;
import com.pelbedex.flexyandroid.ui.MyTextView;
import com.pelbedex.flexyandroid.util.CustomActivity;
import com.pelbedex.flexyandroid.util.FirebaseTokenUtil;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.Util;

public class SplashScreenActivity extends CustomActivity {
    public static final String LOGTAG = "SplashScreenActivity";

    @BindView(R.id.splashscreen_launch_image_view)
    ImageView launchImageView;
    @BindView(R.id.splashscreen_retry_button)
    MyButton retryButton;
    @BindView(R.id.splashscreen_error_message)
    MyTextView errorMessageTextView;

    MainActivityViewModel mainActivityViewModel;

    private GlobalVariables globalVariables;
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen_activity);
        ButterKnife.bind(this);
        // Runs while globalVariables is still null, so the error message and the retry button both
        // start hidden.
        refresh();

        SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
        if (saleCalculation != null) {
            saleCalculation.reinitBufferedServices();
        }//si l'uilisateur était en plein achat le reset

        ImageKit.showLargeImage(this, R.drawable.launch, launchImageView);

        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        // startDownload() retries with refreshAll() but does not observe the result itself, so
        // this callback is the only place here that stops the loader and calls goNext().
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(this, p -> {
            globalVariables = p;
            LogMe.i(LOGTAG, "Global variables are set : " + globalVariables);
            toggleIsLoading(false);
            refresh();
            if (!globalVariables.hasFailed) {
                goNext();
            }
        });
    }

    private void refresh() {
        // The null test must stay first because isVersionOk() reads globalVariables. The message
        // shows only after a successful load with a version that fails the check. The retry button
        // shows after a failed load or with such a version.
        errorMessageTextView.setVisibility(globalVariables == null || globalVariables.hasFailed || isVersionOk() ? View.GONE : View.VISIBLE);
        retryButton.setVisibility(globalVariables == null || (!globalVariables.hasFailed && isVersionOk()) ? View.GONE : View.VISIBLE);
    }

    private boolean isVersionOk() {
        // The installed version code is compared with appInfo.minVersion(): an installed 235000
        // fails a minimum of 240000 and passes 235000. When shouldAcceptNullMinVersion() is true,
        // a missing appInfo or a minimum of 0 also passes.
        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as 0, which meets the minimum only when that minimum is 0
            // or less.
            versionCode = 0;
        }
        LogMe.i(LOGTAG, "publicVersionCode = " + versionCode);
        return (MyApp.shouldAcceptNullMinVersion() && (globalVariables.appInfo == null || globalVariables.appInfo.minVersion() == 0)) ||
                (globalVariables.appInfo != null && versionCode >= globalVariables.appInfo.minVersion());
    }

    private boolean isMinVersionOk() {
        // True when null minimums are accepted or when appInfo carries a non-zero minimum;
        // goNext() uses it to choose the wording of the error message. Example: appInfo null with
        // the flag off gives false and the second message.
        return MyApp.shouldAcceptNullMinVersion() || (globalVariables.appInfo != null && globalVariables.appInfo.minVersion() != 0);
    }

    private void goNext() {
        if (isVersionOk()) {
            // A multi-account first launch goes straight to company selection, which posts device
            // info itself after validation. Otherwise device info is posted first and MainActivity
            // opens in its callback.
            boolean goToSelectInstitutActivity = globalVariables.param.isMultiAccountFirstLaunch();
            Class targetClass = goToSelectInstitutActivity ? SelectCompanyActivity.class : MainActivity.class;
            if (!goToSelectInstitutActivity) {
                FirebaseTokenUtil.postDeviceInfo(result -> Util.goToActivity(this, targetClass));
            } else {
                Util.goToActivity(this, targetClass);
            }
        } else {
            String errorMessage = isMinVersionOk() ? "Votre version de l'application n'est plus compatible. Souhaitez-vous télécharger la mise à jour depuis le PlayStore ?" : "Votre application nécessite peut-être une mise à jour. Voulez-vous vérifier si une nouvelle version est disponible ?";
            errorMessageTextView.setText(errorMessage);
            retryButton.setText("Télécharger");
        }
    }

    @OnClick(R.id.splashscreen_retry_button)
    public void startDownload() {
        // Clicks before the first load are ignored. After a failed load the button fetches again,
        // otherwise it opens the Play Store.
        if (globalVariables == null) return;
        if (globalVariables.hasFailed) {//si impossible d'atteindre le serveur
            toggleIsLoading(true);
            mainActivityViewModel.getGlobalVariablesLiveData().refreshAll();
        } else {
            Util.playStore(this);
        }
    }

    private void toggleIsLoading(boolean isLoading) {
        LogMe.i(LOGTAG, "Is loading => " + isLoading);
        this.isLoading = isLoading;
        findViewById(R.id.progress_bar).setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

}
