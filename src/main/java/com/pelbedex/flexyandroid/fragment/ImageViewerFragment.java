/*
 * Shows one image full screen. onViewCreated reads the URL from the EXTRA_IMAGE argument before
 * observing. Each time the view model delivers global variables, the image is loaded into
 * myImageFullScreen through ImageKit, and loading is then switched off.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.LogMe;

public class ImageViewerFragment extends CustomFragment {

    private static final String LOGTAG = "ImageViewerFragment";

    View rootView;

    // Model
    MainActivityViewModel mainActivityViewModel;

    // Views
    @BindView(R.id.image_viewer)
    ImageView myImageFullScreen;

    // Extras
    private String imageUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.image_viewer_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Get View Model
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toggleIsLoading(true);
        // Get Extra's parameters
        setExtrasVariables();
        // Observe LiveData
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            refresh(globalVariables);
            toggleIsLoading(false);
        });
    }

    /**
     * Reads only the EXTRA_IMAGE string; without arguments imageUrl keeps its earlier value.
     */
    private void setExtrasVariables() {
        if(getArguments() != null) {
            this.imageUrl = getArguments().getString("EXTRA_IMAGE");
        }
    }

    /**
     * globalVariables is not read here; each call only displays imageUrl again.
     */
    private void refresh(GlobalVariables globalVariables) {
        // Show image
        ImageKit.showImage(imageUrl, this, myImageFullScreen, 0);
    }
}
