package com.pelbedex.flexyandroid.ViewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.pelbedex.flexyandroid.api.ApiRepository;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.util.MyApp;

import java.util.List;

/**
 * The free slots of the week shown by the booking date screen. The LiveData is made on the first
 * call; refreshBookingTimes asks it for another week.
 */
public class BookDateViewModel extends ViewModel {

    private ApiRepository.BookingTimesMutableData bookingTimesLiveData;

    public LiveData<ApiRepository.BookingTimesPerDateResult> getBookingTimeLiveData(String firstPossibleDay, List<Service> services, Long humanResourceId, String currentMonday) {
        if (bookingTimesLiveData == null) {
            bookingTimesLiveData = MyApp.getApiRepository().getBookingTimesPerDateLiveData(firstPossibleDay, services, humanResourceId, currentMonday);
        }
        return bookingTimesLiveData;
    }

    public void refreshBookingTimes(String monday) {
        if (bookingTimesLiveData != null) {
            bookingTimesLiveData.refreshBookingTimesForWeek(monday);
        }
    }
}
