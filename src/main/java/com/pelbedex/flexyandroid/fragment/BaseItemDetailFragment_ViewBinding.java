/*
 * Connects a BaseItemDetailFragment to its inflated layout: each annotated view field is set to
 * the view found by id, and the offer and book buttons get click listeners that call the
 * fragment's handlers. unbind undoes all of this, and it can run only once per binding.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

/**
 * Instances are created with the fragment and its root view; after unbind, the fragment's view
 * fields are null.
 */
public class BaseItemDetailFragment_ViewBinding implements Unbinder {
  private BaseItemDetailFragment target;

  private View offerButtonView;
  private View bookButtonView;

  @UiThread
  public BaseItemDetailFragment_ViewBinding(final BaseItemDetailFragment target, View source) {
    this.target = target;

    View view;
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.service_detail_label, "field 'labelTextView'", TextView.class);
    target.serviceDurationTextView = Utils.findRequiredViewAsType(source, R.id.service_detail_service_duration, "field 'serviceDurationTextView'", TextView.class);
    target.finalPriceTextView = Utils.findRequiredViewAsType(source, R.id.service_detail_final_price, "field 'finalPriceTextView'", TextView.class);
    target.originalPriceTextView = Utils.findRequiredViewAsType(source, R.id.service_detail_original_price, "field 'originalPriceTextView'", TextView.class);
    target.discountTextView = Utils.findRequiredViewAsType(source, R.id.service_detail_discount, "field 'discountTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.service_detail_image_view, "field 'imageView'", ImageView.class);
    target.descriptionWebView = Utils.findRequiredViewAsType(source, R.id.service_detail_description, "field 'descriptionWebView'", WebView.class);
    target.cureRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_item_cure_list_recycler_view, "field 'cureRecyclerView'", RecyclerView.class);
    // Each button is looked up once as a plain View, so the same instance gets both the typed
    // field and the listener. It is also kept here so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.service_detail_offer_button, "field 'offerButton' and method 'onClickOfferButton'");
    target.offerButton = Utils.castView(view, R.id.service_detail_offer_button, "field 'offerButton'", Button.class);
    offerButtonView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // dispatched, so a rapid double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickOfferButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_detail_book_button, "field 'bookButton' and method 'onClickBookButton'");
    target.bookButton = Utils.castView(view, R.id.service_detail_book_button, "field 'bookButton'", Button.class);
    bookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBookButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseItemDetailFragment target = this.target;
    // A second call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTextView = null;
    target.serviceDurationTextView = null;
    target.finalPriceTextView = null;
    target.originalPriceTextView = null;
    target.discountTextView = null;
    target.imageView = null;
    target.descriptionWebView = null;
    target.cureRecyclerView = null;
    target.offerButton = null;
    target.bookButton = null;

    // Detaching the listeners stops the views from calling back into a fragment whose bindings
    // have been cleared.
    offerButtonView.setOnClickListener(null);
    offerButtonView = null;
    bookButtonView.setOnClickListener(null);
    bookButtonView = null;
  }
}
