/*
 * Builds sample customers, catalogue items, gift vouchers and bookings. SERVICE_1 is a fixed
 * service filled once in a static block. The other getters read the catalogue held in
 * GlobalVariables and return null when it lacks what they need. getBookingViewResponse turns a
 * single service into a one-line booking that takes its price and slot from that service.
 */
package com.pelbedex.flexyandroid.util;

import com.pelbedex.flexyandroid.model.BaseItem;
import com.pelbedex.flexyandroid.model.BookingServiceAvailability;
import com.pelbedex.flexyandroid.model.BookingViewResponse;
import com.pelbedex.flexyandroid.model.GiftItem;
import com.pelbedex.flexyandroid.model.Image;
import com.pelbedex.flexyandroid.model.LoyaltyCard;
import com.pelbedex.flexyandroid.model.Period;
import com.pelbedex.flexyandroid.model.Product;
import com.pelbedex.flexyandroid.model.RegisterCustomer;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.model.TimeOfDay;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample data for the screenshot screens and debug builds, taken from the loaded catalogue where
 * it can be.
 */
public class ConstsFake {

    /**
     * A sample service that does not depend on the catalogue; its fields are set once, when the
     * class loads.
     */
    public static final Service SERVICE_1 = new Service();

    static {
        SERVICE_1.id = 1L;
        SERVICE_1.label = "Soin du visage éclat";
        SERVICE_1.description = "Un soin complet pour un teint lumineux.";
        SERVICE_1.price = 65;
        SERVICE_1.duration = 60;
        SERVICE_1.isBookableOnWebSite = true;
    }

    public static RegisterCustomer getNewCustomer() {
        RegisterCustomer registerCustomer = new RegisterCustomer();
        registerCustomer.lastName = "Martin";
        registerCustomer.firstName = "Julie";
        registerCustomer.phone = "0612345678";
        // Appends the current time in milliseconds, so calls made in different milliseconds give
        // different email addresses.
        registerCustomer.email = "julie.martin." + StringKit.getNowMs() + "@example.com";
        registerCustomer.password = "motdepasse";
        registerCustomer.isCGVAccepted = true;
        return registerCustomer;
    }

    /**
     * Returns the first visible item of the given type code, or null when there is none. The cast
     * is unchecked, so the caller's T must match the code: 101 services, 103 products, 105 loyalty
     * cards.
     */
    private static <T extends BaseItem> T getFirst(GlobalVariables globalVariables, int type) {
        List<BaseItem> items = globalVariables.getAllVisibleItems(type);
        @SuppressWarnings("unchecked")
        T first = items.isEmpty() ? null : (T) items.get(0);
        return first;
    }

    public static Product getProduct(GlobalVariables globalVariables) {
        return getFirst(globalVariables, 103);
    }

    public static Service getService(GlobalVariables globalVariables) {
        return getFirst(globalVariables, 101);
    }

    public static LoyaltyCard getLoyaltyCard(GlobalVariables globalVariables) {
        return getFirst(globalVariables, 105);
    }

    /**
     * A voucher for the first service or an amount, sent by email or delivered; an email voucher
     * of an amount carries the first gift image. null when what it needs is missing.
     */
    public static GiftItem getGiftItem(GlobalVariables globalVariables, boolean isForService, boolean isByEmail, boolean hasImage) {
        Service service = getService(globalVariables);
        // A service voucher needs a service in the catalogue; without one, null is returned before
        // any voucher is built.
        if (isForService && service == null) {
            return null;
        }
        if (isForService) {
            // The email variant passes two texts, while the delivery variant passes one empty
            // text.
            return isByEmail ? GiftItem.createGiftItemServiceEmail(service, "Joyeux anniversaire", "Profite bien !")
                    : GiftItem.createGiftItemServiceDelivery(service, "");
        }
        if (!isByEmail) {
            // A delivered voucher of an amount is always for 50 and has no image.
            return GiftItem.createGiftItemAmountDelivery(50, "");
        }
        // Images are looked up only for an email voucher of an amount. With hasImage, at least one
        // image must exist; otherwise the voucher gets a null url when there is none.
        List<Image> images = globalVariables.filterImages(globalVariables.getImageIds());
        if (hasImage && images.isEmpty()) {
            return null;
        }
        return GiftItem.createGiftItemAmountEmail(50, "Joyeux anniversaire", "Profite bien !", images.isEmpty() ? null : images.get(0).url);
    }

    /**
     * The service booked at 10:00 on dayId.
     */
    public static BookingViewResponse getBookingViewResponse(Service service, String dayId) {
        BookingServiceAvailability bookingServiceAvailability = new BookingServiceAvailability();
        bookingServiceAvailability.serviceId = service.id;
        bookingServiceAvailability.label = service.label;
        bookingServiceAvailability.price = service.getFinalPrice();
        bookingServiceAvailability.originalPrice = service.getOriginalPrice();
        bookingServiceAvailability.period = new Period();
        bookingServiceAvailability.period.start = new TimeOfDay(10, 0);
        // The slot starts at 10:00, so the end hour is 10 plus duration/60 and the minute is
        // duration % 60. For example, 90 minutes ends at 11:30 and SERVICE_1's 60 minutes ends at
        // 11:00.
        bookingServiceAvailability.period.end = new TimeOfDay(10 + service.duration / 60, service.duration % 60);

        BookingViewResponse bookingViewResponse = new BookingViewResponse();
        bookingViewResponse.dayId = dayId;
        // The booking shares the line's Period object and copies its prices, so the booking's
        // total equals that one service's price.
        bookingViewResponse.period = bookingServiceAvailability.period;
        bookingViewResponse.price = bookingServiceAvailability.price;
        bookingViewResponse.originalPrice = bookingServiceAvailability.originalPrice;
        bookingViewResponse.bookingServicesAvailabilities = new ArrayList<>();
        // The list holds only this line, so SaleCalculation's getNbItems counts the booking as one
        // item.
        bookingViewResponse.bookingServicesAvailabilities.add(bookingServiceAvailability);
        return bookingViewResponse;
    }
}
