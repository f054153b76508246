/*
 * Displays one image per row. The image's id is resolved against the global image list into a URL,
 * which ImageKit then loads into the row's image view.
 */
package com.pelbedex.flexyandroid.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.Image;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;

public class GiftImageViewHolder extends GenericRecyclerViewHolder<Image, GiftImageViewHolder> {
    @BindView(R.id.grid_card_item_image_view)
    ImageView myImageView;


    GiftImageViewHolder(View itemView, GenericRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    public void bind(GlobalVariables globalVar, Image image) {
        String url = ImageKit.getImageUrl(globalVar.images, image.id);
        // Loading takes the adapter's activity, so the adapter must have been given one.
        ImageKit.showImage(url, adapter.getCurrentActivity(), myImageView, 80);
    }

    public static int getLayoutId(){
        return R.layout.gift_card_item;
    }
}
