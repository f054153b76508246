/*
 * Every test begins in setUp. setUp brings the server up first and then opens MainActivity with
 * the Paris salon chosen, so each test starts on the Réserver tab with the top-level categories
 * shown. The tests read the screen as one string from AppTester.screen, in which each shown text
 * sits on its own line. They drive the app through AppTester.click. The middle test also reaches
 * into the RecyclerView, its adapter and the GlobalVariables held by MyApp's repository to check
 * how a row is bound.
 */
package com.pelbedex.flexyandroid;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.pelbedex.flexyandroid.adapter.BaseItemViewHolder;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Browsing the services: the Réserver tab lists the salon's categories; a category shows
 * its sub-categories and services with their duration and prices, also in a row bound again; a tap
 * while the list changes is dropped; the search box searches every category.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseServicesTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server has to be up before the activity starts, because the start loads the salon's
        // data from it.
        AppTester.server();
        main = AppTester.startWithSalon("Maison Rose Paris");
    }

    @Test
    public void categoryShowsSubCategoriesAndServices() throws Exception {
        String screen = AppTester.screen(main);
        assertTrue(screen, screen.contains("Soins du visage") && screen.contains("Mains et pieds") && screen.contains("Bien-être"));

        AppTester.click(main, "Soins du visage");

        screen = AppTester.screen(main);
        assertTrue(screen, screen.contains("Soins anti-âge") && screen.contains("Soin éclat\n1h\n65,00 €"));
        // The line breaks tie each duration and price to its service. Here 49,50 € is 55,00 € less
        // 10%, and the full price and the discount follow the price paid.
        assertTrue(screen, screen.contains("Soin hydratant\n45 min\n49,50 €\n55,00 €\n-10%"));
        assertFalse(screen, screen.contains("Manucure"));
    }

    @Test
    public void aRowBoundAgainShowsItsDetailAndATapWhileTheListChangesIsDropped() throws Exception {
        AppTester.click(main, "Soins du visage");
        RecyclerView list = main.findViewById(R.id.category_tree_branch_recycler_view);
        BaseItemViewHolder row = null;
        // Walks the children from index 0 and stops at the first one whose holder is a
        // BaseItemViewHolder, skipping rows held by other holder types.
        for (int i = 0; row == null; i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            row = holder instanceof BaseItemViewHolder ? (BaseItemViewHolder) holder : null;
        }
        TextView label = row.itemView.findViewById(R.id.base_item_description);
        // This is the padding as the adapter set it, kept so it can be compared after the rebind.
        int padding = label.getPaddingBottom();
        GlobalVariables globalVariables = MyApp.getApiRepository().getGlobalVariables().getValue();
        // Binding the row directly with the first item getAllVisibleItems returns for 105 leaves
        // the label with no bottom padding, unlike the adapter's bind.
        row.bind(globalVariables, globalVariables.getAllVisibleItems(105).get(0));
        assertEquals(0, label.getPaddingBottom());

        // Rebinding through the adapter at the row's own position has to restore the padding read
        // earlier. This checks that the adapter sets the padding on each bind.
        list.getAdapter().onBindViewHolder(row, row.getAdapterPosition());
        assertTrue(padding > 0);
        assertEquals(padding, label.getPaddingBottom());

        // After notifyDataSetChanged, RecyclerView has no valid adapter position for the row until
        // the next layout. The click right after it has to be ignored, so the screen stays on the
        // category and still shows Soins anti-âge.
        list.getAdapter().notifyDataSetChanged();
        row.itemView.performClick();
        AppTester.settle(main);
        assertTrue(AppTester.screen(main).contains("Soins anti-âge"));
    }

    @Test
    public void searchFindsServicesOfEveryCategory() throws Exception {
        // The search action is the first item of the toolbar menu, and it is expanded before its
        // SearchView takes the query.
        MenuItem search = ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().getItem(0);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("soin", false);
        // Submit is false, so the results have to come from the query text alone. settle lets the
        // filtering finish before the screen is read.
        AppTester.settle(main);

        String screen = AppTester.screen(main);
        assertTrue(screen, screen.contains("Soins du visage") && screen.contains("Soin éclat") && screen.contains("Soin anti-âge"));
        assertFalse(screen, screen.contains("Manucure") || screen.contains("Mains et pieds"));
    }
}
