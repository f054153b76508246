/*
 * Every row is a CureBookingViewHolder inflated from that holder's layout. The list items are
 * plain Objects passed to the holder, and the fragment and global variables go to the base adapter
 * unchanged.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class CureBookingAdapter extends GenericRecyclerViewAdapter<Object, CureBookingViewHolder> {

    public CureBookingAdapter(Fragment fragment, List<Object> myDataset, GlobalVariables globalVariables) {
        super(fragment, myDataset, globalVariables);
    }

    @NonNull
    @Override
    public CureBookingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(parent, CureBookingViewHolder.getLayoutId());
        return new CureBookingViewHolder(view, this);
    }
}
