/*
 * Builds the shop page from the global variables, and rebuilds it on every new value. There are
 * three parts: a horizontal promo row, the gift voucher entries, and a list of sections. Each part
 * is filled only when the related website settings allow it and matching items exist. Taps on a
 * category open the item list with the type picked by which root category was tapped. Other taps
 * open the item's detail.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.ShopBaseItemAdapter;
import com.pelbedex.flexyandroid.adapter.ShopPromoAdapter;
import com.pelbedex.flexyandroid.model.BaseItem;
import com.pelbedex.flexyandroid.model.BaseItemOrCategory;
import com.pelbedex.flexyandroid.model.Category;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;

import java.util.ArrayList;
import java.util.List;

/**
 * The Boutique tab: the offers of the moment (items on home, products first), the gift vouchers,
 * then the shop's sections (product categories and products, cures, loyalty cards), each opening
 * the item list or the item's detail.
 */
public class ShopFragment extends CustomFragment {
    private static final String LOGTAG = "ShopFragment";

    View rootView;
    MainActivityViewModel mainActivityViewModel;
    /**
     * Set before refresh runs, so onItemClick can compare a tapped category against its root
     * categories.
     */
    GlobalVariables globalVariables;

    @BindView(R.id.shop_promo_title) TextView promoTitleTextView;
    @BindView(R.id.shop_promo_recycler_view) RecyclerView promoRecyclerView;
    @BindView(R.id.shop_promo_all) TextView promoAllTextView;
    @BindView(R.id.shop_gift_amount) TextView giftAmountTextView;
    @BindView(R.id.shop_gift_service) TextView giftServiceTextView;
    @BindView(R.id.shop_recycler_view) RecyclerView shopRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.shop_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // The view model is scoped to this fragment.
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The promo list scrolls sideways, unlike the section list.
        promoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        toggleIsLoading(true);
        // Each value of the global variables rebuilds the whole page, and loading ends after the
        // first build.
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), gv -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            globalVariables = gv;
            refresh(gv);
            toggleIsLoading(false);
        });
    }

    private void refresh(GlobalVariables gv) {
        List<BaseItem> promos = new ArrayList<>();
        // Items of type 103 come before those of type 101, so the row keeps that order.
        promos.addAll(gv.getOnHome(103));
        promos.addAll(gv.getOnHome(101));
        // An empty promo list hides the title and the "all" link, but the adapter is still set,
        // with no items.
        int promoVisibility = promos.isEmpty() ? View.GONE : View.VISIBLE;
        promoTitleTextView.setVisibility(promoVisibility);
        promoAllTextView.setVisibility(promoVisibility);
        setAdapter(promoRecyclerView, new ShopPromoAdapter(this, promos, gv), this::onItemClick);

        int giftVisibility = gv.websiteInfo.hasGiftItem() ? View.VISIBLE : View.GONE;
        giftAmountTextView.setVisibility(giftVisibility);
        // The service gift entry needs both a gift item and service gifts. Without any gift item,
        // it is hidden even when service gifts exist.
        giftServiceTextView.setVisibility(gv.websiteInfo.hasGiftItem() && gv.websiteInfo.hasServiceGift() ? View.VISIBLE : View.GONE);

        List<BaseItemOrCategory> sections = new ArrayList<>();
        // Product categories come first, then the visible items of type 103 from the root
        // category.
        if (gv.websiteInfo.displayProducts() && gv.rootProductCategory != null) {
            sections.addAll(gv.rootProductCategory.getVisibleCategories());
            sections.addAll(gv.rootProductCategory.getVisibles(103));
        }
        // The cure root is listed only when at least one item of type 104 is visible. Otherwise it
        // would open an empty list.
        if (gv.rootCureCategory != null && !gv.getAllVisibleItems(104).isEmpty()) {
            sections.add(gv.rootCureCategory);
        }
        // Loyalty cards need the display setting, a root category, and at least one visible item
        // of type 105.
        if (gv.websiteInfo.displayLoyaltyCards() && gv.rootLoyaltyCardCategory != null && !gv.getAllVisibleItems(105).isEmpty()) {
            sections.add(gv.rootLoyaltyCardCategory);
        }
        setAdapter(shopRecyclerView, new ShopBaseItemAdapter(this, sections, gv), this::onItemClick);
    }

    @OnClick(R.id.shop_promo_all)
    void onPromoAllClick() {
        // The promo list is not tied to a category, so it passes none.
        openItemList(true, 103, null);
    }

    // A voucher of a free amount, or one for a service chosen in the services offered.
    @OnClick(R.id.shop_gift_amount)
    void onGiftAmountClick() {
        navigate(R.id.shopToVoucherSelection);
    }

    @OnClick(R.id.shop_gift_service)
    void onGiftServiceClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_gift", true);
        // The "is_gift" flag is passed so that the category tree opens in gift mode.
        navigate(R.id.shopToCategoryTreeBranch, bundle);
    }

    private void onItemClick(BaseItemOrCategory item, String action) {
        LogMe.i(LOGTAG, "Click on " + item + " ; action = " + action);
        if (item instanceof Category) {
            // Categories are compared by identity against the two roots. For example, the cure
            // root gives 104, the loyalty card root gives 105, and any product category gives 103.
            int type = item == globalVariables.rootCureCategory ? 104 : (item == globalVariables.rootLoyaltyCardCategory ? 105 : 103);
            openItemList(false, type, (Category) item);
        } else {
            Bundle bundle = new Bundle();
            // Any other row is an item, and it travels serialized under "current_item".
            bundle.putSerializable("current_item", item);
            navigate(R.id.shopToBaseItemDetail, bundle);
        }
    }

    private void openItemList(boolean isPromo, int itemType, Category category) {
        Bundle bundle = new Bundle();
        // The boolean and int are stored through putSerializable, which boxes them. The category
        // may be null for the promo list.
        bundle.putSerializable("is_promo", isPromo);
        bundle.putSerializable("item_type", itemType);
        bundle.putSerializable("current_category", category);
        navigate(R.id.shopToItemList, bundle);
    }
}
