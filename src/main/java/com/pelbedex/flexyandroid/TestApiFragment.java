/*
 * Developer screen with two actions that share one view model. The global-variables LiveData is
 * observed for the view's lifetime, so each value it sends, including one that follows a refresh,
 * is written into the info line by showInfo. The refresh button first puts a loading text there,
 * then asks the LiveData to reload. The API button sends a GET to FLEXY_URL plus the typed path on
 * OkHttp's background threads, then shows the status code and body back on the UI thread.
 */
package com.pelbedex.flexyandroid;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.ui.MyEditText;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.MyApp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Developer screen: reloads the global variables and tells what came, and calls an API path
 * (GET, with the salon's public token) to show its answer.
 */
public class TestApiFragment extends CustomFragment {

    @BindView(R.id.test_api_result)
    TextView resultTextView;
    @BindView(R.id.test_api_input)
    MyEditText inputTextView;
    @BindView(R.id.test_api_info)
    TextView infoTextView;

    MainActivityViewModel mainActivityViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.test_api_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // ViewModelProviders.of(this) scopes the view model to this fragment, not to the activity,
        // so its instance is separate from those of other screens.
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // getViewLifecycleOwner ties the observer to the view rather than the fragment, so it
        // stops when the TextViews it writes to are destroyed.
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), this::showInfo);
    }

    private void showInfo(GlobalVariables globalVariables) {
        // On failure only the failure text is shown, so site is read only when hasFailed is false;
        // a null customer shows "aucun" in place of a name.
        infoTextView.setText(globalVariables.hasFailed ? "Échec du chargement"
                : "Serveur " + MyApp.getDefaultServerType() + " — " + globalVariables.site.getEstablishmentName()
                + " — client : " + (globalVariables.customer == null ? "aucun" : globalVariables.customer.getFullName()));
    }

    @OnClick(R.id.test_api_refresh_button)
    void testRefresh() {
        infoTextView.setText("Chargement…");
        mainActivityViewModel.getGlobalVariablesLiveData().refreshAll();
    }

    @OnClick(R.id.test_api_button)
    void testApiButton() {
        // The typed text is read through the field's string form and appended directly to
        // FLEXY_URL, so it must be the rest of a path. String.valueOf turns whatever the token
        // getter returns, null included, into header text.
        Request request = new Request.Builder().url(GlobalVariables.FLEXY_URL + inputTextView)
                .header("Authorization", String.valueOf(MyApp.getPrefKit().getCurrentPublicToken()))
                .build();
        resultTextView.setText("…");
        // A new client is built on each click; enqueue runs the call off the main thread, so both
        // callbacks go through executeOnUiThread before touching the view.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyApp.executeOnUiThread(() -> resultTextView.setText(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the body here, on the OkHttp thread, since it does blocking I/O.
                // The result looks like "200\n{...}"; with no body it is just the code and a
                // newline.
                String answer = response.code() + "\n" + (response.body() == null ? "" : response.body().string());
                MyApp.executeOnUiThread(() -> resultTextView.setText(answer));
            }
        });
    }
}
