/*
 * Holds a helper for the app's activities that wires a recycler view to a generic adapter and its
 * item click listener.
 */
package com.pelbedex.flexyandroid.util;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelbedex.flexyandroid.adapter.GenericRecyclerViewAdapter;

/**
 * Base of the app's activities.
 */
public abstract class CustomActivity extends AppCompatActivity {

    public <C> void setAdapter(RecyclerView recyclerView, GenericRecyclerViewAdapter<C, ?> adapter, GenericRecyclerViewAdapter.ItemClickListener<C> itemClickListener) {
        // A layout manager set beforehand, such as a grid, is kept; only a missing one becomes a
        // vertical list.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        adapter.setItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }
}
