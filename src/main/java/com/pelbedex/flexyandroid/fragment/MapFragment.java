/*
 * Shows the salon's address and its coordinates, and opens them in a map application through a geo
 * URI. Both the position string and the labels are filled each time the global variables are
 * delivered. The button does nothing until that first delivery has set the fields.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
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
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.Util;

/**
 * Where the salon is: its address and position (the parameters' latitude and longitude), opened
 * in the device's map application.
 */
public class MapFragment extends CustomFragment {

    View rootView;
    /**
     * Assigned in the same callback as position. A non-null value here therefore means position is
     * also set.
     */
    GlobalVariables globalVariables;
    /**
     * Coordinates written as "latitude,longitude", for example "48.85,2.35". They are used both as
     * displayed text and in the URI.
     */
    String position;

    @BindView(R.id.map_address) TextView addressTextView;
    @BindView(R.id.map_position) TextView positionTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.map_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ViewModelProviders.of(this).get(MainActivityViewModel.class).getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), gv -> {
            globalVariables = gv;
            position = gv.param.getLatitude() + "," + gv.param.getLongitude();
            addressTextView.setText(gv.site.getFullAddress());
            positionTextView.setText(position);
        });
    }

    @OnClick(R.id.map_button)
    void onOpenMap() {
        // A tap before the data has loaded is ignored.
        if (globalVariables == null) {
            return;
        }
        // For example, position "48.85,2.35" and the name "My Salon" give
        // "geo:48.85,2.35?q=48.85,2.35(My%20Salon)". Uri.encode escapes the space and other
        // reserved characters in the name.
        Util.openBrowser(getContext(), "geo:" + position + "?q=" + position + "(" + Uri.encode(globalVariables.site.getEstablishmentName()) + ")");
    }
}
