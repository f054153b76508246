/*
 * Shows a mixed history list where String entries become title rows and every other entry becomes
 * a history row. getItemViewType tags each position with code 120 or 110, and onCreateViewHolder
 * maps that code back to the matching layout and holder. The two methods must therefore use the
 * same codes.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class HistoryAdapter extends GenericRecyclerViewAdapter<Object, GenericRecyclerViewHolder> {

    public HistoryAdapter(final Fragment fragment, List<Object> actions, GlobalVariables globalVariables) {
        super(fragment, actions, globalVariables);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is not a String, so it gets type 110 and a normal history row.
        Object object = getContent(position);
        int viewType;
        if (object instanceof String) {
            viewType = 120;
        } else {
            viewType = 110;
        }
        return viewType;
    }

    @NonNull
    @Override
    public GenericRecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Any code other than 120, including 110, falls through to a HistoryViewHolder.
        if (viewType == 120) {
            final View view = getView(parent, HistoryTitleViewHolder.getLayoutId());
            return new HistoryTitleViewHolder(view, this);
        } else {
            final View view = getView(parent, HistoryViewHolder.getLayoutId());
            return new HistoryViewHolder(view, this);
        }
    }

}
