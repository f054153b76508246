/*
 * Butter Knife binding for AccountFragment. The constructor finds the five edit fields and the
 * save button in the inflated view, throwing if any is missing or of the wrong type, and routes
 * button clicks to onSave through a debouncing listener. unbind reverses this: it nulls the fields
 * and detaches the listener, and it may run only once per binding.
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
 * Binds AccountFragment's five fields and routes its button to onSave.
 */
public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; it is set to null on the first unbind.
   */
  private AccountFragment target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View accountButtonClickView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.account_last_name, "field 'lastNameEditText'", MyEditText.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.account_first_name, "field 'firstNameEditText'", MyEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.account_email, "field 'emailEditText'", MyEditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.account_phone, "field 'phoneEditText'", MyEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.account_password, "field 'passwordEditText'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.account_button, "method 'onSave'");
    accountButtonClickView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a quick double tap calls onSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastNameEditText = null;
    target.firstNameEditText = null;
    target.emailEditText = null;
    target.phoneEditText = null;
    target.passwordEditText = null;

    // The listener is removed so the button no longer refers to the fragment through it.
    accountButtonClickView.setOnClickListener(null);
    accountButtonClickView = null;
  }
}
