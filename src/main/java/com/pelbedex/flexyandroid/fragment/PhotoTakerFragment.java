/*
 * Lets the user get an image either by taking a photo with the camera app or by choosing one
 * through the crop library's picker. The image is then cropped, and its bytes, its Uri and the
 * share checkbox state are passed on to the review screen. The camera path writes the photo to a
 * temporary file exposed through a FileProvider, keeps its Uri in mCropImageUri, and starts
 * cropping on that file when the camera returns. The gallery path clears that Uri and starts
 * cropping with no source. Both paths end in onActivityResult, which reads the cropped Uri and
 * calls getInputData; request code 200 marks the camera result and 201 the permission requests.
 */
package com.pelbedex.flexyandroid.fragment;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.LogMe;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoTakerFragment extends CustomFragment implements CompoundButton.OnCheckedChangeListener {

    private static final String LOGTAG = "PhotoTakerFragment";

    @BindView(R.id.photo_taker_auth_share_checkbox) CheckBox customerAuthShareCheckBox;
    @BindView(R.id.photo_taker_image_view_fixed) ImageView fixedImageView;
    @BindView(R.id.photo_taker_animation_view) LottieAnimationView animationView;

    MainActivityViewModel mainActivityViewModel;
    View rootView;
    /**
     * Set from the "photo_taker_fixed_image" argument; false when there are no arguments, which
     * shows the animation instead.
     */
    private boolean shouldShowFixedImage;
    /**
     * Uri of the camera output file; null on the gallery path, and read again when a permission is
     * granted.
     */
    private Uri mCropImageUri;

    public PhotoTakerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.photo_taker_fragment, container, false);
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);

        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

        customerAuthShareCheckBox.setOnCheckedChangeListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The loading state stays on until the global variables observer below fires.
        toggleIsLoading(true);

        // Set variables sent from other fragment to use it in this one
        setExtraVariables();

        // Set visibility and show either the fixed image or the animation
        fixedImageView.setVisibility(shouldShowFixedImage ? View.VISIBLE : View.GONE);
        // Exactly one of the two views is visible, depending on shouldShowFixedImage.
        animationView.setVisibility(!shouldShowFixedImage ? View.VISIBLE : View.GONE);
        if (shouldShowFixedImage) {
            ImageKit.showLargeImage(getActivity(), R.drawable.screenshot_photo_taker, fixedImageView);
        }

        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {
            LogMe.i(LOGTAG, "Global variables is set !");

            toggleIsLoading(false);
        });
    }

    private void setExtraVariables() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            shouldShowFixedImage = bundle.getBoolean("photo_taker_fixed_image");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // handle result of CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result != null) {
                Uri resultUri = result.getUri();
                // Any permission answer comes back in onRequestPermissionsResult under code 201.
                if (CropImage.isReadExternalStoragePermissionsRequired(getContext(), resultUri) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            201);
                }
                // The checkbox state at this moment becomes the publish flag for the post.
                getInputData(resultUri, customerAuthShareCheckBox.isChecked());
            }
        }

        // handle result of the camera capture
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // When the camera permission must be asked for explicitly, cropping starts only after
            // it is granted, in onRequestPermissionsResult.
            if (CropImage.isExplicitCameraPermissionRequired(getContext())) {
                // request permissions and handle the result in onRequestPermissionsResult()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 201);
                }
            } else {
                // The camera wrote its photo to mCropImageUri through EXTRA_OUTPUT, so cropping
                // runs on that file.
                startCropImageActivity(mCropImageUri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 201) {
            // Cropping restarts only on the camera path with the first permission granted; after
            // openGallery the Uri is null, so nothing restarts.
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropImageActivity(mCropImageUri);
            } else {
                LogMe.i(LOGTAG, "Cancelling, required permissions are not granted");
            }
        }
    }

    /**
     * Start crop image activity for the given image.
     */
    private void startCropImageActivity(@Nullable Uri imageUri) {
        // A null Uri lets the library open its own image picker. Crops are limited to 200 to 3000
        // pixels per side, and start(getContext(), this) returns the result to this fragment's
        // onActivityResult.
        CropImage.activity(imageUri)
                .setMinCropResultSize(200, 200)
                .setMaxCropResultSize(3000, 3000)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Recadrer")
                .start(getContext(), this);
    }

    private void startCameraIntent() {
        // The context is null once the fragment is detached.
        if (getContext() == null) {
            LogMe.e(LOGTAG, "Fragment already closed !");
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles image capture, resolveActivity returns null and nothing
        // happens.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {

            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                LogMe.e(LOGTAG, "Erreor when creating the file", ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                // The authority is the package name plus ".provider", which must match a provider
                // declared for the app.
                Uri photoURI = FileProvider.getUriForFile(getContext(),getContext().getPackageName() + ".provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Stored before the launch so that the result and permission callbacks can find
                // the file.
                mCropImageUri = photoURI;
                startActivityForResult(takePictureIntent, 200);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.FRANCE).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir may return null, in which case createTempFile falls back to the
        // system temporary directory.
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir != null) {
            storageDir.deleteOnExit();
        }
        // createTempFile inserts a unique number between prefix and suffix, so two photos taken in
        // the same second get different names.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Create datas to sent to next fragment
     */
    public void getInputData(Uri inputData, boolean customerPublishPost) {
        // The whole image is read into memory and put into the bundle.
        byte[] fileInBytes = ImageKit.getBytes(inputData);
        Bundle bundle = new Bundle();
        bundle.putByteArray("EXTRA_BYTE_DATA", fileInBytes);
        // Transfer the Image to the next fragment
        bundle.putParcelable("EXTRA_IMAGE", inputData);
        // Transfer a flag to the next fragment to know the Authorization of the customer to post picture.
        bundle.putBoolean("EXTRA_CUSTOMER_AUTH_PUBLISH", customerPublishPost);
        // The keys must match those read by PhotoReviewFragment.setExtraVariables.
        navigate(R.id.photoTakerToPhotoReview, bundle);
    }

    @OnClick(R.id.photo_taker_take_picture)
    public void takePicture() {
        startCameraIntent();
    }

    @OnClick(R.id.photo_taker_open_gallery)
    public void openGallery() {
        // start picker to get image for cropping and then use the image in cropping activity
        mCropImageUri = null;
        startCropImageActivity(null);
    }

    private void refresh(GlobalVariables globalVariables) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            customerAuthShareCheckBox.setChecked(true);
        } else {
            customerAuthShareCheckBox.setChecked(false);

        }
    }

}
