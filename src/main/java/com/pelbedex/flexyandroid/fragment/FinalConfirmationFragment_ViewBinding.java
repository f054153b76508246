/*
 * Connects FinalConfirmationFragment's view fields and handlers to the inflated layout, and later
 * undoes that link. The constructor looks up each required view in source and assigns it to the
 * fragment's field. It also attaches click listeners or a text watcher that call back into the
 * fragment. Every view that gets a listener is kept in a private field here. unbind() must run
 * once, after the constructor: it nulls the fragment's view fields, then uses those private fields
 * to detach the listeners.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ui.MyButton;
import com.pelbedex.flexyandroid.ui.MyEditText;

public class FinalConfirmationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it becomes null once unbind() has run, which is how a
   * second unbind() call is detected.
   */
  private FinalConfirmationFragment target;

  /**
   * The comment field's view, kept so unbind() can remove view2131165334TextWatcher from it.
   */
  private View view2131165334;

  /**
   * Watcher added to the comment field; removeTextChangedListener needs this same instance, so it
   * is stored rather than built again.
   */
  private TextWatcher view2131165334TextWatcher;

  private View view2131165286;

  private View view2131165280;

  private View view2131165384;

  private View view2131165383;

  /**
   * Must run on the UI thread. Each findRequired lookup throws if source lacks the id or the view
   * has another type, so the layout must contain every id used here.
   */
  @UiThread
  public FinalConfirmationFragment_ViewBinding(final FinalConfirmationFragment target,
      View source) {
    this.target = target;

    // Reused holder for views that need both a field and a listener; castView narrows it for the
    // field while the untyped reference receives the listener.
    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.final_confirmation_container, "field 'container'", ConstraintLayout.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.final_confirmation_scroll_view, "field 'myScrollView'", NestedScrollView.class);
    target.serviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.final_confirmation_recycler_view_service, "field 'serviceRecyclerView'", RecyclerView.class);
    target.articlesRecyclerView = Utils.findRequiredViewAsType(source, R.id.final_confirmation_recycler_view_articles, "field 'articlesRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.final_confirmation_comment_button, "field 'commentButton' and method 'onToggleComment'");
    target.commentButton = Utils.castView(view, R.id.final_confirmation_comment_button, "field 'commentButton'", Button.class);
    view2131165286 = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous one is
    // handled, so a double tap does not toggle the comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.final_confirmation_comment, "field 'commentEditText' and method 'onCommentChanged'");
    target.commentEditText = Utils.castView(view, R.id.final_confirmation_comment, "field 'commentEditText'", MyEditText.class);
    view2131165334 = view;
    // Only onTextChanged forwards to the fragment; it runs on each edit and passes the whole
    // current text, not just the changed range.
    view2131165334TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // castParam turns the CharSequence into Editable and throws if it is not one; an EditText
        // holds Editable text, so this holds for the comment field.
        target.onCommentChanged(Utils.castParam(s, "onTextChanged", 0, "onCommentChanged", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131165334TextWatcher);
    target.discountTextView = Utils.findRequiredViewAsType(source, R.id.final_confirmation_discount, "field 'discountTextView'", TextView.class);
    target.labelDiscountTextView = Utils.findRequiredViewAsType(source, R.id.final_confirmation_label_discount, "field 'labelDiscountTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.final_confirmation_price, "field 'priceTextView'", TextView.class);
    target.labelPriceTextView = Utils.findRequiredViewAsType(source, R.id.final_confirmation_label_price, "field 'labelPriceTextView'", TextView.class);
    target.serviceDate = Utils.findRequiredViewAsType(source, R.id.final_confirmation_service_date, "field 'serviceDate'", TextView.class);
    target.servicePeriod = Utils.findRequiredViewAsType(source, R.id.final_confirmation_service_period, "field 'servicePeriod'", TextView.class);
    target.serviceGroup = Utils.findRequiredViewAsType(source, R.id.final_confirmation_service_group, "field 'serviceGroup'", Group.class);
    target.serviceNoneTextView = Utils.findRequiredViewAsType(source, R.id.final_confirmation_service_none, "field 'serviceNoneTextView'", TextView.class);
    target.articlesNoneTextView = Utils.findRequiredViewAsType(source, R.id.final_confirmation_articles_none, "field 'articlesNoneTextView'", TextView.class);
    // oneButton, button1 and button2 all call the same onClick with the pressed view cast to
    // Button, so the fragment must tell them apart itself.
    view = Utils.findRequiredView(source, R.id.final_confirmation_one_button, "field 'oneButton' and method 'onClick'");
    target.oneButton = Utils.castView(view, R.id.final_confirmation_one_button, "field 'oneButton'", MyButton.class);
    view2131165280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, Button.class));
      }
    });
    target.twoButtonGroup = Utils.findRequiredViewAsType(source, R.id.final_confirmation_two_button_group, "field 'twoButtonGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.final_confirmation_button1, "field 'button1' and method 'onClick'");
    target.button1 = Utils.castView(view, R.id.final_confirmation_button1, "field 'button1'", MyButton.class);
    view2131165384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.final_confirmation_button2, "field 'button2' and method 'onClick'");
    target.button2 = Utils.castView(view, R.id.final_confirmation_button2, "field 'button2'", MyButton.class);
    view2131165383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, Button.class));
      }
    });
    // The update and delete buttons have no field on the fragment; only this class keeps them, in
    // view2131165364 and view2131165361, so their listeners can be cleared.
    view = Utils.findRequiredView(source, R.id.final_confirmation_service_update_button, "method 'onUpdate'");
    view2131165364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.final_confirmation_service_delete_button, "method 'onDelete'");
    view2131165361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  /**
   * Declared after the constructor but, like the other view fields, set in it and cleared in
   * unbind().
   */
  private View view2131165364;

  private View view2131165361;

  /**
   * Throws IllegalStateException on a second call. The fragment's fields are cleared first, then
   * each stored view loses its listener so the views no longer call into this fragment. Overrides
   * must call super.
   */
  @CallSuper
  @Override
  public void unbind() {
    FinalConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.myScrollView = null;
    target.serviceRecyclerView = null;
    target.articlesRecyclerView = null;
    target.commentButton = null;
    target.commentEditText = null;
    target.discountTextView = null;
    target.labelDiscountTextView = null;
    target.priceTextView = null;
    target.labelPriceTextView = null;
    target.serviceDate = null;
    target.servicePeriod = null;
    target.serviceGroup = null;
    target.serviceNoneTextView = null;
    target.articlesNoneTextView = null;
    target.oneButton = null;
    target.twoButtonGroup = null;
    target.button1 = null;
    target.button2 = null;

    view2131165286.setOnClickListener(null);
    view2131165286 = null;
    ((TextView) view2131165334).removeTextChangedListener(view2131165334TextWatcher);
    view2131165334TextWatcher = null;
    view2131165334 = null;
    view2131165280.setOnClickListener(null);
    view2131165280 = null;
    view2131165384.setOnClickListener(null);
    view2131165384 = null;
    view2131165383.setOnClickListener(null);
    view2131165383 = null;
    view2131165364.setOnClickListener(null);
    view2131165364 = null;
    view2131165361.setOnClickListener(null);
    view2131165361 = null;
  }
}
