/*
 * Declares the Retrofit endpoints of the backend. ApiResponse.init builds the implementation
 * against GlobalVariables.FLEXY_URL and exposes it through ApiResponse.getApi(). Callers hand the
 * returned Call objects to ApiResponse.customCall, which enqueues them and routes the outcome to
 * an ApiInterface. Relative paths resolve against that base URL, so most start with rest/ while
 * param and companyImageUpload sit outside that prefix. Typed methods have their bodies serialized
 * by the Gson converter configured there, whereas each *Raw method posts a ready-made RequestBody
 * to the same URL as its typed twin without that serialization.
 */
package com.pelbedex.flexyandroid.api;

import com.pelbedex.flexyandroid.model.AppInfoCollection;
import com.pelbedex.flexyandroid.model.AuthenticatedUserToken;
import com.pelbedex.flexyandroid.model.Base;
import com.pelbedex.flexyandroid.model.BaseEntity;
import com.pelbedex.flexyandroid.model.BaseResponseOnAction;
import com.pelbedex.flexyandroid.model.Booking;
import com.pelbedex.flexyandroid.model.BookingAvailabilitiesResponse;
import com.pelbedex.flexyandroid.model.BookingAvailabilityChoiceResponse;
import com.pelbedex.flexyandroid.model.BookingAvailabilityInterface;
import com.pelbedex.flexyandroid.model.BookingCollection;
import com.pelbedex.flexyandroid.model.BookingViewResponse;
import com.pelbedex.flexyandroid.model.CardRegistrationResponse;
import com.pelbedex.flexyandroid.model.Category;
import com.pelbedex.flexyandroid.model.CompanyImage;
import com.pelbedex.flexyandroid.model.Customer;
import com.pelbedex.flexyandroid.model.CustomerPost;
import com.pelbedex.flexyandroid.model.DeviceInfo;
import com.pelbedex.flexyandroid.model.GiftItem;
import com.pelbedex.flexyandroid.model.HumanResource;
import com.pelbedex.flexyandroid.model.Image;
import com.pelbedex.flexyandroid.model.LoginRequest;
import com.pelbedex.flexyandroid.model.NotificationCampaign;
import com.pelbedex.flexyandroid.model.OptInOut;
import com.pelbedex.flexyandroid.model.Param;
import com.pelbedex.flexyandroid.model.RegisterCustomer;
import com.pelbedex.flexyandroid.model.Sale;
import com.pelbedex.flexyandroid.model.SaleCollection;
import com.pelbedex.flexyandroid.model.Site;
import com.pelbedex.flexyandroid.model.Vat;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface ApiCalls {

    @GET("rest/images")
    Call<Image[]> getAllImages();

    @GET("rest/sites")
    Call<Site[]> getSitesInfo();

    @GET("rest/companyImages")
    Call<CompanyImage[]> getAllCompanyImages();

    /**
     * The four tree endpoints each return one root Category object, unlike the list and array
     * endpoints around them.
     */
    @GET("rest/categories/tree")
    Call<Category> getAllServices();

    @GET("rest/cureCategories/tree")
    Call<Category> getAllCures();

    @GET("rest/productCategories/tree")
    Call<Category> getAllProducts();

    @GET("rest/loyaltyCardCategories/tree")
    Call<Category> getAllLoyaltyCards();

    @GET("rest/vats")
    Call<List<Vat>> getAllVats();

    @GET("rest/app")
    Call<AppInfoCollection[]> getAppInfo();

    @GET("param")
    Call<Param> getParam();

    @GET("rest/humanResources")
    Call<List<HumanResource>> getAllHumanResources();

    /**
     * Retrofit URL-encodes customerId into the path. A null Long makes Retrofit throw
     * IllegalArgumentException when the call is built, before any request is sent.
     */
    @GET("rest/customers/{customerId}")
    Call<Customer> getCustomer(@Path("customerId") Long customerId);

    @GET("rest/customers/{customerId}/getCardRegistration")
    Call<CardRegistrationResponse> getCustomerCardRegistration(@Path("customerId") Long customerId);

    @GET("rest/customers/{customerId}/bookings")
    Call<List<Booking>> getCustomerBookings(@Path("customerId") Long customerId);

    @GET("rest/customers/{customerId}/sales")
    Call<List<Sale>> getCustomerSales(@Path("customerId") Long customerId);

    @GET("rest/customers/{customerId}/giftItems")
    Call<List<GiftItem>> getCustomerGiftItems(@Path("customerId") Long customerId);

    @POST("rest/giftItems")
    Call<GiftItem> postGiftItem(@Body GiftItem toGive);

    /**
     * The Authorization header is captured once per ApiResponse.init from stored credentials. A
     * token returned by login or register therefore reaches later requests only after it is stored
     * and init runs again.
     */
    @POST("rest/customers/login")
    Call<AuthenticatedUserToken> login(@Body LoginRequest loginRequest);

    @POST("rest/customers/register")
    Call<AuthenticatedUserToken> register(@Body RegisterCustomer registerCustomer);

    /**
     * Sends the given RequestBody unchanged, without Gson serialization, to the same register URL
     * as register.
     */
    @POST("rest/customers/register")
    Call<AuthenticatedUserToken> registerRaw(@Body RequestBody body);


    /**
     * forgotPassword and saveAccount reuse the RegisterCustomer body type but return different
     * result types, BaseEntity and BaseResponseOnAction.
     */
    @POST("rest/customers/forgotPwd")
    Call<BaseEntity> forgotPassword(@Body RegisterCustomer registerCustomer);

    @POST("rest/customers/saveAccount")
    Call<BaseResponseOnAction> saveAccount(@Body RegisterCustomer registerCustomer);

    /**
     * The booking endpoints use POST even for reads: the query object travels in the body rather
     * than in the URL.
     */
    @POST("rest/bookings/getAvailabilities")
    Call<BookingAvailabilitiesResponse> getAvailabilities(@Body BookingAvailabilityInterface bookingsView);

    @POST("rest/bookings/getBookingView")
    Call<BookingViewResponse> getBookingView(@Body BookingAvailabilityChoiceResponse bookingDatum);

    @POST("rest/bookings/onlineSave")
    Call<Booking> onlineSave(@Body Booking booking);

    @POST("rest/bookings/onlineSave")
    Call<Booking> onlineSaveRaw(@Body RequestBody body);

    @POST("rest/bookings/saveTransaction")
    Call<BookingCollection> saveBookingTransaction(@Body BookingCollection booking);

    /**
     * Raw twin of saveBookingTransaction, with the same BookingCollection result type.
     */
    @POST("rest/bookings/saveTransaction")
    Call<BookingCollection> saveBookingTransactionRaw(@Body RequestBody body);

    @POST("rest/sales/saveTransaction")
    Call<SaleCollection> saveTransaction(@Body SaleCollection saleCollection);

    @POST("rest/sales/saveTransaction")
    Call<SaleCollection> saveTransactionRaw(@Body RequestBody body);

    /**
     * With Call<Void> the response body is discarded, so customCall passes null to onSuccess on a
     * 2xx. Unlike the customer endpoints, the booking id here is a String.
     */
    @DELETE("rest/bookings/{booking_id}")
    Call<Void> deleteBooking(@Path("booking_id") String bookingId);

    @POST("rest/optInOut")
    Call<Base> postOptinOut(@Body OptInOut optInOut);

    /**
     * Multipart upload: the file part and each PartMap entry become separate form parts, and each
     * map key is used as its part name.
     */
    @Multipart
    @POST("companyImageUpload")
    Call<CustomerPost> setCustomerPosts(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);

    /**
     * The mobileDevices calls and the two forMobileDevice queries all post a DeviceInfo body.
     * setCustomer and unsetCustomer differ only in URL.
     */
    @POST("rest/mobileDevices")
    Call<Void> postDeviceInfo(@Body DeviceInfo deviceInfo);

    @POST("rest/notificationCampaigns/forMobileDevice")
    Call<List<NotificationCampaign>> getNotificationCampaigns(@Body DeviceInfo deviceInfo);

    @POST("rest/customerPosts/forMobileDevice")
    Call<List<CustomerPost>> getCustomerPosts(@Body DeviceInfo device);

    @POST("rest/mobileDevices/setCustomer")
    Call<Void> setCustomerForDeviceInfo(@Body DeviceInfo deviceInfo);

    @POST("rest/mobileDevices/unsetCustomer")
    Call<Void> unsetCustomerForDeviceInfo(@Body DeviceInfo deviceInfo);
}
