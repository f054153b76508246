/*
 * Connects a BookingParamsFragment to its layout. Four required views are looked up by id and
 * stored in the fragment's fields, and the go-to-book-date view is also cast to MyButton and
 * stored. Both buttons get debouncing listeners that call onClick and onClickAdd. unbind clears
 * these fields and listeners and throws if it is called twice.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ui.MyButton;

public class BookingParamsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private BookingParamsFragment target;

  private View goToBookDateButtonView;

  /**
   * Held only so unbind can remove its listener, since the add button has no fragment field.
   */
  private View addButtonView;

  @UiThread
  public BookingParamsFragment_ViewBinding(final BookingParamsFragment target, View source) {
    this.target = target;

    View view;
    target.professionalTitleTextView = Utils.findRequiredViewAsType(source, R.id.booking_params_professional_title, "field 'professionalTitleTextView'", TextView.class);
    target.serviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.booking_params_services_recycler_view, "field 'serviceRecyclerView'", RecyclerView.class);
    target.professionalRecyclerView = Utils.findRequiredViewAsType(source, R.id.booking_params_professionals_recycler_view, "field 'professionalRecyclerView'", RecyclerView.class);
    target.noHumanResourceTextView = Utils.findRequiredViewAsType(source, R.id.booking_params_no_human_resource, "field 'noHumanResourceTextView'", TextView.class);
    // One lookup serves both the field and the click method, so the description names both;
    // castView then checks that the view is a MyButton.
    view = Utils.findRequiredView(source, R.id.booking_params_go_to_book_date_button, "field 'goToBookDateButton' and method 'onClick'");
    target.goToBookDateButton = Utils.castView(view, R.id.booking_params_go_to_book_date_button, "field 'goToBookDateButton'", MyButton.class);
    goToBookDateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_params_add_button, "method 'onClickAdd'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingParamsFragment target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.professionalTitleTextView = null;
    target.serviceRecyclerView = null;
    target.professionalRecyclerView = null;
    target.noHumanResourceTextView = null;
    target.goToBookDateButton = null;

    // Removing the listeners drops their reference to the fragment.
    goToBookDateButtonView.setOnClickListener(null);
    goToBookDateButtonView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
