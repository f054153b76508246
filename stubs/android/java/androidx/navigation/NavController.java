// Stand-in for the navigation library (not served by the registry): a back stack of fragment destinations in one container.
package androidx.navigation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Each destination after the first is one FragmentManager back stack entry named "index-destId", so the
 * FragmentManager back stack and this one stay in step (also when the system Back pops the FragmentManager).
 */
public class NavController {
    private static final String KEY_BACK_STACK_IDS = "android-support-nav:controller:backStackIds";

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final ArrayList<Entry> backStack = new ArrayList<>();
    private NavGraph graph;
    private int[] restoredIds;

    private static final class Entry {
        final NavDestination destination;
        final String name; // back stack entry name, null for the first destination (not in the FragmentManager back stack)
        boolean seen;      // the FragmentManager has executed the transaction that added it

        Entry(NavDestination destination, int index) {
            this.destination = destination;
            this.name = index == 0 ? null : index + "-" + destination.getId();
        }
    }

    /** Destinations are fragments put into containerId of fragmentManager (a NavHostFragment's child FragmentManager). */
    public NavController(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                syncWithFragmentManager();
            }
        });
    }

    public NavInflater getNavInflater() {
        return new NavInflater(context);
    }

    /** Sets the graph and shows its start destination (or, after restoreState, the restored back stack). */
    public void setGraph(NavGraph graph) {
        this.graph = graph;
        if (restoredIds != null) {
            int[] ids = restoredIds;
            restoredIds = null;
            backStack.clear();
            for (int i = 1; i < ids.length; i++) {
                NavDestination dest = graph.findNode(ids[i]);
                if (dest == null) throw new IllegalStateException("Restored destination " + name(ids[i]) + " is not in the graph");
                Entry entry = new Entry(dest, backStack.size());
                entry.seen = true;
                backStack.add(entry);
            }
            if (!backStack.isEmpty()) return;
        }
        popTo(0);
        NavDestination start = graph.findNode(graph.getStartDestination());
        if (start == null) throw new IllegalArgumentException("Start destination " + name(graph.getStartDestination()) + " is not in the graph");
        push(start, null);
    }

    public NavDestination getCurrentDestination() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1).destination;
    }

    public void navigate(int resId, Bundle args) {
        navigate(resId, args, null);
    }

    /** resId: an action of the current destination, or a destination of the graph. */
    public void navigate(int resId, Bundle args, NavOptions navOptions) {
        NavDestination current = getCurrentDestination();
        if (graph == null || current == null) throw new IllegalStateException("no current navigation node");
        int destId = current.getActionDestination(resId);
        if (destId == 0) destId = resId;
        NavDestination dest = graph.findNode(destId);
        if (dest == null) {
            throw new IllegalArgumentException("navigation destination " + name(destId) + " is unknown to this NavController");
        }
        if (navOptions != null && navOptions.getPopUpTo() != 0) popUpTo(navOptions.getPopUpTo(), navOptions.isPopUpToInclusive());
        push(dest, args);
    }

    /** Pops the current destination; false (nothing done) when only the start destination is left. */
    public boolean navigateUp() {
        return popBackStack();
    }

    /** Pops the current destination; false (nothing done) when only the start destination is left. */
    public boolean popBackStack() {
        if (backStack.size() <= 1) return false;
        popTo(backStack.size() - 1);
        return true;
    }

    public NavDeepLinkBuilder createDeepLink() {
        return new NavDeepLinkBuilder(context);
    }

    /** Bundle with "android-support-nav:controller:backStackIds" = [graphId, startDestId, ...later destIds]. */
    public Bundle saveState() {
        Bundle state = new Bundle();
        if (graph != null) {
            int[] ids = new int[backStack.size() + 1];
            ids[0] = graph.getId();
            for (int i = 0; i < backStack.size(); i++) ids[i + 1] = backStack.get(i).destination.getId();
            state.putIntArray(KEY_BACK_STACK_IDS, ids);
        }
        return state;
    }

    /** Call before setGraph: the back stack saved by saveState comes back when the graph is set. */
    public void restoreState(Bundle state) {
        restoredIds = state == null ? null : state.getIntArray(KEY_BACK_STACK_IDS);
    }

    /** Pops back to the topmost destinationId (also it if inclusive); nothing if it is not on the back stack. */
    private void popUpTo(int destinationId, boolean inclusive) {
        for (int i = backStack.size() - 1; i >= 0; i--) {
            if (backStack.get(i).destination.getId() == destinationId) {
                popTo(inclusive ? i : i + 1);
                return;
            }
        }
    }

    /** Keeps the first size entries; pops the FragmentManager back stack in step. */
    private void popTo(int size) {
        if (size >= backStack.size()) return;
        int firstNamed = Math.max(size, 1);
        if (firstNamed < backStack.size()) {
            fragmentManager.popBackStack(backStack.get(firstNamed).name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        while (backStack.size() > size) backStack.remove(backStack.size() - 1);
    }

    private void push(NavDestination dest, Bundle args) {
        if (dest.className == null) throw new IllegalArgumentException("Destination " + name(dest.getId()) + " has no android:name");
        Fragment fragment = Fragment.instantiate(context, dest.className, args);
        Entry entry = new Entry(dest, backStack.size());
        FragmentTransaction ft = fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(containerId, fragment)
                .setPrimaryNavigationFragment(fragment);
        if (entry.name != null) ft.addToBackStack(entry.name);
        ft.commit();
        backStack.add(entry);
    }

    /** Drops the destinations whose back stack entry was popped by someone else (e.g. the system Back). */
    private void syncWithFragmentManager() {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            names.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        for (int i = backStack.size() - 1; i >= 1; i--) {
            Entry entry = backStack.get(i);
            if (names.contains(entry.name)) {
                entry.seen = true;
            } else if (entry.seen) {
                backStack.remove(i);
            }
        }
    }

    private String name(int id) {
        try {
            return context.getResources().getResourceName(id);
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(id);
        }
    }
}
