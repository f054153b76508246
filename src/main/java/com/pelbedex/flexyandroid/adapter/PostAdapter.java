/*
 * Lists customer posts with a single row type. Every position gets a PostViewHolder, whatever the
 * layoutType argument is, and the fragment, posts and GlobalVariables go straight to the base
 * adapter.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.CustomerPost;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class PostAdapter extends GenericRecyclerViewAdapter<CustomerPost, GenericRecyclerViewHolder> {

    public PostAdapter(final Fragment fragment, List<CustomerPost> objects, GlobalVariables globalVariables) {
        super(fragment, objects, globalVariables);
    }

    @NonNull
    @Override
    public GenericRecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int layoutType) {
        final View view = getView(parent, PostViewHolder.getLayoutId());
        return new PostViewHolder(view, this);
    }


}
