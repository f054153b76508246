/*
 * Builds Android LiveData objects that load backend data through ApiResponse calls with
 * ApiInterface callbacks: eligible staff for chosen services, a week of booking slots, the
 * customer's bookings and gift items, customer posts, and the app-wide GlobalVariables. The
 * objects start their requests on first activation, guarded by an AtomicBoolean so returning
 * observers do not refetch, and expose refresh methods for later reloads. Where several requests
 * run in parallel, each success callback sets a done flag and calls a notify method that publishes
 * once every flag is set, or once on the first failure through a hasFailed latch. Only the
 * GlobalVariables live data is kept on the repository and shared; every other getter builds a new
 * instance per call.
 */
package com.pelbedex.flexyandroid.api;

import android.arch.lifecycle.LiveData;
import android.support.annotation.CallSuper;

import com.pelbedex.flexyandroid.model.AppInfoCollection;
import com.pelbedex.flexyandroid.model.AuthenticatedUserToken;
import com.pelbedex.flexyandroid.model.Booking;
import com.pelbedex.flexyandroid.model.BookingAvailabilitiesResponse;
import com.pelbedex.flexyandroid.model.BookingAvailabilityInterface;
import com.pelbedex.flexyandroid.model.BookingTime;
import com.pelbedex.flexyandroid.model.Category;
import com.pelbedex.flexyandroid.model.CompanyImage;
import com.pelbedex.flexyandroid.model.CureItem;
import com.pelbedex.flexyandroid.model.CureItemToService;
import com.pelbedex.flexyandroid.model.Customer;
import com.pelbedex.flexyandroid.model.CustomerCredentials;
import com.pelbedex.flexyandroid.model.CustomerPost;
import com.pelbedex.flexyandroid.model.DeviceInfo;
import com.pelbedex.flexyandroid.model.GiftItem;
import com.pelbedex.flexyandroid.model.HumanResource;
import com.pelbedex.flexyandroid.model.Image;
import com.pelbedex.flexyandroid.model.LoginRequest;
import com.pelbedex.flexyandroid.model.Param;
import com.pelbedex.flexyandroid.model.Sale;
import com.pelbedex.flexyandroid.model.SaleCalculation;
import com.pelbedex.flexyandroid.model.SaleCure;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.model.Site;
import com.pelbedex.flexyandroid.model.Vat;
import com.pelbedex.flexyandroid.util.CustomLiveData;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.HistoryBookingVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.SalesVariables;
import com.pelbedex.flexyandroid.util.StringKit;
import com.pelbedex.flexyandroid.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Apart from getGlobalVariables, each getter returns a new LiveData per call, so two callers of
 * the same getter send separate network requests and hold separate state.
 */
public class ApiRepository {

    public static final String LOGTAG = "ApiRepository";

    /**
     * Created lazily by getGlobalVariables and reused afterwards, so every caller observes and
     * refreshes the same global state; nothing in this class sets it back to null.
     */
    private GlobalVariablesLiveData    globalVariablesLiveData;

    /**
     * Lets observers ask for another week through refreshBookingTimesForWeek while the request
     * bookkeeping stays inside the anonymous subclass built by getBookingTimesPerDateLiveData.
     */
    public static abstract class BookingTimesMutableData extends LiveData<BookingTimesPerDateResult> {

        /**
         * The implementation sends one availability request for each date that
         * StringKit.getWeekDates returns for dayId.
         */
        public abstract void refreshBookingTimesForWeek(String dayId) ;

    }

    /**
     * All three refresh methods return the same shared instance. refreshAll reloads every request,
     * refreshCustomerInfo reloads the customer and the sales, and refreshSales reloads only the
     * sales.
     */
    public static abstract class GlobalVariablesLiveData extends CustomLiveData<GlobalVariables> {

        public abstract GlobalVariablesLiveData  refreshAll() ;

        public abstract GlobalVariablesLiveData  refreshCustomerInfo() ;
        public abstract GlobalVariablesLiveData refreshSales() ;
    }

    public abstract static class HumanResourceLiveData extends LiveData<List<HumanResource>>{

        public HumanResourceLiveData() {
            super();
        }

        /**
         * Filters the list already fetched again, with no network call, for a new selection of
         * services.
         */
        public abstract void refreshServicesFilter(List<Service> services);
    }

    /**
     * The services given here drive only the first fetch on activation; later filtering uses
     * whatever list refreshServicesFilter receives.
     */
    public HumanResourceLiveData getHumanResources(final List<Service> services) {
        HumanResourceLiveData humanResourceLiveData = new HumanResourceLiveData() {
            // Full list from the last successful fetch; it stays empty until that fetch returns,
            // so a filter run earlier yields an empty list.
            List<HumanResource> allHumanResources = new ArrayList<>() ;
            AtomicBoolean started = new AtomicBoolean(false) ;

            @Override
            protected void onActive() {
                super.onActive();
                // compareAndSet lets the fetch run only on the first activation; observers that
                // come back later get the last published value with no new request.
                if (started.compareAndSet(false, true) ) {
                    refreshHumanResourcesAndFilter(services);
                }
            }

            // Keeps a person only if not deleted, open to online booking, with a planning, and
            // offering every selected service id. For example, a person whose servicesId holds 1,
            // 2 and 3 passes for a selection of 1 and 3 but fails for 1 and 4.
            private List<HumanResource> filter( List<Service> services) {
                List<HumanResource> res = new ArrayList<>() ;
                for(HumanResource humanResource : allHumanResources) {
                    if (humanResource.isDeleted)
                        continue ;
                    if (!humanResource.onLineBooking)
                        continue;
                    if (!humanResource.hasPlanning)
                        continue;
                    if (humanResource.servicesId.containsAll(Service.getServiceIdsSet(services)))
                        res.add(humanResource) ;
                }
                // The "Sans préférence" entry is added only when at least one real person matched,
                // so an empty result stays empty. It is inserted at index 0 but then sorted with
                // the rest, so its final position depends on HumanResourceComparator.
                if (! res.isEmpty() )
                    res.add(0, new HumanResource("Sans préférence", null, true));
                // Set order
                Collections.sort(res, HumanResourceComparator.INSTANCE);
                return res ;
            }

            @Override
            public void refreshServicesFilter(List<Service> services) {
                LogMe.i(LOGTAG, "Filter for " + Util.dump(services));
                // Publishes null, not an empty list, when Service.isHumanResourceNeeded is false
                // for these services, so observers can tell "no choice needed" (null) from "nobody
                // available" (empty list).
                setValue(
                        Service.isHumanResourceNeeded(services) ? filter(services) : null
                );
            }

            // Only onSuccess is overridden, so this method publishes nothing when the request does
            // not succeed, and the live data keeps its previous value.
            public void refreshHumanResourcesAndFilter(List<Service> services) {
                LogMe.i(LOGTAG, "Refresh human resources for services : " + Util.dump(services)) ;
                new ApiResponse(true).customCall( ApiResponse.getApi().getAllHumanResources(), new ApiInterface<List<HumanResource>>(){

                    @Override
                    public void onSuccess(List<HumanResource> humanResources ) {
                        // Replaces the cached list so that this and later refreshServicesFilter
                        // calls filter the new data.
                        allHumanResources = humanResources ;
                        refreshServicesFilter(services);
                    }
                } );
            }
        };

        return humanResourceLiveData ;
    }

    /**
     * Maps each date string of the requested week to the booking slots returned for it.
     */
    public static class BookingTimesPerDateResult {
        public HashMap<String, List<BookingTime>>  bookingTimesPerDate = new HashMap<>() ;
        // The two following values are needed to tell fragment that it has failed
        public boolean                             hasFailed ;
        /**
         * Set to the dayId the week was requested for, not to a single date, since both
         * notifyIfFinished calls receive dayId.
         */
        public String                              dateDone ;
    }

    public BookingTimesMutableData getBookingTimesPerDateLiveData(String rootDate, List<Service> services, Long humanResourceId, String dayId) {
        return new BookingTimesMutableData() {
            // Latches the first failure of a week refresh so that later callbacks from the same
            // batch neither publish nor toast again.
            AtomicBoolean                        hasFailed = new AtomicBoolean(false) ;
            BookingTimesPerDateResult            bookingTimesPerDateResult = new BookingTimesPerDateResult() ;
            // Completion flag per date; notifyIfFinished counts the entries that are true for the
            // dates of the week.
            HashMap<String, Boolean>             donePerDate = new HashMap<>() ;
            AtomicBoolean     started = new AtomicBoolean(false) ;
            // Error text from the last day request that failed, shown as a toast by
            // notifyIfFinished.
            String               localErrorMessage ;

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    // need to invoke only once, otherwise we would recompute each time...
                    hasFailed.set(false);
                    localErrorMessage = null ;
                    refreshBookingTimesForWeek(dayId);
                }
            }

            @Override
            public void refreshBookingTimesForWeek(String dayId) {
                // Clears the failure latch before starting a new batch; without this a failure
                // from an earlier week would silence every later result.
                hasFailed.set(false);
                localErrorMessage = null ;
                // Starts one request per week date without waiting for the previous one, so the
                // callbacks arrive in any order and are joined in notifyIfFinished.
                for (String currentDate : StringKit.getWeekDates(dayId)) {
                    donePerDate.put(currentDate, false);
                    refreshBookingTimesForDay(dayId, currentDate);
                }
            }

            private void refreshBookingTimesForDay(String dayId, String currentDate) {
                // NB: Each request replaces result
                bookingTimesPerDateResult = new BookingTimesPerDateResult() ;
                // The fields are replaced before the request starts, so a callback writes into
                // whichever result object and map the fields reference when it runs.
                donePerDate = new HashMap<>() ;

                // The request carries the date, the ids of the selected services and
                // humanResourceId exactly as given to the getter.
                final BookingAvailabilityInterface bookingAvailabilityInterface = new BookingAvailabilityInterface(currentDate, Service.getServiceIds(services), humanResourceId );
                LogMe.i(LOGTAG, "Refresh currentDate = " + currentDate + " : bookingAvailabilityInterface = " + bookingAvailabilityInterface );
                new ApiResponse(true).customCall(ApiResponse.getApi().getAvailabilities( bookingAvailabilityInterface ), new ApiInterface<BookingAvailabilitiesResponse>() {
                    @Override
                    public void onSuccess(BookingAvailabilitiesResponse bookingAvailabilitiesResponse) {
                        LogMe.i(LOGTAG, "Availabilities = " + bookingAvailabilitiesResponse ) ;
                        // Each slot's internal price is the services' final price with that slot's
                        // own discountPercent applied by SaleCalculation, so slots on the same day
                        // can show different prices.
                        for( BookingTime bookingTime :  bookingAvailabilitiesResponse.bookingTimes ) {
                            bookingTime.setInternalPrice( SaleCalculation.getFinalPriceWithTimeDiscountPrice( services, bookingTime.discountPercent) );
                        }
                        // Stores the date's slots and marks the date done before the completion
                        // check; dayId rather than currentDate is passed so the check walks the
                        // same week.
                        bookingTimesPerDateResult.bookingTimesPerDate.put( currentDate, bookingAvailabilitiesResponse.bookingTimes );
                        donePerDate.put(currentDate, true) ;
                        notifyIfFinished(true, dayId);
                    }

                    @Override
                    public void onComplete(String errorMessage) {
                        // Only a non-null errorMessage is treated as a failure; successful data
                        // goes through onSuccess.
                        if (errorMessage != null) {
                            localErrorMessage = errorMessage  ;
                            notifyIfFinished(false, dayId) ;
                        }
                    }
                });
            }

            // Publishes either once on the first failure, with hasFailed set and an error toast,
            // or when all seven week dates are marked done. For example, with six dates true
            // nbFinished is 6 and nothing is published; the seventh success makes it 7 and the
            // result is published.
            private void notifyIfFinished(boolean successUpdate, String dateDone) {
                // After a failure, every further call returns here until
                // refreshBookingTimesForWeek clears the latch.
                if ( hasFailed.get() ) { // If already failed, return
                    LogMe.i(LOGTAG, "Has already failed => do nothing !");
                    return ;
                }
                if (!successUpdate) {
                    LogMe.d(LOGTAG, "Has failed !");
                    hasFailed.set(true);
                    // The published object may already hold slots for some dates; observers read
                    // hasFailed and dateDone to learn that this week failed.
                    bookingTimesPerDateResult.hasFailed = true ;
                    bookingTimesPerDateResult.dateDone = dateDone ;
                    setValue( bookingTimesPerDateResult ) ;
                    MyApp.toastOnUiThread( localErrorMessage );
                    return ;
                }
                int nbFinished = 0 ;
                for (String currentDate : StringKit.getWeekDates(dateDone)) {
                    // A missing entry counts as not done; checking for null first avoids unboxing
                    // a null Boolean.
                    if ( donePerDate.get(currentDate) != null && donePerDate.get(currentDate) == true )
                        nbFinished++ ;
                }
                if (nbFinished == 7) {
                    bookingTimesPerDateResult.hasFailed = false ;
                    bookingTimesPerDateResult.dateDone = dateDone ;
                    setValue(bookingTimesPerDateResult) ;
                }
            }

        };
    }

    /**
     * A non-static inner class, so each instance refers to its enclosing ApiRepository; its
     * refresh method comes from RefreshInterface.
     */
    public abstract class FutureBookingLiveData extends LiveData<HistoryBookingVariables> implements RefreshInterface {

    }

    public interface RefreshInterface {
        public void refresh() ;
    }

    /**
     * Splits the signed-in customer's bookings into future and past and collects the gift items
     * still usable; both requests must succeed before observers get a value.
     */
    public FutureBookingLiveData getFutureBookingsLiveData() {
        return new FutureBookingLiveData() {
            HistoryBookingVariables historyBookingVariables = new HistoryBookingVariables() ;
            AtomicBoolean started = new AtomicBoolean(false) ;
            // Set by each of the two request callbacks; notifyIfFinished publishes only when both
            // are true.
            boolean   bookingsDone ;
            boolean   giftItemsDone ;

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true) ) {
                    refresh();
                }
            }

            // Clears both flags and starts from a new HistoryBookingVariables, so the lists are
            // rebuilt from empty rather than appended to.
            public void refresh() {
                bookingsDone = false ;
                giftItemsDone = false ;

                historyBookingVariables  = new HistoryBookingVariables() ;
                if (MyApp.getPrefKit().isAuthenticated()) {

                    final long customerId = MyApp.getPrefKit().getCustomerCrendentials().id;

                    new ApiResponse(false).customCall(
                            ApiResponse.getApi().getCustomerBookings(customerId), new ApiInterface<List<Booking>>() {

                                // Bookings without services are skipped. The others are split by
                                // comparing the dayId text with today's date in yyyyMMdd form: a
                                // result of zero or more means today or later, so bookings for
                                // today count as future. This string order matches date order only
                                // when both sides use the same fixed-width format.
                                @Override
                                public void onSuccess(List<Booking> bookings) {
                                    for (Booking booking : bookings) {
                                        if (booking.bookingServices.isEmpty()) {
                                            if ( MyApp.shouldChangeDefaultServer() > 0 )
                                                MyApp.toastOnUiThread("Message only on dev or qa: bookingServices is empty");
                                            continue;
                                        }
                                        else {
                                            int compareResult = booking.dayId.toString().compareTo(StringKit.convertToDateyyyyMMdd(StringKit.getNowDate()));
                                            if (compareResult >= 0)
                                                historyBookingVariables.futureBookings.add(booking);
                                            else
                                                historyBookingVariables.pastBookings.add(booking);
                                        }
                                    }
                                    LogMe.i(LOGTAG, "Future bookings BEFORE = " + historyBookingVariables.futureBookings.size() + " " + Util.dump(historyBookingVariables.futureBookings));
                                    // Both lists are ordered by the same BookingComparator.
                                    Comparator comparator = BookingComparator.INSTANCE;
                                    Collections.sort(historyBookingVariables.futureBookings, comparator);
                                    Collections.sort(historyBookingVariables.pastBookings, comparator);
                                    LogMe.i(LOGTAG, "Future bookings AFTER = " + historyBookingVariables.futureBookings.size() + " " +Util.dump(historyBookingVariables.futureBookings));
                                    bookingsDone = true ;
                                    notifyIfFinished() ;
                                }
                            }) ;

                    new ApiResponse(false).customCall(
                            ApiResponse.getApi().getCustomerGiftItems(customerId), new ApiInterface<List<GiftItem>>() {
                                @Override
                                public void onSuccess(List<GiftItem> giftItemList) {
                                    // Cleared before adding, so only items from this response
                                    // remain; canceled, used and deleted items are left out.
                                    historyBookingVariables.giftItems.clear();
                                    for (GiftItem giftItem : giftItemList) {
                                        if (! giftItem.isCanceled && ! giftItem.isUsed && ! giftItem.isDeleted )
                                            historyBookingVariables.giftItems.add(giftItem) ;
                                    }
                                    giftItemsDone = true ;
                                    notifyIfFinished();
                                }

                            }) ;

                } else {
                    // Signed-out users get an empty result at once, so observers still receive a
                    // value and no request is sent.
                    bookingsDone = true;
                    giftItemsDone = true ;
                    notifyIfFinished();

                }
            }

            // Each callback calls this, and only the second of the two to finish publishes,
            // whichever order they arrive in. If a request does not succeed, its flag stays false
            // and nothing is published.
            final void notifyIfFinished() {
                if (bookingsDone && giftItemsDone) {
                    setValue( historyBookingVariables );
                }

            }
        } ;
    }

    /**
     * Fetches the posts for this device, identified by the stored customer id and Firebase token,
     * once on first activation; this object has no refresh method.
     */
    public LiveData<List<CustomerPost>> getCustomerPostLiveData() {
        return new LiveData<List<CustomerPost>>() {
            List<CustomerPost> customerPostVariables = new ArrayList<>() ;
            AtomicBoolean started = new AtomicBoolean(false) ;

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true) ) {
                    refresh() ;
                }
            }

            private void refresh() {
                DeviceInfo deviceInfo = new DeviceInfo( MyApp.getPrefKit().getCustomerCrendentials().id,
                        MyApp.getPrefKit().getFirebaseToken());
                new ApiResponse(false).customCall(
                        ApiResponse.getApi().getCustomerPosts(deviceInfo),
                        new ApiInterface<List<CustomerPost>>() {
                            @Override
                            public void onSuccess(List<CustomerPost> result) {
                                LogMe.i(LOGTAG, "List of customer posts" + result);
                                // The response list replaces the previous one and is published as
                                // it is.
                                customerPostVariables = result ;
                                setValue(customerPostVariables);
                            }
                        });
            }
        };
    }


    /**
     * Only the first call builds the instance; the network loading starts when it first becomes
     * active, not here, and later calls return the same object.
     */
    public GlobalVariablesLiveData getGlobalVariables() {
        LogMe.i(LOGTAG, "We were asked to reload globalVariables" ) ;
        if (globalVariablesLiveData == null) {
            LogMe.i(LOGTAG, "We reload globalVariables ! (apiRepository = " + this + ")" );

            globalVariablesLiveData = new GlobalVariablesLiveData() {
                // Data sent to LiveData
                GlobalVariables globalVariables = new GlobalVariables() ;
                // Data saved to send it after fetch when has succeeded
                GlobalVariables savedGlobalVariables = new GlobalVariables() ;
                AtomicBoolean started = new AtomicBoolean(false) ;
                // Latch set by the first failed request of a refresh; it blocks further
                // notifications and toasts until a refresh resets it.
                AtomicBoolean hasFailed = new AtomicBoolean(false) ;

                // One completion flag per request; notifyRefreshFinished publishes only when all
                // twelve are true. refreshAllImpl clears all of them, refreshCustomerInfo clears
                // the customer and sales flags, and refreshSales clears only the sales flag.
                private boolean paramRequestFinished;
                private boolean categoryRequestFinished;
                private boolean imagesRequestFinished;
                private boolean companyImagesRequestFinished;
                private boolean productsRequestFinished;
                private boolean appInfoCollectionRequestFinished;
                private boolean vatsRequestFinished;
                private boolean curesRequestFinished;
                private boolean loyaltyCardsTreeRequestFinished;
                private boolean sitesInfoRequestFinished;
                private boolean salesRequestedFinished;
                private boolean customerRequestFinished;

                // Text of the most recent request error, stored by GlobalVariablesApiInterface
                // before it reports the failure, and shown as a toast.
                String localErrorMessage ;
                // True while a refresh runs and cleared on completion or failure;
                // refreshCustomerInfo and refreshSales return early while it is set, refreshAll
                // does not check it.
                boolean isLoading ;


                @Override
                protected void onActive() {
                    super.onActive();
                    LogMe.i(LOGTAG, "On active") ;

                    // When the skip flag is on, an empty GlobalVariables is published on each
                    // activation and no request is sent; started stays false, so a later
                    // activation without the flag still loads.
                    if (MyApp.shouldSkipInitGlobalVariables()) {
                        setValue(globalVariables) ; // We set empty globalVariables
                        return ;
                    }

                    if (started.compareAndSet(false, true) ) {
                        refreshAllImpl(); // We need to refresh only once ?!
                    }
                }

                // Param is fetched first and its public auth key stored; the nine catalogue
                // requests are then started together from its callback, and the login, when
                // credentials are stored, comes before the customer and sales requests.
                private void refreshAllImpl() {
                    LogMe.i(LOGTAG, "Refresh all") ;
                    isLoading = true ;
                    // Each refresh gives the published object a new random id.
                    globalVariables.id = "" + UUID.randomUUID() ;

                    localErrorMessage = null ;
                    hasFailed.set(false) ;
                    salesRequestedFinished = false ;
                    customerRequestFinished = false ;
                    paramRequestFinished = false;
                    categoryRequestFinished = false;
                    imagesRequestFinished = false;
                    companyImagesRequestFinished = false;
                    productsRequestFinished = false;
                    appInfoCollectionRequestFinished = false;
                    vatsRequestFinished = false;
                    curesRequestFinished = false;
                    loyaltyCardsTreeRequestFinished = false;
                    sitesInfoRequestFinished = false;

                    new ApiResponse(true, true).customCall(
                            ApiResponse.getApi().getParam(),
                            new GlobalVariablesApiInterface<Param>() {
                                @Override
                                public void onSuccess(Param param) {
                                    paramRequestFinished = true ;
                                    globalVariables.param = param;
                                    // The public token is stored before any request below is sent,
                                    // since all of them are started from inside this success
                                    // callback.
                                    MyApp.getPrefKit().setCurrentPublicToken( param.getPublicAuthKey() );
                                    // Param sets the first of the twelve flags, so this call
                                    // publishes nothing unless every other flag is already true.
                                    notifyRefreshFinished(true);

                                    new ApiResponse(true).customCall(
                                            ApiResponse.getApi().getAllServices(),
                                            new GlobalVariablesApiInterface<Category>() {
                                                @Override
                                                public void onSuccess(Category rootServiceCategory) {
                                                    categoryRequestFinished = true ;
                                                    globalVariables.rootServiceCategory = rootServiceCategory;
                                                    notifyRefreshFinished(true);
                                                }
                                            }
                                    );

                                    new ApiResponse(true).customCall(
                                            ApiResponse.getApi().getAllProducts(),
                                            new GlobalVariablesApiInterface<Category>() {
                                                @Override
                                                public void onSuccess(Category rootProductCategory) {
                                                    productsRequestFinished = true ;
                                                    globalVariables.rootProductCategory = rootProductCategory;
                                                    notifyRefreshFinished(true);
                                                }
                                            }
                                    );

                                    new ApiResponse(true).customCall(
                                            ApiResponse.getApi().getAllImages(),
                                            new GlobalVariablesApiInterface<Image[]>() {
                                                @Override
                                                public void onSuccess(Image[] result) {
                                                    imagesRequestFinished = true ;
                                                    globalVariables.images = result ;
                                                    notifyRefreshFinished(true);
                                                }
                                            }
                                    );


                                    new ApiResponse(true).customCall(
                                            ApiResponse.getApi().getAllCompanyImages(),
                                            new GlobalVariablesApiInterface<CompanyImage[]>() {
                                                @Override
                                                public void onSuccess(CompanyImage[] result) {
                                                    companyImagesRequestFinished = true ;
                                                    globalVariables.companyImages = result;
                                                    notifyRefreshFinished(true);
                                                }
                                            }
                                    );


                                    new ApiResponse(true).customCall(
                                            ApiResponse.getApi().getAppInfo(),
                                            new GlobalVariablesApiInterface<AppInfoCollection[]>() {
                                                @Override
                                                public void onSuccess(AppInfoCollection[] result) {
                                                    appInfoCollectionRequestFinished = true ;
                                                    globalVariables.setAppInfoCollection( result );
                                                    notifyRefreshFinished(true);
                                                }
                                            }
                                    );

                                    new ApiResponse(true).customCall(
                                            ApiResponse.getApi().getAllVats(),
                                            new GlobalVariablesApiInterface<List<Vat>>() {
                                                @Override
                                                public void onSuccess(List<Vat> vats) {
                                                    vatsRequestFinished = true ;
                                                    globalVariables.vats = vats ;
                                                    notifyRefreshFinished(true);
                                                }
                                            }
                                    );

                                    new ApiResponse(true).customCall(
                                            ApiResponse.getApi().getAllLoyaltyCards(),
                                            new GlobalVariablesApiInterface<Category>() {
                                                @Override
                                                public void onSuccess(Category rootLoyaltyCardCategory) {
                                                    loyaltyCardsTreeRequestFinished = true ;
                                                    globalVariables.rootLoyaltyCardCategory = rootLoyaltyCardCategory ;
                                                    notifyRefreshFinished(true);
                                                }
                                            }
                                    );

                                    new ApiResponse(true).customCall(
                                            ApiResponse.getApi().getAllCures(),
                                            new GlobalVariablesApiInterface<Category>() {
                                                @Override
                                                public void onSuccess(Category rootCureCategory) {
                                                    curesRequestFinished = true ;
                                                    globalVariables.rootCureCategory= rootCureCategory ;
                                                    notifyRefreshFinished(true);
                                                }
                                            }
                                    );

                                    new ApiResponse(true).customCall(
                                            ApiResponse.getApi().getSitesInfo(),
                                            new GlobalVariablesApiInterface<Site[]>() {
                                                @Override
                                                public void onSuccess(Site[] result) {
                                                    sitesInfoRequestFinished = true ;
                                                    // Only the first site in the response is kept.
                                                    globalVariables.site = result[0] ;
                                                    notifyRefreshFinished(true);
                                                }
                                            }
                                    );


                                    // Once we have access to Param, LoginRequest can be sent AND storedCredentials
                                    if ( MyApp.getPrefKit().getCustomerCrendentials() != null) {
                                        LogMe.i(LOGTAG, "Customer credentials exist => we login");
                                        // Logs in again with the email and password stored from an
                                        // earlier sign-in.
                                        LoginRequest loginRequest = new LoginRequest();
                                        CustomerCredentials storedCredentials = MyApp.getPrefKit().getCustomerCrendentials();
                                        loginRequest.email = storedCredentials.email;
                                        loginRequest.password = storedCredentials.password;
                                        new ApiResponse(true).customCall(
                                                ApiResponse.getApi().login(loginRequest),
                                                new GlobalVariablesApiInterface<AuthenticatedUserToken>() {
                                                    @Override
                                                    public void onSuccess(AuthenticatedUserToken currentToken) {
                                                        // The currentCredentials that will be then stored should have an id = customerId
                                                        MyApp.getPrefKit().setCustomerCredientials(
                                                                new CustomerCredentials(Long.valueOf(currentToken.getCustomerId()), loginRequest.email, loginRequest.password, currentToken.token, currentToken.companyCode));
                                                        refreshCustomerInfoImpl();
                                                    }

                                                    @Override
                                                    public void onComplete(String errorMessage) {
                                                        // super.onComplete records the error and reports the
                                                        // failure through notifyRefreshFinished; the stored
                                                        // credentials are then cleared. On this path
                                                        // refreshCustomerInfoImpl is not called, so the
                                                        // customer and sales flags stay false.
                                                        super.onComplete(errorMessage);
                                                        if (errorMessage != null) {
                                                            MyApp.getPrefKit().setCustomerCredientials(null);
                                                        }
                                                    }
                                                });
                                    } else {
                                        // Without stored credentials the customer step runs at
                                        // once, and refreshCustomerInfoImpl records that there is
                                        // no customer.
                                        refreshCustomerInfoImpl();
                                    }
                                }
                            }) ;

                }

                // When not authenticated, sets the customer to null and marks it done; otherwise
                // fetches the customer by the stored id. In both cases it then starts the sales
                // refresh, so the customer and sales requests run together.
                private void refreshCustomerInfoImpl() {

                    CustomerCredentials customerCredentials = MyApp.getPrefKit().getCustomerCrendentials();
                    if (customerCredentials == null || ! customerCredentials.isAuthenticated()) {
                        LogMe.i(LOGTAG, "User is not authenticated !!");
                        customerRequestFinished = true ;
                        globalVariables.customer = null ;
                        notifyRefreshFinished(true);
                    } else {
                        new ApiResponse(false).customCall(
                                ApiResponse.getApi().getCustomer( customerCredentials.id ),
                                new GlobalVariablesApiInterface<Customer>() {
                                    @Override
                                    public void onSuccess(Customer customer) {
                                        customerRequestFinished = true ;
                                        globalVariables.customer = customer;
                                        LogMe.i(LOGTAG, "globalVariables.customer set");
                                        notifyRefreshFinished(true);
                                    }
                                });
                    }

                    // Call sales API
                    refreshSalesImpl();
                }

                // For an authenticated customer, loads the sales, the active loyalty card and the
                // open cure items; otherwise publishes an empty SalesVariables with no loyalty
                // card.
                private void refreshSalesImpl() {
                    CustomerCredentials customerCredentials = MyApp.getPrefKit().getCustomerCrendentials();
                    if (customerCredentials != null && customerCredentials.isAuthenticated() ) {

                        new ApiResponse(false).customCall(
                                ApiResponse.getApi().getCustomerSales( customerCredentials.id ),
                                new GlobalVariablesApiInterface<List<Sale>>() {
                                    @Override
                                    public void onSuccess(List<Sale> sales) {
                                        salesRequestedFinished = true ;
                                        // A new SalesVariables replaces the old one, so sales and
                                        // cure items from an earlier refresh are not kept.
                                        globalVariables.salesVariables = new SalesVariables() ;
                                        globalVariables.activeLoyaltyCard = Sale.getActiveLoyaltyCard(sales) ;
                                        globalVariables.salesVariables.sales.addAll( sales );
                                        // Initialize cure items
                                        for ( Sale sale : sales ) {
                                            for( SaleCure saleCure : sale.saleCures ) {
                                                for( CureItem cureItem : saleCure.cureItems) {
                                                    // A cure item is kept only if it is open, not
                                                    // deleted, and its service quantities add up to more
                                                    // than zero. For example, quantities 2 and 0 give 2
                                                    // and keep it, while 0 and 0 drop it. Its internal
                                                    // id is set to the parent cure id even when it is
                                                    // then dropped.
                                                    if ( cureItem.isClosed == false && !cureItem.isDeleted) {
                                                        cureItem.setInternalId( saleCure.cureId ) ;
                                                        int totalQuantity = 0 ;
                                                        for( CureItemToService cureItemToService : cureItem.cureItemToServices) {
                                                            totalQuantity = totalQuantity + cureItemToService.getQuantity() ;
                                                        }
                                                        if (totalQuantity > 0)
                                                            globalVariables.salesVariables.cureItems.add(cureItem);
                                                    }
                                                }
                                            }
                                        }
                                        LogMe.i(LOGTAG, "globalVariables.activeLoyaltyCard set");
                                        notifyRefreshFinished(true);
                                    }
                                });
                    } else {
                        globalVariables.salesVariables = new SalesVariables();
                        globalVariables.activeLoyaltyCard = null ;
                        salesRequestedFinished = true ;
                        notifyRefreshFinished(true);
                    }
                }

                @Override
                public GlobalVariablesLiveData refreshAll() {
                    globalVariables.setIsRefreshing(true) ;
                    setValue( globalVariables ) ;
                    refreshAllImpl();
                    return globalVariablesLiveData ;
                }

                @Override
                public GlobalVariablesLiveData refreshCustomerInfo() {
                    LogMe.i(LOGTAG, "Refresh customer info");
                    if ( isLoading ) {
                        LogMe.i(LOGTAG, "is already loading => return existing");
                        return globalVariablesLiveData ;
                    }
                    isLoading = true ;
                    localErrorMessage = null ;
                    hasFailed.set(false) ;
                    globalVariables.id = "" + UUID.randomUUID() ;
                    salesRequestedFinished = false ;
                    customerRequestFinished = false ;

                    globalVariables.setIsRefreshing(true) ;
                    setValue( globalVariables ) ;

                    refreshCustomerInfoImpl();
                    return globalVariablesLiveData ;
                }

                @Override
                public GlobalVariablesLiveData refreshSales() {
                    LogMe.i(LOGTAG, "Refresh customer info");
                    if ( isLoading ) {
                        LogMe.i(LOGTAG, "is already loading => return existing");
                        return globalVariablesLiveData ;
                    }
                    isLoading = true ;
                    localErrorMessage = null ;
                    hasFailed.set(false) ;
                    globalVariables.id = "" + UUID.randomUUID() ;
                    salesRequestedFinished = false ;

                    globalVariables.setIsRefreshing(true) ;
                    setValue( globalVariables ) ;

                    refreshSalesImpl();
                    return globalVariablesLiveData ;
                }

                // Every success callback calls this with true, and GlobalVariablesApiInterface
                // calls it with false on an error. A failure publishes the partial data once with
                // hasFailed set, ends the refresh and shows the error toast. On success it
                // publishes only when all twelve flags are true: with eleven done, the twelfth
                // callback goes on to onPostingValue.
                private void notifyRefreshFinished(boolean successUpdate) {
                    LogMe.i(LOGTAG, "Notify refresh if finished");

                    if ( hasFailed.get() ) {
                        LogMe.d(LOGTAG, "Has already failed => do nothing");
                        return ; // If already failed, return
                    }
                    if (!successUpdate) {
                        LogMe.d(LOGTAG, "Has failed !");
                        hasFailed.set(true);
                        globalVariables.hasFailed = true ;
                        globalVariables.setIsRefreshing(false) ;
                        setValue(globalVariables);
                        MyApp.toastOnUiThread( localErrorMessage );
                        isLoading = false ;
                        return ;
                    }

                    if (paramRequestFinished == true &&
                            categoryRequestFinished == true &&
                            imagesRequestFinished == true &&
                            companyImagesRequestFinished == true &&
                            productsRequestFinished == true &&
                            appInfoCollectionRequestFinished == true &&
                            vatsRequestFinished == true &&
                            loyaltyCardsTreeRequestFinished == true &&
                            curesRequestFinished == true &&
                            sitesInfoRequestFinished == true &&
                            salesRequestedFinished == true &&
                            customerRequestFinished == true
                            ) {
                        globalVariables.hasFailed = false ;
                        isLoading = false ;
                        // savedGlobalVariables becomes the same object as globalVariables, not a
                        // copy, so later changes to globalVariables also show through it.
                        savedGlobalVariables = globalVariables ;

                        // Change entity
                        LogMe.i(LOGTAG, "post globalVariables");
                        onPostingValue();
                    }
                }

                // The sale calculation from preferences, or a new one when none is stored,
                // receives the new data before it is published.
                public void onPostingValue() {
                    SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
                    if (saleCalculation == null) {
                        saleCalculation = new SaleCalculation(savedGlobalVariables);
                    } else {
                        saleCalculation.setGlobalVariables(savedGlobalVariables);
                    }

                    LogMe.i(LOGTAG, "Post new globalVariables !");
                    globalVariables.setIsRefreshing(false) ;
                    setValue(savedGlobalVariables);
                }

                // Base for every request of this object: any non-null error stores its message and
                // reports the failure, and the error display of each request is replaced by a log
                // line, so only one toast, from notifyRefreshFinished, appears.
                abstract class GlobalVariablesApiInterface<T> extends ApiInterface<T> {

                    @Override
                    @CallSuper
                    public void onComplete(String errorMessage) {
                        if ( errorMessage != null ) {
                            localErrorMessage = errorMessage ;
                            notifyRefreshFinished(false) ;
                        }
                    }

                    @Override
                    public void showErrorMessage(String message) {
                        // DON'T DISPLAY THE ERROR message => We only should display the localErrorMessage
                        LogMe.i(LOGTAG, "Has failed => do not show the message systemati");
                    }
                }
            } ;
        }
        return globalVariablesLiveData ;
    }
}
