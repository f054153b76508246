// Stand-in for the navigation library (not served by the registry): popUpTo / launchSingleTop options of a navigation.
package androidx.navigation;

public final class NavOptions {
    private final int popUpTo;
    private final boolean popUpToInclusive;
    private final boolean singleTop;

    NavOptions(int popUpTo, boolean popUpToInclusive, boolean singleTop) {
        this.popUpTo = popUpTo;
        this.popUpToInclusive = popUpToInclusive;
        this.singleTop = singleTop;
    }

    public int getPopUpTo() {
        return popUpTo;
    }

    public boolean isPopUpToInclusive() {
        return popUpToInclusive;
    }

    public boolean shouldLaunchSingleTop() {
        return singleTop;
    }

    public static final class Builder {
        private int popUpTo;
        private boolean popUpToInclusive;
        private boolean singleTop;

        public Builder setPopUpTo(int destinationId, boolean inclusive) {
            popUpTo = destinationId;
            popUpToInclusive = inclusive;
            return this;
        }

        public Builder setLaunchSingleTop(boolean singleTop) {
            this.singleTop = singleTop;
            return this;
        }

        public NavOptions build() {
            return new NavOptions(popUpTo, popUpToInclusive, singleTop);
        }
    }
}
