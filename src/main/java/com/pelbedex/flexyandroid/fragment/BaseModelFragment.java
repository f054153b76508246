/*
 * Minimal fragment: it inflates its layout, binds views and gets the view model, then shows a
 * loading state until the global variables arrive. At that point it calls refresh and clears the
 * loading state. refresh has no body, so each emission only toggles the loading state.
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

public class BaseModelFragment extends CustomFragment {
    private static final String LOGTAG = BaseModelFragment.class.getSimpleName();

    MainActivityViewModel mainActivityViewModel;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.base_model_fragment, container, false);

        ButterKnife.bind(this, rootView);

        // The view model is scoped to this fragment instance, not to the hosting activity.
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        toggleIsLoading(true);

        // The observer follows the view's lifecycle and runs on each emission, so the loading
        // state clears on the first value.
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), (gbVars) -> {
            LogMe.i(LOGTAG, "Global variables is set !");

            refresh(gbVars);
            toggleIsLoading(false);
        });
    }

    // region private methods

    private void refresh(GlobalVariables gbVars) {

    }


    // endregion

}
