package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.Util;

/**
 * Where the salon is: its address and position (the parameters' latitude and longitude), opened
 * in the device's map application.
 */
public class MapFragment extends CustomFragment {

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.map_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ViewModelProviders.of(this).get(MainActivityViewModel.class).getGlobalVariablesLiveData().observeAll(this, gv -> {
            String position = gv.param.getLatitude() + "," + gv.param.getLongitude();
            ((TextView) rootView.findViewById(R.id.map_address)).setText(gv.site.getFullAddress());
            ((TextView) rootView.findViewById(R.id.map_position)).setText(position);
            rootView.findViewById(R.id.map_button).setOnClickListener(v ->
                    Util.openBrowser(getContext(), "geo:" + position + "?q=" + position + "(" + Uri.encode(gv.site.getEstablishmentName()) + ")"));
        });
    }
}
