/*
 * Binds one upcoming booking into a row. Its day id becomes a fully formatted date, its services
 * come from the booking as one string, its period is shown as text, and the image is taken from
 * the first booked service.
 */
package com.pelbedex.flexyandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.Booking;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.StringKit;

/**
 * Row of an upcoming booking: its day, its services, its period and the first service's image.
 */
public class FutureBookingViewHolder extends GenericRecyclerViewHolder<Booking, FutureBookingViewHolder> {

    @BindView(R.id.future_booking_date)
    TextView dateTextView;
    @BindView(R.id.future_booking_description)
    TextView descriptionTextView;
    @BindView(R.id.future_booking_service_duration)
    TextView serviceDurationTextView;
    @BindView(R.id.future_booking_image_view)
    ImageView myImageView;

    FutureBookingViewHolder(View itemView, GenericRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    public static int getLayoutId() {
        return R.layout.future_booking_recyclerview_row;
    }

    @Override
    public void bind(GlobalVariables globalVariables, Booking booking) {
        // The day id goes through three steps: it becomes a string, convertToDate parses it into a
        // date, and convertToDateCompleteUx formats that date for display.
        dateTextView.setText(StringKit.convertToDateCompleteUx(StringKit.convertToDate(booking.dayId.toString())));
        descriptionTextView.setText(booking.getStrServices());
        serviceDurationTextView.setText(booking.period.toString());
        // When a booking has no services, null is passed to showImage, so get(0) is never called
        // on an empty list.
        ImageKit.showImage(booking.bookingServices.isEmpty() ? null : booking.bookingServices.get(0).getImageUrlPreview(globalVariables), adapter.getCurrentActivity(), myImageView);
    }
}
