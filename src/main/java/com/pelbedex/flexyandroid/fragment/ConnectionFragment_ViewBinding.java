/*
 * Links ConnectionFragment's annotated fields to views in its inflated layout and sends clicks on
 * four views to its handler methods. The constructor finds each view by id in the given root, and
 * Utils fails on a missing view or a wrong type. Every clickable view is kept in a field so that
 * unbind can remove its listener. unbind clears the fragment fields and all four listeners, and
 * may be called only once.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ui.MyEditText;

public class ConnectionFragment_ViewBinding implements Unbinder {
  private ConnectionFragment target;

  /**
   * The four view fields hold the clickable views only so that unbind can detach their listeners.
   */
  private View view2131362038;

  private View view2131362044;

  private View view2131362043;

  private View view2131362039;

  @UiThread
  public ConnectionFragment_ViewBinding(final ConnectionFragment target, View source) {
    this.target = target;

    View view;
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.connection_email, "field 'emailEditText'", MyEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.connection_password, "field 'passwordEditText'", MyEditText.class);
    // The company-name view is both a bound field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.connection_company_name, "field 'selectedCompanyNameTextView' and method 'onSelectCompany'");
    target.selectedCompanyNameTextView = Utils.castView(view, R.id.connection_company_name, "field 'selectedCompanyNameTextView'", TextView.class);
    view2131362038 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not open the
    // company screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCompany();
      }
    });
    // Sign-in, password recovery and account creation are click targets only; the fragment has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.connection_sign_in, "method 'onSignIn'");
    view2131362044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.connection_password_forgotten, "method 'onClickGoToPasswordForgotten'");
    view2131362043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoToPasswordForgotten();
      }
    });
    view = Utils.findRequiredView(source, R.id.connection_create_account, "method 'onClickGoToCreateAccount'");
    view2131362039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoToCreateAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectionFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a destroyed layout.
    target.emailEditText = null;
    target.passwordEditText = null;
    target.selectedCompanyNameTextView = null;

    // Each stored view has its listener removed before its reference is dropped.
    view2131362038.setOnClickListener(null);
    view2131362038 = null;
    view2131362044.setOnClickListener(null);
    view2131362044 = null;
    view2131362043.setOnClickListener(null);
    view2131362043 = null;
    view2131362039.setOnClickListener(null);
    view2131362039 = null;
  }
}
