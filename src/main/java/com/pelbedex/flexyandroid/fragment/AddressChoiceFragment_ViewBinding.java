/*
 * Butter Knife binding for AddressChoiceFragment. The constructor finds the address, zip code and
 * city fields, throwing if any is missing or of another type, and sends debounced clicks on the
 * confirm button to onConfirm. unbind clears those fields and the listener, and it can run once
 * only.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ui.MyEditText;

/**
 * Binds AddressChoiceFragment's three address fields and routes its button to onConfirm.
 */
public class AddressChoiceFragment_ViewBinding implements Unbinder {
  private AddressChoiceFragment target;

  /**
   * Kept so unbind can detach the listener from the same button.
   */
  private View addressChoiceButtonClickView;

  @UiThread
  public AddressChoiceFragment_ViewBinding(final AddressChoiceFragment target, View source) {
    this.target = target;

    View view;
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.address_choice_address, "field 'addressEditText'", MyEditText.class);
    target.zipCodeEditText = Utils.findRequiredViewAsType(source, R.id.address_choice_zip_code, "field 'zipCodeEditText'", MyEditText.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.address_choice_city, "field 'cityEditText'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.address_choice_button, "method 'onConfirm'");
    addressChoiceButtonClickView = view;
    // Debounced, so a double tap runs onConfirm once and navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressChoiceFragment target = this.target;
    // Unbinding twice is refused, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEditText = null;
    target.zipCodeEditText = null;
    target.cityEditText = null;

    // The listener is cleared before the view reference is dropped, so the button keeps no path
    // back to the fragment.
    addressChoiceButtonClickView.setOnClickListener(null);
    addressChoiceButtonClickView = null;
  }
}
