/*
 * Lists bookings with a single row type. Every position gets a ModifyFutureBookingViewHolder, and
 * the fragment, bookings and GlobalVariables go straight to the base adapter.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.Booking;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class ModifyFutureBookingAdapter extends GenericRecyclerViewAdapter<Booking, ModifyFutureBookingViewHolder> {

    public ModifyFutureBookingAdapter(final Fragment fragment, List<Booking> objects, GlobalVariables globalVariables) {
        super(fragment, objects, globalVariables);
    }

    @NonNull
    @Override
    public ModifyFutureBookingViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = getView(parent, ModifyFutureBookingViewHolder.getLayoutId());
        return new ModifyFutureBookingViewHolder(view, this);
    }

}
