/*
 * Adapter for the nested service list inside a cure booking row. It holds CureItemToService
 * entries and inflates one CureServiceViewHolder per row, while binding and click dispatch come
 * from the generic base adapter.
 */
package com.pelbedex.flexyandroid.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.CureItemToService;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class CureServiceAdapter extends GenericRecyclerViewAdapter<CureItemToService, CureServiceViewHolder> {

    public CureServiceAdapter(Activity activity, List<CureItemToService> items, GlobalVariables globalVariables) {
        super(activity, items, globalVariables);
    }

    @NonNull
    @Override
    public CureServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getView uses the inflater made in init, which exists only when an activity was supplied.
        View view = getView(parent, CureServiceViewHolder.getLayoutId());
        CureServiceViewHolder holder = new CureServiceViewHolder(view, this);
        return holder;

    }

}
