/*
 * Glide image target that applies the loop count chosen at construction to animated GIFs before
 * putting the loaded drawable into its ImageView; any other drawable is shown unchanged.
 */
package com.pelbedex.flexyandroid.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GifDrawableImageViewTarget extends ImageViewTarget<Drawable> {
    private int mLoopCount = GifDrawable.LOOP_FOREVER;

    public GifDrawableImageViewTarget(ImageView view, int loopCount) {
        super(view);
        this.mLoopCount = loopCount;
    }

    public GifDrawableImageViewTarget(ImageView view, int loopCount, boolean waitForLayout) {
        super(view, waitForLayout);
        this.mLoopCount = loopCount;
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        // Only a GifDrawable has a loop count, so any other drawable, or null, goes to the view as
        // is.
        if(resource instanceof GifDrawable) {
            ((GifDrawable) resource).setLoopCount(mLoopCount);
        }
        view.setImageDrawable(resource);
    }
}
