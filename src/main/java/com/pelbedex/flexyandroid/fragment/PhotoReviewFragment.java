/*
 * Shows a cropped photo handed over through the fragment arguments, lets the user add a comment
 * and a star rating, and uploads everything as a customer post. onCreateView inflates the layout,
 * binds the views and gets the view model. onViewCreated then reads the arguments, keeps the
 * loading state on until the global variables arrive, and tracks the rating. A tap on the validate
 * button builds a multipart request from the stored image bytes, the rating, the comment and the
 * publish flag, and after a successful answer goBack is called with 2.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.api.ApiResponse;
import com.pelbedex.flexyandroid.model.CustomerPost;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PhotoReviewFragment extends CustomFragment {

    private static final String LOGTAG = "PhotoReviewFragment";
    @BindView(R.id.photo_review_comment) EditText photoReviewEditText;
    @BindView(R.id.photo_review_rating_bar) RatingBar photoReviewRatingBar;
    @BindView(R.id.photo_review_image) CropImageView photoReviewImage;
    MainActivityViewModel mainActivityViewModel;
    View rootView;
    /**
     * Rating as a whole number, since the bar's float value is cast to int (a rating of 4.5 is
     * sent as 4).
     */
    private int customerRatingPost;
    private boolean customerAuthPublish;
    /**
     * JPEG bytes from the arguments; these are what gets uploaded, not the image shown on screen,
     * and they stay null when no arguments were given.
     */
    private byte[] inputData;


    public PhotoReviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.photo_review_fragment, container, false);
        this.rootView = rootView;
        // Binding has to happen here, before onViewCreated, because setExtraVariables writes into
        // photoReviewImage.
        ButterKnife.bind(this, rootView);

        // ViewModelProviders.of(this) scopes the view model to this fragment rather than to the
        // activity.
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The loading state stays on until the global variables observer below fires.
        toggleIsLoading(true);

        // Set variables sent from other fragment to use it in this one
        setExtraVariables();

        mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            refresh(globalVariables);

            toggleIsLoading(false);
        });

        // Read once at start so that a post sent without touching the bar still carries the bar's
        // initial value.
        customerRatingPost = (int) photoReviewRatingBar.getRating();

        photoReviewRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Each change overwrites the stored value with the truncated rating.
            customerRatingPost = (int) ratingBar.getRating();
        });
    }

    private void setExtraVariables() {
        Bundle bundle = getArguments();
        // Without arguments, inputData stays null, customerAuthPublish stays false and no image is
        // loaded.
        if (bundle != null) {
            // Image bytes sent by the photo taker
            inputData = bundle.getByteArray("EXTRA_BYTE_DATA");
            // get Image as Uri
            Uri imageUri = bundle.getParcelable("EXTRA_IMAGE");

            // Flag if the post if public or not, if true = post access is public.
            customerAuthPublish = bundle.getBoolean("EXTRA_CUSTOMER_AUTH_PUBLISH");
            // Set Image to imageView from Uri
            photoReviewImage.setImageUriAsync(imageUri);
        }

    }

    /**
     * Called from validatePost with the fields filled by setExtraVariables.
     */
    private void setCustomerPost(byte[] inputData, boolean customerAuthPublish) {
        CustomerPost customerPost = new CustomerPost();

        // The image goes in the form field "flowFilename" with the fixed file name image.jpg and
        // the type image/jpeg.
        MultipartBody.Part formData = MultipartBody.Part.createFormData("flowFilename", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), inputData));
        // The rating is sent as its decimal string, so 4 becomes "4", together with the comment
        // text at the moment of the click.
        HashMap<String, RequestBody> params = customerPost.requestBodyCustomerPost(
                String.valueOf(customerRatingPost),
                photoReviewEditText.getText().toString(),
                customerAuthPublish);

        toggleIsLoading(true);
        ApiResponse<CustomerPost> customerPostCall = new ApiResponse<>(false);

        // Only onSuccess is overridden here, and it clears the loading state that was set just
        // above before leaving the screen.
        customerPostCall.customCall(ApiResponse.getApi().setCustomerPosts(formData, params), new CustomFragmentApiInterface<CustomerPost>() {
            @Override
            public void onSuccess(CustomerPost result) {
                LogMe.i(LOGTAG, "Customer post" + result);
                toggleIsLoading(false);
                goBack(PhotoReviewFragment.this, 2);
            }
        });

    }

    @OnClick(R.id.photo_review_validate_post)
    public void validatePost() {
        // Each click sends a new upload built from the current field values.
        setCustomerPost(inputData, customerAuthPublish);
    }

    private void refresh(GlobalVariables globalVariables) {
    }
}
