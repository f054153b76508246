package com.pelbedex.flexyandroid;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 4, browsing the services: the Réserver tab lists the salon's categories; a category shows
 * its sub-categories and services with their duration and prices; the search box searches every
 * category.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseServicesTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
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
        assertTrue(screen, screen.contains("Soin hydratant\n45 min\n49,50 €\n55,00 €\n-10%"));
        assertFalse(screen, screen.contains("Manucure"));
    }

    @Test
    public void searchFindsServicesOfEveryCategory() throws Exception {
        MenuItem search = ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().getItem(0);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("soin", false);
        AppTester.settle(main);

        String screen = AppTester.screen(main);
        assertTrue(screen, screen.contains("Soins du visage") && screen.contains("Soin éclat") && screen.contains("Soin anti-âge"));
        assertFalse(screen, screen.contains("Manucure") || screen.contains("Mains et pieds"));
    }
}
