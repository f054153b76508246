/*
 * Binds SelectCompanyActivity's list, name label, progress bar and cancel button. It routes the
 * cancel and validate buttons to the activity's handlers through debounced click listeners. The
 * clicked views are kept so unbind() can detach their listeners after clearing the activity's
 * fields, and a second unbind() throws.
 */
package com.pelbedex.flexyandroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectCompanyActivity_ViewBinding implements Unbinder {
  private SelectCompanyActivity target;

  private View cancelSelectCompanyClickView;

  private View validateSelectCompanyClickView;

  @UiThread
  public SelectCompanyActivity_ViewBinding(SelectCompanyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCompanyActivity_ViewBinding(final SelectCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.select_company_recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.selectedCompanyNameTV = Utils.findRequiredViewAsType(source, R.id.select_company_name, "field 'selectedCompanyNameTV'", TextView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.select_company_progress_bar, "field 'loadingIndicator'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.select_company_cancel_institut, "field 'cancelSelectCompany' and method 'cancelSelectedCompany'");
    // The cancel view is both a field and a click target, so the view found is cast to Button,
    // which fails with a message if the type differs.
    target.cancelSelectCompany = Utils.castView(view, R.id.select_company_cancel_institut, "field 'cancelSelectCompany'", Button.class);
    cancelSelectCompanyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSelectedCompany();
      }
    });
    // The validate button is only a click target. No activity field receives it, which is why
    // unbind() has no field to clear for it.
    view = Utils.findRequiredView(source, R.id.select_company_validate_institut, "method 'validateSelectedCompany'");
    validateSelectCompanyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateSelectedCompany();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCompanyActivity target = this.target;
    // target is nulled right after this check, so the check catches a repeated unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.selectedCompanyNameTV = null;
    target.loadingIndicator = null;
    target.cancelSelectCompany = null;

    cancelSelectCompanyClickView.setOnClickListener(null);
    cancelSelectCompanyClickView = null;
    validateSelectCompanyClickView.setOnClickListener(null);
    validateSelectCompanyClickView = null;
  }
}
