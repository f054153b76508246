/*
 * Base adapter shared by the list screens. It keeps the item list, the activity and the global
 * variables, inflates rows through getView, and binds each row by passing globalVariables and the
 * item at that position to the holder's bind. Subclasses override onCreateViewHolder to choose the
 * holder and layout. The click listener lives here so holders can reach it through their adapter
 * reference, and replaceItems swaps the whole list and redraws every row.
 */
package com.pelbedex.flexyandroid.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;

import java.util.Arrays;
import java.util.List;

public abstract class GenericRecyclerViewAdapter<C, VH extends GenericRecyclerViewHolder> extends RecyclerView.Adapter<VH> {
    private static final String LOGTAG = GenericRecyclerViewHolder.class.getSimpleName();

    protected Activity activity;

    protected GlobalVariables globalVariables;

    protected LayoutInflater inflater;
    protected List<C> items;

    public Activity getCurrentActivity() {
        return activity;
    }

    protected ItemClickListener<C> itemClickListener;

    /**
     * Every constructor ends up here. The inflater is only created when an activity is present, so
     * getView needs an adapter built with a non-null activity or with a fragment attached to one.
     */
    public void init(Activity activity, List<C> items, GlobalVariables globalVariables){
        this.activity = activity;
        this.items = items;
        this.globalVariables = globalVariables;

        if (activity != null) {
            inflater = LayoutInflater.from(activity);
        }
    }

    public void init(Fragment fragment, List<C> items, GlobalVariables globalVariables){
        // A null fragment yields a null activity instead of throwing.
        Activity activity = fragment == null ? null : fragment.getActivity();
        init(activity, items, globalVariables);
    }

    public GenericRecyclerViewAdapter(Activity activity, List<C> items, GlobalVariables globalVariables) {
        init(activity, items, globalVariables);
    }

    public GenericRecyclerViewAdapter(Activity activity, List<C> items) {
        this(activity, items, null);
    }

    public GenericRecyclerViewAdapter(Fragment fragment, List<C> items, GlobalVariables globalVariables) {
        init(fragment, items, globalVariables);
    }

    public GenericRecyclerViewAdapter(Fragment fragment, List<C> items) {
        this(fragment, items, null);
    }


    public GenericRecyclerViewAdapter(Fragment fragment) {
        this(fragment, null);
    }

    public GenericRecyclerViewAdapter() {
        // this(null) resolves to the Fragment constructor, so items stay null until init is called
        // again.
        this(null);
    }

    // Subclasses create their own holders
    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }


    // binds the data to each row
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        C item = getContent(position);
        holder.bind(globalVariables, item);
    }

    public C getContent(int position){
        // Holders also call this at click time to recover the clicked item.
        return items.get(position);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener<C> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public View getView(ViewGroup parent, int layoutId){
        View view = inflater.inflate(layoutId, parent, false);
        return view;
    }


    public void replaceItems(List<C> items){
        // The log line calls size() and toArray(), so a null list throws here before anything is
        // replaced.
        LogMe.i(LOGTAG, "Replace items with " + items.size() + " elements : " + Arrays.deepToString(items.toArray()));
        this.items = items;
        // No difference computing -> we redraw everything
        notifyDataSetChanged();
    }

    public interface ItemClickListener<C> {
        void onItemClick(C content, String typeClick);
    }
}
