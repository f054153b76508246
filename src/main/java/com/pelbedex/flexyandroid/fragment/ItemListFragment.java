/*
 * Lists the categories and items of one level of a catalog and moves deeper on tap. The arguments
 * give a promo flag, an item type and, optionally, a category. When the view model delivers global
 * variables, refresh picks the category, sets the title and installs an ItemListAdapter.
 * onItemClick packs the same promo flag and item type into a bundle with the tapped category or
 * item. It then navigates to another list level or to a detail screen, so each level reads what
 * the previous one wrote.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.GenericRecyclerViewAdapter;
import com.pelbedex.flexyandroid.adapter.ItemListAdapter;
import com.pelbedex.flexyandroid.model.BaseItem;
import com.pelbedex.flexyandroid.model.BaseItemOrCategory;
import com.pelbedex.flexyandroid.model.Category;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;

public class ItemListFragment extends CustomFragment implements GenericRecyclerViewAdapter.ItemClickListener<BaseItemOrCategory> {

    private static final String LOGTAG = "ItemListFragment";

    View rootView;

    // Model
    MainActivityViewModel mainActivityViewModel;

    // Views
    @BindView(R.id.item_list_recycler_view)
    RecyclerView myRecyclerView;
    @BindView(R.id.item_list_title)
    TextView myTitleTextView;
    // Extras
    Category currentCategoryFromExtras;
    BaseItem currentItemFromExtras;
    boolean isPromoFromExtras;
    int itemTypeFromExtras; // 103 : products, 104 : cures, 105 : loyalty card


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.item_list_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Get View Model
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Get Extra's parameters
        setExtraVariables();
        toggleIsLoading(true);
        // Observe Global Variables
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            refresh(globalVariables);
            toggleIsLoading(false);
        });
    }

    /**
     * Used only when there is no category. The promo flag takes precedence over the item type. Any
     * item type other than 103, 104 or 105, including 0 when no arguments were given, throws, so a
     * caller that leaves the category null must pass one of those types or the promo flag.
     */
    private String getDefaultTitle() {
        String topTitle;
        if (isPromoFromExtras) {
            topTitle = "Offres du moment";
        } else if (itemTypeFromExtras == 103) { // Products
            topTitle = "Produits";
        } else if (itemTypeFromExtras == 105) { // Loyalty Card
            topTitle = "Cartes de fid\u00e9lit\u00e9";
        } else if (itemTypeFromExtras == 104) { // Cures
            topTitle = "Cures";
        } else { // Unknown type
            throw new RuntimeException("Unknown type : " + itemTypeFromExtras);
        }
        return topTitle;
    }

    private void refresh(GlobalVariables globalVariables) {
        Category currentCategory;
        // The root category of the item type is used only outside promo mode when no category was
        // passed; in promo mode a missing category stays null. For example, is_promo true with no
        // category gives a null category and the title "Offres du moment".
        if(!isPromoFromExtras && currentCategoryFromExtras == null){
            // We'll start with the root category then.
            currentCategory = globalVariables.getRootCategory(itemTypeFromExtras);
        } else {
            // We received a specific category from former fragment
            currentCategory = currentCategoryFromExtras;
        }
        // Update top title depending on the parameters
        String title = currentCategory == null ? getDefaultTitle() : currentCategory.label;
        myTitleTextView.setText(title);
        // Set Adapter
        ItemListAdapter myAdapter = new ItemListAdapter(this, globalVariables,
                isPromoFromExtras, itemTypeFromExtras, currentCategory);
        setAdapter(myRecyclerView, myAdapter, this);
    }

    @Override
    public void onItemClick (BaseItemOrCategory item, String action){
        LogMe.i(LOGTAG, "Click on " + item + " ; action = " + action);
        // Prepare Bundle
        Bundle bundle = new Bundle();
        // putSerializable boxes these values into Boolean and Integer, which getBoolean and getInt
        // in the next fragment's setExtraVariables read back.
        bundle.putSerializable("is_promo", isPromoFromExtras);
        bundle.putSerializable("item_type", itemTypeFromExtras);
        // Switch
        if(item instanceof Category) {
            bundle.putSerializable("current_category", item);
            navigate(R.id.itemListToItemList, bundle);
        } else if(item instanceof BaseItem) {
            bundle.putSerializable("current_item", item);
            navigate(R.id.itemListToBaseItemDetail, bundle);
        }
        LogMe.i(LOGTAG, "Click on " + item);
    }


    /**
     * Without arguments, every field keeps its default (false, 0, null). With arguments that lack
     * item_type, 103 is used; is_promo defaults to false and the serializable entries to null.
     */
    public void setExtraVariables() {
        if(getArguments() != null) {
            this.isPromoFromExtras = getArguments().getBoolean("is_promo");
            this.itemTypeFromExtras = getArguments().getInt("item_type", 103);
            this.currentCategoryFromExtras = (Category) getArguments().getSerializable("current_category");
            this.currentItemFromExtras = (BaseItem) getArguments().getSerializable("current_item");
        }
    }
}
