// Stand-in for the navigation library (not served by the registry): a support Fragment hosting a NavController's destinations.
package androidx.navigation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.navigation.NavController;

public class NavHostFragment extends Fragment {
    private static final String KEY_NAV_CONTROLLER_STATE = "android-support-nav:fragment:navControllerState";

    private NavController navController;

    public NavHostFragment() {
    }

    /** The NavController of the nearest NavHostFragment among fragment and its parents. */
    public static NavController findNavController(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f instanceof NavHostFragment) return ((NavHostFragment) f).getNavController();
        }
        throw new IllegalStateException("Fragment " + fragment + " does not have a NavController set");
    }

    /** Available from onCreate on. */
    public final NavController getNavController() {
        if (navController == null) throw new IllegalStateException("NavController is not available before onCreate()");
        return navController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No graph is set here, unlike the library's NavHostFragment, which sets one from its
        // navGraph attribute or arguments; with this stub the graph comes only from a setGraph
        // call.
        navController = new NavController(requireContext(), getChildFragmentManager(), getId());
        if (savedInstanceState != null) {
            navController.restoreState(savedInstanceState.getBundle(KEY_NAV_CONTROLLER_STATE));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        frameLayout.setId(getId());
        return frameLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (navController != null) outState.putBundle(KEY_NAV_CONTROLLER_STATE, navController.saveState());
    }
}
