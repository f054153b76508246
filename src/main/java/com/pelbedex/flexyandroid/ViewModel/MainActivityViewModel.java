/*
 * Holds data for the main activity and hands out LiveData streams, most of them taken from the
 * repository returned by MyApp.getApiRepository(). The global-variables and human-resources
 * streams are created on first request and cached in fields, so repeated getter calls return the
 * same stream. The constructor requests the global variables right away, so that stream exists as
 * soon as the view model does. Future bookings and customer posts are fetched from the repository
 * on every call. The connection-on-top flag is a local LiveData that stores its value until its
 * first activation.
 */
package com.pelbedex.flexyandroid.ViewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.pelbedex.flexyandroid.api.ApiRepository;
import com.pelbedex.flexyandroid.model.AppInfoCollection;
import com.pelbedex.flexyandroid.model.Category;
import com.pelbedex.flexyandroid.model.CustomerPost;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.model.Vat;
import com.pelbedex.flexyandroid.util.MyApp;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivityViewModel extends ViewModel {

    /**
     * These public category, app-info and VAT fields are assigned and read by callers; nothing in
     * this class sets them.
     */
    public Category rootProductCategory;
    public Category rootCategory;
    public Category rootLoyaltyCardsCategory;
    public AppInfoCollection appInfo;
    public AppInfoCollection giftInfo;
    public AppInfoCollection websiteInfo;
    public Vat vats;

    private ApiRepository.GlobalVariablesLiveData globalVariablesLiveData;
    private ApiRepository.HumanResourceLiveData humanResourceLiveData;

    public MainActivityViewModel() {
        super();

        getGlobalVariablesLiveData();
    }

    public ApiRepository.GlobalVariablesLiveData getGlobalVariablesLiveData() {
        if (globalVariablesLiveData == null) {
            globalVariablesLiveData = MyApp.getApiRepository().getGlobalVariables();
        }
        return globalVariablesLiveData;
    }

    /**
     * The services list is used only on the first call; later calls return the cached stream even
     * when given a different list, so use refreshHumanResources to change the filter.
     */
    public ApiRepository.HumanResourceLiveData getHumanResources(List<Service> services) {
        if (humanResourceLiveData == null) {
            humanResourceLiveData = MyApp.getApiRepository().getHumanResources(services);
        }
        return humanResourceLiveData;

    }

    /**
     * Does nothing until getHumanResources has created the stream; after that it passes the new
     * services list to the filter of that same stream.
     */
    public void refreshHumanResources(List<Service> services) {
        if (humanResourceLiveData == null) {
            return;
        }

        humanResourceLiveData.refreshServicesFilter(services);
    }

    /**
     * Not cached here: each call asks the repository again.
     */
    public ApiRepository.FutureBookingLiveData getFutureBookingsLiveData() {
        return MyApp.getApiRepository().getFutureBookingsLiveData();
    }

    /**
     * Created lazily by getIsConnectionOnTopLiveData and typed as plain LiveData, so a caller must
     * cast to IsConnectionOnTopLiveData to set the flag.
     */
    private LiveData<Boolean> isConnectionOnTopLiveData;
    public static abstract class IsConnectionOnTopLiveData extends LiveData<Boolean> {
        public abstract void setIsConnectionOnTopLiveData(boolean b);
    }

    public LiveData<Boolean> getIsConnectionOnTopLiveData() {
        if (isConnectionOnTopLiveData == null) {
            isConnectionOnTopLiveData = new IsConnectionOnTopLiveData() {
                // Goes from false to true once, at the first onActive, and never back, so later
                // inactive/active cycles do not post the stored flag again.
                AtomicBoolean started = new AtomicBoolean(false);
                private boolean isConnectionOnTop;

                @Override
                public void setIsConnectionOnTopLiveData(boolean b) {
                    // Before the first activation the flag is only stored, and onActive posts it.
                    // A change made after that is posted at once.
                    isConnectionOnTop = b;
                    if (started.get()) {
                        postValue(b);
                    }
                }

                @Override
                protected void onActive() {
                    super.onActive();


                    if (started.compareAndSet(false, true)) {
                        // postValue hands the value to the main thread, so observers receive the
                        // stored flag asynchronously rather than inside onActive.
                        postValue(isConnectionOnTop);
                    }
                }

            };
        }

        return isConnectionOnTopLiveData;
    }

    /**
     * Like future bookings, fetched from the repository on each call with no caching.
     */
    public LiveData<List<CustomerPost>> getCustomerPostLiveData() {
        return MyApp.getApiRepository().getCustomerPostLiveData();
    }
}
