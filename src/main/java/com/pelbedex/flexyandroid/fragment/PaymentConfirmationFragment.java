/*
 * Shows the result of a checkout or of a booking move, chosen from two argument flags. A success
 * resets the Profil tab (tab 4) to its first screen if another tab is in front. It then reloads
 * the customer's information and afterwards resets the stored sale data. The button returns to the
 * top of this tab.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.MainActivity;
import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.model.SaleCalculation;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.MyApp;

/**
 * The end of a checkout ("is_success") or of a booking change ("is_modify_future_booking"). A
 * successful checkout empties the basket; a failed one keeps it for another try.
 */
public class PaymentConfirmationFragment extends CustomFragment {

    View rootView;

    @BindView(R.id.payment_confirmation_title) TextView titleTextView;
    @BindView(R.id.payment_confirmation_message) TextView messageTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.payment_confirmation_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // With no arguments, both flags are false, and the failure text is shown.
        boolean isSuccess = getArguments() != null && getArguments().getBoolean("is_success");
        boolean isModifyFutureBooking = getArguments() != null && getArguments().getBoolean("is_modify_future_booking");
        // Failure takes precedence, so a failed move shows the same text as a failed checkout.
        if (!isSuccess) {
            titleTextView.setText("Le paiement n'a pas abouti");
            messageTextView.setText("Votre panier est conservé : vous pouvez réessayer.");
        } else if (isModifyFutureBooking) {
            titleTextView.setText("Rendez-vous modifié");
            messageTextView.setText("Votre rendez-vous a bien été déplacé.");
        } else {
            titleTextView.setText("Merci !");
            messageTextView.setText("Votre commande est confirmée. Vous la retrouvez dans votre profil.");
        }
        MainActivityViewModel mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        if (isSuccess) {
            // The profile tab starts again, with the new bookings and purchases (when shown, its
            // "Terminer" does it).
            MainActivity mainActivity = (MainActivity) getActivity();
            // Posting to the UI thread defers the reset of tab 4 until after this screen has been
            // set up.
            if (mainActivity.getCurrentPosition() != 4) {
                MyApp.executeOnUiThread(() -> mainActivity.navigateTop(mainActivity.getTab(4), false));
            }
            // The sale data is reset only once the refreshed customer information arrives, and
            // this happens a single time.
            mainActivityViewModel.getGlobalVariablesLiveData().refreshCustomerInfo().observeOnce(this, gv -> {
                if (isModifyFutureBooking) {
                    // A booking move only reinitialises the buffered services, and the rest of the
                    // basket stays.
                    MyApp.getPrefKit().getSaleCalculation().reinitBufferedServices();
                } else {
                    // Only the constructor's side effect matters here, since the new object is not
                    // kept.
                    new SaleCalculation(gv);
                }
            });
        }
    }

    @OnClick(R.id.payment_confirmation_button)
    void onFinish() {
        // Returns to the first screen of the current tab.
        navigateTop();
    }
}
