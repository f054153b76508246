/*
 * Lists HumanResource entries with a single row type. Every position gets a
 * HumanResourceViewHolder built from the single-choice layout, whatever view type it reports. The
 * fragment, the list and the shared GlobalVariables go straight to the base adapter.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.HumanResource;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class HumanResourceAdapter extends GenericRecyclerViewAdapter<HumanResource, GenericRecyclerViewHolder> {


    public HumanResourceAdapter(final Fragment fragment, List<HumanResource> actions, GlobalVariables globalVariables) {
        super(fragment, actions, globalVariables);
    }

    @NonNull
    @Override
    public GenericRecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = getView(parent, HumanResourceViewHolder.getLayoutId());
        return new HumanResourceViewHolder(view, this);
    }


}
