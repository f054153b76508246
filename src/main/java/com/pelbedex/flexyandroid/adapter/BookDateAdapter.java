/*
 * Lists BookingTime entries as rows built by BookDateViewHolder. The constructor that takes a
 * fragment and global variables fills the list itself with two fixed booking times; the other
 * constructor takes the list from the caller.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.BookingTime;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.ArrayList;
import java.util.List;

public class BookDateAdapter extends GenericRecyclerViewAdapter<BookingTime, GenericRecyclerViewHolder> {


    public BookDateAdapter(Fragment fragment, GlobalVariables globalVariables) {
        init(fragment, null, globalVariables);

        List<BookingTime> bookingTimeList = new ArrayList<>();

        bookingTimeList.add(new BookingTime(18, 30, 10.5f, 35));
        bookingTimeList.add(new BookingTime(18, 45, 0, 15.0f));

        init(fragment, bookingTimeList, globalVariables);
    }

    public BookDateAdapter(Fragment fragment, List<BookingTime> myDataset, GlobalVariables globalVariables) {
        super(fragment, myDataset, globalVariables);

    }

    @NonNull
    @Override
    public GenericRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(parent, BookDateViewHolder.getLayoutId());
        // Every row uses the same holder type, so viewType is ignored.
        return new BookDateViewHolder(view, this);
    }
}
