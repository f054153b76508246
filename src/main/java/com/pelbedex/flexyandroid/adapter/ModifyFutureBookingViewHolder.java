/*
 * Shows one future booking: its date, period, paid status and a nested list of its services. bind
 * fills the labels, builds a new PriceableObjectAdapter for the booking's services each time it
 * runs, and switches the cancel button and status styling on isSaleSold. The cancel and modify
 * buttons report different actions to the parent adapter: the cancel button calls
 * onClickActionButton and the modify button calls onClickDefault with CLICK_ROW.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.Booking;
import com.pelbedex.flexyandroid.ui.MyButton;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.StringKit;
import com.pelbedex.flexyandroid.util.Util;

import java.util.Date;
import java.util.List;

public class ModifyFutureBookingViewHolder extends GenericRecyclerViewHolder<Booking, ModifyFutureBookingViewHolder> {

    @BindView(R.id.modify_future_booking_cancel_button)
    MyButton cancelButton;
    @BindView(R.id.modify_future_booking_modify_button)
    MyButton modifyFutureBookingButton;
    @BindView(R.id.modify_future_booking_service_paid)
    TextView paidOrNotTextView;
    @BindView(R.id.modify_future_booking_service_period)
    TextView servicePeriodTextView;
    @BindView(R.id.modify_future_booking_credit_card_image_view)
    ImageView creditCardImageView;
    @BindView(R.id.modify_future_booking_date)
    TextView dateTextView;
    @BindView(R.id.modify_future_booking_service_recycler_view)
    RecyclerView recyclerView;

    ModifyFutureBookingViewHolder(View itemView, GenericRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bind(final GlobalVariables globalVariables, final Booking object) {
        // dayId is turned into a string and parsed back into a Date so it can be shown in the full
        // display format.
        Date date = StringKit.convertToDate(object.dayId.toString());
        dateTextView.setText(StringKit.convertToDateCompleteUx(date));
        servicePeriodTextView.setText(object.period.toString());
        // The modify button shows only when MyApp.shouldKeepDateChangeFunctionnality returns true.
        // Otherwise it is removed from the layout with GONE.
        modifyFutureBookingButton.setVisibility(MyApp.shouldKeepDateChangeFunctionnality() ? View.VISIBLE : View.GONE);

        // castList converts the typed service list into a raw List, which the nested adapter
        // accepts.
        List bookingServices = Util.castList(object.bookingServices);
        PriceableObjectAdapter pAdapter = new PriceableObjectAdapter(adapter.getCurrentActivity(), bookingServices, globalVariables, View.GONE, View.GONE);
        // A recycled row gets a fresh adapter on every bind, so services from the previous booking
        // are replaced, not merged. Clicks on service rows go to onClick, which does nothing.
        setAdapter(recyclerView, pAdapter, this::onClick);

        // Paid bookings hide the cancel button and get a green status and the plain card icon.
        // Unpaid ones show the cancel button, a red card icon and the status_ko color.
        if (object.isSaleSold()) {
            paidOrNotTextView.setText("payé");
            cancelButton.setVisibility(View.GONE);
            creditCardImageView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.b_ic_credit_card));
            paidOrNotTextView.setTextColor(MyApp.getResourceColor(R.color.green));
        } else {
            paidOrNotTextView.setText("non payé");
            cancelButton.setVisibility(View.VISIBLE);
            creditCardImageView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.b_ic_credit_card_red));
            paidOrNotTextView.setTextColor(MyApp.getResourceColor(R.color.status_ko));
        }
    }

    /**
     * Item click listener for the nested service list. The method body is empty, so taps on
     * services have no effect.
     */
    public void onClick(Object o, String action) {
    }

    /**
     * Sets up a nested list. A new LinearLayoutManager is attached on each call, the listener is
     * attached to the adapter before the adapter is attached to the list, and fixed size is off
     * because the row count depends on the booking.
     */
    private <C, VH> void setAdapter(RecyclerView recyclerView, GenericRecyclerViewAdapter adapter, GenericRecyclerViewAdapter.ItemClickListener listener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(adapter.getCurrentActivity()));
        adapter.setItemClickListener(listener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Cancel reaches the parent through onClickActionButton, which keeps it separate from the
     * modify action.
     */
    @OnClick(R.id.modify_future_booking_cancel_button)
    public void onClickCancelFuturekBooking() {
        onClickActionButton();
    }

    @OnClick(R.id.modify_future_booking_modify_button)
    public void onClickModifyFutureBooking() {
        onClickDefault(CLICK_ROW);
    }

    public static int getLayoutId() {
        return R.layout.modify_future_booking_recyclerview_row;
    }

}
