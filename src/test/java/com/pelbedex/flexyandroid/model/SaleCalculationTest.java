/*
 * Builds SaleCalculation baskets on a hand-made GlobalVariables with one default 20% VAT and a
 * 5.90 shipping price. The tests add products, gifts and booked services, then check totals,
 * status and delivery text. The loyalty card lives on the GlobalVariables the test holds, so
 * changing its points after the basket exists changes what the basket does next.
 */
package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.ConstsFake;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import com.pelbedex.flexyandroid.AppTester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The basket's rules: home delivery adds the shipping fee, the customer's active loyalty card
 * discounts what is added, booked services are paid online only when chosen, and the booking
 * being composed can be dropped back to what the basket holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleCalculationTest {

    private GlobalVariables globalVariables;
    private Product cream;

    @Before
    public void setUp() throws Exception {
        AppTester.server();
        globalVariables = new GlobalVariables();
        Vat vat = new Vat();
        vat.id = 1L;
        // Tax is a percent: with 20, a price of 30 including tax is 25 without.
        vat.tax = 20;
        vat.code = "T4";
        vat.isDefault = true;
        globalVariables.vats = Collections.singletonList(vat);
        globalVariables.websiteInfo = new AppInfoCollection();
        // Read as text from the site infos; it is added only once delivery goes to an address.
        globalVariables.websiteInfo.infos.put("shippingPrice", "5.90");
        cream = new Product();
        cream.id = 201L;
        cream.label = "Crème";
        cream.price = 30;
    }

    @Test
    public void homeDeliveryAddsTheShippingFee() {
        SaleCalculation basket = new SaleCalculation(globalVariables).addPayableObject(new SaleProduct(globalVariables, cream));
        basket.setDeliveryAddress("12 rue des Roses, 75004 Paris");
        basket.setComment("Merci");
        assertEquals(30f, basket.getTotalPrice(), 0.001);

        basket.setDelivery(Sale.SALE_DELIVERY_ADDRESS);

        assertEquals(2, basket.getProductsAndShipping().size());
        // 30 + 5.90 = 35.90 with tax; without tax, 35.90 / 1.2 = 29.916..., checked as 29.92, so
        // the fee is taxed at the same 20%.
        assertEquals(35.9f, basket.getTotalPrice(), 0.001);
        assertEquals(29.92f, basket.getTotalPriceHT(), 0.001);
        // The delivery message is the address, a newline, then the comment.
        assertEquals("12 rue des Roses, 75004 Paris\nMerci", basket.getDeliveryMsg());
    }

    @Test
    public void activeLoyaltyCardDiscountsWhatIsAddedOnceItsGoalIsReached() {
        SaleLoyaltyCard card = new SaleLoyaltyCard();
        card.type = SaleLoyaltyCard.CARD_TYPE_PTS;
        card.goalType = SaleLoyaltyCard.GOAL_TYPE_DISCOUNT_PERCENT;
        card.goalAmount = 10;
        card.goalPts = 100;
        // 99 points, one short of goalPts, so the cream added next is not discounted.
        card.pts = 99;
        globalVariables.activeLoyaltyCard = card;
        SaleCalculation basket = new SaleCalculation(globalVariables).addPayableObject(new SaleProduct(globalVariables, cream));
        assertEquals(30f, basket.getTotalPrice(), 0.001);

        card.pts = 100;
        // The goal is reached now: the 50 gift is added at 10% off, 45, while the cream stays at
        // 30, giving 75.
        basket.addPayableObject(GiftItem.createGiftItemAmountDelivery(50, ""));

        assertEquals(75f, basket.getTotalPrice(), 0.001);
        assertEquals(10f, basket.getLoyaltyDiscountPercent(), 0.001);
    }

    @Test
    public void bookedServicesArePaidOnlineOnlyWhenChosen() {
        SaleCalculation basket = new SaleCalculation(globalVariables);
        Service service = ConstsFake.SERVICE_1;
        // A booked service alone leaves nothing to pay and keeps the sale in advance status.
        basket.addPayableObject(ConstsFake.getBookingViewResponse(service, "20270105"));
        assertFalse(basket.hasToPay());
        assertEquals(Sale.SALE_STATUS_ADVANCE_PROCESS, basket.getStatus());

        basket.setServicesPaidOnline(true);

        // 65 is SERVICE_1's price, now due online; the status moves to sold.
        assertEquals(65f, basket.getAmountToPay(), 0.001);
        assertEquals(Sale.SALE_STATUS_SOLD_PROCESS, basket.getStatus());
    }

    @Test
    public void bookingBeingComposedFallsBackToTheBasket() {
        SaleCalculation basket = new SaleCalculation(globalVariables);
        Service first = ConstsFake.SERVICE_1;
        basket.addBufferedService(first);
        basket.saveBufferedServices();
        // A second service differing only by id 2 makes the buffer differ from what was saved.
        Service second = (Service) first.copy();
        second.id = 2L;
        basket.addBufferedService(second);
        assertTrue(basket.isBufferedServicesModified());

        // Reinit drops the unsaved second service, leaving the saved id 1.
        basket.reinitBufferedServices();

        assertFalse(basket.isBufferedServicesModified());
        assertEquals(Collections.singletonList(1L), Service.getServiceIds(basket.getBufferedServices()));
    }
}
