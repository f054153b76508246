/*
 * Builds a sale order from a SaleCalculation. The no-argument constructor sets defaults
 * (customer-created flag, empty service list, VAT code, device type, fresh random requestId). The
 * calculating constructor then copies the lines and subtotals through updateSale and checks that a
 * customer is set. updateSale copies loyalty fields only when a loyalty card is present and
 * payments only when requested and needed, then overwrites VAT with the default.
 * getActiveLoyaltyCard scans earlier sales for the first usable loyalty card.
 */
package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.StringKit;
import com.pelbedex.flexyandroid.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class Sale extends VersionableEntity {
    private static final String LOGTAG = "Sale";

    public static final String SALE_DELIVERY_SITE = "site";
    public static final String SALE_DELIVERY_ADDRESS = "address";
    /**
     * A null delivery means no delivery.
     */
    public static final String SALE_DELIVERY_NONE = null;

    public static final String SALE_STATUS_SOLD = "sold";
    public static final String SALE_STATUS_SOLD_PROCESS = "soldProcess";
    public static final String SALE_STATUS_ADVANCE_PROCESS = "advanceProcess";


    public Long saleNumber;
    public Long advanceNumber;
    public Long bookingId;
    public Long dayId;

    public List<SaleService> saleServices;
    public List<SaleProduct> saleProducts;
    public List<SaleCure> saleCures;
    public List<GiftItem> giftItems;
    public List<SaleLoyaltyCard> loyaltyCardItems;
    public List<Payment> payments;
    public float servicesPrice;
    public float productsPrice;
    public float curesPrice;
    public float loyaltyCardsPrice;
    public float giftItemsPrice;

    public Customer customer;

    public String status;
    public float price;
    public float priceHT;
    public String vatCode;
    public float vat;
    public String deliveryMsg;

    private transient List<PayableObject> payableObjects;

    public String delivery;
    public float discountPercent;
    public String loyaltyDate;
    public long loyaltyPts;
    public Long loyaltyCardItemId;

    public boolean isCreatedByCustomer;

    public String deviceType;

    // random id generated for each new sale
    public String requestId;

    public boolean sendByMail;
    public long nbPrint;

    public String cancelReason;
    public Long canceledSaleNumber;

    public String paymentCardId;
    public PayInResult resultPayIn;

    public Sale() {
        isCreatedByCustomer = true;
        this.saleServices = new ArrayList<>();
        this.vatCode = "T4";
        this.deviceType = "ANDROID";
        // Each new Sale gets its own UUID; updateSale never changes it.
        this.requestId = UUID.randomUUID().toString();
    }

    public Sale(GlobalVariables globalVariables, SaleCalculation saleCalculation, boolean shouldHaveNewPayment) {
        this();
        // Defaults run first, so updateSale then overwrites the constructor's vatCode with the
        // default VAT code.
        updateSale(globalVariables, saleCalculation, shouldHaveNewPayment);
        assertConsistent();
    }

    public void updateSale(GlobalVariables globalVariables, SaleCalculation saleCalculation, boolean shouldHaveNewPayment) {
        this.delivery = saleCalculation.getDelivery();
        // Service lines are rebuilt from the booking entries; a null entry list gives an empty
        // list.
        this.saleServices = saleCalculation.getBookingViewResponse().getSaleServices();
        this.saleProducts = saleCalculation.getProductsAndShipping();
        this.saleCures = saleCalculation.getList(104);
        this.giftItems = saleCalculation.getList(106);
        this.loyaltyCardItems = saleCalculation.getList(105);

        this.servicesPrice = saleCalculation.computeFinalPrice(102);
        this.productsPrice = saleCalculation.computeFinalPriceProductsAndShipping();
        this.curesPrice = saleCalculation.computeFinalPrice(104);
        this.giftItemsPrice = saleCalculation.computeFinalPrice(106);
        this.loyaltyCardsPrice = saleCalculation.computeFinalPrice(105);


        // Without a loyalty card, the loyalty fields keep whatever they held before this call.
        if (saleCalculation.getLoyaltyCard() != null) {
            this.loyaltyCardItemId = saleCalculation.getLoyaltyCardItemId();
            this.loyaltyDate = saleCalculation.getLoyaltyCard().getLoyaltyDateApi();
            this.loyaltyPts = saleCalculation.getLoyaltyGainedLoyaltyPts();
            this.discountPercent = saleCalculation.getLoyaltyDiscountPercent();
        }

        this.price = saleCalculation.getTotalPrice();
        this.priceHT = saleCalculation.getTotalPriceHT();

        this.status = saleCalculation.getStatus();

        // Payments are replaced only when both conditions hold; otherwise earlier payments stay.
        if (shouldHaveNewPayment && saleCalculation.hasToPay()) {
            // Arrays.asList gives a fixed-size list holding one payment.
            this.payments = Arrays.asList(saleCalculation.getPayment());
            this.paymentCardId = saleCalculation.getPaymentCardId();
        }

        this.customer = saleCalculation.getCustomer();

        // set default vat info
        final Vat defaultVat = globalVariables.getDefaultVat();
        this.vat = defaultVat.tax;
        this.vatCode = defaultVat.code;

    }

    public void assertConsistent() {
        // Checked with Util.assertTrue, using the given message when no customer is set.
        Util.assertTrue(this.customer != null, "Customer should be set !");
    }


    /**
     * Searches sales in order, and each sale's cards in order, returning the first card that is
     * not deleted, not used and still valid; it returns null when none qualifies.
     */
    public static SaleLoyaltyCard getActiveLoyaltyCard(List<Sale> sales) {
        for (Sale sale : sales) {
            if (!sale.loyaltyCardItems.isEmpty()) {
                for (SaleLoyaltyCard loyaltyCard : sale.loyaltyCardItems) {
                    // A card with a null validityDate never qualifies; validity equal to the
                    // current time still counts as valid.
                    if (!loyaltyCard.isDeleted && !loyaltyCard.isUsed && (loyaltyCard.validityDate != null && loyaltyCard.validityDate >= StringKit.getNowMs())) {
                        LogMe.i(LOGTAG, "Found a valid loyalty card : " + loyaltyCard);
                        return loyaltyCard;
                    } else {
                        // Cards that do not qualify are only logged, and the search goes on.
                        long now = StringKit.getNowMs();
                        LogMe.i(LOGTAG, "Found a non valid loyalty card now (" + now + "): " + loyaltyCard);
                        LogMe.i(LOGTAG, "Card = " + (loyaltyCard.validityDate == null ? "" : StringKit.convertToDateApi(loyaltyCard.validityDate)) + " ; now = " + StringKit.convertToDateApi(now));
                    }
                }
            }
        }

        return null;
    }
}
