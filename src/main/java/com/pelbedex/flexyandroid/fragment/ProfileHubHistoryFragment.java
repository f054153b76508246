/*
 * Builds the profile purchase history list once both of its sources have arrived: sales from
 * refreshSales and bookings from the bookings LiveData. Each observer stores its value and sets a
 * done flag. refresh returns early until both flags are set, then rebuilds the whole list on every
 * later update from either source. It sorts sales by dayId, splits their items by kind and tags
 * each item with its sale's day id. It then lays out each non-empty section of bookings, products,
 * gift cheques and loyalty cards as a title string followed by its items, and hands the list to
 * HistoryAdapter.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelbedex.flexyandroid.MainActivity;
import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.HistoryAdapter;
import com.pelbedex.flexyandroid.model.PayableObject;
import com.pelbedex.flexyandroid.model.Sale;
import com.pelbedex.flexyandroid.model.SaleProduct;
import com.pelbedex.flexyandroid.model.SaleShipping;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.HistoryBookingVariables;
import com.pelbedex.flexyandroid.util.LogMe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProfileHubHistoryFragment extends CustomFragment {
    private static final String LOGTAG = "ProfileHubHistoryFragment";

    @BindView(R.id.profile_hub_history_recycler_view)
    RecyclerView myRecyclerView;
    View rootView;
    MainActivityViewModel mainActivityViewModel;

    GlobalVariables globalVariables;
    /**
     * Set by the first sales update; refresh waits for this and bookingsDone.
     */
    private boolean globalVariablesDone;
    private HistoryBookingVariables historyBookingVariables;
    private boolean bookingsDone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.profile_hub_history_fragment, container, false);

        this.rootView = view;
        ButterKnife.bind(this, view);
        this.mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Shows loading while still allowing user interaction, until both sources have arrived.
        toggleIsLoading(true, MainActivity.UserInteraction.ALLOW);

        mainActivityViewModel.getGlobalVariablesLiveData().refreshSales().observe(getViewLifecycleOwner(), globalVariables -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            this.globalVariables = globalVariables;
            this.globalVariablesDone = true;
            refresh();
        });
        mainActivityViewModel.getFutureBookingsLiveData().observe(getViewLifecycleOwner(), historyBookingVariables -> {
            LogMe.i(LOGTAG, "Booking is set !");
            this.bookingsDone = true;
            this.historyBookingVariables = historyBookingVariables;
            refresh();
        });


    }

    private void refresh() {
        // Both the sales and the bookings must be loaded before building the list
        if (!globalVariablesDone || !bookingsDone) {
            return;
        }

        // Loading stays visible while globalVariables reports that a refresh is in progress.
        toggleIsLoading(globalVariables.getIsRefreshing(), MainActivity.UserInteraction.ALLOW);

        List<SaleProduct> saleProductList = new ArrayList<>();
        List giftCartList = new ArrayList<>();
        List curesList = new ArrayList<>();
        List loyaltyCardList = new ArrayList<>();

        // Collections.sort works in place, so the list held by salesVariables itself becomes
        // sorted; for example, dayIds 5, 2, 9 become 2, 5, 9.
        Collections.sort(globalVariables.salesVariables.sales, ProfileHubHistoryFragment::compareSalesByDayId);

        for (Sale sale : globalVariables.salesVariables.sales) {
            for (SaleProduct saleProduct : sale.saleProducts)  {
                // The constant comes first in equals, so a null label simply counts as not
                // shipping.
                if (SaleShipping.LABEL.equals(saleProduct.getLabel())) {
                    continue;
                }
                add(saleProductList, saleProduct, sale);
            }

            addAll(loyaltyCardList, sale.loyaltyCardItems, sale);
            addAll(giftCartList, sale.giftItems, sale);
            addAll(curesList, sale.saleCures, sale);


        }
        List<?> bookings = historyBookingVariables.pastBookings;

        List<Pair<String, List<?>>> splittedSales = Arrays.asList(
                new Pair<>("Prestations", bookings),
                new Pair<>("Produits", saleProductList),
                new Pair<>("Chèques cadeaux", giftCartList),
                new Pair<>("Cartes de fidélités", loyaltyCardList)
        );


        // Each non-empty section is listed as its title followed by its items
        List<Object> history = new ArrayList<>();
        // For example, no bookings, products p1 and p2 and gift g1 give ["Produits", p1, p2,
        // "Chèques cadeaux", g1].
        for (Pair<String, List<?>> splittedSale : splittedSales) {
            if (!splittedSale.second.isEmpty()) {
                history.add(splittedSale.first);
                history.addAll(splittedSale.second);
            }
        }
        HistoryAdapter historyAdapter = new HistoryAdapter(this, history, null);


        setAdapter(myRecyclerView, historyAdapter);


    }

    /**
     * Ascending by dayId; it returns -1, 0 or 1 exactly as Long.compare(sale.dayId,
     * otherSale.dayId) would.
     */
    static int compareSalesByDayId(Sale sale, Sale otherSale) {
        long dayId = sale.dayId;
        long otherDayId = otherSale.dayId;
        if (dayId < otherDayId) {
            return -1;
        } else if (dayId == otherDayId) {
            return 0;
        } else {
            return 1;

        }
    }

    /**
     * Tags every item with the day id of the sale it came from.
     */
    private <T extends PayableObject> void addAll(List<T> list, List<T> items, Sale sale) {
        for (T item : items) {
            add(list, item, sale);
        }
    }
    private <T extends PayableObject> void add(List<T> list, T item, Sale sale) {
        // The day id is stored as a decimal string; for example, dayId 42 becomes "42".
        item.setInternalDayId("" + sale.dayId);
        list.add(item);
    }
}
