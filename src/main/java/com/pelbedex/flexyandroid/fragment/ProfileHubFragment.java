/*
 * Shows the customer's profile hub. It has a name header, three tabs that each swap a child
 * fragment into the container, and buttons to open the account screen or sign out. onCreateView
 * inflates and binds the views and gets the view model. onViewCreated builds the tabs, then either
 * observes refreshed customer info to fill in the name or, when not authenticated, opens the
 * connection screen once and pops back on any later pass. Selecting a tab restyles it, replaces
 * the child fragment and stores its position in MyApp, so the same tab is selected the next time
 * the view is built.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.api.ApiInterface;
import com.pelbedex.flexyandroid.api.ApiResponse;
import com.pelbedex.flexyandroid.model.DeviceInfo;
import com.pelbedex.flexyandroid.ui.MyTab;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;

public class ProfileHubFragment extends CustomFragment {
    static final String LOGTAG = "ProfileHubFragment";

    @BindView(R.id.profile_hub_recycler_view)
    RecyclerView futureBookingRecyclerView;
    @BindView(R.id.profile_hub_name)
    TextView nameTextView;
    @BindView(R.id.profile_hub_container)
    ConstraintLayout containerLayout;
    @BindView(R.id.profile_hub_tab_layout)
    TabLayout tabLayout;

    /**
     * Tab descriptions in display order; each index equals the TabLayout position, which the
     * listener and ViewPagerAdapter use to look up entries.
     */
    MyTab[] myTabs;
    /**
     * Holds whichever MyTab refreshTab styled last, whether it was styled as selected or not.
     */
    MyTab currentMyTab;

    /**
     * An instance field, so it outlives the view being recreated: the second unauthenticated pass
     * through onViewCreated pops back instead of opening the connection screen again.
     */
    boolean hasAlreadyNavigatedToConnection;

    MainActivityViewModel mainActivityViewModel;
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.profile_hub_fragment, container, false);

        this.rootView = view;
        // Binds the @BindView fields and @OnClick handlers; tabLayout must be bound before
        // onViewCreated builds the tabs.
        ButterKnife.bind(this, view);
        // The view model is scoped to this fragment, not to its activity.
        this.mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogMe.i(LOGTAG,"On view created : " + this);

        // Tabs are built on every view creation, before the authentication check, and building
        // them commits the stored tab's child fragment.
        createTabLayout();

        if (MyApp.getPrefKit().isAuthenticated()) {
            mainActivityViewModel.getGlobalVariablesLiveData().refreshCustomerInfo().observeAll(getViewLifecycleOwner(), globalVariables -> {
                LogMe.i(LOGTAG, "Global variables is set !");
                refresh(globalVariables);

            });
        } else {
            if (this.hasAlreadyNavigatedToConnection) {
                LogMe.i(LOGTAG,"Has already navigated to connection => do pop back");
                forceBackPressed();
            } else {
                LogMe.i(LOGTAG, "Not authenticated => go to connection");
                hasAlreadyNavigatedToConnection = true;
                navigate(R.id.connection);
            }
        }

    }

    private void refresh(GlobalVariables globalVariables) {
        // An empty name is shown while no customer is loaded, avoiding a null dereference.
        this.nameTextView.setText(globalVariables.customer == null ? "" : globalVariables.customer.getFullName());
    }

    private void createTabLayout() {

        // Positions 0 to 2 match the array indices; each tab uses one drawable for both states, so
        // selection shows only through the tint applied in refreshTab.
        myTabs = new MyTab[]{
                new MyTab(0, "Vue d'ensemble", R.drawable.icon_globe_profile, R.drawable.icon_globe_profile, 0, new ProfileHubMainFragment()),

                new MyTab(1, "Mes avis", R.drawable.icon_star_profile, R.drawable.icon_star_profile, 0,  new ProfileHubCustomerPostFragment()),
                new MyTab(2, "Mes achats", R.drawable.icon_clock_profile, R.drawable.icon_clock_profile, 0, new ProfileHubHistoryFragment()),
        };

        for (MyTab myTab : myTabs) {
            // Inflated without a parent because the tab hosts it as its custom view; refreshTab
            // later finds text_view and category_image_view inside it.
            View customLayout = getLayoutInflater().inflate(R.layout.profile_hub_layout_item, null);
            TabLayout.Tab newTab = tabLayout.newTab();
            tabLayout.addTab(newTab.setCustomView(customLayout));

            // Keeps the TabLayout.Tab on its MyTab so the styling loop below can reach it.
            myTab.tab = newTab;


        }
        // The listener is added after the tabs, so adding them does not fire it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogMe.i(LOGTAG,"Tab selected");
                int index = tab.getPosition();
                refreshTab(tab, myTabs[index], true);
                changeFragment(myTabs[index]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogMe.i(LOGTAG,"Tab unselected");

                int index = tab.getPosition();
                // Only restyles; the fragment switch comes from the newly selected tab's callback.
                refreshTab(tab, myTabs[index], false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                refreshTab(tab, myTabs[index], true);
                changeFragment(myTabs[index]);
            }
        });
        // Every tab starts gray; the stored tab is then selected and restyled.
        for (MyTab myTab : myTabs) {
                refreshTab(myTab.tab, myTab, false);
        }
        // Adding the first tab to an empty TabLayout already selects it, so restoring position 0
        // fires onTabReselected rather than onTabSelected; both handlers restyle the tab and swap
        // the fragment.
        tabLayout.getTabAt(MyApp.getCurrentProfileHubTab()).select();
    }

    private void refreshTab(TabLayout.Tab tab, MyTab myTab, boolean isSelected) {
        TextView textView = tab.getCustomView().findViewById(R.id.text_view);
        ImageView imageView = tab.getCustomView().findViewById(R.id.category_image_view);
        // One colour resource drives both the text colour and the icon tint: colorPrimary when
        // selected, gray otherwise.
        int resId = isSelected ? R.color.colorPrimary :R.color.gray;
        textView.setText(myTab.textValue);
        textView.setTextColor(getResources().getColor(resId));

        imageView.setImageResource(isSelected ? myTab.selected_icon_id : myTab.unselected_icon_id);

        ImageKit.colorize(imageView,resId);
        currentMyTab = myTab;
    }

    private void changeFragment(MyTab tabItem) {
        // replace removes any child fragment in profile_hub_container and adds this tab's
        // fragment; commit runs the transaction asynchronously.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.profile_hub_container, tabItem.getMyFragment())
                .commit();

        // Remembered in MyApp so createTabLayout restores this tab when the view is rebuilt.
        MyApp.setCurrentProfileHubTab(tabItem.position);
    }

    @OnClick(R.id.profile_hub_go_to_account)
    public void onClickGoToAccount() {
        navigate(R.id.profileHubToAccount);
    }

    @OnClick(R.id.profile_hub_sign_out)
    public void onSignOut() {
        toggleIsLoading(true);
        // Built before the credentials are cleared, because the customer id is read from the
        // stored credentials.
        DeviceInfo deviceInfo = new DeviceInfo(MyApp.getPrefKit().getCustomerCrendentials().id, MyApp.getPrefKit().getFirebaseToken());
        // Credentials are cleared locally before the server request, so the device is signed out
        // whatever the request returns.
        MyApp.getPrefKit().setCustomerCredientials(null);
        LogMe.i(LOGTAG, "Device info : " + deviceInfo.toString());
        new ApiResponse<Void>(true).customCall(ApiResponse.getApi().unsetCustomerForDeviceInfo(deviceInfo), new ApiInterface<Void>() {

            @Override
            public void onSuccess(Void element) {
                LogMe.i(LOGTAG,"Device info : " + " Success");
            }

            @Override
            public void showErrorMessage(String error) {

            }

            // Judging by its log, error is null on success; this path runs either way, so the app
            // reaches the connection screen even if unsetting the customer fails.
            @Override
            public void onComplete(String error) {
                LogMe.i(LOGTAG,"Customer unset = " + (error == null ? "OK" : error));
                super.onComplete(error);
                toggleIsLoading(true);
                // After the customer info refresh delivers a value, loading is cleared and the app
                // navigates to the connection screen.
                mainActivityViewModel.getGlobalVariablesLiveData().refreshCustomerInfo().observeOnce(ProfileHubFragment.this, globalVariables -> {
                    LogMe.i(LOGTAG, "Customer info refreshed ! => navigate to connection");
                    toggleIsLoading(false);
                    navigate(R.id.connection);

                });
            }
        });
    }

    /**
     * Serves one page per MyTab by reading myTabs at call time, so createTabLayout must have run
     * before it is queried.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return myTabs[position].getMyFragment();
        }

        @Override
        public int getCount() {
            return myTabs.length;
        }
    }
}
