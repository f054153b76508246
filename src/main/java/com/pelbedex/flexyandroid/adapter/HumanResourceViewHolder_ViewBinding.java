/*
 * Fills the description and action-button fields of a HumanResourceViewHolder and routes clicks on
 * the row container to onClickChoose. unbind clears the fields and removes the listener so the
 * views no longer point at the holder.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class HumanResourceViewHolder_ViewBinding implements Unbinder {
  private HumanResourceViewHolder target;

  /**
   * The container has no holder field, so this reference is the only way unbind can detach its
   * listener.
   */
  private View chooseContainerView;

  @UiThread
  public HumanResourceViewHolder_ViewBinding(final HumanResourceViewHolder target, View source) {
    this.target = target;

    target.actionButton = Utils.findRequiredViewAsType(source, R.id.single_choice_action_button, "field 'actionButton'", ImageView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.single_choice_description, "field 'descriptionTextView'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.single_choice_container, "method 'onClickChoose'");
    chooseContainerView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls onClickChoose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HumanResourceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;
    target.descriptionTextView = null;

    // Removing the listener releases the anonymous class, which keeps a reference to the holder.
    chooseContainerView.setOnClickListener(null);
    chooseContainerView = null;
  }
}
