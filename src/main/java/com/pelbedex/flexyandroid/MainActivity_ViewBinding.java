/*
 * Wires MainActivity's views for ButterKnife. The constructor looks up each required view under a
 * source view, assigns it to the activity's fields and attaches debounced click listeners, and
 * unbind() later clears those fields and listeners. Both forbid-user-interaction overlays send
 * their clicks to the same onForbidUserInteractionClick(). Their views are also kept in this
 * binding so unbind() can detach the listeners. unbind() works once per binding; a second call
 * throws.
 */
package com.pelbedex.flexyandroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() sets it to null; that null is what marks the binding as cleared.
   */
  private MainActivity target;

  private View forbidUserInteractionAllClickView;

  private View forbidUserInteractionFragmentClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'progressBar'", ProgressBar.class);
    // findRequiredView throws an exception naming this field and method if the id is absent, so a
    // layout without either overlay cannot be bound.
    view = Utils.findRequiredView(source, R.id.main_forbid_user_interaction_all, "field 'forbidUserInteractionViewAll' and method 'onForbidUserInteractionClick'");
    target.forbidUserInteractionViewAll = view;
    forbidUserInteractionAllClickView = view;
    // DebouncingOnClickListener lets a rapid double tap reach the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForbidUserInteractionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_forbid_user_interaction_fragment, "field 'forbidUserInteractionViewFragment' and method 'onForbidUserInteractionClick'");
    target.forbidUserInteractionViewFragment = view;
    forbidUserInteractionFragmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForbidUserInteractionClick();
      }
    });
    target.debugInfoTextView = Utils.findRequiredViewAsType(source, R.id.main_debug_info, "field 'debugInfoTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled just below, before the fields are cleared, so a repeated unbind() hits this
    // exception instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.tabLayout = null;
    target.progressBar = null;
    target.forbidUserInteractionViewAll = null;
    target.forbidUserInteractionViewFragment = null;
    target.debugInfoTextView = null;
    target.toolbar = null;

    forbidUserInteractionAllClickView.setOnClickListener(null);
    forbidUserInteractionAllClickView = null;
    forbidUserInteractionFragmentClickView.setOnClickListener(null);
    forbidUserInteractionFragmentClickView = null;
  }
}
