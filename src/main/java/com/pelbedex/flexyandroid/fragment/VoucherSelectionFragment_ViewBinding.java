/*
 * Fills VoucherSelectionFragment's two Group fields and two view fields, and puts one debounced
 * click handler per group on every view that group references. The listeners go on the referenced
 * views, which are looked up by id in the stored source view, so source must stay set until unbind
 * has removed them. unbind clears the listeners first, while the group fields still hold the
 * groups, and only then nulls the fields and source.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pelbedex.flexyandroid.R;

/**
 * Connects VoucherSelectionFragment's fields and its two choices. A Group draws nothing and gets
 * no touch of its own, so a tap on any view of a group is the group's click. unbind clears the
 * fields and the listeners and throws if called twice.
 */
public class VoucherSelectionFragment_ViewBinding implements Unbinder {
  private VoucherSelectionFragment target;

  /**
   * Used only for the id lookups in setGroupListener; unbind clears it last.
   */
  private View source;

  @UiThread
  public VoucherSelectionFragment_ViewBinding(final VoucherSelectionFragment target, View source) {
    this.target = target;
    this.source = source;

    target.shippingGroup = Utils.findRequiredViewAsType(source, R.id.voucher_selection_shipping_group, "field 'shippingGroup' and method 'onClickGoToVoucherDelivery'", Group.class);
    target.emailGroup = Utils.findRequiredViewAsType(source, R.id.voucher_selection_email_group, "field 'emailGroup' and method 'onClickGoToVoucherCreation'", Group.class);
    target.myImageView = Utils.findRequiredViewAsType(source, R.id.voucher_selection_image_view, "field 'myImageView'", ImageView.class);
    target.myAnimationView = Utils.findRequiredViewAsType(source, R.id.voucher_selection_animation_view, "field 'myAnimationView'", LottieAnimationView.class);
    // A single listener instance is shared by all the views of shippingGroup.
    setGroupListener(target.shippingGroup, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoToVoucherDelivery();
      }
    });
    setGroupListener(target.emailGroup, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoToVoucherCreation();
      }
    });
  }

  private void setGroupListener(Group group, View.OnClickListener listener) {
    // Walks the ids the Group lists; an empty group sets nothing, and a null listener removes
    // clicks from each view.
    for (int id : group.getReferencedIds()) {
      source.findViewById(id).setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These calls must come before the fields are nulled, since they read the groups from target.
    setGroupListener(target.shippingGroup, null);
    setGroupListener(target.emailGroup, null);
    target.shippingGroup = null;
    target.emailGroup = null;
    target.myImageView = null;
    target.myAnimationView = null;
    source = null;
  }
}
