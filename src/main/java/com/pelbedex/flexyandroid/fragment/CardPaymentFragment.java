/*
 * Last step of checkout. When the global variables arrive, the saved sale calculation decides
 * whether the card form is shown and what the button says. Paying runs a chain of asynchronous
 * steps with user interaction forbidden: the salon's API gives a card registration, the card is
 * posted to the URL it names, the returned card id goes into the calculation, saveBooking books
 * the slot if there is one, and saveSale sends the sale. With nothing to pay, the chain starts at
 * saveBooking. The sale's answer picks the next screen.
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
import com.pelbedex.flexyandroid.api.ApiResponse;
import com.pelbedex.flexyandroid.model.Booking;
import com.pelbedex.flexyandroid.model.CardRegistrationResponse;
import com.pelbedex.flexyandroid.model.Sale;
import com.pelbedex.flexyandroid.model.SaleCalculation;
import com.pelbedex.flexyandroid.model.SaleCollection;
import com.pelbedex.flexyandroid.ui.MyButton;
import com.pelbedex.flexyandroid.ui.MyEditText;
import com.pelbedex.flexyandroid.util.Controls;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.StringKit;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The checkout's last step. With something to pay, the card is registered with the payment
 * service (the salon's server gives the registration), then the sale goes to the server, which
 * answers with the 3-D Secure page. With nothing to pay, the booked slot and the sale are saved
 * at once.
 */
public class CardPaymentFragment extends CustomFragment {
    private static final String LOGTAG = "CardPaymentFragment";
    /**
     * The same mode is passed each time loading is toggled during payment, so the lock that is set
     * is the one that is lifted.
     */
    private static final MainActivity.UserInteraction PAYMENT_USER_INTERACTION = MainActivity.UserInteraction.FORBID_ALL;

    View rootView;
    /**
     * Set by the observer; onPay does nothing until it is set, because saveSale builds the Sale
     * from it.
     */
    GlobalVariables globalVariables;

    @BindView(R.id.card_payment_amount) TextView amountTextView;
    @BindView(R.id.card_payment_card) View cardLayoutView;
    @BindView(R.id.card_payment_number) MyEditText numberEditText;
    @BindView(R.id.card_payment_expiry) MyEditText expiryEditText;
    @BindView(R.id.card_payment_cvx) MyEditText cvxEditText;
    @BindView(R.id.card_payment_button) MyButton payButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.card_payment_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toggleIsLoading(true);
        // observeAll runs this again on each value, so the amount, form and button follow the
        // latest saved calculation.
        ViewModelProviders.of(this).get(MainActivityViewModel.class).getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), gv -> {
            globalVariables = gv;
            SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
            boolean hasToPay = saleCalculation.hasToPay();
            amountTextView.setText(hasToPay
                    ? "Montant à payer : " + StringKit.getStrPrice(saleCalculation.getAmountToPay())
                    : "Rien à payer maintenant : vous réglerez à l'institut.");
            // With nothing to pay, the card block is GONE and takes no space, and the button reads
            // "Confirmer".
            cardLayoutView.setVisibility(hasToPay ? View.VISIBLE : View.GONE);
            payButton.setText(hasToPay ? "Payer" : "Confirmer");
            toggleIsLoading(false);
        });
    }

    @OnClick(R.id.card_payment_button)
    void onPay() {
        // A click before the first global variables arrive is ignored.
        if (globalVariables == null) {
            return;
        }
        SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
        // With nothing to pay, the card checks and the registration are skipped and saving starts
        // at once.
        if (!saleCalculation.hasToPay()) {
            toggleIsLoading(true, PAYMENT_USER_INTERACTION);
            saveBooking(saleCalculation);
            return;
        }
        Controls controls = new Controls();
        controls.controlRequired("un numéro de carte", numberEditText + "");
        // Expiry is MMYY: "0927" passes, while "1327" or "9/27" fail. The card number is only
        // checked for presence; its spaces are removed when it is sent.
        controls.controlTrue("La date d'expiration s'écrit MMAA", (expiryEditText + "").matches("(0[1-9]|1[0-2])\\d\\d"));
        controls.controlTrue("Le cryptogramme a 3 chiffres", (cvxEditText + "").matches("\\d{3}"));
        controls.showErrorMessage();
        if (!controls.isOk()) {
            return;
        }
        toggleIsLoading(true, PAYMENT_USER_INTERACTION);
        // The registration is requested for the stored customer id; the card form is posted only
        // after it succeeds.
        new ApiResponse<CardRegistrationResponse>(false).customCall(ApiResponse.getApi().getCustomerCardRegistration(MyApp.getPrefKit().getCustomerCrendentials().id),
                new CustomFragmentApiInterface<CardRegistrationResponse>() {
                    @Override
                    public void onSuccess(CardRegistrationResponse cardRegistration) {
                        registerCard(cardRegistration);
                    }
                });
    }

    /**
     * The card goes to the payment service only, which answers "data=..." (the registered card)
     * or "errorCode=...".
     */
    private void registerCard(CardRegistrationResponse cardRegistration) {
        // The form carries the registration's access key and preregistration data along with the
        // number without spaces, the MMYY expiry and the cryptogram.
        Request request = new Request.Builder().url(cardRegistration.cardRegistrationURL)
                .post(new FormBody.Builder()
                        .add("accessKeyRef", cardRegistration.accessKey)
                        .add("data", cardRegistration.preregistrationData)
                        .add("cardNumber", (numberEditText + "").replace(" ", ""))
                        .add("cardExpirationDate", expiryEditText + "")
                        .add("cardCvx", cvxEditText + "")
                        .build())
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogMe.e(LOGTAG, "Card registration failed", e);
                // A network failure shows the no-connection text and lifts the lock so the user
                // can try again.
                MyApp.executeOnUiThread(() -> onCardRefused(MyApp.getResourceString(R.string.api_error_no_connection)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread, and its meaning is checked afterwards on
                // the UI thread.
                String answer = response.body() == null ? "" : response.body().string();
                MyApp.executeOnUiThread(() -> {
                    // Only a reply that starts with "data=" counts as success: its five-character
                    // prefix is cut off and the rest is stored as the payment card id. Any other
                    // reply, "errorCode=..." included, is shown inside the refusal message.
                    if (answer.startsWith("data=")) {
                        SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
                        saleCalculation.setPaymentCardId(answer.substring(5));
                        saveBooking(saleCalculation);
                    } else {
                        onCardRefused("La carte a été refusée, vérifiez ses informations (" + answer + ")");
                    }
                });
            }
        });
    }

    private void onCardRefused(String message) {
        // Lifts the lock with the same interaction mode that was set, so the card can be corrected
        // and paid again.
        toggleIsLoading(false, PAYMENT_USER_INTERACTION);
        MyApp.toastOnUiThread(message);
    }

    /**
     * The booked slot, if any, is booked first: the sale refers to it.
     */
    private void saveBooking(SaleCalculation saleCalculation) {
        // With no booked slot, the sale is sent alone, with no booking id or day.
        if (!saleCalculation.hasBookingViewResponse()) {
            saveSale(saleCalculation, null);
            return;
        }
        // The booking to save is built from the booking view response kept in the calculation.
        Booking booking = new Booking().getModifiedBooking(saleCalculation.getBookingViewResponse());
        new ApiResponse<Booking>(false).customCall(ApiResponse.getApi().onlineSave(booking), new CustomFragmentApiInterface<Booking>() {
            @Override
            public void onSuccess(Booking savedBooking) {
                // The sale is sent only after the slot is saved, because it takes the saved
                // booking's id and day.
                saveSale(saleCalculation, savedBooking);
            }
        });
    }

    private void saveSale(SaleCalculation saleCalculation, Booking booking) {
        Sale sale = new Sale(globalVariables, saleCalculation, true);
        // The delivery message comes from the calculation, where address choice left its delivery
        // details.
        sale.deliveryMsg = saleCalculation.getDeliveryMsg();
        if (booking != null) {
            sale.bookingId = booking.id;
            sale.dayId = booking.dayId;
        }
        SaleCollection saleCollection = new SaleCollection();
        // The API takes a collection, here holding just this one sale.
        saleCollection.sales.add(sale);
        new ApiResponse<SaleCollection>(false).customCall(ApiResponse.getApi().saveTransaction(saleCollection), new CustomFragmentApiInterface<SaleCollection>() {
            @Override
            public void onSuccess(SaleCollection saved) {
                LogMe.i(LOGTAG, "Sale saved");
                // Loading is lifted before navigating to either screen.
                toggleIsLoading(false, PAYMENT_USER_INTERACTION);
                // The first sale of the answer is read as the one that was sent.
                Sale savedSale = saved.sales.get(0);
                Bundle bundle = new Bundle();
                // A redirect URL in the pay-in result opens the secure payment screen with that
                // URL; without one, the confirmation screen opens with is_success set to true.
                if (savedSale.resultPayIn != null && savedSale.resultPayIn.secureModeRedirectUrl != null) {
                    bundle.putSerializable("secure_url", savedSale.resultPayIn.secureModeRedirectUrl);
                    navigate(R.id.cardPaymentToSecurePayment, bundle);
                } else {
                    bundle.putBoolean("is_success", true);
                    navigate(R.id.cardPaymentToPaymentConfirmation, bundle);
                }
            }
        });
    }
}
