/*
 * Shows the gift recap screen. It inflates the layout, binds views and gets a
 * MainActivityViewModel. Once the view exists, it switches loading on and switches it off when the
 * view model delivers the global variables.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;

public class GiftRecapFragment extends CustomFragment {

    private static final String LOGTAG = "GiftRecapFragment";

    View rootView;

    // Model
    MainActivityViewModel mainActivityViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.gift_recap_fragment, container, false);
        // Binds against rootView, so it must follow the inflate call.
        ButterKnife.bind(this, rootView);
        // Get View Model
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loading is switched on before observing and switched off only inside the callback, so it
        // stays on until global variables are delivered.
        toggleIsLoading(true);
        // Observe LiveData
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), new Observer<GlobalVariables>() {
            @Override
            public void onChanged(@Nullable GlobalVariables globalVariables) {
                LogMe.i(LOGTAG, "Global variables is set !");
                toggleIsLoading(false);
            }
        });
    }

    private void refresh(GlobalVariables globalVariables) {

    }
}
