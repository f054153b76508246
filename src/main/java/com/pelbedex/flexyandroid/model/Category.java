package com.pelbedex.flexyandroid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a catalogue tree. A tree holds one kind of item: services, products, cures or loyalty
 * cards, each in its own list.
 */
public class Category extends BaseItemOrCategory {
    public List<Category> categories = new ArrayList<>();
    public List<Service> services = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Cure> cures = new ArrayList<>();
    public List<LoyaltyCard> loyaltyCards = new ArrayList<>();

    /**
     * The items of this category of the given type (101 service, 103 product, 104 cure, 105
     * loyalty card).
     */
    public List<? extends BaseItem> getItemList(int type) {
        List<? extends BaseItem> items;
        if (type == 101) {
            items = services;
        } else if (type == 103) {
            items = products;
        } else if (type == 104) {
            items = cures;
        } else if (type == 105) {
            items = loyaltyCards;
        } else {
            throw new IllegalArgumentException("itemType (" + type + ") not found");
        }
        return items == null ? new ArrayList<BaseItem>() : items;
    }

    /**
     * 100 gives the sub-categories, any other type the items of that type.
     */
    public List<? extends BaseItemOrCategory> getItemOrCategoryList(int type) {
        return type == 100 ? categories : getItemList(type);
    }

    public List<Category> getVisibleCategories() {
        return getVisibles(categories);
    }

    /**
     * A new list, which the caller may change.
     */
    public List<? extends BaseItem> getVisibles(int type) {
        return getVisibles(getItemList(type));
    }

    private static <T extends BaseItemOrCategory> List<T> getVisibles(List<T> list) {
        List<T> result = new ArrayList<>();
        for (T t : list) {
            if (t.isVisible()) {
                result.add(t);
            }
        }
        return result;
    }
}
