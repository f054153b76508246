/*
 * Connects a BookDateFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each required view by id in the source view, casts it to the field's type
 * and stores it in the fragment. The two week-navigation views get debouncing click listeners that
 * call onNextWeek and onPreviousWeek on the fragment. unbind reverses this by clearing the
 * fragment's fields and both listeners, and it may be called only once per binding.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class BookDateFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private BookDateFragment target;

  /**
   * Kept only so unbind can remove the listener set on the next-week view, since the fragment has
   * no field for it.
   */
  private View nextWeekButtonView;

  /**
   * Kept for the same reason as nextWeekButtonView, for the previous-week view.
   */
  private View previousWeekButtonView;

  /**
   * Runs on the UI thread with source as the fragment's root view. findRequiredView and
   * findRequiredViewAsType throw an IllegalStateException naming the quoted field or method when
   * an id is missing from source, so a layout lacking any of these ids fails here rather than at
   * first use.
   */
  @UiThread
  public BookDateFragment_ViewBinding(final BookDateFragment target, View source) {
    this.target = target;

    View view;
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.book_date_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.book_date_month, "field 'monthTextView'", TextView.class);
    // The dayNb, discountDay and discountGroupDay lookups pair day1 to day7 ids with fields of the
    // same number. A swapped id would put one day's data in another day's slot without any error.
    target.dayNb1TextView = Utils.findRequiredViewAsType(source, R.id.book_date_dayNb1, "field 'dayNb1TextView'", TextView.class);
    target.dayNb2TextView = Utils.findRequiredViewAsType(source, R.id.book_date_dayNb2, "field 'dayNb2TextView'", TextView.class);
    target.dayNb3TextView = Utils.findRequiredViewAsType(source, R.id.book_date_dayNb3, "field 'dayNb3TextView'", TextView.class);
    target.dayNb4TextView = Utils.findRequiredViewAsType(source, R.id.book_date_dayNb4, "field 'dayNb4TextView'", TextView.class);
    target.dayNb5TextView = Utils.findRequiredViewAsType(source, R.id.book_date_dayNb5, "field 'dayNb5TextView'", TextView.class);
    target.dayNb6TextView = Utils.findRequiredViewAsType(source, R.id.book_date_dayNb6, "field 'dayNb6TextView'", TextView.class);
    target.dayNb7TextView = Utils.findRequiredViewAsType(source, R.id.book_date_dayNb7, "field 'dayNb7TextView'", TextView.class);
    target.discountDay1TextView = Utils.findRequiredViewAsType(source, R.id.book_date_discount_day1, "field 'discountDay1TextView'", TextView.class);
    target.discountDay2TextView = Utils.findRequiredViewAsType(source, R.id.book_date_discount_day2, "field 'discountDay2TextView'", TextView.class);
    target.discountDay3TextView = Utils.findRequiredViewAsType(source, R.id.book_date_discount_day3, "field 'discountDay3TextView'", TextView.class);
    target.discountDay4TextView = Utils.findRequiredViewAsType(source, R.id.book_date_discount_day4, "field 'discountDay4TextView'", TextView.class);
    target.discountDay5TextView = Utils.findRequiredViewAsType(source, R.id.book_date_discount_day5, "field 'discountDay5TextView'", TextView.class);
    target.discountDay6TextView = Utils.findRequiredViewAsType(source, R.id.book_date_discount_day6, "field 'discountDay6TextView'", TextView.class);
    target.discountDay7TextView = Utils.findRequiredViewAsType(source, R.id.book_date_discount_day7, "field 'discountDay7TextView'", TextView.class);
    target.discountGroupDay1 = Utils.findRequiredViewAsType(source, R.id.book_date_discount_group_day1, "field 'discountGroupDay1'", Group.class);
    target.discountGroupDay2 = Utils.findRequiredViewAsType(source, R.id.book_date_discount_group_day2, "field 'discountGroupDay2'", Group.class);
    target.discountGroupDay3 = Utils.findRequiredViewAsType(source, R.id.book_date_discount_group_day3, "field 'discountGroupDay3'", Group.class);
    target.discountGroupDay4 = Utils.findRequiredViewAsType(source, R.id.book_date_discount_group_day4, "field 'discountGroupDay4'", Group.class);
    target.discountGroupDay5 = Utils.findRequiredViewAsType(source, R.id.book_date_discount_group_day5, "field 'discountGroupDay5'", Group.class);
    target.discountGroupDay6 = Utils.findRequiredViewAsType(source, R.id.book_date_discount_group_day6, "field 'discountGroupDay6'", Group.class);
    target.discountGroupDay7 = Utils.findRequiredViewAsType(source, R.id.book_date_discount_group_day7, "field 'discountGroupDay7'", Group.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.book_date_group, "field 'group'", Group.class);
    target.noneTextView = Utils.findRequiredViewAsType(source, R.id.book_date_none, "field 'noneTextView'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.book_date_container, "field 'container'", ConstraintLayout.class);
    // selectorView is stored as a plain View, so no type cast check applies to it.
    target.selectorView = Utils.findRequiredView(source, R.id.book_date_selector, "field 'selectorView'");
    // The local view is reused for each clickable view, so each one is copied into its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.book_date_next_week, "method 'onNextWeek'");
    nextWeekButtonView = view;
    // The debouncing listener ignores taps that arrive before the main thread re-enables clicks,
    // so a very fast double tap calls onNextWeek once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_date_previous_week, "method 'onPreviousWeek'");
    previousWeekButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousWeek();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDateFragment target = this.target;
    // Throwing here makes a second unbind an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above fails for any later call.
    this.target = null;

    target.myRecyclerView = null;
    target.monthTextView = null;
    target.dayNb1TextView = null;
    target.dayNb2TextView = null;
    target.dayNb3TextView = null;
    target.dayNb4TextView = null;
    target.dayNb5TextView = null;
    target.dayNb6TextView = null;
    target.dayNb7TextView = null;
    target.discountDay1TextView = null;
    target.discountDay2TextView = null;
    target.discountDay3TextView = null;
    target.discountDay4TextView = null;
    target.discountDay5TextView = null;
    target.discountDay6TextView = null;
    target.discountDay7TextView = null;
    target.discountGroupDay1 = null;
    target.discountGroupDay2 = null;
    target.discountGroupDay3 = null;
    target.discountGroupDay4 = null;
    target.discountGroupDay5 = null;
    target.discountGroupDay6 = null;
    target.discountGroupDay7 = null;
    target.group = null;
    target.noneTextView = null;
    target.container = null;
    target.selectorView = null;

    // Removing the listeners drops the views' references to these anonymous listeners, which hold
    // the fragment.
    nextWeekButtonView.setOnClickListener(null);
    nextWeekButtonView = null;
    previousWeekButtonView.setOnClickListener(null);
    previousWeekButtonView = null;
  }
}
