/*
 * Shows one level of the category tree as a list of subcategories and visible items, or as search
 * results across all categories when a query is set. Arguments give the category to show and a
 * gift flag. With no category, the root service category is used and the welcome header is shown.
 * Each value from the view model's GlobalVariables live data clears the cached search list and
 * calls refresh, which rebuilds the adapter, texts and visibilities. Clicks open a deeper branch,
 * voucher selection for gifts, or item detail, passing the gift flag and the chosen object in a
 * bundle.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.SelectCompanyActivity;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.CategoryTreeBranchAdapter;
import com.pelbedex.flexyandroid.adapter.GenericRecyclerViewAdapter;
import com.pelbedex.flexyandroid.model.BaseItem;
import com.pelbedex.flexyandroid.model.BaseItemOrCategory;
import com.pelbedex.flexyandroid.model.Category;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CategoryTreeBranchFragment extends CustomFragment
        implements GenericRecyclerViewAdapter.ItemClickListener<Object>
        , CustomFragment.OnCreateOptionsInterface
{
    public static final String LOGTAG = CategoryTreeBranchFragment.class.getSimpleName();
    MainActivityViewModel mainActivityViewModel;
    GlobalVariables globalVariables;
    View rootView;  // fullscreen container
    /**
     * Search text stored by updateQuery; when null or empty, refresh lists only the current
     * category's direct children.
     */
    String query;
    // all categories and visible items
    List<Object> allCategoriesAndVisibleItems;
    /**
     * currentCategory is recomputed on every refresh, while currentCategoryFromExtras stays null
     * on the top-level screen, which is exactly what shouldShowHeader tests.
     */
    Category currentCategory, currentCategoryFromExtras;
    /**
     * Stays false when there are no arguments; it picks the title and where a non-category click
     * leads.
     */
    boolean isGiftFromExtras;

    @BindView(R.id.category_tree_branch_header_group)                      Group headerGroup;
    @BindView(R.id.category_tree_branch_image)                             ImageView imageView;
    @BindView(R.id.category_tree_branch_welcome)                           TextView welcomeTextView;
    @BindView(R.id.category_tree_branch_title)                             TextView titleTextView;
    @BindView(R.id.category_tree_branch_recycler_view_title)               TextView recyclerViewTitleTextView;
    @BindView(R.id.category_tree_branch_recycler_view)                     RecyclerView recyclerView;
    @BindView(R.id.category_tree_branch_layout)                            ConstraintLayout layoutContent;
    @BindView(R.id.category_tree_branch_common_image_view)                 ImageView commonImageView;
    @BindView(R.id.category_tree_branch_select_company_name)               TextView selectedCompanyNameTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.category_tree_branch_fragment, container, false);
        ButterKnife.bind(this, rootView);
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // Must run before toggleShowHeader, which reads currentCategoryFromExtras to choose
        // between the welcome header and the category label.
        setExtraVariables();
        LogMe.d(LOGTAG, "Current category : " + currentCategoryFromExtras);

        // Content stays hidden until the first GlobalVariables value arrives and the observer
        // turns loading off.
        toggleIsLoading(true);
        toggleShowHeader(shouldShowHeader());

        // observeAll runs refresh again for every new GlobalVariables value, not just the first
        // one, and the cached list is rebuilt from it.
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), new Observer<GlobalVariables>()
        {
            @Override
            public void onChanged(@Nullable GlobalVariables gv)
            {
                LogMe.i(LOGTAG, "Global variables is set !");
                globalVariables = gv;
                // Clearing the cache makes refresh rebuild the searchable list from the new value
                // instead of reusing data from the old one.
                allCategoriesAndVisibleItems = null;
                refresh();
                // Runs even when refresh returned early because hasFailed is set, so the layout
                // becomes visible in both cases.
                toggleIsLoading(false);
            }
        });
    }

    @Override
    public String getMyTitle()
    {
        LogMe.i(LOGTAG, "My title " + isGiftFromExtras);
        return isGiftFromExtras ? "Offrir" : "Réserver";
    }

    private boolean shouldShowHeader()
    {
        return currentCategoryFromExtras == null;
    }

    @Override
    public void refresh()
    {
        // Before the first value, or after a failed load, nothing is rebuilt and the views keep
        // their previous content.
        if (globalVariables == null || globalVariables.hasFailed)
        {
            return;
        }
        currentCategory = currentCategoryFromExtras == null ? globalVariables.rootServiceCategory : currentCategoryFromExtras;

        // The list is built on the first successful refresh after each new GlobalVariables value.
        if (allCategoriesAndVisibleItems == null)
        {
            allCategoriesAndVisibleItems = globalVariables.getAllVisibleItemsInAllCategories(101);
        }
        // The cache was just filled above, so this returns it without rebuilding.
        List<Object> items = getAllCategoriesAndVisibleItems();
        List<Object> filtered;
        if (TextUtils.isEmpty(query))
        {
            filtered = getDefaultResources();
        }
        else
        {
            // Searches the whole cached list of every category, not only the current one.
            filtered = globalVariables.getSearchResources(items, query);
        }
        // The top-level screen never uses a shared image. Below it, a url common to all entries is
        // shown once in commonImageView, and the adapter gets View.GONE instead of View.VISIBLE.
        String commonUrl = shouldShowHeader() ? null : getSameImageUrl(globalVariables, filtered);

        // When a common image is shown once above the list, the adapter is told to hide per-row
        // images with View.GONE.
        CategoryTreeBranchAdapter adapter = new CategoryTreeBranchAdapter(this, filtered, globalVariables, commonUrl == null ? View.VISIBLE : View.GONE);
        setAdapter(recyclerView, adapter, this);

        ImageKit.showImage(commonUrl, this, commonImageView, 0);
        // With a first name "X" this gives "Bienvenue, X !"; with no customer or an empty first
        // name it gives "Bienvenue !".
        String welcomeToPrint = (globalVariables.customer != null && !TextUtils.isEmpty(globalVariables.customer.firstName))
                ? ", " + globalVariables.customer.firstName + " " : " ";
        welcomeTextView.setText("Bienvenue" + welcomeToPrint + "!");
        titleTextView.setText(globalVariables.websiteInfo.displayServices() ?
                              "Sélectionner une catégorie ou une prestation" : "Aucun service disponible en ligne");
        // When displayServices is false, the list and its title are hidden and only the "no
        // service" message remains.
        recyclerViewTitleTextView.setVisibility(globalVariables.websiteInfo.displayServices() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(globalVariables.websiteInfo.displayServices() ? View.VISIBLE : View.GONE);
        setSelectedCompanyName(globalVariables, selectedCompanyNameTextView);
    }

    /**
     * Returns the preview url shared by every entry, or null when entries differ or the list is
     * empty. A null url and a non-null url count as different. For example, [a, a, a] gives a, [a,
     * b] gives null at the second entry, and [null, a] gives null. Every entry is cast to
     * BaseItemOrCategory.
     */
    private String getSameImageUrl(GlobalVariables globalVariables, List<Object> filtered)
    {
        String url = null;
        boolean isFirst = true;
        for (Object o : filtered)
        {
            String iUrl = globalVariables.getImageUrlPreview((BaseItemOrCategory) o);
            if (isFirst)
            {
                isFirst = false;
                url = iUrl;
                continue;
            }
            // The first clause catches two different urls, and the second catches a url appearing
            // after a null first entry.
            if ((url != null && !url.equals(iUrl)) || (url == null && iUrl != null))
            {
                return null;
            }
        }
        return url;
    }

    private void toggleShowHeader(boolean show)
    {
        headerGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        // When show is false, currentCategoryFromExtras is non-null, because show comes from
        // shouldShowHeader.
        recyclerViewTitleTextView.setText(show ? getMyTitle() : currentCategoryFromExtras.label);
    }

    @Override
    public void toggleIsLoading(boolean isLoading)
    {
        super.toggleIsLoading(isLoading);
        LogMe.i(LOGTAG, "is loading = " + isLoading);
        layoutContent.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    public void setExtraVariables()
    {
        Bundle extrasBundle = getArguments();
        if (extrasBundle == null)
        {
            return;
        }
        // The options menu is turned off only for screens opened with arguments; the top-level
        // screen keeps it.
        setHasOptionsMenu(false);
        // These keys must match the ones onItemClick writes when it opens a deeper branch.
        currentCategoryFromExtras = (Category) extrasBundle.getSerializable("current_category");
        isGiftFromExtras = extrasBundle.getBoolean("is_gift");
        LogMe.i(LOGTAG, "is gift = " + isGiftFromExtras);
    }

    @Override
    public void onItemClick(Object object, String tag)
    {
        Bundle bundle = new Bundle();
        if (object instanceof Category)
        {
            // navigate to another category branch
            bundle.putBoolean("is_gift", isGiftFromExtras);
            // The gift flag is passed on, so every deeper level keeps the same title and click
            // destinations.
            bundle.putSerializable("current_category", (Category) object);
            navigate(R.id.categoryTreeBranchToCategoryTreeBranch, bundle);
        }
        else
        {
            if (isGiftFromExtras)
            {
                // In gift mode the clicked item is passed on as a Service to the voucher screen.
                Util.assertTrue(object instanceof Service);
                bundle.putSerializable("current_item", (Service) object);
                navigate(R.id.categoryTreeBranchToVoucherSelection, bundle);
            }
            else
            {
                bundle.putSerializable("current_item", (BaseItem) object);
                navigate(R.id.categoryTreeBranchToBaseItemDetail, bundle);
            }
        }
    }

    @OnClick(R.id.category_tree_branch_select_company_name)
    public void selectCompany()
    {
        Intent i = new Intent(getContext(), SelectCompanyActivity.class);
        startActivity(i);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Search and filter
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void updateQuery(String query)
    {
        // Only stores the text; the list changes on the next refresh call.
        this.query = query;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Passes this fragment as the callback that receives query updates.
        onCreateOptionsMenuDefault(menu, inflater, this);
    }

    public List<Object> getAllCategoriesAndVisibleItems()
    {
        if (allCategoriesAndVisibleItems == null)
        {
            allCategoriesAndVisibleItems = globalVariables.getAllVisibleItemsInAllCategories(101);
        }
        return allCategoriesAndVisibleItems;
    }

    /**
     * Subcategories come first, then visible items, in that order. Relies on currentCategory
     * having been set by refresh.
     */
    private List<Object> getDefaultResources()
    {
        List<Object> categoriesAndItems = new ArrayList<>();
        categoriesAndItems.addAll(currentCategory.getVisibleCategories());
        categoriesAndItems.addAll(currentCategory.getVisibles(101));
        return categoriesAndItems;
    }
}
