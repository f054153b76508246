/*
 * Shows the profile hub with upcoming bookings, gift items, cure items and the active loyalty
 * card, and leads to the appointment-change and booking screens. onViewCreated starts two LiveData
 * observers: one for global variables, taken after refreshSales(), and one for future bookings.
 * Each observer stores its value, sets its done flag and calls refresh(). refresh() draws nothing
 * until both flags are set; after that, every later emission from either source rebuilds all
 * adapters and the loyalty block. Taps in the cure list reach onBookAction, which buffers the
 * chosen service in the sale calculation and then navigates to the booking screen.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.MainActivity;
import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.CureBookingAdapter;
import com.pelbedex.flexyandroid.adapter.FutureBookingAdapter;
import com.pelbedex.flexyandroid.adapter.GiftAdapter;
import com.pelbedex.flexyandroid.model.CureItemToService;
import com.pelbedex.flexyandroid.model.SaleLoyaltyCard;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.HistoryBookingVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.StringKit;
import com.pelbedex.flexyandroid.util.Util;

public class ProfileHubMainFragment extends CustomFragment {

    private static final String LOGTAG = "ProfileHubMainFragment";

    /**
     * These hold the latest value from each observer; refresh() reads both, which is why it waits
     * until both done flags are true.
     */
    GlobalVariables globalVariables;
    HistoryBookingVariables historyBookingVariables;
    /**
     * Once set, these flags are never reset, so after the first full render each single emission
     * re-renders with the other source's last value.
     */
    boolean globalVariablesDone, bookingsDone;
    View rootView;

    @BindView(R.id.profile_hub_main_service_recycler_view) RecyclerView serviceRecyclerView;
    @BindView(R.id.profile_hub_main_gift_recycler_view) RecyclerView giftItemRecyclerView;
    @BindView(R.id.profile_hub_main_cure_recycler_view) RecyclerView cureRecyclerView;
    @BindView(R.id.profile_hub_main_gift_none) TextView giftItemNoneTextView;
    @BindView(R.id.profile_hub_main_service_title_none) TextView serviceItemNoneTextView;
    @BindView(R.id.profile_hub_main_cure_none) TextView cureNoneTextView;
    @BindView(R.id.loyalty_card_value) TextView loyaltyCardValueTextView;
    @BindView(R.id.loyalty_card_title) TextView loyaltyCardTitleTextView;
    @BindView(R.id.profile_hub_main_cure_title) TextView cureTitleTextView;
    @BindView(R.id.profile_hub_main_loyalty_card_group) View loyaltyCardLayoutView;
    @BindView(R.id.loyalty_card_progress_bar) ProgressBar loyaltyCardProgressBar;
    @BindView(R.id.loyalty_card_date) TextView loyaltyCardDateTextView;
    @BindView(R.id.loyalty_card_points_group) Group loyaltyCardPointsGroup;
    @BindView(R.id.profile_hub_main_modify_appointment_container) TextView modifyAppointmentButton;

    MainActivityViewModel mainActivityViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.profile_hub_main_fragment, container, false);
        rootView = view;
        ButterKnife.bind(this, view);

        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so it outlives
        // configuration changes but is not shared with the activity.
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loading stays on and the modify button stays hidden until refresh() has both data
        // sources and can decide.
        toggleIsLoading(true);
        modifyAppointmentButton.setVisibility(View.GONE);
        
            /*
            Observation of global variables
             */
        mainActivityViewModel.getGlobalVariablesLiveData().refreshSales().observe(getViewLifecycleOwner(), globalVariables -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            this.globalVariables = globalVariables;
            this.globalVariablesDone = true;
            refresh();
        });

        mainActivityViewModel.getFutureBookingsLiveData().observe(getViewLifecycleOwner(), historyBookingVariables -> {
            LogMe.i(LOGTAG, "Booking is set !");
            bookingsDone = true;
            this.historyBookingVariables = historyBookingVariables;
            refresh();
        });
    }

    private void refresh() {
        // Either observer may fire first, so the one that arrives first only records its value and
        // returns here without drawing.
        if (bookingsDone && globalVariablesDone) {
            // The loading indicator now follows the global refresh state, so it stays visible
            // while a sales refresh is still running, and user interaction stays allowed.
            toggleIsLoading(globalVariables.getIsRefreshing(), MainActivity.UserInteraction.ALLOW);

            {
                // The button appears only when at least one future booking exists; a null list
                // counts as none.
                boolean show = historyBookingVariables.futureBookings != null && !historyBookingVariables.futureBookings.isEmpty();
                modifyAppointmentButton.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            {
                LogMe.i(LOGTAG, "Future bookings = " + historyBookingVariables.futureBookings);
                // A new adapter is built on every refresh, so the list always shows the latest
                // emitted bookings instead of patching an old adapter.
                FutureBookingAdapter futureBookingAdapter = new FutureBookingAdapter(this, historyBookingVariables.futureBookings, globalVariables);
                setAdapter(serviceRecyclerView, futureBookingAdapter);
                serviceItemNoneTextView.setVisibility(historyBookingVariables.futureBookings.isEmpty() ? View.VISIBLE : View.GONE);
            }

            {
                GiftAdapter giftAdapter = new GiftAdapter(this, historyBookingVariables.giftItems, globalVariables);
                // A span count of 1 with HORIZONTAL orientation gives one row of gifts that
                // scrolls sideways.
                giftItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                giftItemRecyclerView.setAdapter(giftAdapter);
                // These two views always swap: an empty gift list hides the row and shows the
                // "none" text, and a non-empty one does the reverse.
                giftItemRecyclerView.setVisibility(historyBookingVariables.giftItems.isEmpty() ? View.GONE : View.VISIBLE);
                giftItemNoneTextView.setVisibility(historyBookingVariables.giftItems.isEmpty() ? View.VISIBLE : View.GONE);
            }

            {
                CureBookingAdapter cureBookingAdapter = new CureBookingAdapter(this, Util.castList(globalVariables.salesVariables.cureItems), globalVariables);
                // onBookAction is passed as the row action callback, so clicks in the cure list
                // come back to this fragment.
                setAdapter(cureRecyclerView, cureBookingAdapter, this::onBookAction);
                cureNoneTextView.setVisibility(globalVariables.salesVariables.cureItems.isEmpty() ? View.VISIBLE : View.GONE);
            }

            if (globalVariables.activeLoyaltyCard != null) {
                SaleLoyaltyCard saleLoyaltyCard = globalVariables.activeLoyaltyCard;
                loyaltyCardTitleTextView.setText(saleLoyaltyCard.getTitle());
                // The score is capped at the goal, and anything above it is shown as extras. For
                // example, goalPts 10 and pts 13 give score 10 and remaining 3, text "10 / 10 et
                // 3pts extras" and progress 100. With pts 4 the text is "4 / 10" and progress is
                // 40.
                float score = Math.min(saleLoyaltyCard.goalPts, saleLoyaltyCard.pts);
                int remaining = (int) (saleLoyaltyCard.pts - score);
                String message = remaining > 0 ? " et " + remaining + "pts extras" : "";
                loyaltyCardValueTextView.setText((int) score + " / " + saleLoyaltyCard.goalPts + message);
                loyaltyCardProgressBar.setProgress((int) (score * 100 / saleLoyaltyCard.goalPts));
                // Subscription cards hide the points with INVISIBLE instead of GONE, so the group
                // keeps its space in the layout.
                loyaltyCardPointsGroup.setVisibility(SaleLoyaltyCard.CARD_TYPE_SUBS.equals(saleLoyaltyCard.type) ? View.INVISIBLE : View.VISIBLE);
                // validityDate is read as a long, turned into a date by StringKit.convertToDate,
                // and then formatted for display by convertToDateUx.
                loyaltyCardDateTextView.setText(StringKit.convertToDateUx(StringKit.convertToDate(saleLoyaltyCard.validityDate.longValue())));
            }

            // This is set outside the if above, so the whole card block is hidden whenever there
            // is no active loyalty card.
            loyaltyCardLayoutView.setVisibility(globalVariables.activeLoyaltyCard == null ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.profile_hub_main_modify_appointment_container)
    public void onModifyAppointmentClick() {
        // Runs through the ButterKnife click binding on the modify-appointment view; that view is
        // only visible when future bookings exist.
        navigate(R.id.profileHubToModifyFutureBooking);
    }

    /**
     * Receives every action from the cure adapter, with the clicked item and an action string.
     * Only CureItemToService items go on to book.
     */
    public void onBookAction(Object item, String action) {
        LogMe.i(LOGTAG, "ProfileHub Click on " + item +" ; action = " + action);
        // Only the book button of a service row books; a tap on the cure row itself does not.
        if (!(item instanceof CureItemToService)) {
            return;
        }
        CureItemToService cureItemToService = (CureItemToService) item;
        // The cure entry holds only a service id, so the full Service is looked up in the current
        // global variables before it is buffered.
        Service service = Service.getServiceFromId(globalVariables, cureItemToService.serviceId, true);
        // The service is added to the shared sale calculation before navigating, so the
        // booking-parameters screen starts with it already buffered.
        MyApp.getPrefKit().getSaleCalculation().addBufferedService(service);

        navigate(R.id.profileHubToBookingParams);
    }
}
