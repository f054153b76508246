/*
 * Shows a mixed list in which Category objects get CategoryViewHolder rows and every other object
 * gets a BaseItemViewHolder row. getItemViewType tags each position with 100 or 101, and
 * onCreateViewHolder uses that tag to choose the layout and holder. Both kinds of row use the
 * imageVisibility passed to the constructor.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.Category;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class CategoryTreeBranchAdapter extends GenericRecyclerViewAdapter<Object, GenericRecyclerViewHolder> {
    public int imageVisibility;

    public CategoryTreeBranchAdapter(Fragment fragment, List<Object> myDataset, GlobalVariables globalVariables, int imageVisibility) {
        super(fragment, myDataset, globalVariables);
        this.imageVisibility = imageVisibility;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getContent(position);
        // 100 and 101 serve only as tags between this method and onCreateViewHolder. Any item that
        // is not a Category, including null, gets 101.
        return object instanceof Category ? 100 : 101;
    }

    @NonNull
    @Override
    public GenericRecyclerViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == 100) {
            View view = getView(parent, CategoryViewHolder.getLayoutId());
            return new CategoryViewHolder(view, this, imageVisibility);
        } else {
            View view = getView(parent, BaseItemViewHolder.getLayoutId());
            // Item rows get no delete button and always show their prices.
            return new BaseItemViewHolder<>(view, this, View.GONE, imageVisibility, View.VISIBLE);
        }

    }
}
