/*
 * Shows the basket held by the stored SaleCalculation and leads to checkout. Nothing is drawn
 * until the global variables arrive from the view model. After that, refresh rebuilds every
 * section from the stored calculation each time the data changes, the tab is shown again, or a
 * line is deleted. Deleting services or an article and editing the comment write straight to that
 * stored calculation. Checkout sets whether services are paid online and the delivery mode before
 * navigating onward.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelbedex.flexyandroid.MainActivity;
import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.GenericRecyclerViewHolder;
import com.pelbedex.flexyandroid.adapter.PriceableObjectAdapter;
import com.pelbedex.flexyandroid.model.BookingViewResponse;
import com.pelbedex.flexyandroid.model.PayableObject;
import com.pelbedex.flexyandroid.model.PriceableObject;
import com.pelbedex.flexyandroid.model.Sale;
import com.pelbedex.flexyandroid.model.SaleCalculation;
import com.pelbedex.flexyandroid.ui.MyButton;
import com.pelbedex.flexyandroid.ui.MyEditText;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.StringKit;
import com.pelbedex.flexyandroid.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The Panier tab: the booked slot and its services, the other lines, the loyalty discount and the
 * total, a comment, then checkout. A basket of booked services alone offers to pay them at the
 * salon or online (two buttons); otherwise one button leads to the delivery choice when there are
 * products, or to the payment.
 */
public class FinalConfirmationFragment extends CustomFragment {
    private static final String LOGTAG = "FinalConfirmationFragment";

    @BindView(R.id.final_confirmation_container) ConstraintLayout container;
    @BindView(R.id.final_confirmation_scroll_view) NestedScrollView myScrollView;
    @BindView(R.id.final_confirmation_recycler_view_service) RecyclerView serviceRecyclerView;
    @BindView(R.id.final_confirmation_recycler_view_articles) RecyclerView articlesRecyclerView;
    @BindView(R.id.final_confirmation_comment_button) Button commentButton;
    @BindView(R.id.final_confirmation_comment) MyEditText commentEditText;
    @BindView(R.id.final_confirmation_discount) TextView discountTextView;
    @BindView(R.id.final_confirmation_label_discount) TextView labelDiscountTextView;
    @BindView(R.id.final_confirmation_price) TextView priceTextView;
    @BindView(R.id.final_confirmation_label_price) TextView labelPriceTextView;
    @BindView(R.id.final_confirmation_service_date) TextView serviceDate;
    @BindView(R.id.final_confirmation_service_period) TextView servicePeriod;
    @BindView(R.id.final_confirmation_service_group) Group serviceGroup;
    @BindView(R.id.final_confirmation_service_none) TextView serviceNoneTextView;
    @BindView(R.id.final_confirmation_articles_none) TextView articlesNoneTextView;
    @BindView(R.id.final_confirmation_one_button) MyButton oneButton;
    @BindView(R.id.final_confirmation_two_button_group) Group twoButtonGroup;
    @BindView(R.id.final_confirmation_button1) MyButton button1;
    @BindView(R.id.final_confirmation_button2) MyButton button2;

    /**
     * The inflated layout. Its child views are bound to the fields above.
     */
    View rootView;
    MainActivityViewModel mainActivityViewModel;
    /**
     * Null until the view model's first value arrives. refresh does nothing while it is null.
     */
    GlobalVariables globalVariables;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.final_confirmation_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // The view model is scoped to this fragment, so this screen gets its own instance.
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The view is filled before loading starts. The text watcher that setText fires finds the
        // same text already stored and writes nothing back.
        commentEditText.setText(MyApp.getPrefKit().getSaleCalculation().getComment());
        toggleIsLoading(true);
        // Each value of the global variables redraws the basket, and the loading state is cleared
        // only after that first draw.
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), gv -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            globalVariables = gv;
            refresh();
            toggleIsLoading(false);
        });
    }

    @Override
    public void setShowFragment(boolean isShown) {
        super.setShowFragment(isShown);
        if (isShown) {
            // The basket can change while another tab is in front, so the screen is rebuilt every
            // time this tab is shown again.
            refresh();
        }
    }

    private void refresh() {
        // Both adapters need the global variables, so an early call from setShowFragment is
        // ignored until they have loaded.
        if (globalVariables == null) {
            return;
        }
        SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();

        BookingViewResponse bookingViewResponse = saleCalculation.getBookingViewResponse();
        boolean hasServices = saleCalculation.hasBookingViewResponse();
        serviceGroup.setVisibility(hasServices ? View.VISIBLE : View.GONE);
        serviceNoneTextView.setVisibility(hasServices ? View.GONE : View.VISIBLE);
        if (hasServices) {
            serviceDate.setText(bookingViewResponse.getStrDate());
            servicePeriod.setText(bookingViewResponse.getStrPeriod());
            // Only the booking's services are listed here. This adapter is given no delete
            // callback, so the services are removed as a whole by onDelete.
            setAdapter(serviceRecyclerView, new PriceableObjectAdapter(this, Util.castList(bookingViewResponse.bookingServicesAvailabilities), globalVariables, View.GONE, View.VISIBLE));
        }

        // Articles are every line of the ordered list except the BookingViewResponse. For example,
        // the list [booking, product, voucher] gives [product, voucher].
        List<PriceableObject> articles = new ArrayList<>();
        for (PayableObject payableObject : saleCalculation.getOrderedList()) {
            if (!(payableObject instanceof BookingViewResponse)) {
                articles.add(payableObject);
            }
        }
        articlesNoneTextView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
        // Only article rows get onDeleteArticle, which removes one line per click.
        setAdapter(articlesRecyclerView, new PriceableObjectAdapter(this, articles, globalVariables, View.VISIBLE, View.VISIBLE), this::onDeleteArticle);

        float loyaltyDiscountPercent = saleCalculation.getLoyaltyDiscountPercent();
        labelDiscountTextView.setVisibility(loyaltyDiscountPercent > 0 ? View.VISIBLE : View.GONE);
        discountTextView.setVisibility(loyaltyDiscountPercent > 0 ? View.VISIBLE : View.GONE);
        // The discount text is filled even when it is hidden; a percent of 0 simply hides both
        // views.
        discountTextView.setText(StringKit.getStrDiscount(loyaltyDiscountPercent));
        priceTextView.setText(StringKit.getStrPrice(saleCalculation.getTotalPrice()));

        // Booked services alone may be paid at the salon or online.
        boolean isServicesOnly = hasServices && articles.isEmpty() && !bookingViewResponse.getInternalHasBookingPaymentMandatory();
        twoButtonGroup.setVisibility(isServicesOnly ? View.VISIBLE : View.GONE);
        // The single button is hidden when the basket is empty or when the two-button choice is
        // shown. For example, services with one article give isServicesOnly false, so the single
        // button shows.
        oneButton.setVisibility(saleCalculation.isEmpty() || isServicesOnly ? View.GONE : View.VISIBLE);
        // The label follows the same test on getList(103) that onClick uses to pick the next
        // screen.
        oneButton.setText(saleCalculation.getList(103).isEmpty() ? "Payer" : "Choisir la livraison");
        commentButton.setVisibility(saleCalculation.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.final_confirmation_comment_button)
    void onToggleComment() {
        // Hiding the field does not clear it; the stored comment stays as typed.
        commentEditText.setVisibility(commentEditText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnTextChanged(R.id.final_confirmation_comment)
    void onCommentChanged(Editable comment) {
        SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
        // A stored null comment counts as "". An empty field therefore writes nothing until text
        // is actually typed.
        if (!comment.toString().equals(saleCalculation.getComment() == null ? "" : saleCalculation.getComment())) {
            saleCalculation.setComment(comment.toString());
        }
    }

    /**
     * The checkout needs a signed-in customer: otherwise the Profil tab asks to sign in.
     */
    @OnClick({R.id.final_confirmation_one_button, R.id.final_confirmation_button1, R.id.final_confirmation_button2})
    void onClick(Button button) {
        if (!MyApp.getPrefKit().isAuthenticated()) {
            MyApp.toastOnUiThread("Connectez-vous pour valider votre panier");
            ((MainActivity) getActivity()).selectTab(4);
            return;
        }
        SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
        // Only button2 sets online payment. The single button and button1 both store false.
        saleCalculation.setServicesPaidOnline(button == button2);
        if (saleCalculation.getList(103).isEmpty()) {
            // The delivery mode is set before navigation, so the next screen reads a value that
            // matches the path taken.
            saleCalculation.setDelivery(Sale.SALE_DELIVERY_NONE);
            navigate(R.id.finalConfirmationToCardPayment);
        } else {
            saleCalculation.setDelivery(Sale.SALE_DELIVERY_SITE);
            navigate(R.id.finalConfirmationToDeliveryChoice);
        }
    }

    /**
     * Another slot or other services: back to the booking of the Réserver tab.
     */
    @OnClick(R.id.final_confirmation_service_update_button)
    void onUpdate() {
        ((MainActivity) getActivity()).goToBookingParams();
    }

    @OnClick(R.id.final_confirmation_service_delete_button)
    void onDelete() {
        // Nothing is removed unless the user confirms in the dialog.
        Util.getAlertDialog(getContext(), R.string.popup_delete_confirmation, () -> {
            SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
            // The removal is logged first, because after removeServices there are no services left
            // to report.
            logEventsFireBase.logRemoveCart(saleCalculation.getAllSaleServices());
            saleCalculation.removeServices();
            // Refreshing hides the service section and can switch the buttons, since hasServices
            // becomes false.
            refresh();
        }).show();
    }

    private void onDeleteArticle(PriceableObject article, String action) {
        // Other row actions are ignored; only CLICK_ACTION deletes the article.
        if (GenericRecyclerViewHolder.CLICK_ACTION.equals(action)) {
            // The cast holds because refresh builds the articles list from PayableObject entries.
            MyApp.getPrefKit().getSaleCalculation().removePayableObject((PayableObject) article);
            refresh();
        }
    }
}
