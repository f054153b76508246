// Stand-in for the image-cropper library (not served by the registry): builder, result and permission checks.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.support.v4.app.Fragment;
import java.util.Arrays;

public final class CropImage {
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200, CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203,
            CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    // Intent extras: the image to crop (Uri, null = pick one first), the result (ActivityResult)
    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE", CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {}

    public static ActivityBuilder activity(Uri uri) { return new ActivityBuilder(uri); }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
    }

    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        // Any content Uri counts here, while the library first tries to open the Uri and asks for
        // the permission only if that fails.
        return uri != null && "content".equals(uri.getScheme()) && !granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean isExplicitCameraPermissionRequired(Context context) {
        try {
            String[] asked = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return asked != null && Arrays.asList(asked).contains(Manifest.permission.CAMERA) && !granted(context, Manifest.permission.CAMERA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean granted(Context c, String permission) { // below API 23 install-time permissions count as granted
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || c.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static final class ActivityBuilder {
        private final Intent intent = new Intent(); // extras: the source, and "min", "max" (int[2]), "title"

        ActivityBuilder(Uri source) { intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source); }

        public ActivityBuilder setMinCropResultSize(int width, int height) { intent.putExtra("min", new int[] {width, height}); return this; }

        public ActivityBuilder setMaxCropResultSize(int width, int height) { intent.putExtra("max", new int[] {width, height}); return this; }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) { return this; } // the frame is always a rectangle

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) { intent.putExtra("title", title); return this; }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(new Intent(intent).setClass(context, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Carries only the result Uri; the library's ActivityResult also holds the error, crop
     * rectangle, rotation and original image.
     */
    public static final class ActivityResult implements Parcelable {
        private final Uri uri;

        public ActivityResult(Uri uri) { this.uri = uri; }

        public Uri getUri() { return uri; }

        @Override public int describeContents() { return 0; }

        @Override public void writeToParcel(Parcel dest, int flags) { dest.writeParcelable(uri, flags); }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in.readParcelable(Uri.class.getClassLoader()));
            }

            @Override public ActivityResult[] newArray(int size) { return new ActivityResult[size]; }
        };
    }
}
