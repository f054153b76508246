/*
 * Models a gift voucher sold as a payable line, either posted ("delivery") or emailed, for an
 * amount or for a service. The four static factories go through the private constructor and
 * initGiftItem, which gives a random internal id, equal price and originalPrice, and a validity
 * date. They then set editionType, which drives getLabel, getImageUrlPreview and the check in
 * setSendToOtherEmail. fixImageUrlForPayment keeps the full URL in internalImageUrl and shortens
 * imageUrl; previews prefer the kept full URL.
 */
package com.pelbedex.flexyandroid.model;

import android.text.TextUtils;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.StringKit;
import com.pelbedex.flexyandroid.util.Util;

import java.util.Random;

public class GiftItem extends VersionableEntity implements PayableObject {
    private static final String LOGTAG = "GiftItem";


    public static final String GIFT_ITEM_DELIVERY_DELIVERY = "delivery";
    public static final String GIFT_ITEM_DELIVERY_EMAIL = "email";
    public static final String GIFT_ITEM_DELIVERY_DELIVERED = "delivered"; // mots cles spéciaux

    public String comment;
    public String messageTitle;
    public String message;

    public Customer customer;
    public String barcodeData;

    public Long saleId;
    public long validityDate;
    public float price;
    public float originalPrice;
    public float discountPercent;
    /**
     * Defaults of zero VAT and code "T0" feed getVat and getPriceHT unless changed.
     */
    public Float vat = 0f;
    public String vatCode = "T0";
    public boolean isCanceled;
    public boolean isUsed;

    public String code;
    public String editionType;

    // gift for service
    public Long serviceId;

    /**
     * Client-side random id returned by getId; it does not come from a server.
     */
    private Long internalId;
    private transient String internalDayId;
    Long customerId;
    public String imageUrl;

    /**
     * Full image URL saved before fixImageUrlForPayment shortens imageUrl.
     */
    private String internalImageUrl;

    private GiftItem() {
    }

    /**
     * Sets price only: originalPrice stays 0, and internalId and editionType stay unset.
     */
    public GiftItem(String imageUrl, float originalPrice) {
        this.imageUrl = imageUrl;
        fixImageUrlForPayment();
        LogMe.i(LOGTAG, "fixed imageUrl = " + imageUrl);
        this.price = originalPrice;
    }

    private void setPrice(float price) {
        // Setting both to the same value makes the item start with no discount.
        this.price = this.originalPrice = price;
    }

    public static GiftItem createGiftItemAmountDelivery(float price, String comment) {
        GiftItem giftItem = new GiftItem();
        giftItem.initGiftItem(price);
        giftItem.editionType = GIFT_ITEM_DELIVERY_DELIVERY;
        giftItem.comment = comment;
        return giftItem;
    }

    public static GiftItem createGiftItemServiceDelivery(Service service, String comment) {
        GiftItem giftItem = new GiftItem();
        // Price is copied from the service at creation time; later changes to the service are not
        // reflected.
        giftItem.initGiftItem(service.getFinalPrice());
        giftItem.editionType = GIFT_ITEM_DELIVERY_DELIVERY;
        giftItem.comment = comment;
        giftItem.serviceId = service.id;
        return giftItem;
    }

    public static GiftItem createGiftItemAmountEmail(float price, String messageTitle, String message, String imageUrl) {
        GiftItem giftItem = new GiftItem();
        giftItem.initGiftItem(price);
        giftItem.editionType = GIFT_ITEM_DELIVERY_EMAIL;
        giftItem.messageTitle = messageTitle;
        giftItem.message = message;
        giftItem.imageUrl = imageUrl;
        return giftItem;
    }

    public static GiftItem createGiftItemServiceEmail(Service service, String messageTitle, String message) {
        GiftItem giftItem = new GiftItem();
        giftItem.initGiftItem(service.getFinalPrice());
        giftItem.editionType = GIFT_ITEM_DELIVERY_EMAIL;
        giftItem.messageTitle = messageTitle;
        giftItem.message = message;
        giftItem.serviceId = service.id;
        return giftItem;
    }

    private void initGiftItem(float price) {
        // Random 64-bit value, possibly negative; uniqueness is not guaranteed.
        this.internalId = new Random().nextLong();
        setPrice(price);
        this.validityDate = StringKit.getValidationDateLong();
    }

    public void setSendToMyEmail(Customer customer) {
        if (customer == null) {
            // A null customer is replaced by an empty one, so its name and email fields are passed
            // as they are.
            customer = new Customer();
        }

        setSendToOtherEmail(customer.lastName, customer.firstName, customer.email);
    }

    public void setSendToOtherEmail(String lastName, String firstName, String email) {
        // Only email vouchers may set a recipient; a null editionType throws NullPointerException.
        Util.assertTrue(editionType.equals(GiftItem.GIFT_ITEM_DELIVERY_EMAIL), "Cannot send to other email if editionType (" + editionType + ") is not delivery email");

        // Always replaces the current customer with a new one holding only these three fields.
        customer = new Customer();
        customer.lastName = lastName;
        customer.firstName = firstName;
        customer.email = email;
    }

    public void fixImageUrlForPayment() {
        internalImageUrl = this.imageUrl;

        this.imageUrl = imageUrl.substring(imageUrl.indexOf("/"));
    }

    public String getStrPrice() {
        return StringKit.getStrPrice(price);
    }

    @Override
    public float getOriginalPrice() {
        return originalPrice;
    }

    @Override
    public float getFinalPrice() {
        return price;
    }

    @Override
    public float getDiscount() {
        return discountPercent;
    }

    @Override
    public Long getId() {
        return internalId;
    }

    @Override
    public String getLabel() {
        if (editionType.equals(GIFT_ITEM_DELIVERY_EMAIL)) {
            return "Chèque cadeau envoyé par mail";
        } else if (editionType.equals(GIFT_ITEM_DELIVERY_DELIVERY)) {
            return "Chèque cadeau envoyé chez vous";
        } else {
            return "Chèque cadeau";
        }
    }

    @Override
    public Object getImageUrlPreview(GlobalVariables globalVariables) {
        Object giftDrawable = MyApp.getResourceDrawable(R.drawable.icon_placeholder);

        if (editionType.equals(GIFT_ITEM_DELIVERY_EMAIL)) {
            // Amount vouchers sent by email show their own image, using the untrimmed URL when
            // available.
            if (serviceId == null) {
                return internalImageUrl != null ? internalImageUrl : imageUrl;
            } else {
                // Service vouchers show the service's preview, or the placeholder when that
                // preview is empty.
                Service service = globalVariables.findItemOrCategory(serviceId, 101);
                String imageUrlPreview = service.getImageUrlPreview(globalVariables);
                if (TextUtils.isEmpty(imageUrlPreview)) {
                    return giftDrawable;
                } else {
                    return imageUrlPreview;
                }
            }
        }

        // Posted vouchers always show the placeholder.
        return giftDrawable;
    }

    @Override
    public String getStrDetail(GlobalVariables globalVariables) {
        return "";
    }

    @Override
    public void applyLoyaltyDiscountPercent(float discountPercent) {
        price = StringKit.getFixedPrice(price, discountPercent);
        // Discount is recomputed from this item's new price and original price.
        this.discountPercent = StringKit.computeDiscount(this);
    }

    @Override
    public Float getVat() {
        return vat;
    }

    @Override
    public float getPriceHT() {
        return SaleCalculation.computeFinalPriceHT(this);
    }

    @Override
    public Integer getQuantity() {
        return 1;
    }

    @Override
    public String getDayId() {
        return internalDayId;
    }

    @Override
    public void setInternalDayId(String dayId) {
        this.internalDayId = dayId;
    }
}
