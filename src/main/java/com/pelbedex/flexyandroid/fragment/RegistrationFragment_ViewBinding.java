/*
 * Binds the registration layout's views to RegistrationFragment's fields and wires three click
 * listeners to its methods, then undoes all of it in unbind. The constructor looks up each view by
 * id under source and assigns it to the matching target field. It also keeps each clickable view
 * so that unbind can detach its listener. unbind may succeed only once, because it clears target
 * and a second call finds null and throws IllegalStateException.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ui.MyEditText;

public class RegistrationFragment_ViewBinding implements Unbinder {
  private RegistrationFragment target;

  /**
   * The clickable views are stored here only so that unbind can remove their listeners. They are
   * set in the constructor and nulled in unbind.
   */
  private View view2131362538;

  private View view2131362533;

  private View view2131362541;

  @UiThread
  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    this.target = target;

    View view;
    // The description text both fills a field and takes a click handler, so it is found once with
    // findRequiredView and then cast, instead of with findRequiredViewAsType. The description
    // string goes into the error message if source lacks the id.
    view = Utils.findRequiredView(source, R.id.registration_description_rgpd, "field 'descriptionRgpdTextView' and method 'onGeneralConditionsClick'");
    target.descriptionRgpdTextView = Utils.castView(view, R.id.registration_description_rgpd, "field 'descriptionRgpdTextView'", TextView.class);
    view2131362538 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled on the main thread, so a double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralConditionsClick();
      }
    });
    // Each findRequiredViewAsType call throws if the id is missing or the view is not of the given
    // class. A layout that drops or retypes one of these views therefore fails at bind time.
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.registration_last_name, "field 'lastNameEditText'", MyEditText.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.registration_first_name, "field 'firstNameEditText'", MyEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.registration_email, "field 'emailEditText'", MyEditText.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.registration_phone_number, "field 'phoneNumberEditText'", MyEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.registration_password, "field 'passwordEditText'", MyEditText.class);
    target.repeatPasswordEditText = Utils.findRequiredViewAsType(source, R.id.registration_repeat_password, "field 'repeatPasswordEditText'", MyEditText.class);
    target.smsCheckbox = Utils.findRequiredViewAsType(source, R.id.registration_checkbox_sms, "field 'smsCheckbox'", CheckBox.class);
    target.notificationCheckbox = Utils.findRequiredViewAsType(source, R.id.registration_checkbox_notification, "field 'notificationCheckbox'", CheckBox.class);
    target.emailCheckbox = Utils.findRequiredViewAsType(source, R.id.registration_checkbox_email, "field 'emailCheckbox'", CheckBox.class);
    target.generalConditionsCheckbox = Utils.findRequiredViewAsType(source, R.id.registration_checkbox_general_conditions, "field 'generalConditionsCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.registration_button, "method 'registerUser'");
    view2131362533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerUser();
      }
    });
    // The conditions title and the description text both call onGeneralConditionsClick, which
    // gives two tap targets for the same action.
    view = Utils.findRequiredView(source, R.id.registration_general_conditions_title, "method 'onGeneralConditionsClick'");
    view2131362541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralConditionsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a view hierarchy that is being
    // torn down.
    target.descriptionRgpdTextView = null;
    target.lastNameEditText = null;
    target.firstNameEditText = null;
    target.emailEditText = null;
    target.phoneNumberEditText = null;
    target.passwordEditText = null;
    target.repeatPasswordEditText = null;
    target.smsCheckbox = null;
    target.notificationCheckbox = null;
    target.emailCheckbox = null;
    target.generalConditionsCheckbox = null;

    // The listeners capture target, so they are removed before the stored views are released.
    view2131362538.setOnClickListener(null);
    view2131362538 = null;
    view2131362533.setOnClickListener(null);
    view2131362533 = null;
    view2131362541.setOnClickListener(null);
    view2131362541 = null;
  }
}
