/*
 * Connects PhotoReviewFragment's annotated fields and its click method to the views of the
 * inflated layout, and undoes that link in unbind. The constructor looks up the comment field, the
 * rating bar and the image by id, failing if one is missing or has the wrong type. It also sends
 * clicks on the validate button to validatePost. unbind clears the fragment's view fields and the
 * button listener, and it may run only once.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbedex.flexyandroid.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class PhotoReviewFragment_ViewBinding implements Unbinder {
    private PhotoReviewFragment target;

    /**
     * Holds the validate button so that unbind can remove its listener.
     */
    private View view2131362452;

    @UiThread
    public PhotoReviewFragment_ViewBinding(final PhotoReviewFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description when the id is absent or the
        // view has another type.
        target.photoReviewEditText = Utils.findRequiredViewAsType(source, R.id.photo_review_comment, "field 'photoReviewEditText'", EditText.class);
        target.photoReviewRatingBar = Utils.findRequiredViewAsType(source, R.id.photo_review_rating_bar, "field 'photoReviewRatingBar'", RatingBar.class);
        target.photoReviewImage = Utils.findRequiredViewAsType(source, R.id.photo_review_image, "field 'photoReviewImage'", CropImageView.class);
        view = Utils.findRequiredView(source, R.id.photo_review_validate_post, "method 'validatePost'");
        view2131362452 = view;
        // A debouncing listener drops clicks that come too soon after the previous one, which
        // limits duplicate uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.validatePost();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoReviewFragment target = this.target;
        // Clearing target first makes a second unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoReviewEditText = null;
        target.photoReviewRatingBar = null;
        target.photoReviewImage = null;

        view2131362452.setOnClickListener(null);
        view2131362452 = null;
    }
}
