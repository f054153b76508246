/*
 * Connects PhotoTakerFragment's annotated fields and its two click methods to the views of the
 * inflated layout, and undoes that link in unbind. The constructor looks up the share checkbox,
 * the fixed image and the animation view by id, failing if one is missing or has the wrong type.
 * It then routes the take picture button to takePicture and the open gallery button to
 * openGallery. unbind clears the fragment's view fields and both button listeners, and it may run
 * only once.
 */
package com.pelbedex.flexyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pelbedex.flexyandroid.R;

public class PhotoTakerFragment_ViewBinding implements Unbinder {
    private PhotoTakerFragment target;

    /**
     * Take picture button, kept so that unbind can remove its listener.
     */
    private View view2131362458;
    /**
     * Open gallery button, kept for the same reason.
     */
    private View view2131362457;

    @UiThread
    public PhotoTakerFragment_ViewBinding(final PhotoTakerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description when the id is absent or the
        // view has another type.
        target.customerAuthShareCheckBox = Utils.findRequiredViewAsType(source, R.id.photo_taker_auth_share_checkbox, "field 'customerAuthShareCheckBox'", CheckBox.class);
        target.fixedImageView = Utils.findRequiredViewAsType(source, R.id.photo_taker_image_view_fixed, "field 'fixedImageView'", ImageView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.photo_taker_animation_view, "field 'animationView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.photo_taker_take_picture, "method 'takePicture'");
        view2131362458 = view;
        // A debouncing listener drops clicks that come too soon after the previous one, so a
        // double tap does not launch the camera twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePicture();
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_taker_open_gallery, "method 'openGallery'");
        view2131362457 = view;
        // The gallery button uses the same debouncing, which avoids opening two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openGallery();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoTakerFragment target = this.target;
        // Clearing target first makes a second unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customerAuthShareCheckBox = null;
        target.fixedImageView = null;
        target.animationView = null;

        // Both listeners are removed so the buttons no longer point at the fragment.
        view2131362458.setOnClickListener(null);
        view2131362458 = null;
        view2131362457.setOnClickListener(null);
        view2131362457 = null;
    }
}
