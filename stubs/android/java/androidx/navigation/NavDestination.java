// Stand-in for the navigation library (not served by the registry): a <fragment> destination (id, label, class, actions).
package androidx.navigation;

import android.util.SparseArray;

public class NavDestination {
    private int id;
    private CharSequence label;
    String className;
    NavGraph parent;
    private final SparseArray<NavAction> actions = new SparseArray<>();

    public int getId() {
        return id;
    }

    public CharSequence getLabel() {
        return label;
    }

    void setId(int id) {
        this.id = id;
    }

    void setLabel(CharSequence label) {
        this.label = label;
    }

    void putAction(int actionId, NavAction action) {
        actions.put(actionId, action);
    }

    /** The action of this destination, else of its graph (global action), else null. */
    public NavAction getAction(int actionId) {
        NavAction action = actions.get(actionId);
        return action == null && parent != null ? parent.getAction(actionId) : action;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(0x" + Integer.toHexString(id) + ") " + label + " " + className;
    }
}
