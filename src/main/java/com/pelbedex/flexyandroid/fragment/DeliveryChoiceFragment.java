/*
 * Lets the user pick on-site pickup or home delivery, then continues to card payment or to address
 * choice. The choice lives in isOnSite, and refreshChoice is the one place that sets it and
 * redraws the tick icons, the button label and the shipping-cost label. Each time the global
 * variables arrive, refresh resets the choice to null and shows the home-delivery group only when
 * the website info reports product delivery. onConfirm runs makeControls to require a choice
 * before navigating.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.util.Controls;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.StringKit;

public class DeliveryChoiceFragment extends CustomFragment {

    private static final String LOGTAG = "DeliveryChoiceFragment";

    View rootView;
    MainActivityViewModel mainActivityViewModel;

    /**
     * Three states: null means nothing chosen, true means on site and false means at home.
     */
    Boolean isOnSite;

    @BindView(R.id.delivery_choice_at_home_button)
    ImageButton atHomeButton;
    @BindView(R.id.delivery_choice_on_site_button)
    ImageButton onSiteButton;

    @BindView(R.id.delivery_choice_button)
    Button button;

    @BindView(R.id.delivery_choice_at_home_label)
    TextView atHomeTextView;

    @BindView(R.id.delivery_choice_at_home_group)
    Group atHomeGroup;

    public DeliveryChoiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.delivery_choice_fragment, container, false);
        rootView = v;
        ButterKnife.bind(this, v);
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toggleIsLoading(true);
        DeliveryChoiceFragment that = this;
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            that.refresh(globalVariables);
            that.toggleIsLoading(false);
        });
    }

    /**
     * The icon and its label share one handler, so tapping either sets the same choice.
     */
    @OnClick({R.id.delivery_choice_on_site_button, R.id.delivery_choice_on_site_label})
    public void refreshOnSiteButton() {
        refreshChoice(true);
    }

    @OnClick({R.id.delivery_choice_at_home_button, R.id.delivery_choice_at_home_label})
    public void refreshAtHomeButton() {
        refreshChoice(false);
    }

    public void refreshChoice(Boolean isOnSite) {
        this.isOnSite = isOnSite;
        // The on-site tick shows only for true and the at-home tick only for false, so null leaves
        // both as empty circles.
        onSiteButton.setImageResource(isOnSite != null && isOnSite ? R.drawable.icon_tick : R.drawable.a_circle_border);
        atHomeButton.setImageResource(isOnSite == null || isOnSite ? R.drawable.a_circle_border : R.drawable.icon_tick);
        // Both null and true show the payment label; only false switches to the add-address label.
        button.setText(isOnSite == null || isOnSite ? "Procéder au paiement" : "Ajouter une adresse de livraison");
        // The shipping cost is read again from the sale calculation's shipping simulation on every
        // choice and formatted by StringKit.
        atHomeTextView.setText("Livré chez vous (Frais de port: +" + StringKit.getStrPrice(MyApp.getPrefKit().getSaleCalculation().getProductShippingSimulation()) + ")");
    }

    private void refresh(GlobalVariables globalVariables) {
        // Resetting on each delivery discards any choice made before the variables arrived again.
        refreshChoice(null);
        // GONE rather than INVISIBLE, so a site without delivery gives no room to the home option.
        atHomeGroup.setVisibility(globalVariables.websiteInfo.hasProductDelivery() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.delivery_choice_button)
    public void onConfirm() {
        Controls controls = makeControls(true);
        // When no choice was made, makeControls(true) has already shown the error and nothing is
        // navigated.
        if (!controls.isOk()) return;
        // isOnSite is non-null here because the control above passed, so unboxing it does not
        // throw.
        if (isOnSite) {
            navigate(R.id.deliveryChoiceToCardPayment);
        } else {
            navigate(R.id.deliveryChoiceToAddressChoice);
        }
    }

    private Controls makeControls(boolean showError) {
        Controls controls = new Controls();
        // The only rule checked is that a choice was made.
        controls.controlTrue("Vous devez définir un mode de livraison", isOnSite != null);
        if (showError) controls.showErrorMessage();
        return controls;
    }
}
