package com.pelbedex.flexyandroid.model;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A photo posted by the customer, with a rating and a comment.
 */
public class CustomerPost extends VersionableEntity {
    public String text;
    public float rating;
    public String companyImageUrl;

    /**
     * The text parts sent with the photo.
     */
    public HashMap<String, RequestBody> requestBodyCustomerPost(String rating, String comment, boolean authPublish) {
        MediaType textType = MediaType.parse("text/plain");
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("rating", RequestBody.create(textType, rating));
        params.put("text", RequestBody.create(textType, comment));
        params.put("authPublish", RequestBody.create(textType, String.valueOf(authPublish)));
        return params;
    }

    @Override
    public String toString() {
        return "CustomerPost(" + id + " " + rating + " " + text + " " + companyImageUrl + ")";
    }
}
