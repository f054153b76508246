/*
 * Shows a list of BaseItem rows, each built by BaseItemViewHolder from that holder's row layout.
 * The delete and price visibilities given to the constructor are passed unchanged to every holder
 * it creates, so all rows share them.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.BaseItem;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class BaseItemAdapter extends GenericRecyclerViewAdapter<BaseItem, BaseItemViewHolder> {

    /**
     * View visibility constants such as View.VISIBLE or View.GONE, applied to each row's delete
     * button and price views.
     */
    int deleteVisibility;
    int priceVisibility;

    public BaseItemAdapter(Fragment fragment, List<BaseItem> myDataset, GlobalVariables globalVariables, int deleteVisibility, int priceVisibility) {
        super(fragment, myDataset, globalVariables);
        this.deleteVisibility = deleteVisibility;
        this.priceVisibility = priceVisibility;
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(parent, BaseItemViewHolder.getLayoutId());
        // The image visibility is View.VISIBLE, so every row loads its
        // preview image.
        return new BaseItemViewHolder(view, this, deleteVisibility, View.VISIBLE, priceVisibility);
    }
}
