/*
 * Holds app-wide state loaded from the server: the site, app-info collections, root categories per
 * item type, images, VAT rates and customer. It also holds the server base URLs, fixed once when
 * the class loads. Catalogue lookups work on a numeric type code: getType maps a priceable object
 * to that code, getRootCategory maps the code to one of four root categories, and recursive
 * helpers walk a category's items and then its subcategories, depth first. Image URLs are resolved
 * through ImageKit against the images and companyImages arrays, so those must be filled before any
 * URL lookup. A refreshing flag is exposed through IsLiveDataRefreshingInterface.
 */
package com.pelbedex.flexyandroid.util;

import android.text.TextUtils;

import com.pelbedex.flexyandroid.model.AppInfoCollection;
import com.pelbedex.flexyandroid.model.Base;
import com.pelbedex.flexyandroid.model.BaseEntity;
import com.pelbedex.flexyandroid.model.BaseItem;
import com.pelbedex.flexyandroid.model.BaseItemOrCategory;
import com.pelbedex.flexyandroid.model.BookingViewResponse;
import com.pelbedex.flexyandroid.model.Category;
import com.pelbedex.flexyandroid.model.CompanyImage;
import com.pelbedex.flexyandroid.model.Cure;
import com.pelbedex.flexyandroid.model.Customer;
import com.pelbedex.flexyandroid.model.GiftItem;
import com.pelbedex.flexyandroid.model.Image;
import com.pelbedex.flexyandroid.model.LoyaltyCard;
import com.pelbedex.flexyandroid.model.Param;
import com.pelbedex.flexyandroid.model.PriceableObject;
import com.pelbedex.flexyandroid.model.Product;
import com.pelbedex.flexyandroid.model.SaleCure;
import com.pelbedex.flexyandroid.model.SaleItem;
import com.pelbedex.flexyandroid.model.SaleLoyaltyCard;
import com.pelbedex.flexyandroid.model.SaleProduct;
import com.pelbedex.flexyandroid.model.SaleService;
import com.pelbedex.flexyandroid.model.SaleShipping;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.model.Site;
import com.pelbedex.flexyandroid.model.Vat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Class who store all variables needed in (nearly) all the application.
 */
public class GlobalVariables extends Base implements IsLiveDataRefreshingInterface {
    /**
     * Log header.
     */
    private static final String LOGTAG = GlobalVariables.class.getSimpleName();

    /**
     * Codepos of all AppInfo.
     */
    private static final String CODE_WEBSITE_INFO = "webSite";
    private static final String CODE_APP_INFO = "appMobile";
    private static final String CODE_GIFT_INFO = "ops";

    /**
     * Company.
     */
    public Site site;
    /**
     * Company other specific data.
     */
    public SalesVariables salesVariables;

    /**
     * Set by setAppInfoCollection; each field stays null when no non-deleted collection with its
     * code was given.
     */
    public AppInfoCollection websiteInfo;
    public AppInfoCollection appInfo;
    public AppInfoCollection giftInfo;

    /**
     * App specific params.
     */
    public Param param;

    /**
     * BaseEntity main to display category.
     */
    public Category rootServiceCategory;
    public Category rootProductCategory;
    public Category rootCureCategory;
    public Category rootLoyaltyCardCategory;

    /**
     * All images properties.
     */
    public Image[] images;
    public CompanyImage[] companyImages;

    public String id;
    public boolean hasFailed;
    /**
     * Read by computeVat and getDefaultVat, which iterate it and therefore need it to be non-null.
     */
    public List<Vat> vats;
    public Customer customer;
    public SaleLoyaltyCard activeLoyaltyCard;

    public static final String BASE_URL_PROD = "https://prod.salon-app.example";
    public static final String BASE_URL_QA = "https://qa.salon-app.example";
    public static final String BASE_URL_DEBUG = MyApp.getDebugServerUrl("https://dev.salon-app.example");
    public static final String BASE_TEST = "http://192.168.2.2/local_www/api/";

    // 0 = keep the production server, 1 = QA server, anything else = debug server
    public static final String FLEXY_URL = MyApp.shouldChangeDefaultServer() == 0
            ? BASE_URL_PROD
            : (MyApp.shouldChangeDefaultServer() == 1 ? BASE_URL_QA : BASE_URL_DEBUG);

    public static final String MANGO_CLIENT_ID = "YOUR_MANGOPAY_CLIENT_ID";
    public static final String MANGO_URL_PROD = "https://api.mangopay.com";
    public static final String MANGO_URL_TEST = "https://api.sandbox.mangopay.com";
    /**
     * Any setting other than 0 selects the test endpoint, so the QA and debug settings share it.
     */
    public static final String MANGO_URL = MyApp.shouldChangeDefaultServer() == 0 ? MANGO_URL_PROD : MANGO_URL_TEST;

    /**
     * All three fields are cleared first, so a code that is absent from the new array leaves its
     * field null instead of keeping the old value. The array itself must be non-null.
     */
    public void setAppInfoCollection(AppInfoCollection[] appInfoCollections){
        websiteInfo = null;
        appInfo = null;
        giftInfo = null;

        for(AppInfoCollection aic : appInfoCollections){
            if (!aic.isDeleted){
                // The null check keeps the first non-deleted collection for each code, so later
                // collections with the same code are ignored.
                if(websiteInfo == null && CODE_WEBSITE_INFO.equals(aic.code)){
                    websiteInfo = aic;
                } else if(appInfo == null && CODE_APP_INFO.equals(aic.code)){
                    appInfo = aic;
                } else if(giftInfo == null && CODE_GIFT_INFO.equals(aic.code)){
                    giftInfo = aic;
                }
            }
        }
        LogMe.i(LOGTAG, "WebsiteInfo = " + websiteInfo);
    }

    /**
     * A non-empty imageId wins; only when it is null or empty does the lookup fall back to
     * companyImageId in companyImages.
     */
    public <T extends BaseItemOrCategory> String getImageUrlPreview(@NotNull T base) {
        return TextUtils.isEmpty(base.imageId) ? ImageKit.getCompanyImageUrlPreview(companyImages, base.companyImageId) : ImageKit.getImageUrlPreview(images, base.imageId);
    }

    public <T extends BaseItemOrCategory> String getImageUrl(@NotNull T base) {
        return TextUtils.isEmpty(base.imageId) ? ImageKit.getCompanyImageUrl(companyImages, base.companyImageId) : ImageKit.getImageUrl(images, base.imageId);
    }

    /**
     * Both the sale wrapper and the catalogue class map to the same code, for example SaleProduct
     * and Product both give 103. Any class not listed here throws instead of returning a code.
     */
    public static <T extends PriceableObject> int getType(T item) {
        if (item instanceof BookingViewResponse) {
            return 102; // slot
        } else if (item instanceof SaleShipping) {
            return 107; // shipping
        } else if (item instanceof SaleProduct || item instanceof Product) {
            return 103; // product
        } else if (item instanceof SaleService || item instanceof Service) {
            return 101; // service
        } else if (item instanceof SaleLoyaltyCard || item instanceof LoyaltyCard) {
            return 105; // loyalty card
        } else if (item instanceof GiftItem) {
            return 106; // gift
        } else if (item instanceof SaleCure || item instanceof Cure) {
            return 104; // cure
        } else {
            throw new RuntimeException("Priceable object type (" + item + ") not found");
        }
    }

    /**
     * Only the four catalogue codes have a root category; 102, 106, 107 and any other code throw.
     * The returned root can still be null if it has not been loaded yet.
     */
    public Category getRootCategory(int type) {
        if (type == 101) {
            return rootServiceCategory;
        } else if (type == 103) {
            return rootProductCategory;
        }else if (type == 104) {
            return rootCureCategory;
        } else if (type == 105) {
            return rootLoyaltyCardCategory;
        } else {
            throw new IllegalArgumentException("itemType (" + type + ") not found");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getOnHome(int item) {
        List<?> list = getOnHome(getRootCategory(item), item);
        return Util.castList(list);
    }

    /**
     * Collects items flagged isOnHome depth first, then sorts them by homeOrder ascending; for
     * example, homeOrder values 3, 1 and 2 come back as 1, 2, 3. A null category gives an empty
     * list.
     */
    private List<BaseItem> getOnHome(Category category, int item) {
        List<BaseItem> res = new ArrayList<BaseItem>();
        if (category == null) {
            return res;
        }
        for (BaseItem prod : category.getItemList(item)) {
            if (prod.isOnHome) {
                res.add(prod);
            }
        }
        for (Category cat : category.categories) {
            res.addAll(getOnHome(cat, item));
        }
        // Each recursion level sorts its own part, and the sort in the top call orders the whole
        // merged list.
        Collections.sort(res, (lhs, rhs) -> lhs.homeOrder - rhs.homeOrder);
        return res;
    }

    @SuppressWarnings("unchecked")
    public List<BaseItem> getAllVisibleItems(int type) {
        return getAllVisibleItems(type, true);
    }

    @SuppressWarnings("unchecked")
    public List<BaseItem> getAllVisibleItems(int type, boolean checkActive) {
        return getAllVisibleItems(getRootCategory(type), type, checkActive);
    }

    public List<BaseItem> getAllVisibleItems(Category root, int type) {
        return getAllVisibleItems(root, type, true);
    }

    /**
     * Visible items of root come first, followed by those of each subcategory in turn, depth
     * first. With checkActive false every subcategory is walked, not only the visible ones.
     */
    public List<BaseItem> getAllVisibleItems(Category root, int type, boolean checkActive) {
        List<BaseItem> result = new ArrayList<BaseItem>();
        if (root == null) {
            return result;
        }
        // The recursive results are appended to the list built from root.getVisibles.
        List<BaseItem> items = Util.castList(root.getVisibles(type));
        for (Category category : (checkActive ? root.getVisibleCategories() : root.categories)) {
            items.addAll(getAllVisibleItems(category, type, checkActive));
        }
        return items;
    }

    public List<Category> getAllCategories(int type, boolean checkActive, boolean check) {
        return getAllCategories(getRootCategory(type), checkActive, check);
    }

    /**
     * Root must be non-null. With check true only categories flagged isVisibleOnWebSite are added,
     * but the children of a hidden category are still visited, so a visible grandchild still
     * appears.
     */
    public List<Category> getAllCategories(Category root, boolean checkActive, boolean check) {
        List<Category> result = new ArrayList<Category>();
        if (root.isVisibleOnWebSite || !check) {
            result.add(root);
        }
        for (Category category : (checkActive ? root.getVisibleCategories() : root.categories)) {
            result.addAll(getAllCategories(category, checkActive, check));
        }
        return result;
    }

    /**
     * Every element must be a BaseItemOrCategory or the cast throws; matching entries keep their
     * input order.
     */
    public List<Object> getSearchResources(List<Object> list,
                                           String text) {
        List<Object> results = new ArrayList<Object>();
        for (Object res : list) {
            if (StringKit.containsLowerCase(((BaseItemOrCategory) res).getLabel(), text)) {
                results.add(res);
            }
        }
        return results;
    }

    /**
     * Categories come first, then items. Both walks cover every subcategory, and categories are
     * additionally filtered by isVisibleOnWebSite.
     */
    @SuppressWarnings("unchecked")
    public List<Object> getAllVisibleItemsInAllCategories(int type) {
        List<Object> result = new ArrayList<Object>();
        result.addAll(getAllCategories(type, false, true));
        result.addAll(getAllVisibleItems(type, false));
        return result;
    }

    /**
     * A child that sits directly under the root gets the root itself; otherwise its parent is
     * searched for by id below the root.
     */
    public Category findParentCategory(BaseItem child) {
        Category root = getRootCategory(getType(child));
        if (root.id.equals(child.parentCategoryId)) {
            return root;
        } else {
            // 100 = category type
            return findItemOrCategory(root, child.parentCategoryId, 100);
        }
    }

    public <T> T findItemOrCategory(long id, int item) {
        return findItemOrCategory(getRootCategory(item), id, item);
    }

    /**
     * Depth first: the entries of this category are checked for the id before each subcategory is
     * searched, and the first match is returned, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    private <T> T findItemOrCategory(Category category, long id, int item) {
        if (category == null) {
            return null;
        }
        List<? extends BaseItemOrCategory> list = category
                .getItemOrCategoryList(item);
        for (BaseItemOrCategory cat : list) {
            if (cat.id == id) {
                return (T) cat;
            }
        }
        for (Category cat : category.categories) {
            T res = findItemOrCategory(cat, id, item);
            if (res != null) {
                return res;
            }
        }
        return null;
    }

    /**
     * Ids are separated by semicolons, so "a;b" gives two ids. A missing text gives null, which
     * filterImages treats as an empty list.
     */
    public String[] getImageIds() {
        // The image ids come from the web site info
        String value = websiteInfo.getText("giftImageIds");
        return value == null ? null : value.split(";");
    }

    /**
     * The output follows the order of ids, and an id listed twice yields its image twice. images
     * must be non-null.
     */
    public List<Image> filterImages(String[] ids) {
        List<Image> result = new ArrayList<Image>();
        if (ids == null) {
            return result;
        }
        for (String id : ids) {
            for (Image item : images) {
                if (id.equals(item.id)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public <T extends BaseEntity> T getFirst(Long id, List<T> list) {
        return getEntity(id, list, false);
    }

    public <T extends BaseEntity> T getEntity(Long id, List<T> list) {
        return getEntity(id, list, true);
    }

    /**
     * A null id returns null without scanning. With unique true the whole list is scanned and a
     * second match throws; with unique false the first match is returned at once. For example,
     * with ids [5, 7, 5] and id 5, getFirst returns the first entry while getEntity throws.
     */
    public <T extends BaseEntity> T getEntity(Long id, List<T> list, boolean unique) {
        if (id == null) {
            return null;
        }
        T result = null;
        for (T ce : list) {
            if (ce.id.equals(id)) {
                if (unique && result != null) {
                    throw new RuntimeException("At least 2 entities has the same id : " + ce + " and " + result);
                } else if (!unique) {
                    return ce;
                } else {
                    result = ce;
                }
            }
        }
        return result;
    }

    /**
     * Falls back to the default rate when the id is not in vats, and can still return null if no
     * rate is marked default. Duplicate ids in vats throw through getEntity.
     */
    public Vat computeVat(long id) {
        Vat vat = getEntity(id, vats);
        if (vat == null) {
            vat = getDefaultVat();
        }
        return vat;
    }

    public Vat getDefaultVat() {
        // Returns the first rate marked isDefault when several are marked.
        for (Vat vat : vats) {
            if (vat.isDefault) {
                return vat;
            }
        }
        return null;
    }

    /**
     * Products and loyalty cards get their own sale wrappers; every other item is cast to Cure and
     * wrapped with a count of 1.
     */
    public SaleItem getPayableObject(BaseItem item) {
        SaleItem s;
        if (item instanceof Product) {
            s = new SaleProduct(this, (Product) item);
        } else if (item instanceof LoyaltyCard) {
            s = new SaleLoyaltyCard(this, (LoyaltyCard) item);
        } else {
            s = new SaleCure( this, (Cure) item, 1);

        }
        return s;
    }

    private boolean isLiveDataRefreshing;

    @Override
    public boolean getIsRefreshing() {
        return isLiveDataRefreshing;
    }

    @Override
    public void setIsRefreshing(boolean isRefreshing) {
        this.isLiveDataRefreshing = isRefreshing;
    }
}
