/*
 * Adapts a list of PriceableObject rows for a RecyclerView and gives every row the same
 * PriceableObjectViewHolder layout. The two visibility values are stored once at construction and
 * handed to each new holder, so all rows of one adapter share the same delete-button and price
 * visibility.
 */
package com.pelbedex.flexyandroid.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.PriceableObject;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class PriceableObjectAdapter extends GenericRecyclerViewAdapter<PriceableObject, PriceableObjectViewHolder>{

    /**
     * View visibility constants (VISIBLE, INVISIBLE or GONE), passed unchanged to every holder
     * this adapter creates.
     */
    int deleteVisibility, priceVisibility;

    public PriceableObjectAdapter(Fragment fragment, List<PriceableObject> content, GlobalVariables gv, int deleteVisibility, int priceVisibility) {
        // Passes fragment.getActivity(), which is null while the fragment is not attached, so
        // create the adapter only after attachment.
        this(fragment.getActivity(), content, gv, deleteVisibility, priceVisibility);
    }

    public PriceableObjectAdapter(Activity activity, List<PriceableObject> content, GlobalVariables gv, int deleteVisibility, int priceVisibility) {
        super(activity, content, gv);
        this.deleteVisibility = deleteVisibility;
        this.priceVisibility = priceVisibility;
    }

    @NonNull
    @Override
    public PriceableObjectViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = getView(viewGroup, PriceableObjectViewHolder.getLayoutId());
        // The raw cast lets this adapter fit the holder constructor's
        // GenericRecyclerViewAdapter<Object, GenericRecyclerViewHolder> parameter.
        return new PriceableObjectViewHolder<>(v, (GenericRecyclerViewAdapter)this, deleteVisibility, priceVisibility);
    }
}
