// Stand-in for the navigation library (not served by the registry): a flat <navigation> graph of destinations.
package androidx.navigation;

import android.util.SparseArray;

public class NavGraph extends NavDestination {
    private final SparseArray<NavDestination> nodes = new SparseArray<>();
    private int startDestination;

    public void addDestination(NavDestination destination) {
        nodes.put(destination.getId(), destination);
    }

    /** The destination of this graph with this id, else null. */
    public NavDestination findNode(int resId) {
        return nodes.get(resId);
    }

    public void setStartDestination(int startDestId) {
        startDestination = startDestId;
    }

    public int getStartDestination() {
        return startDestination;
    }
}
