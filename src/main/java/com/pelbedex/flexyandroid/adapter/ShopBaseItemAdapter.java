/*
 * Shows a mixed list of categories and base items and picks a layout for each row from the
 * object's runtime type. getItemViewType tags each position, and onCreateViewHolder turns the tag
 * back into a CategoryViewHolder or a BaseItemViewHolder.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelbedex.flexyandroid.model.BaseItemOrCategory;
import com.pelbedex.flexyandroid.model.Category;
import com.pelbedex.flexyandroid.util.GlobalVariables;

import java.util.List;

public class ShopBaseItemAdapter extends GenericRecyclerViewAdapter<BaseItemOrCategory, GenericRecyclerViewHolder> {

    private int itemType;

    public ShopBaseItemAdapter(Fragment fragment, List<BaseItemOrCategory> mContent, GlobalVariables gv) {
        super(fragment, mContent, gv);
    }

    @Override
    public int getItemViewType(int position) {
        Object o = this.getContent(position);

        // 100 = categorie, 110 = base item
        return (o instanceof Category) ? 100 : 110;
    }

    @NonNull
    @Override
    public GenericRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only 100 is tested, so any other view type, including 110, falls through to a base item
        // holder.
        if(viewType == 100) {
            View v = getView(viewGroup, CategoryViewHolder.getLayoutId());
            return new CategoryViewHolder(v, this);
        }
        // base item
        View v = getView(viewGroup, BaseItemViewHolder.getLayoutId());
        // Base item rows get View.GONE as the holder's third argument and need the same raw cast
        // as the other adapters.
        return new BaseItemViewHolder<>(v, (GenericRecyclerViewAdapter) this, View.GONE);
    }
}
