// Stand-in for the navigation library (not served by the registry): the popUpTo option of a navigation.
package androidx.navigation;

/**
 * Holds only popUpTo; the library's NavOptions also carries launchSingleTop and animations.
 */
public final class NavOptions {
    private final int popUpTo;
    private final boolean popUpToInclusive;

    NavOptions(int popUpTo, boolean popUpToInclusive) {
        this.popUpTo = popUpTo;
        this.popUpToInclusive = popUpToInclusive;
    }

    public int getPopUpTo() {
        return popUpTo;
    }

    public boolean isPopUpToInclusive() {
        return popUpToInclusive;
    }

    public static final class Builder {
        private int popUpTo;
        private boolean popUpToInclusive;

        public Builder setPopUpTo(int destinationId, boolean inclusive) {
            popUpTo = destinationId;
            popUpToInclusive = inclusive;
            return this;
        }

        public NavOptions build() {
            return new NavOptions(popUpTo, popUpToInclusive);
        }
    }
}
