/*
 * Lists CureToService entries and creates a CureServiceListViewHolder for each row. Binding,
 * counting and clicks are left to the generic base adapter.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.CureToService;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.ArrayList;
import java.util.List;

public class CureServiceListAdapter extends GenericRecyclerViewAdapter<CureToService, CureServiceListViewHolder> {
    public CureServiceListAdapter(Fragment fragment, List<CureToService> items, GlobalVariables globalVariables) {
        super(fragment, items, globalVariables);
    }

    @Deprecated
    public CureServiceListAdapter(Fragment fragment, GlobalVariables globalVariables) {
        super();
        init(fragment, null, globalVariables);

        List<CureToService> itemsList = new ArrayList<>();
        itemsList.add(new CureToService(6491215306424320L, 2));
        itemsList.add(new CureToService(6229988903747584L,  10));



        init(fragment, itemsList, globalVariables);
    }


    @NonNull
    @Override
    public CureServiceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row views come from the layout that CureServiceListViewHolder declares, inflated without
        // attaching them to parent.
        View view = getView(parent, CureServiceListViewHolder.getLayoutId());
        CureServiceListViewHolder holder = new CureServiceListViewHolder(view, this);
        return holder;
    }



}
