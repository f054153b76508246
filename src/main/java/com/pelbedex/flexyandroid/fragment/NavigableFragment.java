package com.pelbedex.flexyandroid.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.util.CustomFragment;

/**
 * The navigation host of one tab: the app's graph, started at the tab's own destination
 * ("startDestinationId"), with its saved state ("navController") when there is one.
 */
public class NavigableFragment extends NavHostFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle navControllerState = getArguments().getBundle("navController");
        if (navControllerState != null) {
            getNavController().restoreState(navControllerState);
        }
        NavGraph graph = getNavController().getNavInflater().inflate(R.xml.nav_graph);
        graph.setStartDestination(getArguments().getInt("startDestinationId"));
        getNavController().setGraph(graph);
    }

    private Fragment getCurrentFragment() {
        return isAdded() ? getChildFragmentManager().getPrimaryNavigationFragment() : null;
    }

    /**
     * Tells the screen shown in this tab that the tab is shown or hidden.
     */
    public void setShowFragment(boolean isShown) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof CustomFragment) {
            ((CustomFragment) currentFragment).setShowFragment(isShown);
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * The current screen's title, or else its destination's label.
     */
    public String getMyTitle() {
        Fragment currentFragment = getCurrentFragment();
        String title = currentFragment instanceof CustomFragment ? ((CustomFragment) currentFragment).getMyTitle() : null;
        NavDestination destination = getNavController().getCurrentDestination();
        if (title == null && destination != null && destination.getLabel() != null) {
            title = destination.getLabel().toString();
        }
        return title;
    }
}
