/*
 * Binds a SingleChoiceViewHolder's label and icon fields to the row layout and makes the row
 * container call onClickChoose when tapped. unbind clears both fields and the container's
 * listener, and it may be called only once.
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

public class SingleChoiceViewHolder_ViewBinding implements Unbinder {
  private SingleChoiceViewHolder target;

  /**
   * Holds the container, which is not a holder field, so unbind can still reach it to remove the
   * listener.
   */
  private View view2131362669;

  @UiThread
  public SingleChoiceViewHolder_ViewBinding(final SingleChoiceViewHolder target, View source) {
    this.target = target;

    View view;
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.single_choice_action_button, "field 'actionButton'", ImageView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.single_choice_description, "field 'descriptionTextView'", TextView.class);
    // The container is required, so a layout without it throws here.
    view = Utils.findRequiredView(source, R.id.single_choice_container, "method 'onClickChoose'");
    view2131362669 = view;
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
    SingleChoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;
    target.descriptionTextView = null;

    // Detaching the listener stops the container from keeping the holder reachable after unbind.
    view2131362669.setOnClickListener(null);
    view2131362669 = null;
  }
}
