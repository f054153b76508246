/*
 * Builds the list shown in a shop screen, in either promo mode or category mode. The constructor
 * collects the entries up front. In category mode, getItemViewType marks Category entries with 100
 * and everything else with 110, and onCreateViewHolder chooses the holder from that code. In promo
 * mode every row uses the promo holder.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.BaseItemOrCategory;
import com.pelbedex.flexyandroid.model.Category;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends GenericRecyclerViewAdapter<BaseItemOrCategory, GenericRecyclerViewHolder> {

    /**
     * Set once in the constructor. When true, onCreateViewHolder ignores the view type.
     */
    boolean isPromo;

    /**
     * init runs first with a null list so the fragment and globals are set, then again with the
     * finished list. typeId and currentCategory are only read in category mode, where
     * currentCategory must be non-null.
     */
    public ItemListAdapter(final Fragment fragment, GlobalVariables globalVariables, boolean isPromo, int typeId, Category currentCategory) {
        this.isPromo = isPromo;
        init(fragment, null, globalVariables);
        List<BaseItemOrCategory> items = new ArrayList<>();
        if (isPromo) {
            // Promo entries are those returned by getOnHome for 103, followed by those for 101, in
            // that order.
            items.addAll(globalVariables.getOnHome(103));
            items.addAll(globalVariables.getOnHome(101));
        } else {
            // Visible subcategories are added before the visible items of typeId, so categories
            // always come first in the list.
            items.addAll(currentCategory.getVisibleCategories());
            items.addAll(currentCategory.getVisibles(typeId));
        }
        init(fragment, items, globalVariables);
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getContent(position);
        int viewType;
        if (object instanceof Category) {
            viewType = 100;
        } else {
            viewType = 110;
        }
        return viewType;
    }

    @NonNull
    @Override
    public GenericRecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Category entries also get a ShopPromoViewHolder here, even though getItemViewType still
        // tags them with 100.
        if (isPromo) {
            final View view = getView(parent, ShopPromoViewHolder.getLayoutId());
            return new ShopPromoViewHolder(view, this);
        } else {
            if (viewType == 100) {
                final View view = getView(parent, CategoryViewHolder.getLayoutId());
                return new CategoryViewHolder(view, this);
            } else {
                final View view = getView(parent, BaseItemViewHolder.getLayoutId());
                return new BaseItemViewHolder(view, this, View.GONE);
            }
        }
    }

}
