/*
 * Static helpers for images. They look up image and company-image ids to get full or preview URLs,
 * and load a Drawable, URL string or Uri into an ImageView through Glide, with an optional
 * rounded-corner crop and a spinner placeholder. They also extract bytes from drawables and
 * content Uris and convert between dp and pixels using the display density. The Fragment and
 * Activity overloads of showImage all lead into the four-argument Activity version.
 */
package com.pelbedex.flexyandroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CircularProgressDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.CompanyImage;
import com.pelbedex.flexyandroid.model.Image;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public class ImageKit {
    /**
     * Log header.
     */
    private static final String LOGTAG = ImageKit.class.getSimpleName();


    /**
     * Linear scan that returns the first image whose id equals the given one. A null id gives
     * null, and images must be non-null.
     */
    public static CompanyImage getCompanyImage(CompanyImage[] images, Long id) {
        if (id == null) {
            return null;
        }
        for (CompanyImage item : images) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    public static String getCompanyImageUrlPreview(CompanyImage[] images, Long companyImageId) {
        CompanyImage ci = getCompanyImage(images, companyImageId);
        return ci == null ? null : ci.urlPreview;
    }

    public static String getCompanyImageUrl(CompanyImage[] images, Long companyImageId) {
        CompanyImage ci = getCompanyImage(images, companyImageId);
        return ci == null ? null : ci.url;
    }

    public static Image getImage(Image[] allimages, String id) {
        if (id == null) {
            return null;
        }
        for (Image item : allimages) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }
    
    public static String getImageUrl(Image[] allimages, String imageId) {
        Image i = getImage(allimages, imageId);
        return i == null ? null : i.url;
    }
    
    public static String getImageUrlPreview(Image[] allimages, String imageId) {
        Image i = getImage(allimages, imageId);
        return i == null ? null : i.urlPreview;
    }

    /**
     * Drawables default to square corners, and other sources default to a radius of 30 pixels.
     */
    public static void showImage(@Nullable Object imageResource, @NotNull Fragment fragment, @NotNull ImageView imageView) {
        showImage(imageResource, fragment.getActivity(), imageView, imageResource instanceof Drawable ? 0 : 30);
    }

    public static void showImage(@Nullable Object imageResource, @NotNull Fragment fragment, @NotNull ImageView imageView, int cornerRadius) {
        showImage(imageResource, fragment.getActivity(), imageView, cornerRadius);
    }

    public static void showImage(@Nullable Object imageResource, @Nullable Activity activity, @NotNull ImageView imageView) {
        showImage(imageResource, activity, imageView, imageResource instanceof Drawable ? 0 : 30);
    }

    public static void showImage(@Nullable Object imageResource, @Nullable Activity activity, @NotNull ImageView imageView, int cornerRadius) {
        Util.assertTrue(imageResource == null || imageResource instanceof Drawable || imageResource instanceof String || imageResource instanceof Uri, "Object type not supported (" + imageResource + ")");

        LogMe.dDebug(LOGTAG, "Show imageResource = " + imageResource);
        // This also covers a fragment that is no longer attached, whose getActivity returns null;
        // the view is left untouched.
        if (activity == null) {
            return;
        }

        // When there is nothing to load the view is hidden; the else branch makes it visible
        // again, because an earlier call may have hidden it.
        if (imageResource == null || (imageResource instanceof String && TextUtils.isEmpty((String) imageResource))) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            // Spinning progress drawable used as the placeholder while a remote or content image
            // loads.
            CircularProgressDrawable dr = new CircularProgressDrawable(activity);
            dr.setStrokeWidth(5f);
            dr.setCenterRadius(30f);
            dr.start();

            RequestOptions options = new RequestOptions();
            if (cornerRadius > 0) {
                // The crop runs before the rounding, so the corners are cut on the final centred
                // shape.
                options = options.transforms(new CenterCrop(), new RoundedCorners(cornerRadius));
            }

            if (imageResource instanceof String || imageResource instanceof Uri) {
                // Remote and content images load at their original size instead of being scaled to
                // the view. Drawables get no placeholder.
                options = options.override(Target.SIZE_ORIGINAL)
                        .placeholder(dr);
            }

            if (imageResource instanceof String) {
                String url = (String) imageResource;
                url = fixUrl(url);

                Glide.with(activity)
                        .load(url)
                        .apply(options)
                        .into(imageView);
            } else if (imageResource instanceof Drawable) {
                Glide.with(activity)
                        .load((Drawable) imageResource)
                        .apply(options)
                        .into(imageView);
            } else if (imageResource instanceof Uri) {
                Glide.with(activity)
                        .load((Uri) imageResource)
                        .apply(options)
                        .into(imageView);
            }
        }
    }

    private static String fixUrl(String url) {
        url = url.replace("https:http://", "http://");
        return url;

    }

    /**
     * colorFrom is a color resource id resolved by MyApp.getResourceColor. SRC_IN keeps the
     * image's alpha shape and paints it in that color.
     */
    public static void colorize(ImageView iv, int colorFrom) {
        iv.setColorFilter(MyApp.getResourceColor(colorFrom), PorterDuff.Mode.SRC_IN);
    }

    public static void colorize(ImageView iv) {
        colorize(iv, R.color.colorPrimary);
    }


    /**
     * Works only for a BitmapDrawable; any other drawable makes the cast throw. The bitmap is
     * re-encoded as JPEG at quality 100, so any transparency is lost.
     */
    public static byte[] getBytes(Drawable dr) {
        Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] image = stream.toByteArray();

        return image;
    }

    /**
     * Copies the Uri's content in 1 KB chunks. Any failure is logged and gives null, and
     * try-with-resources closes the stream.
     */
    public static byte[] getBytes(Uri uri) {
        try (InputStream iStream = MyApp.getContext().getContentResolver().openInputStream(uri)) {

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[1024];
            while ((nRead = iStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            byte[] inputData = buffer.toByteArray();
            return inputData;
        }catch (Exception e){
            LogMe.e(LOGTAG, "Impossible to read input stream", e);
        }
        return null;
    }

    public static float convertDpToPixel(float dp) {
        Resources resources = MyApp.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the scale factor; for example, 480 dpi gives 3, so 10 dp becomes 30
        // px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelsToDp(float px) {
        Resources resources = MyApp.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel: at 480 dpi, 30 px becomes 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * imageResource is a resource id, scaled with fitCenter so the whole image fits the view, with
     * no placeholder or rounding.
     */
    public static void showLargeImage(Context context, int imageResource, ImageView imageView) {
        Glide.with(context).load(imageResource).apply(new RequestOptions().fitCenter())
                .into(imageView);
    }
}
