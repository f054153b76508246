/*
 * Shows one customer post. bind writes the post text, sets the rating bar from rating and loads
 * companyImageUrl into the image view through ImageKit using the adapter's activity. A tap on the
 * image is forwarded to the base holder's onClickActionButton.
 */
package com.pelbedex.flexyandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.CustomerPost;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;

public class PostViewHolder extends GenericRecyclerViewHolder<CustomerPost, PostViewHolder> {

    @BindView(R.id.post_row_description)
    TextView descriptionTextView;
    @BindView(R.id.post_row_image_view)
    ImageView myImageView;
    @BindView(R.id.post_rating_bar)
    RatingBar ratingBar;

    PostViewHolder(View itemView, GenericRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bind(final GlobalVariables globalVariables, final CustomerPost object) {
        descriptionTextView.setText(object.text);
        // rating goes to the bar unchanged, so its range must fit the bar's star count from the
        // layout.
        ratingBar.setRating(object.rating);
        ImageKit.showImage(object.companyImageUrl, adapter.getCurrentActivity(), myImageView, 1);
    }

    /**
     * Only the image is clickable. Taps on the text or the rating bar do nothing.
     */
    @OnClick(R.id.post_row_image_view)
    public void onClickImageFullScreen() {
        onClickActionButton();
    }

    public static int getLayoutId() {
        return R.layout.post_recyclerview_row;
    }


}
