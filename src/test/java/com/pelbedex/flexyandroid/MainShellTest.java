/*
 * setUp opens MainActivity on the Paris salon without signing in. The tests then work through the
 * tab bar. The basket is reached through MyApp.getPrefKit().getSaleCalculation(), which the badge
 * and the leave popup also read, so the tests change it directly rather than through screens.
 * settle is called after each such change, so the views catch up before they are read.
 */
package com.pelbedex.flexyandroid;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelbedex.flexyandroid.model.GiftItem;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.util.ConstsFake;
import com.pelbedex.flexyandroid.util.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The main shell: five tabs each on its own first screen with its title, the basket badge
 * following the basket's broadcast, and the popup when a booking being composed would be left.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTester.server();
        main = AppTester.startWithSalon("Maison Rose Paris");
    }

    @Test
    public void tabsOpenTheirScreensWithTheirTitles() throws Exception {
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        // The activity shows five tabs and starts on Réserver.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Réserver", main.getSupportActionBar().getTitle());

        AppTester.click(main, "Boutique");
        assertEquals("Boutique", main.getSupportActionBar().getTitle());
        assertTrue(AppTester.screen(main).contains("Nos produits"));
        Bundle shopState = new Bundle();
        // getNavControllerState has to return the very Bundle given to saveNavControllerState, not
        // a copy, as assertSame checks.
        main.saveNavControllerState(shopState);
        assertSame(shopState, main.getNavControllerState());

        AppTester.click(main, "Panier");
        assertEquals("Panier", main.getSupportActionBar().getTitle());
        assertTrue(AppTester.screen(main).contains("Aucune prestation dans le panier"));
    }

    @Test
    public void basketBadgeCountsTheBasket() throws Exception {
        // The badge is in the custom view of tab index 2, and it starts out INVISIBLE with an
        // empty basket.
        TextView badge = ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(2).getCustomView().findViewById(R.id.basket_number_textView);
        assertEquals(View.INVISIBLE, badge.getVisibility());

        MyApp.getPrefKit().getSaleCalculation().addPayableObject(GiftItem.createGiftItemAmountDelivery(30, ""));
        MyApp.getPrefKit().getSaleCalculation().addPayableObject(GiftItem.createGiftItemAmountDelivery(20, ""));
        AppTester.settle(main);

        assertEquals(View.VISIBLE, badge.getVisibility());
        // Two gift items worth 30 and 20 give 2, so the badge counts items and not their amount.
        assertEquals("2", badge.getText().toString());

        // Sending the change broadcast again with nothing added has to leave the count at 2, so a
        // repeated broadcast never adds to it.
        main.sendBroadcast(new Intent("changed_sale_calculation"));
        AppTester.settle(main);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void leavingABookingInProgressAsksFirst() throws Exception {
        Service service = ConstsFake.SERVICE_1;
        // A buffered service stands for a booking still being composed.
        MyApp.getPrefKit().getSaleCalculation().addBufferedService(service);

        AppTester.click(main, "Boutique");

        // While that service is pending, tapping Boutique keeps the Réserver title until the popup
        // is answered.
        assertEquals("Réserver", main.getSupportActionBar().getTitle());
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTester.settle(main);

        assertEquals("Boutique", main.getSupportActionBar().getTitle());
        // Accepting the popup empties the buffered services and then switches to Boutique.
        assertTrue(MyApp.getPrefKit().getSaleCalculation().getBufferedServices().isEmpty());
    }
}
