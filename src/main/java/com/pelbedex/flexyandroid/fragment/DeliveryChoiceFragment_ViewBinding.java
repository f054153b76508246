/*
 * Connects DeliveryChoiceFragment's views and click handlers to the inflated layout and later
 * undoes both. For each clickable id, the constructor finds the view, casts it to the field's type
 * where a field exists, and keeps it in one of five view fields. It then attaches a
 * DebouncingOnClickListener that calls the matching fragment method. The at-home group is bound as
 * a field with no listener. unbind clears the target and the bound fields, then detaches every
 * listener and drops the stored views. Calling it twice throws IllegalStateException.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class DeliveryChoiceFragment_ViewBinding implements Unbinder {
  private DeliveryChoiceFragment target;

  /**
   * The five stored views let unbind remove the listeners, including the on-site label's, which
   * has no field on the fragment.
   */
  private View view2131362098;

  private View view2131362103;

  private View view2131362101;

  private View view2131362100;

  private View view2131362104;

  @UiThread
  public DeliveryChoiceFragment_ViewBinding(final DeliveryChoiceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.delivery_choice_at_home_button, "field 'atHomeButton' and method 'refreshAtHomeButton'");
    target.atHomeButton = Utils.castView(view, R.id.delivery_choice_at_home_button, "field 'atHomeButton'", ImageButton.class);
    view2131362098 = view;
    // The debouncing listener filters rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshAtHomeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_choice_on_site_button, "field 'onSiteButton' and method 'refreshOnSiteButton'");
    target.onSiteButton = Utils.castView(view, R.id.delivery_choice_on_site_button, "field 'onSiteButton'", ImageButton.class);
    view2131362103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshOnSiteButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_choice_button, "field 'button' and method 'onConfirm'");
    target.button = Utils.castView(view, R.id.delivery_choice_button, "field 'button'", Button.class);
    view2131362101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    // The at-home label is both a field and a click target, calling the same handler as the
    // at-home icon.
    view = Utils.findRequiredView(source, R.id.delivery_choice_at_home_label, "field 'atHomeTextView' and method 'refreshAtHomeButton'");
    target.atHomeTextView = Utils.castView(view, R.id.delivery_choice_at_home_label, "field 'atHomeTextView'", TextView.class);
    view2131362100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshAtHomeButton();
      }
    });
    // Bound without a listener, since the group is only shown or hidden.
    target.atHomeGroup = Utils.findRequiredViewAsType(source, R.id.delivery_choice_at_home_group, "field 'atHomeGroup'", Group.class);
    // The on-site label is only a click target, so the stored view below is its sole reference
    // here.
    view = Utils.findRequiredView(source, R.id.delivery_choice_on_site_label, "method 'refreshOnSiteButton'");
    view2131362104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshOnSiteButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call fail at the check above.
    this.target = null;

    target.atHomeButton = null;
    target.onSiteButton = null;
    target.button = null;
    target.atHomeTextView = null;
    target.atHomeGroup = null;

    // Each listener is removed so the views can no longer call into the fragment after unbind.
    view2131362098.setOnClickListener(null);
    view2131362098 = null;
    view2131362103.setOnClickListener(null);
    view2131362103 = null;
    view2131362101.setOnClickListener(null);
    view2131362101 = null;
    view2131362100.setOnClickListener(null);
    view2131362100 = null;
    view2131362104.setOnClickListener(null);
    view2131362104 = null;
  }
}
