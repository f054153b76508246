package com.pelbedex.flexyandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.Category;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;

/**
 * Row showing a category's label and preview image. The image is left out when imageVisibility
 * is not View.VISIBLE (a list whose entries all share one image shows it once above).
 */
public class CategoryViewHolder extends GenericRecyclerViewHolder<Category, CategoryViewHolder> {

    @BindView(R.id.category_image_view)
    ImageView myImageView;
    @BindView(R.id.category_description)
    TextView myTextView;

    private final int imageVisibility;

    CategoryViewHolder(View itemView, GenericRecyclerViewAdapter adapter) {
        this(itemView, adapter, View.VISIBLE);
    }

    CategoryViewHolder(View itemView, GenericRecyclerViewAdapter adapter, int imageVisibility) {
        super(itemView, adapter);
        this.imageVisibility = imageVisibility;
    }

    public static int getLayoutId() {
        return R.layout.category_recyclerview_row;
    }

    @Override
    public void bind(GlobalVariables globalVariables, Category category) {
        myTextView.setText(category.label);
        myImageView.setVisibility(imageVisibility);
        if (imageVisibility == View.VISIBLE) {
            ImageKit.showImage(globalVariables.getImageUrlPreview(category), adapter.getCurrentActivity(), myImageView);
        }
    }
}
