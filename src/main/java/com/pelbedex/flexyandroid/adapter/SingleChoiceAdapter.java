/*
 * Adapts a list of selectable choices of any type implementing SingleChoiceInterface, drawing
 * every row with one SingleChoiceViewHolder layout.
 */
package com.pelbedex.flexyandroid.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.SingleChoiceInterface;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class SingleChoiceAdapter<C extends SingleChoiceInterface> extends GenericRecyclerViewAdapter<C, GenericRecyclerViewHolder> {

    public SingleChoiceAdapter(Activity activity, List<C> content, GlobalVariables gv) {
        super(activity, content, gv);
    }

    @NonNull
    @Override
    public GenericRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = getView(viewGroup, SingleChoiceViewHolder.getLayoutId());
        // The holder is typed to the interface, so any C binds without a cast.
        return new SingleChoiceViewHolder(v, this);
    }

    public void refreshSingleChoiceResources() {}
}
