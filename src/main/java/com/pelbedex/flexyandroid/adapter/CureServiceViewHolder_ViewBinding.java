/*
 * Attaches a CureServiceViewHolder's description and quantity fields to their row views and routes
 * clicks on the action button to onClickBook. The button is kept in a field so unbind can remove
 * its listener. Unbind also clears the text fields and refuses to run twice.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class CureServiceViewHolder_ViewBinding implements Unbinder {
  private CureServiceViewHolder target;

  private View view2131362076;

  @UiThread
  public CureServiceViewHolder_ViewBinding(final CureServiceViewHolder target, View source) {
    this.target = target;

    View view;
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.cure_service_book_description, "field 'descriptionTextView'", TextView.class);
    target.quantityTextView = Utils.findRequiredViewAsType(source, R.id.cure_service_book_quantity, "field 'quantityTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cure_service_book_action_button, "method 'onClickBook'");
    // Keeping this reference lets unbind detach the listener, since the holder itself has no field
    // for the button.
    view2131362076 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBook();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CureServiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;
    target.quantityTextView = null;

    view2131362076.setOnClickListener(null);
    view2131362076 = null;
  }
}
