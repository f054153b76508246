package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A service of the salon, booked for a duration in minutes.
 */
public class Service extends BaseItem {
    public int duration;
    public boolean isBookableOnWebSite;
    /**
     * Done by a professional: only then can the customer choose one.
     */
    public boolean hasHumanResource;
    /**
     * Booked with a session of one of the customer's cures.
     */
    public boolean gsonRemovedIsFromCure;

    /**
     * "45 min", "1h", "1h30".
     */
    @Override
    public String getStrDetail(GlobalVariables globalVariables) {
        if (duration < 60) {
            return duration + " min";
        }
        return duration / 60 + "h" + (duration % 60 == 0 ? "" : String.format("%02d", duration % 60));
    }

    public static List<Long> getServiceIds(List<Service> services) {
        List<Long> ids = new ArrayList<>();
        for (Service service : services) {
            ids.add(service.id);
        }
        return ids;
    }

    public static Collection<Long> getServiceIdsSet(List<Service> services) {
        return new LinkedHashSet<>(getServiceIds(services));
    }

    public static boolean isHumanResourceNeeded(List<Service> services) {
        for (Service service : services) {
            if (service.hasHumanResource) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sessions left in the customer's open cures, per service id.
     */
    public static HashMap<Long, Integer> getQuantityFromCureServiceIds(GlobalVariables globalVariables) {
        HashMap<Long, Integer> quantities = new HashMap<>();
        if (globalVariables.salesVariables == null) {
            return quantities;
        }
        for (CureItem cureItem : globalVariables.salesVariables.cureItems) {
            for (CureItemToService cureItemToService : cureItem.cureItemToServices) {
                Integer quantity = quantities.get(cureItemToService.serviceId);
                quantities.put(cureItemToService.serviceId, (quantity == null ? 0 : quantity) + cureItemToService.getQuantity());
            }
        }
        return quantities;
    }

    /**
     * The catalogue service; with isFromCure, a copy marked as booked with a cure session.
     */
    public static Service getServiceFromId(GlobalVariables globalVariables, Long serviceId, boolean isFromCure) {
        Service service = globalVariables.findItemOrCategory(serviceId, 101);
        if (service == null || !isFromCure) {
            return service;
        }
        Service copy = (Service) service.copy();
        copy.gsonRemovedIsFromCure = true;
        return copy;
    }

    /**
     * Keeps the cure mark only on the services that a session left in the customer's cures still
     * covers, one session per service.
     */
    public static void fixHasBookingPaymentMandatoryAndCure(GlobalVariables globalVariables, List<Service> services) {
        HashMap<Long, Integer> quantities = getQuantityFromCureServiceIds(globalVariables);
        for (Service service : services) {
            Integer quantity = quantities.get(service.id);
            boolean isCovered = service.gsonRemovedIsFromCure && quantity != null && quantity > 0;
            if (isCovered) {
                quantities.put(service.id, quantity - 1);
            }
            service.gsonRemovedIsFromCure = isCovered;
        }
    }

    /**
     * The catalogue services of the booked lines.
     */
    public static List<Service> getServices(GlobalVariables globalVariables, List<BookingServiceAvailability> bookingServices) {
        List<Service> services = new ArrayList<>();
        for (BookingServiceAvailability bookingService : bookingServices) {
            Service service = getServiceFromId(globalVariables, bookingService.serviceId, false);
            if (service != null) {
                services.add(service);
            }
        }
        return services;
    }
}
