/*
 * Shows a gift card row made of three parts: a preview image obtained from the GiftItem and the
 * global variables, a fixed category label, and the item's price text.
 */
package com.pelbedex.flexyandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.GiftItem;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;

public class GiftViewHolder extends GenericRecyclerViewHolder<GiftItem, GiftViewHolder> {
    private static final String LOGTAG = "GiftViewHolder";

    @BindView(R.id.gift_item_image_view)
    ImageView myImageView;

    @BindView(R.id.gift_item_label)
    TextView labelTextView;

    @BindView(R.id.gift_item_price)
    TextView priceTextView;


    GiftViewHolder(View itemView, GenericRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    public void bind(GlobalVariables globalVar, GiftItem giftItem) {
        // Kept as Object because the result of getImageUrlPreview is handed to ImageKit as it is.
        Object url = giftItem.getImageUrlPreview(globalVar);
        ImageKit.showImage(url, adapter.getCurrentActivity(), myImageView, 80);
        // Every gift row shows this same label, whatever the item.
        String wordingCategory = "Chèque Cadeau";
        labelTextView.setText(wordingCategory);
        // Price formatting is left to the GiftItem.
        priceTextView.setText(giftItem.getStrPrice());

    }

    public static int getLayoutId(){
        return R.layout.gift_item;
    }
}
