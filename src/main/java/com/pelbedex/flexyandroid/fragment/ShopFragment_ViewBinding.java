/*
 * Fills ShopFragment's view fields from the inflated layout, makes three of its text views
 * clickable, and undoes both in unbind. The constructor looks up each id in source, and Utils
 * fails when a required view is missing or has the wrong type. The three clickable views are also
 * kept in fields of this class, because unbind removes their listeners after it has already nulled
 * the fragment's fields. Clicks go through DebouncingOnClickListener, which ignores repeated
 * clicks that arrive before the first has been handled.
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

/**
 * Binds ShopFragment's title, lists and links, and routes the three links to their handlers.
 */
public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ShopFragment target;

  /**
   * Kept only so unbind can remove the click listener; the next two fields have the same role.
   */
  private View shopPromoAllClickView;

  private View shopGiftAmountClickView;

  private View shopGiftServiceClickView;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    target.promoTitleTextView = Utils.findRequiredViewAsType(source, R.id.shop_promo_title, "field 'promoTitleTextView'", TextView.class);
    target.promoRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_promo_recycler_view, "field 'promoRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the listener, and the description names both, so an
    // error for a missing view says what needed it.
    view = Utils.findRequiredView(source, R.id.shop_promo_all, "field 'promoAllTextView' and method 'onPromoAllClick'");
    // castView checks that the view found is a TextView before it is stored in the fragment.
    target.promoAllTextView = Utils.castView(view, R.id.shop_promo_all, "field 'promoAllTextView'", TextView.class);
    shopPromoAllClickView = view;
    // The listener captures the final target, so it keeps calling into the fragment until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromoAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_gift_amount, "field 'giftAmountTextView' and method 'onGiftAmountClick'");
    target.giftAmountTextView = Utils.castView(view, R.id.shop_gift_amount, "field 'giftAmountTextView'", TextView.class);
    shopGiftAmountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftAmountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_gift_service, "field 'giftServiceTextView' and method 'onGiftServiceClick'");
    target.giftServiceTextView = Utils.castView(view, R.id.shop_gift_service, "field 'giftServiceTextView'", TextView.class);
    shopGiftServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftServiceClick();
      }
    });
    target.shopRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recycler_view, "field 'shopRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // Reading into a local and nulling this.target first makes a repeated call throw here, before
    // any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promoTitleTextView = null;
    target.promoRecyclerView = null;
    target.promoAllTextView = null;
    target.giftAmountTextView = null;
    target.giftServiceTextView = null;
    target.shopRecyclerView = null;

    // Without these calls, the views would keep listeners that still point at the fragment.
    shopPromoAllClickView.setOnClickListener(null);
    shopPromoAllClickView = null;
    shopGiftAmountClickView.setOnClickListener(null);
    shopGiftAmountClickView = null;
    shopGiftServiceClickView.setOnClickListener(null);
    shopGiftServiceClickView = null;
  }
}
