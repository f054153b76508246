/*
 * Shows the site's contact entries in a list once the shared global variables arrive, and turns a
 * tap on an entry into the matching outside action. onCreateView inflates and binds the layout and
 * fetches the view model. onViewCreated shows the loading state, then observes the
 * global-variables live data. Each time the observer fires, it builds a ContactRecyclerViewAdapter
 * from those variables, attaches it with this fragment as the click listener, keeps the site for
 * later taps and hides the loading state. onItemClick then dispatches on the tapped entry's
 * contact type.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.ContactRecyclerViewAdapter;
import com.pelbedex.flexyandroid.adapter.GenericRecyclerViewAdapter;
import com.pelbedex.flexyandroid.model.Site;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.Util;

public class ContactFragment extends CustomFragment implements GenericRecyclerViewAdapter.ItemClickListener<ContactRecyclerViewAdapter.ContactResource> {

    private static final String LOGTAG = "ContactFragment";

    /**
     * Replaced by a new adapter each time the observer fires.
     */
    ContactRecyclerViewAdapter adapter;
    View rootView;
    MainActivityViewModel mainActivityViewModel;

    /**
     * Stays null until the observer first fires; the phone case in onItemClick reads it.
     */
    Site site;

    public ContactFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.contact_fragment, container, false);
        // Kept so the observer callback can look up the recycler view after onCreateView has
        // returned.
        rootView = v;
        ButterKnife.bind(this, v);
        // ViewModelProviders.of(this) scopes the view model to this fragment, not to its activity.
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toggleIsLoading(true);
        // The fragment is captured here because inside the anonymous Observer below, this refers
        // to the observer.
        ContactFragment that = this;
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), new Observer<GlobalVariables>() {
            @Override
            public void onChanged(@Nullable GlobalVariables globalVariables) {
                LogMe.i(LOGTAG, "Global variables is set !");
                RecyclerView recyclerView = rootView.findViewById(R.id.contact_recycler_view);
                // The contact entries are derived from the delivered variables, so the list always
                // matches the latest delivery.
                adapter = new ContactRecyclerViewAdapter(that, ContactRecyclerViewAdapter.ContactResource.getContactResources(globalVariables), globalVariables);
                setAdapter(recyclerView, adapter, that);

                // Stored before loading is turned off, so the data behind a tap is in place once
                // the list is shown.
                site = globalVariables.site;
                toggleIsLoading(false);
            }
        });
    }

    @Override
    public void onItemClick(final ContactRecyclerViewAdapter.ContactResource linkResource, String action) {

        // Matches on exact type strings; an entry with any other type does nothing.
        switch (linkResource.contactType) {
            case "CONTACT_PHONE_NUMBER":
                // The number comes from the site with spaces removed, not from the tapped entry's
                // value.
                Util.phone(getContext(), site.getPhoneNumberWithoutSpace());
                break;
            case "CONTACT_ADDRESS":
                // The address opens the map destination through a navigation action and ignores
                // the entry's value.
                navigate(R.id.contactToMap);
                break;
            case "CONTACT_EMAIL":
                Util.sendMail(this, linkResource.value);
                break;
            case "CONTACT_INTERNET":
                Util.openBrowser(getContext(), linkResource.value);
                break;
            case "CONTACT_FACEBOOK":
                // The profile address is a fixed base with the entry's value appended.
                String url = "https://www.facebook.com/" + linkResource.value;
                Util.openBrowser(getContext(), url);
                break;
        }
     }

    private void refresh(GlobalVariables globalVariables) {
    }

}
