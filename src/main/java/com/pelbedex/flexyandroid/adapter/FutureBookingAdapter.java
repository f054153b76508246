/*
 * Lists Booking entries and inflates one FutureBookingViewHolder per row. Binding, item counting
 * and click routing come from the generic base adapter.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.Booking;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;

import java.util.List;

public class FutureBookingAdapter extends GenericRecyclerViewAdapter<Booking, FutureBookingViewHolder> {

    public FutureBookingAdapter(Fragment fragment, List<Booking> items, GlobalVariables globalVariables) {
        super(fragment, items, globalVariables);
        // The size is logged in the constructor, so items must not be null here.
        LogMe.i("Test", "List future booking = " + items.size());
    }


    @NonNull
    @Override
    public FutureBookingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout id comes from FutureBookingViewHolder, so the adapter and the holder agree on
        // the row views.
        View view = getView(parent, FutureBookingViewHolder.getLayoutId());
        FutureBookingViewHolder holder = new FutureBookingViewHolder(view, this);
        return holder;

    }

}
