/*
 * Connects the views of an EmailChoiceFragment layout to the fragment's fields and click handlers,
 * and later undoes that link. The constructor finds each view by id under the source view, casts
 * it to the field's type, and stores it in the fragment. The two image buttons and the
 * add-to-basket view also get click listeners that call the fragment's handler methods. Those
 * three views are kept in this object so that unbind can detach their listeners. unbind clears
 * every field the constructor set and can run only once per binding.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pelbedex.flexyandroid.R;

public class EmailChoiceFragment_ViewBinding implements Unbinder {
  private EmailChoiceFragment target;

  /**
   * Yourself button, kept here only so unbind can remove its click listener.
   */
  private View view2131362149;

  private View view2131362135;

  private View view2131362133;

  /**
   * Each lookup passes a description string that ButterKnife puts in the exception it throws when
   * the id is missing or the view has the wrong type, so a layout mismatch fails here rather than
   * later with a null field.
   */
  @UiThread
  public EmailChoiceFragment_ViewBinding(final EmailChoiceFragment target, View source) {
    this.target = target;

    View view;
    target.myAnimationView = Utils.findRequiredViewAsType(source, R.id.email_choice_animation_view, "field 'myAnimationView'", LottieAnimationView.class);
    // A single lookup serves both the field and the click method, so the listener is attached to
    // the same View instance the fragment holds.
    view = Utils.findRequiredView(source, R.id.email_choice_yourself_button, "field 'yourselfButton' and method 'onClickChoiceYourself'");
    target.yourselfButton = Utils.castView(view, R.id.email_choice_yourself_button, "field 'yourselfButton'", ImageButton.class);
    view2131362149 = view;
    // The debouncing listener turns rapid repeated taps into one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoiceYourself();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_choice_other_person_button, "field 'otherPersonButton' and method 'onClickChoiceOtherPerson'");
    target.otherPersonButton = Utils.castView(view, R.id.email_choice_other_person_button, "field 'otherPersonButton'", ImageButton.class);
    view2131362135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoiceOtherPerson();
      }
    });
    target.otherPersonContainerView = Utils.findRequiredView(source, R.id.email_choice_other_person_container, "field 'otherPersonContainerView'");
    target.yourselfEmailTextView = Utils.findRequiredViewAsType(source, R.id.email_choice_email_yourself, "field 'yourselfEmailTextView'", TextView.class);
    target.otherPersonLastNameEditText = Utils.findRequiredViewAsType(source, R.id.email_choice_other_person_last_name, "field 'otherPersonLastNameEditText'", EditText.class);
    target.otherPersonFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.email_choice_other_person_first_name, "field 'otherPersonFirstNameEditText'", EditText.class);
    target.otherPersonEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_choice_other_person_email, "field 'otherPersonEmailEditText'", EditText.class);
    // The add-to-basket view has no field on the fragment, only a click method, so it is kept only
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.email_choice_add_to_basket, "method 'onClickAddToBasket'");
    view2131362133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddToBasket();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailChoiceFragment target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myAnimationView = null;
    target.yourselfButton = null;
    target.otherPersonButton = null;
    target.otherPersonContainerView = null;
    target.yourselfEmailTextView = null;
    target.otherPersonLastNameEditText = null;
    target.otherPersonFirstNameEditText = null;
    target.otherPersonEmailEditText = null;

    // The anonymous listeners capture target, so they are detached to stop the views from keeping
    // the fragment reachable.
    view2131362149.setOnClickListener(null);
    view2131362149 = null;
    view2131362135.setOnClickListener(null);
    view2131362135 = null;
    view2131362133.setOnClickListener(null);
    view2131362133 = null;
  }
}
