package com.pelbedex.flexyandroid.util;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelbedex.flexyandroid.MainActivity;
import com.pelbedex.flexyandroid.adapter.GenericRecyclerViewAdapter;
import com.pelbedex.flexyandroid.api.ApiInterface;

/**
 * Base of the screens shown in MainActivity's tabs: loading state, navigation and tab changes go
 * through MainActivity.
 */
public class CustomFragment extends Fragment {
    private static final String LOGTAG = CustomFragment.class.getSimpleName();

    protected LogEventsFireBase logEventsFireBase;

    /**
     * A screen with a search box in the toolbar.
     */
    public interface OnCreateOptionsInterface {
        void refresh();

        void updateQuery(String query);
    }

    /**
     * An API callback of this screen: a failure also ends the screen's loading state, since only
     * onSuccess switches it off otherwise.
     */
    public abstract class CustomFragmentApiInterface<T> extends ApiInterface<T> {
        @Override
        public void onComplete(String message) {
            if (message != null) {
                toggleIsLoading(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEventsFireBase = new LogEventsFireBase(getContext());
        setHasOptionsMenu(this instanceof OnCreateOptionsInterface);
    }

    /**
     * A screen shown in a tab gives the toolbar its title and up button.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            getMainActivity().refreshToolbar();
        }
    }

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public void toggleIsLoading(boolean isLoading) {
        toggleIsLoading(isLoading, MainActivity.UserInteraction.FORBID_FRAGMENT);
    }

    public void toggleIsLoading(boolean isLoading, MainActivity.UserInteraction userInteraction) {
        if (getActivity() instanceof MainActivity) {
            getMainActivity().toggleIsLoading(isLoading, userInteraction);
        }
    }

    /**
     * Called with true when this screen's tab is shown, false when it is hidden.
     */
    public void setShowFragment(boolean isShown) {
    }

    /**
     * The toolbar title; null keeps the title of the destination.
     */
    public String getMyTitle() {
        return null;
    }

    // region navigation

    public void navigate(int id) {
        navigate(id, null);
    }

    public void navigate(int id, Bundle args) {
        getMainActivity().navigate(id, args);
    }

    public void navigateTop() {
        getMainActivity().navigateTop();
    }

    public void goBack() {
        getMainActivity().goBack();
    }

    public void goBack(int stackSize) {
        goBack(this, stackSize);
    }

    public void goBack(Fragment fragment, int stackSize) {
        getMainActivity().goBack(fragment, stackSize);
    }

    public void forceBackPressed() {
        getActivity().onBackPressed();
    }

    /**
     * beforeSelect brings the current tab back to its first screen before leaving it. The basket
     * tab opens on the basket itself, not on a screen that a finished checkout left there.
     */
    public void selectTabBasket(boolean beforeSelect) {
        getMainActivity().navigateTop(getMainActivity().getTab(2), false);
        getMainActivity().selectTab(2, beforeSelect, false);
    }

    public void selectTabBook(boolean beforeSelect) {
        getMainActivity().selectTab(0, beforeSelect, false);
    }

    // endregion

    public void setAdapter(RecyclerView recyclerView, GenericRecyclerViewAdapter adapter) {
        setAdapter(recyclerView, adapter, null);
    }

    public <C> void setAdapter(RecyclerView recyclerView, GenericRecyclerViewAdapter<C, ?> adapter, GenericRecyclerViewAdapter.ItemClickListener<C> itemClickListener) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        adapter.setItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the chosen salon's name; with several salons, a tap on it opens the salon choice.
     */
    public void setSelectedCompanyName(GlobalVariables globalVariables, TextView textView) {
        textView.setText(globalVariables.site.getEstablishmentName());
        textView.setVisibility(globalVariables.param.isMultiAccount() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the general conditions of the salon's web site.
     */
    public void openRgpd(GlobalVariables globalVariables) {
        Util.openBrowser(getContext(), globalVariables.websiteInfo.getText("generalConditionsUrl"));
    }

    /**
     * A search box in the toolbar: each change of its text updates the query and refreshes.
     */
    public void onCreateOptionsMenuDefault(Menu menu, MenuInflater inflater, OnCreateOptionsInterface onCreateOptionsInterface) {
        SearchView searchView = new SearchView(getContext());
        searchView.setQueryHint("Rechercher");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                onCreateOptionsInterface.updateQuery(query);
                onCreateOptionsInterface.refresh();
                return true;
            }
        });
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Rechercher")
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }
}
