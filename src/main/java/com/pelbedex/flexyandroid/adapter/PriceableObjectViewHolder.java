/*
 * Fills one row with a priceable object's label, detail line, preview image and prices, and
 * forwards delete-button clicks. The delete and price visibilities come from the adapter and are
 * applied on every bind, except that shipping entries never get a visible delete button. Holders
 * are recycled, so bind sets each view's visibility and the label padding on every call instead of
 * relying on what an earlier row left behind.
 */
package com.pelbedex.flexyandroid.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.PriceableObject;
import com.pelbedex.flexyandroid.model.SaleShipping;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.StringKit;

public class PriceableObjectViewHolder<VH extends GenericRecyclerViewHolder> extends GenericRecyclerViewHolder<PriceableObject, VH>  {

    @BindView(R.id.base_item_service_duration) TextView serviceDurationTextView;
    @BindView(R.id.base_item_final_price) TextView finalPriceTextView;
    @BindView(R.id.base_item_original_price) TextView originalPriceTextView;
    @BindView(R.id.base_item_discount) TextView discountTextView;
    @BindView(R.id.base_item_description) TextView myTextView;
    @BindView(R.id.base_item_image_view) ImageView myImageView;
    @BindView(R.id.base_item_service_delete) ImageButton canDeleteButton;

    /**
     * labelPaddingBottom keeps the description's bottom padding as inflated. It is read once,
     * before any bind can zero it, so the bound views must already exist when the constructor runs
     * after super.
     */
    int deleteVisibility, priceVisibility, labelPaddingBottom;

    PriceableObjectViewHolder(View v, GenericRecyclerViewAdapter<Object, GenericRecyclerViewHolder> mAdapter, int deleteVisibility, int priceVisibility) {
        super(v, mAdapter);
        this.deleteVisibility = deleteVisibility;
        this.priceVisibility = priceVisibility;
        labelPaddingBottom = myTextView.getPaddingBottom();
    }

    public static int getLayoutId() {
        return R.layout.base_item_recyclerview_row;
    }

    @Override
    public void bind(GlobalVariables gv, PriceableObject priceableObject) {

        int realDeleteVisibility = deleteVisibility;
        // Example: with deleteVisibility VISIBLE, a SaleShipping row gets INVISIBLE, which hides
        // the button but keeps its space. A value of GONE or INVISIBLE passes through unchanged.
        if(priceableObject instanceof SaleShipping && deleteVisibility == View.VISIBLE) {
            realDeleteVisibility = View.INVISIBLE;
        }
        canDeleteButton.setVisibility(realDeleteVisibility);

        myTextView.setText(priceableObject.getLabel());

        String detailLabel = priceableObject.getStrDetail(gv);
        serviceDurationTextView.setText(detailLabel);
        serviceDurationTextView.setVisibility(TextUtils.isEmpty(detailLabel) ? View.GONE : View.VISIBLE);
        if(TextUtils.isEmpty(detailLabel)) { // centre verticalement la description si on n'a pas de detaillabel
            myTextView.setPadding(0,0,0,0);
        } else {
            // Restores the inflated padding, because a recycled holder may have had it set to zero
            // by an earlier row without detail.
            myTextView.setPadding(0,0,0,labelPaddingBottom);
        }

        ImageKit.showImage(priceableObject.getImageUrlPreview(gv), adapter.getCurrentActivity(), myImageView);

        // Prix et promotion
        final boolean hasDiscount = StringKit.hasDiscount(priceableObject);
        // Discount views follow priceVisibility only when there is a discount. For example, with
        // priceVisibility GONE all three price views are hidden, even for a discounted item.
        originalPriceTextView.setVisibility(!hasDiscount ? View.GONE : priceVisibility);
        discountTextView.setVisibility(!hasDiscount ? View.GONE : priceVisibility);
        finalPriceTextView.setVisibility(priceVisibility);

        finalPriceTextView.setText(StringKit.getStrPrice(priceableObject.getFinalPrice()));
        if(hasDiscount) {
            originalPriceTextView.setText(StringKit.getStrPrice(priceableObject.getOriginalPrice()));
            // The strike-through flag is OR-ed in and never cleared, but this view is GONE
            // whenever there is no discount.
            originalPriceTextView.setPaintFlags(originalPriceTextView.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            LogMe.i("TMP", "Discount = " + priceableObject.getDiscount());
            discountTextView.setText(StringKit.getStrDiscount(priceableObject.getDiscount()));
        }
    }

    @OnClick(R.id.base_item_service_delete)
    public void onDeleteClick() {
        // Delete clicks go to the base holder's shared action handler.
        onClickActionButton();
    }
}
