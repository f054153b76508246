package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.StringKit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The basket: the booked slot (its services), the other lines (products, cures, loyalty card,
 * gift vouchers), and the services of the booking being composed ("buffered"). Every change is
 * stored through PrefKit, which also announces it.
 */
public class SaleCalculation implements Serializable {
    private static final String LOGTAG = "SaleCalculation";

    private transient GlobalVariables globalVariables;

    private List<Service> bufferedServices = new ArrayList<>();
    /**
     * The buffered services as they were when their slot went into the basket.
     */
    private List<Service> savedBufferedServices = new ArrayList<>();
    private BookingViewResponse bookingViewResponse;
    private List<PayableObject> payableObjects = new ArrayList<>();
    private String delivery = Sale.SALE_DELIVERY_NONE;
    private String paymentCardId;
    private boolean isServicesPaidOnline;
    private String deliveryAddress;
    private String comment;

    public SaleCalculation(GlobalVariables globalVariables) {
        this.globalVariables = globalVariables;
        save();
    }

    public void setGlobalVariables(GlobalVariables globalVariables) {
        this.globalVariables = globalVariables;
    }

    private void save() {
        MyApp.getPrefKit().setSaleCalculation(this);
    }

    // region prices

    /**
     * The price without VAT: 12 at 20% gives 10.
     */
    public static float computeFinalPriceHT(PayableObject payableObject) {
        Float vat = payableObject.getVat();
        return Math.round(payableObject.getFinalPrice() * 100 / (1 + (vat == null ? 0 : vat) / 100)) / 100f;
    }

    public static float computeFinalPriceHT(List<PayableObject> payableObjects) {
        float total = 0;
        for (PayableObject payableObject : payableObjects) {
            total += computeFinalPriceHT(payableObject);
        }
        return total;
    }

    /**
     * The price of the services at a slot with that time discount.
     */
    public static float getFinalPriceWithTimeDiscountPrice(List<Service> services, float discountPercent) {
        float total = 0;
        for (Service service : services) {
            total += StringKit.getFixedPrice(service.getFinalPrice(), discountPercent);
        }
        return total;
    }

    /**
     * Basket order: by type code (slot, services, products, cures, loyalty card, gift, shipping).
     */
    static int compareByType(PayableObject a, PayableObject b) {
        return Integer.compare(GlobalVariables.getType(a), GlobalVariables.getType(b));
    }

    /**
     * Every line of the basket, the booked slot first.
     */
    @SuppressWarnings("unchecked")
    public List<PayableObject> getOrderedList() {
        List<PayableObject> list = new ArrayList<>(payableObjects);
        if (bookingViewResponse != null) {
            list.add(bookingViewResponse);
        }
        Collections.sort(list, PayableObjectComparator.INSTANCE);
        return list;
    }

    /**
     * The lines of one type: 103 products, 104 cures, 105 loyalty card, 106 gift vouchers.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList(int type) {
        List<T> list = new ArrayList<>();
        for (PayableObject payableObject : payableObjects) {
            if (GlobalVariables.getType(payableObject) == type) {
                list.add((T) payableObject);
            }
        }
        return list;
    }

    /**
     * 102 is the booked slot; the other types sum their lines.
     */
    public float computeFinalPrice(int type) {
        if (type == 102) {
            return bookingViewResponse == null ? 0 : bookingViewResponse.getFinalPrice();
        }
        float total = 0;
        for (PayableObject payableObject : this.<PayableObject>getList(type)) {
            total += payableObject.getFinalPrice();
        }
        return total;
    }

    /**
     * The shipping fee of the salon's home delivery.
     */
    public float getProductShippingSimulation() {
        String shippingPrice = globalVariables == null || globalVariables.websiteInfo == null ? null : globalVariables.websiteInfo.getText("shippingPrice");
        return shippingPrice == null ? 0 : StringKit.parseFloat(shippingPrice);
    }

    /**
     * The product lines, plus the shipping fee when they are delivered at home.
     */
    public List<SaleProduct> getProductsAndShipping() {
        List<SaleProduct> list = getList(103);
        if (Sale.SALE_DELIVERY_ADDRESS.equals(delivery) && !list.isEmpty()) {
            list.add(new SaleShipping(getProductShippingSimulation()));
        }
        return list;
    }

    public float computeFinalPriceProductsAndShipping() {
        float total = 0;
        for (SaleProduct saleProduct : getProductsAndShipping()) {
            total += saleProduct.getFinalPrice();
        }
        return total;
    }

    public float getTotalPrice() {
        return computeFinalPrice(102) + computeFinalPriceProductsAndShipping() + computeFinalPrice(104) + computeFinalPrice(105) + computeFinalPrice(106);
    }

    public float getTotalPriceHT() {
        List<PayableObject> lines = new ArrayList<>(getProductsAndShipping());
        for (int type : new int[]{104, 105, 106}) {
            lines.addAll(this.<PayableObject>getList(type));
        }
        return (bookingViewResponse == null ? 0 : bookingViewResponse.getPriceHT()) + computeFinalPriceHT(lines);
    }

    /**
     * What is paid online: every line but the booked services, which are paid at the salon unless
     * the customer pays them online or one of them requires payment at booking.
     */
    public float getAmountToPay() {
        boolean isServicesPaid = isServicesPaidOnline || (bookingViewResponse != null && bookingViewResponse.getInternalHasBookingPaymentMandatory());
        float services = isServicesPaid ? computeFinalPrice(102) : 0;
        return getTotalPrice() - computeFinalPrice(102) + services;
    }

    public boolean hasToPay() {
        return getAmountToPay() > 0;
    }

    public String getStatus() {
        return hasToPay() ? Sale.SALE_STATUS_SOLD_PROCESS : Sale.SALE_STATUS_ADVANCE_PROCESS;
    }

    public Payment getPayment() {
        Payment payment = new Payment();
        payment.amount = getAmountToPay();
        payment.type = "card";
        return payment;
    }

    public String getPaymentCardId() {
        return paymentCardId;
    }

    public void setPaymentCardId(String paymentCardId) {
        this.paymentCardId = paymentCardId;
        save();
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
        save();
    }

    public void setServicesPaidOnline(boolean isServicesPaidOnline) {
        this.isServicesPaidOnline = isServicesPaidOnline;
        save();
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        save();
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
        save();
    }

    /**
     * The message sent with the sale: the delivery address when delivered at home, then the
     * customer's comment.
     */
    public String getDeliveryMsg() {
        String address = Sale.SALE_DELIVERY_ADDRESS.equals(delivery) ? deliveryAddress : null;
        if (address == null || comment == null || comment.isEmpty()) {
            return address != null ? address : comment;
        }
        return address + "\n" + comment;
    }

    public Customer getCustomer() {
        return globalVariables == null ? null : globalVariables.customer;
    }

    // endregion

    // region loyalty

    /**
     * The loyalty card in the basket.
     */
    public SaleLoyaltyCard getLoyaltyCard() {
        List<SaleLoyaltyCard> cards = getList(105);
        return cards.isEmpty() ? null : cards.get(0);
    }

    public Long getLoyaltyCardItemId() {
        SaleLoyaltyCard loyaltyCard = getLoyaltyCard();
        return loyaltyCard == null ? null : loyaltyCard.loyaltyCardId;
    }

    /**
     * The points this sale gives on the card in the basket: per euro and per sale for a points
     * card, one per sale for a sales-count card, none for a subscription.
     */
    public long getLoyaltyGainedLoyaltyPts() {
        SaleLoyaltyCard loyaltyCard = getLoyaltyCard();
        if (loyaltyCard == null || SaleLoyaltyCard.CARD_TYPE_SUBS.equals(loyaltyCard.type)) {
            return 0;
        }
        if (SaleLoyaltyCard.CARD_TYPE_NB_SALES.equals(loyaltyCard.type)) {
            return 1;
        }
        return Math.round(loyaltyCard.ptsByCa * (getTotalPrice() - loyaltyCard.getFinalPrice()) + loyaltyCard.ptsBySale);
    }

    /**
     * The discount the customer's active card gives: a subscription always, a points card once
     * its goal is reached.
     */
    public float getLoyaltyDiscountPercent() {
        SaleLoyaltyCard activeCard = globalVariables == null ? null : globalVariables.activeLoyaltyCard;
        if (activeCard == null || !SaleLoyaltyCard.GOAL_TYPE_DISCOUNT_PERCENT.equals(activeCard.goalType)) {
            return 0;
        }
        boolean isReached = SaleLoyaltyCard.CARD_TYPE_SUBS.equals(activeCard.type) || activeCard.pts >= activeCard.goalPts;
        return isReached ? activeCard.goalAmount : 0;
    }

    // endregion

    // region basket

    public boolean isEmpty() {
        return bookingViewResponse == null && payableObjects.isEmpty();
    }

    /**
     * Booked services count one each, other lines by quantity.
     */
    public int getNbItems() {
        int nbItems = bookingViewResponse == null || bookingViewResponse.bookingServicesAvailabilities == null ? 0 : bookingViewResponse.bookingServicesAvailabilities.size();
        for (PayableObject payableObject : payableObjects) {
            Integer quantity = payableObject.getQuantity();
            nbItems += quantity == null || quantity == 0 ? 1 : quantity;
        }
        return nbItems;
    }

    /**
     * A booked slot replaces the one in the basket; a loyalty card replaces the one in the basket;
     * a product already there gets one more. The customer's loyalty discount applies to all but
     * loyalty cards.
     */
    public SaleCalculation addPayableObject(PayableObject payableObject) {
        if (payableObject instanceof BookingViewResponse) {
            replaceServices((BookingViewResponse) payableObject);
            return this;
        }
        if (payableObject instanceof SaleLoyaltyCard) {
            payableObjects.remove(getLoyaltyCard());
        } else if (getLoyaltyDiscountPercent() > 0) {
            payableObject.applyLoyaltyDiscountPercent(getLoyaltyDiscountPercent());
        }
        if (payableObject instanceof SaleProduct) {
            for (SaleProduct saleProduct : this.<SaleProduct>getList(103)) {
                if (saleProduct.getId() != null && saleProduct.getId().equals(payableObject.getId())) {
                    saleProduct.quantity = saleProduct.getQuantity() + 1;
                    save();
                    return this;
                }
            }
        }
        payableObjects.add(payableObject);
        LogMe.i(LOGTAG, "Added " + payableObject.getLabel() + " : " + getNbItems() + " items");
        save();
        return this;
    }

    public void removePayableObject(PayableObject payableObject) {
        payableObjects.remove(payableObject);
        save();
    }

    public BookingViewResponse getBookingViewResponse() {
        return bookingViewResponse == null ? new BookingViewResponse() : bookingViewResponse;
    }

    public boolean hasBookingViewResponse() {
        return bookingViewResponse != null;
    }

    public void replaceServices(BookingViewResponse bookingViewResponse) {
        if (getLoyaltyDiscountPercent() > 0) {
            bookingViewResponse.applyLoyaltyDiscountPercent(getLoyaltyDiscountPercent());
        }
        this.bookingViewResponse = bookingViewResponse;
        save();
    }

    /**
     * Takes the booked slot out of the basket, with the services of the booking.
     */
    public void removeServices() {
        bookingViewResponse = null;
        bufferedServices.clear();
        savedBufferedServices.clear();
        save();
    }

    public List<SaleService> getAllSaleServices() {
        return getBookingViewResponse().getSaleServices();
    }

    // endregion

    // region buffered services

    public List<Service> getBufferedServices() {
        return bufferedServices;
    }

    public void addBufferedService(Service service) {
        bufferedServices.add(service);
        save();
    }

    public void removeBufferedService(Service service) {
        for (Service bufferedService : bufferedServices) {
            if (bufferedService.id.equals(service.id)) {
                bufferedServices.remove(bufferedService);
                break;
            }
        }
        save();
    }

    public void recreateBufferedServices(List<Service> services) {
        bufferedServices = new ArrayList<>(services);
        save();
    }

    /**
     * Called once the slot of the buffered services is in the basket.
     */
    public void saveBufferedServices() {
        savedBufferedServices = new ArrayList<>(bufferedServices);
        save();
    }

    /**
     * Drops the changes made since the last slot went into the basket.
     */
    public void reinitBufferedServices() {
        bufferedServices = new ArrayList<>(savedBufferedServices);
        save();
    }

    public boolean isBufferedServicesModified() {
        return !Service.getServiceIds(bufferedServices).equals(Service.getServiceIds(savedBufferedServices));
    }

    public boolean shouldShowBufferedServices() {
        return !bufferedServices.isEmpty();
    }

    // endregion
}
