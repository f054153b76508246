/*
 * Shows a list of Image entries with one GiftImageViewHolder per row, using the generic base
 * adapter for binding, counting and clicks.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.Image;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class GiftImageAdapter extends GenericRecyclerViewAdapter<Image, GenericRecyclerViewHolder> {

    public GiftImageAdapter(Fragment fragment, List<Image> items, GlobalVariables globalVariables) {
        super(fragment, items, globalVariables);
    }

    @NonNull
    @Override
    public GenericRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated gift card layout must contain the image view that GiftImageViewHolder
        // binds, or holder creation fails.
        View view = getView(parent, GiftImageViewHolder.getLayoutId());
        GenericRecyclerViewHolder holder = new GiftImageViewHolder(view, this);
        return holder;

    }

}
