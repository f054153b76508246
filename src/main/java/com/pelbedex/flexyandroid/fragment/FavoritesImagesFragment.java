/*
 * Shows the favorites images screen and keeps it in a loading state until global variables arrive
 * from a view model. onCreateView inflates the layout, binds the recycler view into it, and
 * obtains the view model. Android calls onCreateView before onViewCreated, so the model exists by
 * the time it is observed. Each time the live data delivers a value, the fragment logs it,
 * refreshes from it, and turns loading off.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.model.CustomerPost;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;

@Deprecated
public class FavoritesImagesFragment extends CustomFragment {

    private static final String LOGTAG = "FavoritesImagesFragment";

    MainActivityViewModel mainActivityViewModel;

    View rootView;

    @BindView(R.id.favorites_images_recycler_view)
    RecyclerView myRecyclerView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.favorites_images_fragment, container, false);
        // Binding has to follow inflation because the recycler view is looked up inside rootView.
        ButterKnife.bind(this, rootView);
        // of(this) scopes the view model to this fragment rather than to its activity.
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loading is switched off only inside the callback, after refresh, so it covers the wait
        // for the first value.
        toggleIsLoading(true);
        // The observation is tied to the view's lifecycle owner rather than to the fragment
        // itself.
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), myGlobalVars -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            refresh(myGlobalVars);
            toggleIsLoading(false);
        });
    }

    private void refresh(GlobalVariables globalVariables) {

    }

    private void onItemClick(CustomerPost item, String imageUrl) {

    }
}
