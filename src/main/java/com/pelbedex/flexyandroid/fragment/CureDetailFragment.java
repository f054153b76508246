/*
 * Shows the list of cure services once the shared global variables arrive. onCreateView inflates
 * the layout, binds both recycler view fields and fetches the fragment-scoped view model.
 * onViewCreated turns loading on, and each time the observer fires it calls refresh and then turns
 * loading off. refresh builds a CureServiceListAdapter from the variables and attaches it to the
 * list recycler view, with clicks routed to onItemList. onItemBook logs a booking for a click
 * action.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.CureServiceListAdapter;
import com.pelbedex.flexyandroid.adapter.GenericRecyclerViewHolder;
import com.pelbedex.flexyandroid.model.CureItemToService;
import com.pelbedex.flexyandroid.model.CureToService;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;

public class CureDetailFragment extends CustomFragment {
    private static final String LOGTAG = "CureDetailFragment";

    View rootView;

    MainActivityViewModel mainActivityViewModel;

    /**
     * Filled by ButterKnife.bind in onCreateView, so it must run before refresh uses these fields.
     */
    @BindView(R.id.cure_detail_book_recycler_view)
    RecyclerView bookRecyclerView;
    @BindView(R.id.cure_detail_list_recycler_view)
    RecyclerView listRecyclerView;

    public CureDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.cure_detail_fragment, container, false);
        rootView = v;
        ButterKnife.bind(this, v);
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toggleIsLoading(true);
        CureDetailFragment that = this;
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            // The list is built before loading is turned off, so the indicator hides only once the
            // adapter is attached.
            that.refresh(globalVariables);
            that.toggleIsLoading(false);
        });
    }

    private void refresh(GlobalVariables globalVariables) {
        // A fresh adapter is built on each delivery and replaces the previous one.
        CureServiceListAdapter adapter = new CureServiceListAdapter(this, globalVariables);
        CureDetailFragment that = this;
        // The lambda adapts the adapter's item callback to onItemList.
        setAdapter(listRecyclerView, adapter, (cureToService, action) -> that.onItemList(cureToService, action));
    }

    private void onItemBook(CureItemToService cureItemToService, String action) {
        // Only the click action is handled and other action strings are ignored; action must not
        // be null because equals is called on it.
        if (action.equals(GenericRecyclerViewHolder.CLICK_ACTION)) {
            LogMe.i(LOGTAG, "Book a cure : " + cureItemToService);
        }
    }

    private void onItemList(CureToService cureToService, String action) {
    }
}
