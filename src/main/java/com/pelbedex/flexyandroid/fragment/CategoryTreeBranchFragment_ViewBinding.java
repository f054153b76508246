/*
 * Links CategoryTreeBranchFragment's annotated fields to views in its inflated layout and sends
 * clicks on the company-name view to selectCompany. The constructor looks up each view by id in
 * the given root; Utils fails if a view is missing or has the wrong type. unbind reverses this by
 * clearing every field and the click listener, and it may be called only once.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;

public class CategoryTreeBranchFragment_ViewBinding implements Unbinder {
  private CategoryTreeBranchFragment target;

  /**
   * Keeps the clickable view so unbind can remove its listener after the fragment fields are
   * cleared.
   */
  private View view2131362019;

  @UiThread
  public CategoryTreeBranchFragment_ViewBinding(final CategoryTreeBranchFragment target,
      View source) {
    this.target = target;

    View view;
    target.headerGroup = Utils.findRequiredViewAsType(source, R.id.category_tree_branch_header_group, "field 'headerGroup'", Group.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.category_tree_branch_image, "field 'imageView'", ImageView.class);
    target.welcomeTextView = Utils.findRequiredViewAsType(source, R.id.category_tree_branch_welcome, "field 'welcomeTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.category_tree_branch_title, "field 'titleTextView'", TextView.class);
    target.recyclerViewTitleTextView = Utils.findRequiredViewAsType(source, R.id.category_tree_branch_recycler_view_title, "field 'recyclerViewTitleTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.category_tree_branch_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.category_tree_branch_layout, "field 'layoutContent'", ConstraintLayout.class);
    target.commonImageView = Utils.findRequiredViewAsType(source, R.id.category_tree_branch_common_image_view, "field 'commonImageView'", ImageView.class);
    // This view is both a field and a click target, so it is found once, then cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.category_tree_branch_select_company_name, "field 'selectedCompanyNameTextView' and method 'selectCompany'");
    target.selectedCompanyNameTextView = Utils.castView(view, R.id.category_tree_branch_select_company_name, "field 'selectedCompanyNameTextView'", TextView.class);
    view2131362019 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts one company-selection
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCompany();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryTreeBranchFragment target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views of a destroyed layout.
    target.headerGroup = null;
    target.imageView = null;
    target.welcomeTextView = null;
    target.titleTextView = null;
    target.recyclerViewTitleTextView = null;
    target.recyclerView = null;
    target.layoutContent = null;
    target.commonImageView = null;
    target.selectedCompanyNameTextView = null;

    // Removes the listener so the view no longer calls back into the fragment.
    view2131362019.setOnClickListener(null);
    view2131362019 = null;
  }
}
