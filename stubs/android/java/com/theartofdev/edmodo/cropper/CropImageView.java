// Stand-in for the image-cropper library (not served by the registry): shows an image under a movable, resizable crop frame.
package com.theartofdev.edmodo.cropper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.*;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends View {
    public enum CropShape { RECTANGLE } // the frame is always a rectangle here

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF crop = new RectF(), shown = new RectF(); // crop: in pixels of the full-size upright image
    private Bitmap bitmap;
    private Uri uri;
    private int minW = 40, minH = 40, maxW = 99999, maxH = 99999, imgW, imgH, loW, loH, hiW, hiH, mode;
    private float lastX, lastY;
    Exception loadError; // for CropImageActivity

    public CropImageView(Context context) { super(context); }

    public CropImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setMinCropResultSize(int w, int h) { minW = Math.max(1, w); minH = Math.max(1, h); }

    public void setMaxCropResultSize(int w, int h) { maxW = w; maxH = h; }

    /** Decodes the image (sampled down to the screen) on the calling thread, so it shows at once; loadError tells a failure. */
    public void setImageUriAsync(Uri u) {
        int[] size = new int[2];
        DisplayMetrics dm = getResources().getDisplayMetrics();
        uri = u;
        try {
            bitmap = decode(getContext(), u, Math.min(2048, Math.max(dm.widthPixels, dm.heightPixels)), size);
            loadError = null;
        } catch (Exception e) {
            bitmap = null;
            loadError = e;
        }
        imgW = size[0];
        imgH = size[1];
        setCropRect(new Rect(0, 0, imgW, imgH)); // the largest centred frame
    }

    /** The frame in pixels of the full-size upright image; null before the image is shown. */
    public Rect getCropRect() {
        Rect r = new Rect();
        crop.round(r);
        return bitmap == null ? null : r;
    }

    /** Sets the frame, kept inside the image and within the min/max result size. */
    public void setCropRect(Rect r) {
        if (bitmap == null) return;
        loW = Math.min(minW, imgW);
        loH = Math.min(minH, imgH);
        hiW = Math.max(1, Math.min(maxW, imgW));
        hiH = Math.max(1, Math.min(maxH, imgH));
        float w = clamp(r.width(), loW, hiW), h = clamp(r.height(), loH, hiH);
        crop.set(0, 0, w, h);
        crop.offset(clamp(r.exactCenterX() - w / 2, 0, imgW - w), clamp(r.exactCenterY() - h / 2, 0, imgH - h));
        invalidate();
    }

    /** Decodes the image again and cuts the frame, scaled up to the min result size if the image is smaller. */
    public Bitmap getCroppedImage() throws IOException {
        Rect r = getCropRect();
        Bitmap full = decode(getContext(), uri, 4096, new int[2]);
        float f = full.getWidth() / (float) imgW, k = Math.max(1, Math.max(minW / (float) r.width(), minH / (float) r.height()));
        int x = Math.round(r.left * f), y = Math.round(r.top * f), w = Math.round(r.width() * k), h = Math.round(r.height() * k);
        Bitmap cut = Bitmap.createBitmap(full, x, y, Math.min(full.getWidth() - x, Math.max(1, Math.round(r.width() * f))),
                Math.min(full.getHeight() - y, Math.max(1, Math.round(r.height() * f))));
        return cut.getWidth() == w && cut.getHeight() == h ? cut : Bitmap.createScaledBitmap(cut, w, h, true);
    }

    private static float clamp(float v, float lo, float hi) { return Math.max(lo, Math.min(hi, v)); }

    private float scale() { // fits the image in the view, centred
        float s = Math.min(getWidth() / (float) imgW, getHeight() / (float) imgH);
        shown.set(0, 0, imgW * s, imgH * s);
        shown.offset((getWidth() - shown.width()) / 2, (getHeight() - shown.height()) / 2);
        return s;
    }

    @Override protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float s = scale();
        canvas.drawBitmap(bitmap, null, shown, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6);
        canvas.drawRect(shown.left + crop.left * s, shown.top + crop.top * s, shown.left + crop.right * s, shown.top + crop.bottom * s, paint);
    }

    // A drag inside the frame moves it; a drag near an edge or a corner resizes it.
    @Override public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null || !isEnabled()) return false;
        float s = scale(), x = (e.getX() - shown.left) / s, y = (e.getY() - shown.top) / s,
                d = Math.min(24 * getResources().getDisplayMetrics().density / s, Math.min(crop.width(), crop.height()) / 4);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean inX = x > crop.left - d && x < crop.right + d, inY = y > crop.top - d && y < crop.bottom + d;
            mode = !inY ? 0 : Math.abs(x - crop.left) < d ? 1 : Math.abs(x - crop.right) < d ? 4 : 0;
            mode |= !inX ? 0 : Math.abs(y - crop.top) < d ? 2 : Math.abs(y - crop.bottom) < d ? 8 : 0;
            if (mode == 0 && crop.contains(x, y)) mode = 16;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mode != 0) {
            if (mode == 16) crop.offset(clamp(x - lastX, -crop.left, imgW - crop.right), clamp(y - lastY, -crop.top, imgH - crop.bottom));
            if ((mode & 1) != 0) crop.left = clamp(x, Math.max(0, crop.right - hiW), crop.right - loW);
            if ((mode & 4) != 0) crop.right = clamp(x, crop.left + loW, Math.min(imgW, crop.left + hiW));
            if ((mode & 2) != 0) crop.top = clamp(y, Math.max(0, crop.bottom - hiH), crop.bottom - loH);
            if ((mode & 8) != 0) crop.bottom = clamp(y, crop.top + loH, Math.min(imgH, crop.top + hiH));
            invalidate();
        }
        lastX = x;
        lastY = y;
        if (mode != 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return mode != 0;
    }

    // Decodes u upright (EXIF orientation, read on API 24+), sampled down to at most maxSide; size gets the full upright size.
    private static Bitmap decode(Context c, Uri u, int maxSide, int[] size) throws IOException {
        ContentResolver cr = c.getContentResolver();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = cr.openInputStream(u)) { BitmapFactory.decodeStream(in, null, o); }
        int w = o.outWidth, h = o.outHeight, deg = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) try (InputStream in = cr.openInputStream(u)) {
            int t = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            deg = t == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : t == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : t == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception ignored) { }
        for (o.inSampleSize = 1; Math.max(w, h) / o.inSampleSize > maxSide; ) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap b;
        try (InputStream in = cr.openInputStream(u)) { b = BitmapFactory.decodeStream(in, null, o); }
        if (b == null) throw new IOException("Cannot decode " + u);
        size[0] = deg % 180 == 0 ? w : h;
        size[1] = deg % 180 == 0 ? h : w;
        Matrix m = new Matrix();
        m.postRotate(deg);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }
}
