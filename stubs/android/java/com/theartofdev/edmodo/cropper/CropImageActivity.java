// Stand-in for the image-cropper library (not served by the registry): the crop screen; picks an image first when given none.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private CropImageView cropView;
    private Button button;
    private Uri source;

    @Override protected void onCreate(Bundle state) {
        super.onCreate(state);
        Intent in = getIntent();
        int[] min = in.getIntArrayExtra("min"), max = in.getIntArrayExtra("max");
        cropView = new CropImageView(this);
        if (min != null) cropView.setMinCropResultSize(min[0], min[1]);
        if (max != null) cropView.setMaxCropResultSize(max[0], max[1]);
        button = new Button(this);
        button.setText(in.hasExtra("title") ? in.getCharSequenceExtra("title") : "Crop");
        button.setOnClickListener(v -> crop());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(root);
        source = state != null ? state.getParcelable("source") : in.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        if (source != null) {
            load(source);
        } else if (state == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            // Only ACTION_GET_CONTENT pickers are offered here, while the library's chooser also
            // lists camera apps.
            startActivityForResult(Intent.createChooser(pick, null), CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            load(source = data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putParcelable("source", source);
    }

    private void load(Uri uri) {
        cropView.setImageUriAsync(uri);
        // This stub's view decodes on the calling thread, so a failure shows here; the library's
        // view loads in the background and reports through a listener.
        if (cropView.loadError != null) finishWith(null);
    }

    private void crop() { // cuts the frame, writes it as JPEG in the cache dir, returns its file Uri
        try {
            File f = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream os = new FileOutputStream(f)) {
                // Crops on the main thread, unlike the library, which crops in a background task.
                if (!cropView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, os)) throw new IOException("JPEG failed");
            }
            finishWith(Uri.fromFile(f));
        } catch (Exception | OutOfMemoryError e) {
            finishWith(null);
        }
    }

    private void finishWith(Uri uri) { // null: the image could not be read or cropped
        setResult(uri != null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri)));
        finish();
    }
}
