/*
 * Hosts a bottom tab bar whose entries each own a navigation fragment, and switches, restarts and
 * navigates those fragments through one support fragment manager keyed by tag "Position N".
 * Selecting a tab runs refreshMe, which may ask for confirmation through canSelect, recolours the
 * tabs and calls changeFragment, which hides the old fragment and adds or shows the new one
 * through getFragment. currentMyTab is shared by almost every method and must be set before the
 * toolbar, back press, loading and navigation helpers run. A broadcast receiver, registered in
 * onResume and removed in onPause, keeps the basket badge in step with the latest SaleCalculation.
 */
package com.pelbedex.flexyandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.fragment.NavigableFragment;
import com.pelbedex.flexyandroid.model.SaleCalculation;
import com.pelbedex.flexyandroid.ui.MyTab;
import com.pelbedex.flexyandroid.util.CustomActivity;
import com.pelbedex.flexyandroid.util.EditTextScrollBug5497Workaround;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.Util;
import com.pelbedex.flexyandroid.util.ViewKit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends CustomActivity {

    private final static String LOGTAG = MainActivity.class.getSimpleName();
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.main_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.main_container)
    View mainContainer;

    @BindView(R.id.main_debug_info)
    TextView debugInfoTextView;
    @BindView(R.id.main_progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.main_forbid_user_interaction_all)
    View forbidUserInteractionViewAll;
    @BindView(R.id.main_forbid_user_interaction_fragment)
    View forbidUserInteractionViewFragment;


    /**
     * Created at the end of onCreate and driven by onResume, onPause and onDestroy, so it is
     * non-null in those callbacks.
     */
    EditTextScrollBug5497Workaround editTextScrollBug5497Workaround;

    /**
     * Tab now shown; stays null until the first selection reaches refreshMe, and code that reads
     * its fields assumes that has happened.
     */
    public MyTab currentMyTab;
    public MyTab previousMyTab;
    public boolean isBookingParamsActive;
    MainActivityViewModel mainActivityViewModel;
    /**
     * Set by selectTab just before a programmatic select so that refreshMe skips the confirmation
     * in canSelect; refreshMe clears it again.
     */
    private boolean isAutomaticSelect;
    SaleCalculation currentSaleCalculation;
    /**
     * Each tab's position equals its index in this list, and methods such as
     * saveNavControllerState and refreshBasketArticlesNumber index the list by position, so new
     * tabs must keep that match. The last argument is the start destination for the tab's
     * navigation fragment.
     */
    private List<MyTab> myTabs = new ArrayList<MyTab>(Arrays.asList(
            new MyTab(0, "Réserver", R.drawable.icon_calendar_tab_outline, R.drawable.icon_calendar_tab, R.id.categoryTreeBranch),
            new MyTab(1, "Boutique", R.drawable.icon_shop_outline, R.drawable.icon_shop_fill, R.id.shop),
            new MyTab(2, "Panier", R.drawable.icon_basket_outline, R.drawable.icon_basket_fill, R.id.finalConfirmation),
            new MyTab(3, "Contact", R.drawable.icon_contact_outline, R.drawable.icon_contact, R.id.contact),
            new MyTab(4, "Profil", R.drawable.icon_account_outline, R.drawable.icon_account, R.id.profileHub)
    ));
    /**
     * Replaces the cached SaleCalculation with the one sent in the "sale_calculation" extra and
     * redraws the basket badge; an intent without that extra is ignored and the old value kept.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SaleCalculation newSaleCalculation = (SaleCalculation) intent.getSerializableExtra("sale_calculation");
            LogMe.i(LOGTAG, "We detect a new saleCalculation");
            if (newSaleCalculation == null) return;
            currentSaleCalculation = newSaleCalculation;
            refreshBasketArticlesNumber(currentSaleCalculation.getNbItems());
        }
    };

    /**
     * Listens for "changed_sale_calculation". On Android 13 and later the receiver is registered
     * as not exported, so only broadcasts from this app reach it. Called from onResume, so changes
     * broadcast while the activity is paused are not seen here.
     */
    public void register() {
        LogMe.d(LOGTAG, "Register");
        //Register BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changed_sale_calculation");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, so a second call is caught
     * and only logged.
     */
    public void unregister() {
        LogMe.d(LOGTAG, "Unregister");
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            LogMe.e(LOGTAG, "Already unregistered ? ", e);
        }
    }

    /**
     * Linear search by position rather than list index; an unknown position throws instead of
     * returning null.
     */
    public MyTab getTab(int position) {
        for (MyTab myTab : myTabs) {
            if (myTab.position == position) {
                return myTab;
            }
        }

        throw new RuntimeException("Position not found : " + position);
    }

    public Fragment getFragment(MyTab tab) {
        return getFragment(tab, false, false, null);
    }

    /**
     * The tag is the only link between a tab and its fragment in the fragment manager, so
     * getFragmentByTag and the add in getFragment must use this same format.
     */
    public String getTag(MyTab tab) {
        return "Position " + tab.position;
    }

    public int getLayoutId(MyTab tab) {
        return tab.layoutId;
    }

    public Fragment getFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Returns null when the current fragment has no nav controller or destination yet, for example
     * before the first tab is selected; callers compare with Integer.equals so null just means no
     * match.
     */
    public Integer getCurrentDestinationId() {
        Integer res = null;
        try {
            res = NavHostFragment.findNavController(getCurrentFragment()).getCurrentDestination().getId();
        } catch (Exception e) {
            LogMe.e(LOGTAG, "[FRAGMENT] Could not find navController (normal at init)", e);
        }
        return res;
    }

    /**
     * @param shouldShow    If shouldShow == false, the fragment won't appear on the screen
     */
    private void changeFragment(MyTab previousTab, MyTab currentTab, boolean shouldRestart, boolean shouldShow) {

        // Shows or swaps the fragment for currentTab inside a single transaction. When shouldShow
        // is false the target fragment is created or restarted but left hidden, and nothing is
        // hidden, the toolbar is left untouched and no fragment is flagged as shown.
        LogMe.i(LOGTAG, "[FRAGMENT] *** Change fragment: " + (previousTab == null ? " null" : previousTab.position) + " to " + currentTab.position + " shouldRestart = " + shouldRestart);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        LogMe.i(LOGTAG, "Fragment transaction = " + fragmentTransaction);

        // Hide the previous fragment
        if (shouldShow) {
            // Hides the previous fragment only when the tab actually changes; for the same tab,
            // such as a restart via navigateTop, the previous fragment is the one being replaced.
            boolean isDifferentPosition = previousTab != null && previousTab.position != currentTab.position;
            boolean hasChangedOnSameFragment = previousTab != null && previousTab.position == 0 && isBookingParamsActive != shouldGoToBookingParams();

            if (isDifferentPosition || hasChangedOnSameFragment) {
                Fragment previousFragment = getFragment(previousTab, false, false, fragmentTransaction);
                LogMe.i(LOGTAG, "[FRAGMENT] Hide " + previousFragment + " previous tab = " + previousTab.position);
                fragmentTransaction.hide(previousFragment);
                ((NavigableFragment) previousFragment).setShowFragment(false);
            }
        }

        // Add/show the fragment
        Fragment realFragment = getFragment(currentTab, shouldRestart, shouldShow, fragmentTransaction);

        if (shouldShow) {
            LogMe.i(LOGTAG, "[FRAGMENT] Change fragment to " + realFragment + " for position : " + currentTab.position + " shouldRestart = " + shouldRestart);

            LogMe.i(LOGTAG, "[FRAGMENT] Reinit isLoading");
            // Clears any loading state on the tab being shown; toggleIsLoading reads currentMyTab,
            // which refreshMe has already set to currentTab.
            toggleIsLoading(false, UserInteraction.FORBID_FRAGMENT);

            LogMe.i(LOGTAG, "Show fragment");
            fragmentTransaction.show(realFragment);

            LogMe.i(LOGTAG, "Set user visible hint");
        }

        // commitNow runs synchronously, so the new fragment is attached under its tag before
        // refreshToolbar looks it up again through getCurrentFragment.
        fragmentTransaction.commitNow();


        if (shouldShow) {
            try {
                refreshToolbar();
            } catch (Exception e) {
                LogMe.e(LOGTAG, "Could not refresh toolbar", e);
            }
            ((NavigableFragment) realFragment).setShowFragment(true);
        }
    }

    /**
     * @param fragmentTransaction if null, a new transaction is created and committed when something changed
     */
    public Fragment getFragment(MyTab tab, boolean shouldRestart, boolean shouldShow, FragmentTransaction fragmentTransaction) {
        // When a transaction is passed in, the caller commits it; otherwise this method owns the
        // transaction and commits it only if a fragment was added or removed.
        boolean ownsTransaction = fragmentTransaction == null;
        boolean shouldCommit = false;

        String tag = getTag(tab);
        int layoutId = getLayoutId(tab);
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment result;
        Fragment currentFragment = getFragmentByTag(tag);

        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
        }

        // A restart always builds a new navigation fragment for the tab's start destination,
        // dropping its back stack; the old fragment under the same tag is removed in the same
        // transaction.
        if (shouldRestart) {
            result = navigableFragment(layoutId);

            LogMe.i(LOGTAG, "[FRAGMENT] Get fragment : Should refresh layoutId = " + layoutId + " for tag " + tag + " new fragment => " + result);

            if (currentFragment != null && currentFragment.isAdded()) {
                fragmentTransaction.remove(currentFragment);
                shouldCommit = ownsTransaction;
            }

        } else {
            LogMe.i(LOGTAG, currentFragment == null ? "[FRAGMENT] Create a new fragment with layoutId = " + layoutId + " for tag " + tag : "Get existing fragment");

            // Without a restart the existing fragment is reused, so its navigation state survives
            // tab switches.
            result = currentFragment == null ? navigableFragment(layoutId) : currentFragment;
        }

        // A fresh fragment is added under the tab's tag; with shouldShow false it is hidden at
        // once so it never flashes on screen. Example: at start-up onCreate calls this with
        // shouldShow true and no transaction, so the fragment is added visible and committed here.
        if (!result.isAdded()) {
            LogMe.i(LOGTAG, "[FRAGMENT] Get fragment : Add fragment " + result + " ; tag = " + tag);
            fragmentTransaction.add(R.id.main_fragment_container, result, tag);

            if (!shouldShow) {
                fragmentTransaction.hide(result);
            }

            shouldCommit = ownsTransaction;
        }

        if (shouldCommit) {
            LogMe.i(LOGTAG, "Commit changes");
            fragmentTransaction.commitNow();
        }

        LogMe.i(LOGTAG, "[FRAGMENT] Get fragment : result = " + result);
        return result;
    }

    /**
     * Looks up, and if needed creates and attaches, the fragment of currentMyTab; it does not
     * change which tab is selected.
     */
    public Fragment getCurrentFragment() {
        return getFragment(currentMyTab);
    }


    /**
     * Navigates to destinationId while popping everything down to and including an existing copy
     * of it, so the stack ends with a single fresh instance.
     */
    public void navigateUpTo(int destinationId) {
        NavOptions navOptions = new NavOptions.Builder()
                .setPopUpTo(destinationId, true)
                .build();
        NavHostFragment.findNavController(getCurrentFragment()).navigate(destinationId, null, navOptions);

    }

    /**
     * Steps up one destination at a time until navigateUp reports there is nothing left to pop.
     */
    public void navigateTopv0() {
        NavController navController = NavHostFragment.findNavController(getCurrentFragment());
        while (navController.navigateUp()) {
            NavDestination currentDestination = navController.getCurrentDestination();
            LogMe.i(LOGTAG, "Up to " + (currentDestination == null ? "null" : (currentDestination.getLabel() + " (" + currentDestination.getId() + ")")));
        }
    }

    /**
     * Navigate to the top of the fragment
     *
     * @param shouldShow If false, the fragment is not shown
     */
    public void navigateTop(MyTab tab, boolean shouldShow) {
        // Passing the same tab as previous and current restarts its fragment, which is how the tab
        // returns to its start destination.
        changeFragment(tab, tab, true, shouldShow);
    }

    public void navigateTop() {
        navigateTop(currentMyTab, true);
    }

    /**
     * Navigates inside the given tab's own nav controller, which need not be the tab on screen.
     */
    public void navigate(MyTab tab, int id, Bundle args) {
        Fragment fragment = getFragment(tab);
        NavController navController = NavHostFragment.findNavController(fragment);


        NavDestination currentDestination = navController.getCurrentDestination();

        // A missing current destination is recovered by restarting the tab and taking the
        // controller of the new fragment, since the old controller belongs to the fragment that
        // navigateTop removed.
        if (currentDestination == null) {
            LogMe.e(LOGTAG, "Should never happen !!! Current = null ! Not available yet ! => navigateTop to regenerate");
            navigateTop(tab, true);
            currentDestination = (navController = NavHostFragment.findNavController(getFragment(tab))).getCurrentDestination();
        }

        LogMe.i(LOGTAG, "Current destination = " + currentDestination.getLabel() + " (" + currentDestination.getId() + ") ; action : " + id);
        navController.navigate(id, args);
    }

    public void navigate(int id, Bundle args) {
        navigate(currentMyTab, id, args);
    }

    /**
     * Order matters: the first tab is reset to its start destination without being shown, then
     * navigated to the booking parameters, and only then selected, posted to the UI thread, so it
     * appears already on that screen.
     */
    public void goToBookingParams() {
        MyTab myTab = myTabs.get(0);

        navigateTop(myTab, false);
        navigate(myTab, R.id.bookingParams, null);

        // Refresh the tab content
        MyApp.executeOnUiThread(() -> {
            selectTab(0);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the system back button, including its loading and
        // payment guards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The up arrow is hidden on the connection screen of the profile tab, on the secure payment
     * screen and when the current tab has nothing to go back to.
     */
    public void refreshToolbar() {
        refreshToolbar(isProfileHubConnectionFragment() || isSecurePaymentFragment() || isAtTop());
    }

    /**
     * Returns -1 before any tab has been selected.
     */
    public int getCurrentPosition() {
        return currentMyTab == null ? -1 : currentMyTab.position;
    }

    public void refreshToolbar(boolean hideUpButton) {
        LogMe.i(LOGTAG, "Refresh toolbar for : " + currentMyTab.position);

        showUpButton(!hideUpButton);

        // The title comes from the fragment of the current tab; a null title leaves the previous
        // title in place.
        NavigableFragment currentFragment = (NavigableFragment) getCurrentFragment();

        ActionBar actionBar = getSupportActionBar();

        String title = currentFragment.getMyTitle();
        LogMe.i(LOGTAG, "My title Main = " + title);
        if (actionBar != null && title != null) {
            actionBar.setTitle(title);
        }
    }

    public void showUpButton(boolean shouldShow) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            LogMe.i(LOGTAG, "  ? " + shouldShow);
            actionBar.setHomeButtonEnabled(shouldShow);
            actionBar.setDisplayHomeAsUpEnabled(shouldShow);
            actionBar.setDisplayShowHomeEnabled(shouldShow);
        } else {
            LogMe.e(LOGTAG, "Action bar is null !!");
        }
    }

    /**
     * Reads the back stack ids from the nav controller's saved state; two or fewer entries count
     * as the top of the tab.
     */
    public boolean isAtTop() {
        NavigableFragment currentFragment = (NavigableFragment) getCurrentFragment();
        NavController navController = NavHostFragment.findNavController(currentFragment);
        navController.createDeepLink();
        Bundle bundle = navController.saveState();

        int[] backStackIds = bundle.getIntArray("android-support-nav:controller:backStackIds");
        LogMe.i(LOGTAG, "State : " + backStackIds.length);

        return backStackIds.length <= 2;
    }

    public boolean isProfileHubConnectionFragment() {
        // Only matches the connection destination while the profile tab, position 4, is current.
        return currentMyTab.position == 4 && Integer.valueOf(R.id.connection).equals(getCurrentDestinationId());
    }

    public boolean isSecurePaymentFragment() {
        return Integer.valueOf(R.id.securePayment).equals(getCurrentDestinationId());
    }

    @Override
    public void onBackPressed() {
        LogMe.d(LOGTAG, "Back stack pressed");

        LogMe.i(LOGTAG, "User interaction = " + currentMyTab.userInteraction + " - isLoading = " + currentMyTab.isLoading);

        // While the tab is loading with FORBID_ALL, back is refused with a toast; FORBID_FRAGMENT
        // loading does not block it.
        if (currentMyTab.userInteraction == UserInteraction.FORBID_ALL && currentMyTab.isLoading) {
            LogMe.i(LOGTAG, "Disable back pressed because is loading & should change user interaction !");
            MyApp.toastOnUiThread(R.string.toast_forbid_user_interaction, Toast.LENGTH_SHORT, true);
            return;
        }

        if (isSecurePaymentFragment()) {
            MyApp.toastOnUiThread(R.string.toast_3dsecure_back);
            return;
        }

        // From the connection screen, back leaves the profile tab for the first tab instead of
        // popping.
        if (isProfileHubConnectionFragment()) {
            LogMe.i(LOGTAG, "Go directly to tab book");
            goToTabBook();
            return;
        }

        // Navigation
        goBack();
    }

    /**
     * Pops stackSize times; each call goes through goBack(Fragment), so reaching the root triggers
     * the same fallbacks.
     */
    public void goBack(Fragment fragment, int stackSize) {

        for (int i = 0; i < stackSize; i++) {
            goBack(fragment);
        }

    }

    public void goBack() {
        Fragment currentFragment = getFragment(currentMyTab, false, false, null);

        goBack(currentFragment);
    }

    /**
     * Pops the fragment's own back stack; when it is already at its start destination the result
     * depends on the tab and the booking state.
     */
    public void goBack(Fragment currentFragment) {
        NavController navController = null;

        try {

            navController = NavHostFragment.findNavController(currentFragment);

            // On ne peut faire back if the current Destination is the root == startDestination == top
            boolean isUp = navController.popBackStack();

            LogMe.i(LOGTAG, "Pop back stack : " + (isUp ? "OK" : "KO"));

            if (!isUp) {

                // On any tab but the first, the tab is restarted so it is clean for next time and
                // the first tab is selected.
                if (currentMyTab.position != 0) {

                    LogMe.i(LOGTAG, "Fix back stack for position = " + currentMyTab.position + " and go to tab book");

                    changeFragment(currentMyTab, currentMyTab, true, true);

                    goToTabBook();


                } else if (MyApp.getPrefKit().getSaleCalculation().isBufferedServicesModified()) {
                    LogMe.i(LOGTAG, "Should show alert");

                    // On the first tab with modified buffered services, "Oui" clears them and
                    // performs the default back; the other choices return to the top of the
                    // current tab.
                    Util.getAlertDialog(this, R.string.popup_cancel_booking, () -> {
                        MyApp.getPrefKit().getSaleCalculation().reinitBufferedServices();
                        MainActivity.super.onBackPressed();
                    }, this::navigateTop, MainActivity.this::navigateTop, "Oui", "Non").show();

                } else {
                    LogMe.i(LOGTAG, "Default on back pressed");
                    // Nothing left to handle, so the default back press runs.
                    super.onBackPressed();
                }

            }

        } catch (Exception e) {
            // Exceptions thrown here, for example while the fragment is being replaced, are logged
            // and the back press is dropped.
            LogMe.e(LOGTAG, "Exception that might happen on frenetic back pressing", e);
        }
    }


    /**
     * Ends the task and process when the fragment's controller has no current destination.
     */
    private void exitIfNecessary(Fragment currentFragment) {
        NavController navController = NavHostFragment.findNavController(currentFragment);

        NavDestination currentDestination = navController.getCurrentDestination();

        if (currentDestination == null) {
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * Selecting through the tab bar goes through the listener, so refreshMe and its confirmation
     * in canSelect still apply.
     */
    public void goToTabBook() {
        tabLayout.getTabAt(0).select();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        //ButterKnife
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Seeds the badge count from stored preferences until the first broadcast arrives.
        currentSaleCalculation = MyApp.getPrefKit().getSaleCalculation();

        //Debug info
        debugInfoTextView.setVisibility(MyApp.shouldShowDebugInfo() ? View.VISIBLE : View.GONE);
        debugInfoTextView.setText(MyApp.getDefaultServerType());

        // Skip mode 1 adds a sixth tab whose start destination is looked up by resource name; an
        // unknown name gives id 0 and aborts start-up.
        if (MyApp.shouldSkipToActivity() == 1) {
            String navigationName = MyApp.getSkipToNavigationName();

            LogMe.i(LOGTAG, "Navigation name = " + navigationName);
            int navigationId = MyApp.getContext().getResources().getIdentifier(navigationName, "id", MyApp.getContext().getPackageName());

            if (navigationId == 0) {
                throw new RuntimeException("Could not find " + navigationName + " in the navigation tree");
            }

            myTabs.add(new MyTab(5, "Test", R.drawable.icon_calendar_tab_outline, R.drawable.icon_calendar_tab, navigationId));

        }

        // Each tab gets an inflated custom view, and its TabLayout.Tab is kept on the MyTab so
        // later redraws, such as the basket badge, can reach it.
        for (MyTab myTab : myTabs) {
            View tabLayoutItem = getLayoutInflater().inflate(R.layout.tab_layout_item, null);
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab.setCustomView(tabLayoutItem));
            myTab.tab = tab;

            refreshTab(tab, myTab, false);
        }

        // Both selection and reselection go through refreshMe, so tapping the current tab also
        // runs changeFragment.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogMe.i(LOGTAG, "Tab selected " + tab.getPosition());

                refreshMe(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                MyTab myTab = myTabs.get(position);

                LogMe.i(LOGTAG, "Tab unselected " + position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                int position = tab.getPosition();
                LogMe.i(LOGTAG, "Tab reselected " + position);

                refreshMe(tab);
            }
        });

        // Opens on the basket tab when the stored sale calculation has items, otherwise on the
        // first tab. With any skip mode the last tab is used: the test tab at index 5 when it was
        // added, otherwise the profile tab at 4.
        int i = MyApp.getPrefKit().getSaleCalculation().isEmpty() ? 0 : 2;

        if(MyApp.shouldSkipToActivity() > 0) {
            i = myTabs.size() - 1;
        }

        // The fragment is attached visible before the tab is selected; selectTab then fires the
        // listener, which sets currentMyTab and shows it.
        getFragment(myTabs.get(i), false, true, null);
        selectTab(i);

        refreshBasketArticlesNumber();

        // Posted to the UI thread so the toolbar refresh runs after the selection and its fragment
        // commit.
        MyApp.executeOnUiThread(() -> {
            refreshToolbar();
        });


        editTextScrollBug5497Workaround = new EditTextScrollBug5497Workaround(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered while resumed only, paired with unregister in onPause.
        register();

        editTextScrollBug5497Workaround.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregister();

        editTextScrollBug5497Workaround.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        editTextScrollBug5497Workaround.onDestroy();
    }

    /**
     * Commits a tab change only when it was triggered by selectTab or canSelect allows it;
     * otherwise currentMyTab is untouched and no fragment changes.
     */
    public void refreshMe(TabLayout.Tab tab) {

        int position = tab.getPosition();
        MyTab myTab = myTabs.get(position);

        MyTab previousTab = currentMyTab;
        dumpTabs("Before select changing");

        if (isAutomaticSelect || canSelect(previousTab, myTab)) {

            // Cleared before anything else so the next user tap is checked again.
            isAutomaticSelect = false;

            LogMe.i(LOGTAG, "Can select (is automatic = " + isAutomaticSelect + ")");

            previousMyTab = previousTab;
            currentMyTab = myTab;

            dumpTabs("After changing");

            if (previousMyTab != null) {
                // The previous tab is redrawn unselected before the new one is drawn selected;
                // both share the refreshTab code.
                refreshTab(previousMyTab.tab, previousMyTab, false);
            }

            refreshTab(currentMyTab.tab, currentMyTab, true);

            changeFragment(previousMyTab, currentMyTab, false, true);
        } else {
            LogMe.i(LOGTAG, "Cannot select");
        }

    }

    public void selectTab(int position) {
        selectTab(position, false, false);
    }

    /**
     * beforeSelect resets the tab still current to its start destination; afterSelect resets the
     * newly selected one, because currentMyTab has changed by then.
     */
    public void selectTab(int position, boolean beforeSelect, boolean afterSelect) {
        LogMe.i(LOGTAG, "Select tab : " + position);

        if (beforeSelect) navigateTop();

        // Set before select so the listener skips canSelect; if the tab is already selected,
        // onTabReselected still calls refreshMe, which consumes the flag.
        isAutomaticSelect = true;
        tabLayout.getTabAt(position).select();

        if (afterSelect) navigateTop();
    }

    /**
     * Text and icon take the primary colour when selected and gray otherwise, and any open
     * keyboard is hidden on each redraw.
     */
    private void refreshTab(TabLayout.Tab tab, MyTab myTab, boolean selected) {

        if (myTab == null) {
            return;
        }

        TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_text_view);
        ImageView tabImageView = tab.getCustomView().findViewById(R.id.tab_image_view);

        int textColor = selected ? R.color.colorPrimary : R.color.gray;

        tabTextView.setText(myTab.textValue);
        tabTextView.setTextColor(getResources().getColor(textColor));
        tabImageView.setImageResource(selected ? myTab.selected_icon_id : myTab.unselected_icon_id);
        ImageKit.colorize(tabImageView, textColor);

        ViewKit.hideKeyboard(this);
    }

    /**
     * Swaps the current and previous tab without touching fragments or tab visuals.
     */
    synchronized public void changeCurrentMyTab(MyTab candidateMyTab) {
        previousMyTab = currentMyTab;
        currentMyTab = candidateMyTab;
    }

    @SuppressWarnings("ConstantConditions")
    public void saveNavControllerState(Bundle state) {

        LogMe.i(LOGTAG, "Save nav controller state = " + currentMyTab.position + "  ; navControllerState = " + state);

        // Stored on the MyTab at the list index equal to the current position, so it depends on
        // positions matching indexes.
        myTabs.get(currentMyTab.position).navControllerState = state;
    }

    @SuppressWarnings("ConstantConditions")
    public Bundle getNavControllerState() {

        return myTabs.get(currentMyTab.position).navControllerState;
    }

    /**
     * Builds a navigation fragment whose start destination is the id named by the
     * skip_to_navigation_name string; an unknown name throws.
     */
    private static Fragment getSkippedFragment() {

        String navigationName = MyApp.getContext().getResources().getString(R.string.skip_to_navigation_name);

        LogMe.i(LOGTAG, "Navigation name = " + navigationName);
        int navigationId = MyApp.getContext().getResources().getIdentifier(navigationName, "id", MyApp.getContext().getPackageName());

        if (navigationId == 0) {
            throw new RuntimeException("Could not find " + navigationName + " in the navigation tree");
        }

        return navigableFragment(navigationId);
    }

    private static Fragment navigableFragment(int layoutId) {

        LogMe.i(LOGTAG, "Get navigable fragment for " + layoutId);

        return navigableFragment(layoutId, null);
    }

    /**
     * The fragment reads its start destination from "startDestinationId" and an optional saved nav
     * state from "navController"; the one-argument overload passes null for the state.
     */
    private static Fragment navigableFragment(int layoutId, Bundle navControllerState) {
        Bundle arguments = new Bundle();
        arguments.putInt("startDestinationId", layoutId);
        arguments.putBundle("navController", navControllerState);

        NavigableFragment result = new NavigableFragment();
        result.setArguments(arguments);

        return result;
    }

    /**
     * Blocks or restores touch events on the whole window.
     */
    public void forbidUserInteractionv0(boolean bool) {
        if (bool) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Takes the loading flag and mode of the current tab. The progress bar is posted to the UI
     * thread, while the two blocking overlays are set directly; at most one overlay is visible,
     * and only while loading.
     */
    public void refreshUserInteraction() {
        boolean isLoading = currentMyTab.isLoading;
        UserInteraction userInteraction = currentMyTab.userInteraction;

        MyApp.executeOnUiThread(() -> {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        });

        forbidUserInteractionViewAll.setVisibility(userInteraction == UserInteraction.FORBID_ALL && isLoading ? View.VISIBLE : View.GONE);
        forbidUserInteractionViewFragment.setVisibility(userInteraction == UserInteraction.FORBID_FRAGMENT && isLoading ? View.VISIBLE : View.GONE);
    }

    public boolean isLoading() {
        return currentMyTab.isLoading;
    }

    /**
     * Always stores bool as the new loading flag, but changes the interaction mode only when not
     * loading yet, or when starting a load with ALLOW or moving from FORBID_ALL to
     * FORBID_FRAGMENT. Example: loading with FORBID_ALL, a call (false, FORBID_FRAGMENT) ends the
     * load and keeps FORBID_ALL, while (true, FORBID_FRAGMENT) switches to FORBID_FRAGMENT.
     */
    public void toggleIsLoading(boolean bool, UserInteraction userInteraction) {

        UserInteraction currentUserInteraction = currentMyTab.userInteraction;
        boolean currentIsLoading = currentMyTab.isLoading;

        if (currentIsLoading && bool) {
            LogMe.i(LOGTAG, "Warning: Is loading to true when it was already loading !");
        }

        if (currentIsLoading && currentUserInteraction != userInteraction) {
            LogMe.i(LOGTAG, "Warning: Change user interaction has changed while loading !");
        }

        boolean canChange = userInteraction == UserInteraction.ALLOW || (userInteraction == UserInteraction.FORBID_FRAGMENT && currentUserInteraction == UserInteraction.FORBID_ALL);

        if (!currentIsLoading || (bool && canChange)) {
            currentMyTab.userInteraction = userInteraction;
        }

        currentMyTab.isLoading = bool;

        refreshUserInteraction();
    }

    /**
     * Taps on either blocking overlay land here and only show a toast; the overlays stop touches
     * from reaching the views beneath.
     */
    @OnClick({R.id.main_forbid_user_interaction_all, R.id.main_forbid_user_interaction_fragment})
    public void onForbidUserInteractionClick() {
        MyApp.toastOnUiThread(R.string.toast_forbid_user_interaction, Toast.LENGTH_LONG, true);
    }

    public boolean getIsLoading() {
        return currentMyTab.isLoading;
    }

    /**
     * With no previous tab the first tab is assumed. Leaving the first or profile tab for another
     * tab while buffered services are modified shows a dialog and refuses; confirming clears them,
     * resets the current tab and selects the target through selectTab, which bypasses this check.
     */
    private boolean canSelect(MyTab previousTab, MyTab currentTab) {

        if (null == previousTab) {
            previousTab = myTabs.get(0);
        }

        LogMe.i(LOGTAG, "previousTab = " + (previousTab == null ? "null" : previousTab.position) + " ; currentTab = " + (currentTab == null ? "null" : currentTab.position));

        if (previousTab != null && (previousTab.position == 0 || previousTab.position == 4) && currentTab != null && currentTab.position != previousTab.position) {
            SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();

            boolean shouldShowAlert = saleCalculation.isBufferedServicesModified();
            if (shouldShowAlert) {
                MainActivity activity = this;

                Util.getAlertDialog(MainActivity.this, R.string.popup_cancel_booking, () -> {
                    MyApp.getPrefKit().getSaleCalculation().reinitBufferedServices();

                    activity.navigateTop();
                    activity.selectTab(currentTab.position);
                }).show();

                return false;
            }
        }
        return true;
    }

    private void dumpTabs(String _msg) {
        LogMe.i(LOGTAG, "[" + _msg + "] : previousTab = " + (previousMyTab == null ? "null" : previousMyTab.position) + " ; currentTab = " + (currentMyTab == null ? "null" : currentMyTab.position));
    }

    public void refreshBasketArticlesNumber() {
        refreshBasketArticlesNumber(currentSaleCalculation.getNbItems());
    }

    /**
     * Zero hides the badge while keeping its layout space, and counts above 99 show "+99"; for
     * example 150 shows "+99" and 7 shows "7".
     */
    public void refreshBasketArticlesNumber(int number) {
        MyTab basketTab = myTabs.get(2);
        TextView textView = basketTab.tab.getCustomView().findViewById(R.id.basket_number_textView);

        textView.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
        textView.setText(number > 99 ? "+99" : "" + number);
    }

    private boolean shouldGoToBookingParams() {
        return false;
    }

    /**
     * Only FORBID_ALL blocks the back button, and each forbidding mode shows its own overlay view
     * while loading.
     */
    public enum UserInteraction {
        ALLOW,
        FORBID_FRAGMENT, // n'empeche que la toolbar soit utilisée
        FORBID_ALL
    }

    /**
     * Pages come from the same tag-keyed fragments as the tab bar, so a page and its tab share one
     * fragment instance.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            MyTab tab = myTabs.get(position);

            return getFragment(tab);
        }

        @Override
        public int getCount() {
            // Reports five pages regardless of the size of myTabs.
            return 5;
        }
    }

    /**
     * Inflates default_section_view and ignores its arguments.
     */
    public static class DemoObjectFragment extends Fragment {
        public static final String ARG_OBJECT = "object";

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(
                    R.layout.default_section_view, container, false);
        }
    }


}
