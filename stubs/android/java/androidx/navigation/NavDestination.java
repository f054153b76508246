// Stand-in for the navigation library (not served by the registry): a <fragment> destination (id, label, class, actions).
package androidx.navigation;

import android.util.SparseIntArray;

public class NavDestination {
    private int id;
    private CharSequence label;
    String className;
    private final SparseIntArray actions = new SparseIntArray(); // action id -> destination id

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

    void putAction(int actionId, int destinationId) {
        actions.put(actionId, destinationId);
    }

    /** The destination of this destination's action, else 0. */
    int getActionDestination(int actionId) {
        return actions.get(actionId);
    }
}
