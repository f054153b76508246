/*
 * Lists the customer's posts in a RecyclerView, with a button that leads to the photo taker and
 * item clicks that open an image viewer. Two view model LiveData sources are observed; each
 * callback stores its value, sets its done flag and calls refresh. refresh builds the adapter only
 * once both flags are set, so the list waits for whichever source arrives last. Every later update
 * of either source rebuilds the adapter with the latest values of both.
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
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.PostAdapter;
import com.pelbedex.flexyandroid.model.CustomerPost;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;

import java.util.List;

public class ProfileHubCustomerPostFragment extends CustomFragment {

    private static final String LOGTAG = "ProfileHubCustomerPostFragment";
    MainActivityViewModel mainActivityViewModel;
    View rootView;
    List<CustomerPost> customerPostVariables;
    GlobalVariables globalVariables;
    /**
     * Together with customerPostDone, records which of the two sources has delivered at least
     * once.
     */
    boolean globalVariablesDone;
    private boolean customerPostDone;
    @BindView(R.id.profle_hub_customer_post_images_recycler_view)
    RecyclerView myRecyclerView;

    // Mandatory constructor for instantiating the fragment
    public ProfileHubCustomerPostFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.profile_hub_customer_post_fragment, container, false);
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);

        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The loading state is cleared only when refresh finds both sources loaded.
        toggleIsLoading(true);

        mainActivityViewModel.getCustomerPostLiveData().observe(getViewLifecycleOwner(), customerPost -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            this.customerPostVariables = customerPost;
            this.customerPostDone = true;
            refresh();
        });

        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            this.globalVariables = globalVariables;
            this.globalVariablesDone = true;
            refresh();
        });
    }

    // Builds the list once both the posts and the global variables are loaded
    private void refresh() {
        // If, say, the posts arrive first, this check fails and nothing is shown until the global
        // variables also arrive.
        if (customerPostDone && globalVariablesDone) {
            toggleIsLoading(false);
            PostAdapter ca = new PostAdapter(this, customerPostVariables, globalVariables);
            // A new adapter is built on every call, and item clicks are routed to onItemClick.
            setAdapter(myRecyclerView, ca, this::onItemClick);
        }
    }

    private void onItemClick(CustomerPost customerPost, String key) {
        LogMe.i(LOGTAG, "customer post" + customerPost);
        Bundle bundle = new Bundle();
        // Passes the post's companyImageUrl as a string under "EXTRA_IMAGE" for the image viewer.
        bundle.putString("EXTRA_IMAGE", customerPost.companyImageUrl);
        navigate(R.id.profileHubToImageViewer, bundle);
    }

    @OnClick(R.id.profile_hub_customer_post_button)
    public void onGoToPhotoTaker() {
        navigate(R.id.profileHubToPhotoTaker);
    }

}
