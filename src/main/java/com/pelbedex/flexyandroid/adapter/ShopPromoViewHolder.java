/*
 * Renders a promoted base item: its label, a preview image with a placeholder fallback, and either
 * a single price or a struck-through price shown beside a discount and the internet price.
 * Discount-view visibility is reset on every bind, so recycled rows do not keep a previous item's
 * layout.
 */
package com.pelbedex.flexyandroid.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.BaseItem;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.StringKit;

public class ShopPromoViewHolder extends GenericRecyclerViewHolder<BaseItem, GenericRecyclerViewHolder>  {

    @BindView(R.id.promo_service_duration) TextView serviceDurationTextView;
    @BindView(R.id.promo_final_price) TextView finalPriceTextView;
    @BindView(R.id.promo_original_price) TextView originalPriceTextView;
    @BindView(R.id.promo_discount) TextView discountTextView;
    @BindView(R.id.promo_description) TextView myTextView;
    @BindView(R.id.promo_image_view) ImageView myImageView;

    ShopPromoViewHolder(View v, GenericRecyclerViewAdapter adapter) {
        super(v, adapter);
    }

    public static int getLayoutId() {
        return R.layout.promo_recycleview_row;
    }

    @Override
    public void bind(GlobalVariables gv, BaseItem baseItem) {

        myTextView.setText(baseItem.label);

        Object imageUrl = gv.getImageUrlPreview(baseItem);
        // When gv gives no preview, the placeholder drawable is used instead, so showImage
        // receives either that URL object or a drawable.
        if(imageUrl == null) {
            imageUrl = MyApp.getResourceDrawable(R.drawable.icon_placeholder);
        }

        ImageKit.showImage(imageUrl, adapter.getCurrentActivity(), myImageView);

        // Prix et promotion
        originalPriceTextView.setVisibility(baseItem.hasInternetPrice ? View.VISIBLE : View.GONE);
        discountTextView.setVisibility(baseItem.hasInternetPrice ? View.VISIBLE : View.GONE);

        // Example: with hasInternetPrice, price 50 and internetPrice 40, the row shows 50 struck
        // through, the item's discount text and 40 as the final price. Without it, only 50 is
        // shown, as the final price.
        if(baseItem.hasInternetPrice) {
            originalPriceTextView.setText(StringKit.getStrPrice(baseItem.price));
            // The strike-through flag is never cleared, but this view is GONE whenever
            // hasInternetPrice is false.
            originalPriceTextView.setPaintFlags(originalPriceTextView.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            discountTextView.setText(baseItem.getStrDiscount());
            finalPriceTextView.setText(StringKit.getStrPrice(baseItem.internetPrice));
        } else {
            finalPriceTextView.setText(StringKit.getStrPrice(baseItem.price));
        }
    }
}
