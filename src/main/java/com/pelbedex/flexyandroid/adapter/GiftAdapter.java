/*
 * Lists GiftItem entries with one GiftViewHolder per row. The holder type is declared as the
 * generic base, so the base adapter's bind dispatch is what reaches GiftViewHolder.bind.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.GiftItem;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class GiftAdapter extends GenericRecyclerViewAdapter<GiftItem, GenericRecyclerViewHolder> {

    public GiftAdapter(Fragment fragment, List<GiftItem> items, GlobalVariables globalVariables) {
        super(fragment, items, globalVariables);
    }

    @NonNull
    @Override
    public GenericRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(parent, GiftViewHolder.getLayoutId());
        // The layout and the holder class must match: the view comes from GiftViewHolder's layout
        // id.
        GenericRecyclerViewHolder holder = new GiftViewHolder(view, this);
        return holder;

    }

}
