/*
 * Holds a booking quote (a period, per-service availability entries and aggregate prices) so it
 * can be paid as one line. Totals come from the entries: fixFinalPrice sums entry prices after a
 * time discount, and fixHasBookingPaymentMandatoryAndCure zeroes entries covered by cure credits
 * and rebuilds price and originalPrice. applyLoyaltyDiscountPercent discounts each entry and the
 * stored total separately. getSaleServices turns entries into SaleService lines, which getPriceHT
 * uses. clone copies the entry list entry by entry, so pricing changes made on a copy's entries do
 * not reach the original's entries.
 */
package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.StringKit;
import com.pelbedex.flexyandroid.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BookingViewResponse extends Base implements PayableObject, Cloneable {
    private static final String LOGTAG = "BookingViewResponse";

    public Period period;
    public Long hrId;
    public Float originalPrice;
    public Float price;

    /**
     * Transient, so standard Java serialization skips it; only fixFinalPrice sets it.
     */
    public transient float timeDiscountPercent;

    public List<BookingServiceAvailability> bookingServicesAvailabilities;

    public String dayId;

    private transient String internalDayId;

    public boolean gsonRemovedIsUsed;

    public void associateServices(List<Long> serviceIds) {

        // Ids are paired by position: the i-th id goes to the i-th entry, so both lists must have
        // the same size and order.
        Util.assertEqual(serviceIds.size(), bookingServicesAvailabilities.size());
        for (int i = 0; i < serviceIds.size(); i++) {
            bookingServicesAvailabilities.get(i).serviceId = serviceIds.get(i);
        }
    }

    @Override
    public Long getId() {
        return null;
    }

    @Override
    public String getLabel() {
        return "Prestations";
    }

    @Override
    public float getOriginalPrice() {
        // Auto-unboxing: a null originalPrice throws NullPointerException here, and the same holds
        // for price in getFinalPrice.
        return originalPrice;
    }

    @Override
    public float getFinalPrice() {
        return price;
    }

    @Override
    public float getDiscount() {
        throw new RuntimeException("Not supported !");
    }

    @Override
    public String getStrDetail(GlobalVariables globalVariables) {
        throw new RuntimeException("Not supported !");
    }

    @Override
    public String getImageUrlPreview(GlobalVariables globalVariables) {
        throw new RuntimeException("Not supported !");
    }

    @Override
    public void applyLoyaltyDiscountPercent(float discountPercent) {

        for (BookingServiceAvailability bsa : bookingServicesAvailabilities) {
            bsa.applyLoyaltyDiscountPercent(discountPercent);
        }

        // The total is discounted directly, not re-summed from the discounted entries.
        price = StringKit.getFixedPrice(price, discountPercent);
    }

    @Override
    public Float getVat() {
        return null;
    }

    @Override
    public float getPriceHT() {
        // Tax-free price is derived from the entries via getSaleServices, not from the price
        // field.
        return SaleCalculation.computeFinalPriceHT(Util.castList(getSaleServices()));
    }

    @Override
    public Integer getQuantity() {
        return 0;
    }

    public List<SaleService> getSaleServices() {
        List<SaleService> saleservices = new ArrayList<>();

        // A null entry list yields an empty list rather than null.
        if (bookingServicesAvailabilities == null) {
            return saleservices;
        }

        for (BookingServiceAvailability bsa : bookingServicesAvailabilities) {
            saleservices.add(new SaleService(bsa));
        }

        return saleservices;
    }

    public String getStrPeriod() {
        return period.toString();
    }

    public String getStrDate() {
        return StringKit.convertToDateCompleteUx(getDate());
    }

    public Date getDate() {
        return StringKit.convertToDate(dayId);
    }

    public void fixFinalPrice(float timeDiscountPercent) {
        float finalPrice = 0;
        // Each entry returns its own discounted price, for example 30 and 20 give price 50;
        // originalPrice is left unchanged.
        for (BookingServiceAvailability bsa : bookingServicesAvailabilities) {
            finalPrice += bsa.fixFinalPriceAndDiscountPercent(timeDiscountPercent);
        }

        price = finalPrice;
        this.timeDiscountPercent = timeDiscountPercent;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone is shallow: period and the other references stay shared with the original,
        // and only the entry list is replaced below.
        final BookingViewResponse clone;
        clone = (BookingViewResponse) super.clone();

        List<BookingServiceAvailability> cloneBsas = new ArrayList<>();
        for (BookingServiceAvailability bsa : bookingServicesAvailabilities) {
            BookingServiceAvailability cloneBsa = (BookingServiceAvailability) bsa.copy();
            cloneBsas.add(cloneBsa);
        }
        clone.bookingServicesAvailabilities = cloneBsas;

        return clone;
    }

    @Override
    public String getDayId() {
        // Returns the value set through setInternalDayId, not the serialized dayId field.
        return internalDayId;
    }

    @Override
    public void setInternalDayId(String dayId) {
        this.internalDayId = dayId;
    }

    public boolean getInternalHasBookingPaymentMandatory() {
        // True as soon as one entry is flagged; an empty list gives false.
        for (BookingServiceAvailability bookingServiceAvailability : this.bookingServicesAvailabilities) {
            if (bookingServiceAvailability.gsonRemovedHasMandatoryPayment) {
                return true;
            }
        }

        return false;
    }


    public void fixHasBookingPaymentMandatoryAndCure(GlobalVariables globalVariables) {

        // Remaining cure credits per service id, used up one per matching entry: with {7 -> 1} and
        // two entries for service 7, the first is zeroed and the second is charged normally.
        HashMap<Long, Integer> quantityFromCureServiceIds = Service.getQuantityFromCureServiceIds(globalVariables);

        // Totals are reset first and then rebuilt as the sum of all entries, zeroed ones included.
        price = 0f;
        originalPrice = 0f;
        for (BookingServiceAvailability bookingServiceAvailability : this.bookingServicesAvailabilities) {

            Long serviceId = bookingServiceAvailability.getId();

            Integer quantityFromCureServiceIdsFound = quantityFromCureServiceIds.get(serviceId);
            if (quantityFromCureServiceIdsFound != null && quantityFromCureServiceIdsFound > 0) {
                // has cure: reset prices to 0
                quantityFromCureServiceIds.put(serviceId, quantityFromCureServiceIdsFound - 1);
                bookingServiceAvailability.price = 0f;
                bookingServiceAvailability.originalPrice = 0f;
                bookingServiceAvailability.gsonRemovedHasMandatoryPayment = false;
                bookingServiceAvailability.gsonRemovedIsFromCure = true;
                // reset price and originalPrice for sub services also
                for (BookingServiceAvailability subBookingServiceAvailability : bookingServiceAvailability.subBookingServicesAvailabilities) {
                    subBookingServiceAvailability.price = 0f;
                    subBookingServiceAvailability.originalPrice = 0f;
                }
            } else {
                // Uncovered entries keep their prices; their mandatory-payment flag is copied from
                // the service found by id.
                bookingServiceAvailability.gsonRemovedHasMandatoryPayment = Service.getServiceFromId(globalVariables, serviceId, false).gsonRemovedIsFromCure;
            }

            this.price += bookingServiceAvailability.price;
            this.originalPrice += bookingServiceAvailability.originalPrice;
        }

        LogMe.d(LOGTAG, "AFTER bookingViewResponse = " + this);
    }


}
