/*
 * Lets the user choose whether a gift item goes to their own email or to another person, then adds
 * it to the basket. onViewCreated first reads the gift item from the arguments. Each time the
 * global variables arrive, it stores them and runs refresh, which slows the animation, resets the
 * choice and fills in the customer's email. The choice is set only through refreshChoice, which
 * redraws the ticks and shows either the own-email text or the other-person form.
 * onClickAddToBasket validates through makeControls, sets the recipient on the gift item, adds it
 * to the sale calculation, logs an add-to-cart event and switches to the basket tab.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.model.GiftItem;
import com.pelbedex.flexyandroid.util.Controls;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;

public class EmailChoiceFragment extends CustomFragment {

    private static final String LOGTAG = "EmailChoiceFragment";

    View rootView;
    /**
     * Set by the observer before refresh runs; refreshChoice and onClickAddToBasket read its
     * customer.
     */
    GlobalVariables globalVariables;
    MainActivityViewModel mainActivityViewModel;
    /**
     * Read from the arguments under "current_item"; it stays null when there are no arguments.
     */
    GiftItem giftItemFromExtras;
    /**
     * Three states: null means no recipient chosen, true means your own email and false means
     * another person.
     */
    Boolean isChoiceYourself;

    @BindView(R.id.email_choice_other_person_container)
    View otherPersonContainerView;

    @BindView(R.id.email_choice_yourself_button)
    ImageButton yourselfButton;
    @BindView(R.id.email_choice_other_person_button)
    ImageButton otherPersonButton;

    @BindView(R.id.email_choice_email_yourself)
    TextView yourselfEmailTextView;

    @BindView(R.id.email_choice_other_person_last_name)
    EditText otherPersonLastNameEditText;
    @BindView(R.id.email_choice_other_person_first_name)
    EditText otherPersonFirstNameEditText;
    @BindView(R.id.email_choice_other_person_email)
    EditText otherPersonEmailEditText;

    @BindView(R.id.email_choice_animation_view)
    LottieAnimationView myAnimationView;

    public EmailChoiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.email_choice_fragment, container, false);
        rootView = v;
        ButterKnife.bind(this, v);
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The arguments are read before observing, so the gift item is in place before the first
        // callback.
        setExtraVariables();
        toggleIsLoading(true);
        EmailChoiceFragment that = this;
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            // Stored before refresh because refreshChoice and later clicks read the customer from
            // this field.
            that.globalVariables = globalVariables;
            that.refresh(globalVariables);
            that.toggleIsLoading(false);
        });
    }

    private void refresh(GlobalVariables globalVariables) {
        // Plays the animation at half its normal speed.
        myAnimationView.setSpeed(0.5f);
        refreshChoice(null);
        LogMe.i(LOGTAG, "Customer = " + globalVariables.customer);
        // A missing customer shows an empty string instead of an email.
        yourselfEmailTextView.setText(globalVariables.customer == null ? "" : globalVariables.customer.email);
    }

    public void setExtraVariables() {
        Bundle extras = getArguments();
        if (extras != null) {
            // The cast requires the stored value to be a GiftItem; any other serializable type
            // throws ClassCastException.
            giftItemFromExtras = (GiftItem) extras.getSerializable("current_item");
        }
        LogMe.dDebug(LOGTAG, "Arguments = " + extras + "; CurrentGiftItem = " + giftItemFromExtras);
    }

    @OnClick(R.id.email_choice_yourself_button)
    public void onClickChoiceYourself() {
        refreshChoice(true);
    }

    @OnClick(R.id.email_choice_other_person_button)
    public void onClickChoiceOtherPerson() {
        refreshChoice(false);
    }

    @OnClick(R.id.email_choice_add_to_basket)
    public void onClickAddToBasket() {
        Controls controls = makeControls(true);
        if (!controls.isOk()) return;
        // Reached only after makeControls has checked that a recipient was chosen, and a customer
        // for your own email.
        if (isChoiceYourself) {
            giftItemFromExtras.setSendToMyEmail(globalVariables.customer);
        } else {
            // Only the other-person branch takes the typed names and email, which makeControls has
            // already required.
            giftItemFromExtras.setSendToOtherEmail(otherPersonLastNameEditText.getText().toString(), otherPersonFirstNameEditText.getText().toString(), otherPersonEmailEditText.getText().toString());
        }
        // The item joins the payable objects of the sale calculation from the app's pref kit.
        MyApp.getPrefKit().getSaleCalculation().addPayableObject(giftItemFromExtras);
        logEventsFireBase.logAddToCart(giftItemFromExtras);
        selectTabBasket(true);
    }

    public void refreshChoice(Boolean isChoiceYourself) {
        this.isChoiceYourself = isChoiceYourself;
        yourselfButton.setImageResource(isChoiceYourself != null && isChoiceYourself ? R.drawable.icon_tick : R.drawable.a_circle_border);
        otherPersonButton.setImageResource(isChoiceYourself == null || isChoiceYourself ? R.drawable.a_circle_border : R.drawable.icon_tick);

        // The own-email text shows only when yourself is chosen and a customer is present.
        yourselfEmailTextView.setVisibility(isChoiceYourself != null && isChoiceYourself && globalVariables.customer != null ? View.VISIBLE : View.GONE);

        // The recipient form shows only for the other-person choice and is hidden for null.
        otherPersonContainerView.setVisibility(isChoiceYourself != null && !isChoiceYourself ? View.VISIBLE : View.GONE);
    }

    private Controls makeControls(boolean showError) {
        Controls controls = new Controls();
        controls.controlTrue("Vous devez choisir un destinataire", isChoiceYourself != null);
        // Your own email needs a signed-in customer.
        controls.controlTrue("Connectez-vous pour recevoir le bon sur votre email", isChoiceYourself == null || !isChoiceYourself || globalVariables.customer != null);
        // For example, when another person is chosen, the customer rule above is met through
        // !isChoiceYourself, so only these three typed fields decide the result; the "+ \"\""
        // turns each Editable into a String.
        if (isChoiceYourself != null && !isChoiceYourself) {
            controls.controlRequired(" le nom du destinataire", otherPersonLastNameEditText.getText() + "");
            controls.controlRequired(" le prénom du destinataire", otherPersonFirstNameEditText.getText() + "");
            controls.controlRequired(" l'email du destinataire", otherPersonEmailEditText.getText() + "");
        }
        // All rules are checked before any message is shown, so every failure is collected at
        // once.
        if (showError) controls.showErrorMessage();
        return controls;
    }

}
