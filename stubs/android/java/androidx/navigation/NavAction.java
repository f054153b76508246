// Stand-in for the navigation library (not served by the registry): an <action> (destination + options).
package androidx.navigation;

public final class NavAction {
    private final int destinationId;
    private final NavOptions navOptions;

    public NavAction(int destinationId, NavOptions navOptions) {
        this.destinationId = destinationId;
        this.navOptions = navOptions;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public NavOptions getNavOptions() {
        return navOptions;
    }
}
