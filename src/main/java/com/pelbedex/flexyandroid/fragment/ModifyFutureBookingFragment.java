/*
 * Lists the customer's future bookings and acts on taps. A cancel tap confirms and then deletes
 * the booking through the API. The other action opens booking params with the booking, if the app
 * allows date changes. The bookings are observed only after the global variables have arrived
 * once, since the adapter needs them. After a cancellation succeeds, the same live data is
 * refreshed and the observer redraws the list.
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
import com.pelbedex.flexyandroid.adapter.GenericRecyclerViewHolder;
import com.pelbedex.flexyandroid.adapter.ModifyFutureBookingAdapter;
import com.pelbedex.flexyandroid.api.ApiRepository;
import com.pelbedex.flexyandroid.api.ApiResponse;
import com.pelbedex.flexyandroid.model.Booking;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.Util;

/**
 * The customer's future bookings: an unpaid one may be cancelled, and any one moved to another
 * slot (booking params with "future_booking", then the date).
 */
public class ModifyFutureBookingFragment extends CustomFragment {
    private static final String LOGTAG = "ModifyFutureBookingFragment";

    View rootView;
    /**
     * Kept so that cancel can refresh the list after a deletion succeeds.
     */
    ApiRepository.FutureBookingLiveData futureBookingLiveData;

    @BindView(R.id.modify_future_booking_recycler_view) RecyclerView recyclerView;
    @BindView(R.id.modify_future_booking_none) TextView noneTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.modify_future_booking_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MainActivityViewModel mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        toggleIsLoading(true);
        // Observed once, so a later change to the global variables does not register a second
        // bookings observer.
        mainActivityViewModel.getGlobalVariablesLiveData().observeOnce(getViewLifecycleOwner(), gv -> {
            futureBookingLiveData = mainActivityViewModel.getFutureBookingsLiveData();
            // Each new value rebuilds the adapter and clears the loading state. This includes the
            // value that follows a refresh after cancel.
            futureBookingLiveData.observe(getViewLifecycleOwner(), historyBookingVariables -> {
                toggleIsLoading(false);
                noneTextView.setVisibility(historyBookingVariables.futureBookings.isEmpty() ? View.VISIBLE : View.GONE);
                setAdapter(recyclerView,
                        new ModifyFutureBookingAdapter(this, historyBookingVariables.futureBookings, gv), this::onItemClick);
            });
        });
    }

    private void onItemClick(Booking booking, String action) {
        LogMe.i(LOGTAG, "Click on " + booking + " ; action = " + action);
        // A CLICK_ACTION tap asks for confirmation, and cancel runs only on "Oui".
        if (GenericRecyclerViewHolder.CLICK_ACTION.equals(action)) {
            Util.getAlertDialog(getContext(), "Voulez-vous annuler ce rendez-vous ?", () -> cancel(booking), null, null, "Oui", "Non").show();
        } else if (MyApp.shouldKeepDateChangeFunctionnality()) {
            Bundle bundle = new Bundle();
            // The whole Booking travels serialized under "future_booking" for the booking params
            // screen.
            bundle.putSerializable("future_booking", booking);
            navigate(R.id.modifyFutureBookingToBookingParams, bundle);
        }
    }

    private void cancel(Booking booking) {
        // Loading stays on until the refreshed list reaches the observer in onViewCreated.
        toggleIsLoading(true);
        // The API takes the booking id as a string and returns no body, hence Void.
        new ApiResponse<Void>(false).customCall(ApiResponse.getApi().deleteBooking(String.valueOf(booking.id)), new CustomFragmentApiInterface<Void>() {
            @Override
            public void onSuccess(Void response) {
                MyApp.toastOnUiThread("Votre rendez-vous est annulé");
                futureBookingLiveData.refresh();
            }
        });
    }
}
