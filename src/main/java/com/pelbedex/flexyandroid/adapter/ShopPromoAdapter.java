/*
 * Lists promoted base items, each drawn by a ShopPromoViewHolder.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.BaseItem;
import com.pelbedex.flexyandroid.model.Product;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class ShopPromoAdapter extends GenericRecyclerViewAdapter<BaseItem, GenericRecyclerViewHolder> {

    public ShopPromoAdapter(Fragment fragment, List<BaseItem> mContent, GlobalVariables gv) {
        super(fragment, mContent, gv);
    }

    @Override
    public int getItemViewType(int position) {
        Object o = this.getContent(position);

        // 103 = promo produit, 101 = autre promo
        return (o instanceof Product) ? 103 : 101;
    }

    @NonNull
    @Override
    public GenericRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is ignored here, so products (103) and other promos (101) share one layout and
        // holder class. The distinct codes only keep them in separate recycling pools.
        View v = getView(viewGroup, ShopPromoViewHolder.getLayoutId());
        return new ShopPromoViewHolder(v, this);
    }
}
