/*
 * Binds one history row from an untyped item. A Booking supplies its day id and its list of
 * services. Any other item is read as a PayableObject and supplies a day id, a label and a
 * formatted final price. Both paths end in the same date formatting and text setting.
 */
package com.pelbedex.flexyandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.Booking;
import com.pelbedex.flexyandroid.model.PayableObject;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.StringKit;

/**
 * Row of the history: a past booking (its day and services) or a bought line (the day of its
 * sale, its label and price). Needs no global variables.
 */
public class HistoryViewHolder extends GenericRecyclerViewHolder<Object, HistoryViewHolder> {

    @BindView(R.id.history_row_date)
    TextView dateTextView;
    @BindView(R.id.history_row_description)
    TextView descriptionTextView;

    HistoryViewHolder(View itemView, GenericRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    public static int getLayoutId() {
        return R.layout.history_recyclerview_row;
    }

    @Override
    public void bind(GlobalVariables globalVariables, Object item) {
        String dayId;
        String description;
        // Every item that is not a Booking is cast to PayableObject, so an item of any other type
        // throws ClassCastException at the cast.
        if (item instanceof Booking) {
            Booking booking = (Booking) item;
            dayId = booking.dayId.toString();
            description = booking.getStrServices();
        } else {
            PayableObject payableObject = (PayableObject) item;
            dayId = payableObject.getDayId();
            // The description joins label and price, e.g. a label and its formatted final price
            // separated by " - ".
            description = payableObject.getLabel() + " - " + StringKit.getStrPrice(payableObject.getFinalPrice());
        }
        // Both branches produce a day id string, which convertToDate parses; convertToDateUx is
        // used here, not the complete format that upcoming-booking rows use.
        dateTextView.setText(StringKit.convertToDateUx(StringKit.convertToDate(dayId)));
        descriptionTextView.setText(description);
    }
}
