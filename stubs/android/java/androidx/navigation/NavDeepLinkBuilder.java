// Stand-in for the navigation library (not served by the registry): a deep link builder that does nothing.
package androidx.navigation;

import android.content.Context;

public final class NavDeepLinkBuilder {
    public NavDeepLinkBuilder(Context context) {
    }
}
