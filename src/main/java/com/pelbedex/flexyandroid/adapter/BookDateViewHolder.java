/*
 * Binds one BookingTime to a row that shows its time, its discount and its price as text.
 */
package com.pelbedex.flexyandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.BookingTime;
import com.pelbedex.flexyandroid.util.GlobalVariables;

public class BookDateViewHolder extends GenericRecyclerViewHolder<BookingTime, BookDateViewHolder> {

    @BindView(R.id.book_date_time)
    TextView scheduleTimeTextView;

    @BindView(R.id.book_date_discount)
    TextView discountTextView;

    @BindView(R.id.book_date_price)
    TextView priceTextView;

    BookDateViewHolder(View parent, GenericRecyclerViewAdapter adapter) {
        super(parent, adapter);
    }

    @Override
    public void bind(GlobalVariables globalVariables, BookingTime bookingTime) {
        scheduleTimeTextView.setText(bookingTime.getStrTime());
        // A discount of exactly 0 hides the discount view. Its text is still set on every bind, so
        // a recycled row shows the current value when the view becomes visible again.
        discountTextView.setVisibility(bookingTime.discountPercent == 0 ? View.GONE : View.VISIBLE);
        discountTextView.setText(bookingTime.getStrDiscount());
        priceTextView.setText(bookingTime.getStrPrice());
    }

    /**
     * BookDateAdapter inflates this layout before it creates the holder.
     */
    public static int getLayoutId() {
        return R.layout.book_date_recyclerview_row;
    }
}
