/*
 * Binds one BaseItem to a row that shows its label, an optional detail line, a preview image,
 * prices and a delete button. The delete, image and price visibilities come from the constructor
 * and are applied again on every bind. Items with an internet price also show a struck-through
 * original price and a discount next to the final price. A tap on the delete button goes to the
 * base holder's action-button handler.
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
import com.pelbedex.flexyandroid.model.BaseItem;
import com.pelbedex.flexyandroid.model.Product;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;

public class BaseItemViewHolder<VH extends GenericRecyclerViewHolder> extends GenericRecyclerViewHolder<BaseItem, VH> {

    int deleteVisibility;
    int priceVisibility;
    int imageVisibility;
    /**
     * The label's bottom padding from the layout, read once in the constructor so that bind can
     * restore it after an empty detail has set it to zero.
     */
    int labelPaddingBottom;

    @BindView(R.id.base_item_description)
    TextView myTextView;

    @BindView(R.id.base_item_image_view)
    ImageView myImageView;

    @BindView(R.id.base_item_service_duration)
    TextView detailTextView;

    @BindView(R.id.base_item_final_price)
    TextView finalPriceTextView;

    @BindView(R.id.base_item_original_price)
    TextView originalPriceTextView;

    @BindView(R.id.base_item_discount)
    TextView discountTextView;

    @BindView(R.id.base_item_service_delete)
    ImageButton canDeleteButton;

    BaseItemViewHolder(View parent, GenericRecyclerViewAdapter<Object, GenericRecyclerViewHolder> adapter, int deleteVisibility) {
        // Both are View.VISIBLE, so the image and price are shown.
        this(parent, adapter, deleteVisibility, View.VISIBLE, View.VISIBLE);
    }

    BaseItemViewHolder(View parent, GenericRecyclerViewAdapter<Object, GenericRecyclerViewHolder> adapter, int deleteVisibility, int imageVisibility, int priceVisibility) {
        super(parent, adapter);
        this.deleteVisibility = deleteVisibility;
        this.imageVisibility = imageVisibility;
        this.priceVisibility = priceVisibility;
        // This must be read before any bind, because bind may set this padding to 0.
        labelPaddingBottom = myTextView.getPaddingBottom();
    }

    @Override
    public void bind(GlobalVariables globalVariables, BaseItem baseItem) {
        canDeleteButton.setVisibility(deleteVisibility);

        myTextView.setText(baseItem.label);

        String strDetail = baseItem.getStrDetail(globalVariables);
        detailTextView.setText(strDetail);
        // Only Product items set a detail text color; for other items the view's current color is
        // left as it is.
        if (baseItem instanceof Product) {
            detailTextView.setTextColor(((Product) baseItem).getColor());
        }

        // An empty detail hides its view and removes the label's padding; a detail brings it back.
        detailTextView.setVisibility(TextUtils.isEmpty(strDetail) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(strDetail)) {
            myTextView.setPadding(0, 0, 0, 0);
        } else {
            myTextView.setPadding(0, 0, 0, labelPaddingBottom);
        }

        myImageView.setVisibility(imageVisibility);
        // The image is loaded only when it is shown, so rows with a hidden image start no image
        // load.
        if (imageVisibility == View.VISIBLE) {
            ImageKit.showImage(globalVariables.getImageUrlPreview(baseItem), adapter.getCurrentActivity(), myImageView);
        }

        // The original price and discount follow priceVisibility only for items with an internet
        // price. Otherwise they are gone: with priceVisibility VISIBLE and hasInternetPrice false,
        // only the final price appears.
        originalPriceTextView.setVisibility(baseItem.hasInternetPrice ? priceVisibility : View.GONE);
        discountTextView.setVisibility(baseItem.hasInternetPrice ? priceVisibility : View.GONE);
        finalPriceTextView.setVisibility(priceVisibility);

        finalPriceTextView.setText(baseItem.getStrFinalPrice());

        if (baseItem.hasInternetPrice) {
            originalPriceTextView.setText(baseItem.getStrOriginalPrice());
            // OR-ing the flag keeps the view's other paint flags and adds a strike-through to the
            // original price.
            originalPriceTextView.setPaintFlags(originalPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountTextView.setText(baseItem.getStrDiscount());
        }
    }

    /**
     * Bound to the delete button by its id; the click is passed to the base holder's shared
     * action-button handler.
     */
    @OnClick(R.id.base_item_service_delete)
    public void onDeleteClick() {
        onClickActionButton();
    }

    /**
     * Adapters inflate this layout before they construct the holder, as BaseItemAdapter and
     * CategoryTreeBranchAdapter do.
     */
    public static int getLayoutId() {
        return R.layout.base_item_recyclerview_row;
    }

}
