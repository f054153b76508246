/*
 * Shows the detail screen for one catalogue item (service, product, loyalty card or cure) and lets
 * the user book it or add it to the basket. The item comes from the fragment arguments under
 * "current_item". Once the view model delivers the global variables, they are stored, a sale item
 * is derived for anything that is not a Service, and refresh fills the views. The book button runs
 * the loyalty-card, product and service checks in that order before acting, so it needs
 * globalVariables to have arrived first.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.CureServiceListAdapter;
import com.pelbedex.flexyandroid.model.BaseItem;
import com.pelbedex.flexyandroid.model.Category;
import com.pelbedex.flexyandroid.model.Cure;
import com.pelbedex.flexyandroid.model.LoyaltyCard;
import com.pelbedex.flexyandroid.model.Product;
import com.pelbedex.flexyandroid.model.SaleItem;
import com.pelbedex.flexyandroid.model.SaleLoyaltyCard;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.util.ConstsFake;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.Util;

public class BaseItemDetailFragment extends CustomFragment {

    private static final String LOGTAG = BaseItemDetailFragment.class.getSimpleName();

    /**
     * Item shown on this screen, read from the arguments in setExtraVariables and passed on
     * unchanged to the voucher selection screen.
     */
    BaseItem currentItem;
    Category currentCategory;
    /**
     * Basket form of currentItem, derived from the global variables; it stays unset for Service
     * items, which are booked instead of added to the basket.
     */
    SaleItem saleCurrentItem;
    MainActivityViewModel mainActivityViewModel;
    /**
     * Latest value from the view model; it is null until the first emission, and refresh and the
     * check methods depend on it.
     */
    GlobalVariables globalVariables;

    View rootView;

    // region GUI variables
    @BindView(R.id.service_detail_label)
    TextView labelTextView;

    @BindView(R.id.service_detail_service_duration)
    TextView serviceDurationTextView;

    @BindView(R.id.service_detail_final_price)
    TextView finalPriceTextView;

    @BindView(R.id.service_detail_original_price)
    TextView originalPriceTextView;

    @BindView(R.id.service_detail_discount)
    TextView discountTextView;

    @BindView(R.id.service_detail_image_view)
    ImageView imageView;

    @BindView(R.id.service_detail_description)
    WebView descriptionWebView;

    @BindView(R.id.base_item_cure_list_recycler_view)
    RecyclerView cureRecyclerView;

    @BindView(R.id.service_detail_offer_button)
    Button offerButton;

    @BindView(R.id.service_detail_book_button)
    Button bookButton;

    // endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.base_item_detail_fragment, container, false);

        ButterKnife.bind(this, rootView);
        // ViewModelProviders.of(this) scopes the view model to this fragment instance, not to the
        // hosting activity.
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Arguments must be read before anything below uses currentItem.
        setExtraVariables();

        // Debug builds fall back to a sample service when no item was passed, so the screen can be
        // opened on its own.
        if (MyApp.isDebug() && this.currentItem == null) {
            this.currentItem = ConstsFake.SERVICE_1;
        }


        LogMe.dDebug(LOGTAG, "Service id = " + this.currentItem.id);

        // The loading state stays on until the first global variables arrive, because nothing can
        // be rendered without them.
        toggleIsLoading(true);

        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed
        // even if the fragment itself survives.
        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), (gbVars) -> {
            LogMe.i(LOGTAG, "Global variables is set !");

            this.globalVariables = gbVars;

            if (!(this.currentItem instanceof Service)) {
                saleCurrentItem = globalVariables.getPayableObject(currentItem);
            }

            refresh(globalVariables);
            toggleIsLoading(false);
        });
    }

    @Override
    public void setShowFragment(boolean val) {
        super.setShowFragment(val);
        LogMe.i(LOGTAG, "Visible to user : " + val);
        if (val) {
            refresh(globalVariables);
        }
    }

    @OnClick(R.id.service_detail_book_button)
    public void onClickBookButton() {
        if (!checkOkLoyaltyCard()) return;
        if (!checkOkProduct()) return;
        if (!checkOkService()) return;


        // Services go through the booking flow, which starts from the buffered service; products,
        // loyalty cards and other items are added directly as payable objects and the basket tab
        // is opened.
        if (currentItem instanceof Service) {
            MyApp.getPrefKit().getSaleCalculation().addBufferedService((Service) this.currentItem);

            navigate(R.id.baseItemDetailToBookingParams);
        } else {
            MyApp.getPrefKit().getSaleCalculation().addPayableObject(saleCurrentItem);

            logEventsFireBase.logAddToCart(saleCurrentItem);

            selectTabBasket(false);
        }
    }


    @OnClick(R.id.service_detail_offer_button)
    public void onClickOfferButton() {
        Bundle bundle = new Bundle();
        // Same key that setExtraVariables reads, so the target screen can read the item the same
        // way.
        bundle.putSerializable("current_item", currentItem);

        navigate(R.id.baseItemDetailToVoucherSelection, bundle);
    }

    // region private methods

    private void refresh(GlobalVariables gbVars) {
        if (gbVars == null) {
            LogMe.i(LOGTAG, "Global variables is null");
            return;
        }

        LogMe.i(LOGTAG, "Current item = " + this.currentItem);

        // Products and loyalty cards are only added to the basket, so the gift offer is hidden;
        // services show it only when the site supports service gifts.
        if (currentItem instanceof Product || (currentItem instanceof LoyaltyCard)) {
            offerButton.setVisibility(View.GONE);

            bookButton.setText("Ajouter au panier");
        } else if (currentItem instanceof Service) {
            offerButton.setVisibility(gbVars.websiteInfo.hasServiceGift() ? View.VISIBLE : View.GONE);
        }


        labelTextView.setText(currentItem.label);
        serviceDurationTextView.setText(currentItem.getStrDetail(gbVars));

        finalPriceTextView.setText(currentItem.getStrFinalPrice());

        ImageKit.showImage(gbVars.getImageUrl(currentItem), this, imageView, 0);

        WebView wv = rootView.findViewById(R.id.service_detail_description);

        // Original price and discount show only for items with an internet price; the original
        // price is then struck through by OR-ing the flag into the existing paint flags, leaving
        // the other flags as they are.
        originalPriceTextView.setVisibility(currentItem.hasInternetPrice ? View.VISIBLE : View.GONE);
        discountTextView.setVisibility(currentItem.hasInternetPrice ? View.VISIBLE : View.GONE);

        if (currentItem.hasInternetPrice) {
            originalPriceTextView.setText(currentItem.getStrOriginalPrice());
            originalPriceTextView.setPaintFlags(originalPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            discountTextView.setText(currentItem.getStrDiscount());
        }

        // Only cures list their included services, using an adapter built from the cure's service
        // links.
        if (currentItem instanceof Cure) {
            Cure cure = (Cure) currentItem;

            CureServiceListAdapter adapter = new CureServiceListAdapter(this, cure.cureToServices, gbVars);

            setAdapter(cureRecyclerView, adapter);
        }

        // The parent category's description comes first and the item's own description follows; a
        // null on either side becomes an empty string. For example, a category text "A" with a
        // null item description loads a body containing just "A". Nothing is loaded when both are
        // empty.
        Category parentCat = gbVars.findParentCategory(currentItem);
        String parentCatDesc = parentCat.description;
        parentCatDesc = (parentCatDesc == null) ? "" : parentCatDesc;

        if (!TextUtils.isEmpty(parentCatDesc) || !TextUtils.isEmpty(currentItem.description)) {
            wv.loadData("<body style=\"margin: 0; padding: 0\">" + parentCatDesc + (currentItem.description == null ? "" : currentItem.description) + "</body>", "text/html; charset=utf-8", "UTF-8");

            // The transparent background is applied once the page has finished loading.
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    wv.setBackgroundColor(Color.TRANSPARENT);
                }
            });
        }
    }

    /**
     * Leaves currentItem unchanged when the fragment has no arguments.
     */
    public void setExtraVariables() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            currentItem = (BaseItem) bundle.getSerializable("current_item");
        }
    }

    /**
     * A service is bookable only when the site allows online booking and the service is flagged
     * bookable on the website; otherwise a dialog is shown whose action dials the site's phone
     * number with its spaces removed.
     */
    private boolean checkOkService() {
        if (this.currentItem instanceof Service) {
            Service service = (Service) this.currentItem;

            if (!(globalVariables.websiteInfo.onlineBooking() && service.isBookableOnWebSite)) {
                Util.getAlertDialog(getContext(), R.string.popup_service_internet_not_available, () -> {
                    Util.phone(getContext(), globalVariables.site.getPhoneNumberWithoutSpace());
                }).show();
                return false;
            }
        }

        return true;
    }


    /**
     * A product is rejected, with a toast, when the site has no product payment, when the product
     * is not buyable online, or when it is out of stock.
     */
    private boolean checkOkProduct() {

        if (this.currentItem instanceof Product) {
            Product product = (Product) this.currentItem;

            if (!globalVariables.websiteInfo.hasProductPayment() || !product.isBuyableOnWebSite) {
                MyApp.toastOnUiThread("Ce produit peut être uniquement acheté sur place");
                return false;
            }

            if (!product.hasStock()) {
                MyApp.toastOnUiThread("Ce produit est en cours d'approvisionnement, vous ne pouvez pas en commander pour le moment. Réessayez plus tard");
                return false;
            }


        }

        return true;
    }

    /**
     * Loyalty cards are rejected when they cannot be bought online or when the user already has an
     * active card.
     */
    private boolean checkOkLoyaltyCard() {


        if (currentItem instanceof LoyaltyCard) {
            if (!globalVariables.websiteInfo.hasLoyaltyCardPayment() || !((LoyaltyCard) currentItem).isBuyableOnWebSite) {
                MyApp.toastOnUiThread("Cette carte peut être uniquement activée sur place.");
                return false;
            }

            if (globalVariables.activeLoyaltyCard != null) {
                MyApp.toastOnUiThread("Vous avez déjà une carte de fidélité active (" + globalVariables.activeLoyaltyCard.label + "). Vous ne pouvez en avoir qu'une seule active à la fois");
                return false;
            }

            // When the basket already holds a card, the dialog's confirm action swaps the old card
            // for this one and opens the basket. The method still returns false so that
            // onClickBookButton does not add the card a second time.
            if (MyApp.getPrefKit().getSaleCalculation().getLoyaltyCard() != null) {
                SaleLoyaltyCard loyaltyCard = MyApp.getPrefKit().getSaleCalculation().getLoyaltyCard();

                Util.getAlertDialog(getContext(), R.string.popup_loyalty_card_replace, () -> {
                    // yes

                    MyApp.getPrefKit().getSaleCalculation().removePayableObject(loyaltyCard);
                    MyApp.getPrefKit().getSaleCalculation().addPayableObject(saleCurrentItem);

                    selectTabBasket(false);
                }).show();

                return false;
            }
        }

        return true;
    }


    // endregion
}
