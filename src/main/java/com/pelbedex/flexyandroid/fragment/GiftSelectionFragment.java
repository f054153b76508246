/*
 * Shows the gift selection screen. It inflates and binds the layout and gets a fragment-scoped
 * MainActivityViewModel. Loading stays on from onViewCreated until the view model delivers the
 * global variables.
 */
package com.pelbedex.flexyandroid.fragment;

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

public class GiftSelectionFragment extends CustomFragment {

    private static final String LOGTAG = "GiftSelectionFragment";

    View rootView;

    // Model
    MainActivityViewModel mainActivityViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.gift_selection_fragment, container, false);
        // Binds against rootView, so it must follow the inflate call.
        ButterKnife.bind(this, rootView);
        // Get View Model
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toggleIsLoading(true);
        // Observe LiveData
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            toggleIsLoading(false);
        });
    }

    private void refresh(GlobalVariables globalVariables) {

    }
}
