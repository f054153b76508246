/*
 * Offers four buttons that open other screens filled with sample data from ConstsFake. refresh
 * stores the global variables delivered by the view model. The booking, voucher and
 * final-confirmation handlers read that stored value, so they depend on the first delivery having
 * arrived. The booking handler builds a week of time slots, the voucher handler checks the gift
 * options, the final-confirmation handler collects payable objects, and the photo handler passes a
 * single flag.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.model.BookingTime;
import com.pelbedex.flexyandroid.model.LoyaltyCard;
import com.pelbedex.flexyandroid.model.PayableObject;
import com.pelbedex.flexyandroid.model.Product;
import com.pelbedex.flexyandroid.model.SaleCalculation;
import com.pelbedex.flexyandroid.model.SaleLoyaltyCard;
import com.pelbedex.flexyandroid.model.SaleProduct;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.util.ConstsFake;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.StringKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class ScreenshotFragment extends CustomFragment {

  private static final String LOGTAG = ScreenshotFragment.class.getSimpleName();

  View rootView;
  MainActivityViewModel mainActivityViewModel;

  /**
   * This stays null until the first observer delivery. getMyService and hasGiftScreenshot
   * dereference it, and three click handlers call them.
   */
  GlobalVariables globalVariables;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    rootView = inflater.inflate(R.layout.screenshot_fragment, container, false);
    ButterKnife.bind(this, rootView);

    mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    toggleIsLoading(true);
    mainActivityViewModel.getGlobalVariablesLiveData().observeAll(getViewLifecycleOwner(), globalVariables -> {
      LogMe.i(LOGTAG, "Global variables is set !");
      refresh(globalVariables);
      toggleIsLoading(false);
    });
  }

  private void refresh(GlobalVariables globalVariables) {
    this.globalVariables = globalVariables;
  }

  @OnClick(R.id.screenshot_button_1)
  public void onButtonBookDate() {
    Service myService = getMyService();
    if (myService == null) {
      return;
    }

    // Keys are the date strings of the current week, and values are that day's slots.
    HashMap<String, List<BookingTime>> bookingTimes = new HashMap<>();

    // Fake slots every 30 minutes from 10:00 to 16:30
    List<BookingTime> bookingTimesDay = new ArrayList<>();
    // Hours 10 to 16 times minutes 0 and 30 give 7 × 2 = 14 slots. Each slot is priced at the
    // service's final price.
    for (int hourOfDay = 10; hourOfDay < 17; hourOfDay++) {
      for (int minutesOfHour = 0; minutesOfHour < 60; minutesOfHour += 30) {
        bookingTimesDay.add(new BookingTime(hourOfDay, minutesOfHour, 0, myService.getFinalPrice()));
      }
    }

    // Every date of the week starting at the current Monday gets an entry. Mondays and Sundays get
    // an empty list. All the other days share the single bookingTimesDay instance, so changing one
    // day's list changes all of them.
    for (String weekDate : StringKit.getWeekDates(getCurrentMonday())) {
      DateTime dateTime = StringKit.getDateTime(weekDate);
      if (dateTime.getDayOfWeek() == DateTimeConstants.MONDAY || dateTime.getDayOfWeek() == DateTimeConstants.SUNDAY) {
        bookingTimes.put(weekDate, new ArrayList<BookingTime>());
      } else {
        bookingTimes.put(weekDate, bookingTimesDay);
      }
    }

    Bundle args = new Bundle();
    // The map travels as a Serializable, so its lists and their BookingTime entries must be
    // serializable when the bundle is written.
    args.putSerializable("fake_booking_times", bookingTimes);

    navigate(R.id.bookDate, args);
  }

  private String getCurrentMonday() {
    // Formats the current Monday with convertToDateyyyyMMdd, the same string form that
    // getWeekDates takes and that is used as the booking map keys.
    return StringKit.convertToDateyyyyMMdd(StringKit.getCurrentMonday());
  }

  @OnClick(R.id.screenshot_button_2)
  public void onButtonVoucherCreation() {
    // Navigation happens only when the site offers gift items and gift mail and a sample gift item
    // exists. Otherwise the tap does nothing.
    if (hasGiftScreenshot()) {
      navigate(R.id.voucherCreation);
    }
  }

  @OnClick(R.id.screenshot_button_3)
  public void onButtonFinalConfirmation() {
    List<PayableObject> payableObjects = new ArrayList<>();
    if (globalVariables.websiteInfo.displayProducts()) {
      Product product = ConstsFake.getProduct(globalVariables);
      if (product != null) {
        payableObjects.add(new SaleProduct(globalVariables, product));
      }
    }

    Service myService = getMyService();
    if (myService != null) {
      List<String> weekDates = StringKit.getWeekDates(getCurrentMonday());
      LogMe.i(LOGTAG, "WeekDates = " + weekDates);
      // Takes the fifth entry of the week list as the booking date for the sample booking.
      String friday = weekDates.get(4);
      payableObjects.add(ConstsFake.getBookingViewResponse(myService, friday));
    }

    if (globalVariables.websiteInfo.displayLoyaltyCards()) {
      LoyaltyCard loyaltyCard = ConstsFake.getLoyaltyCard(globalVariables);
      if (loyaltyCard != null) {
        payableObjects.add(new SaleLoyaltyCard(globalVariables, loyaltyCard));
      }
    }

    // With no product, no service and no loyalty card available, the handler returns without
    // navigating.
    if (payableObjects.isEmpty()) {
      return;
    }

    // addPayableObject returns a calculation, so the result is reassigned on each pass. The
    // objects are folded in list order: product, then booking, then loyalty card.
    SaleCalculation saleCalculation = new SaleCalculation(globalVariables);
    for (PayableObject payableObject : payableObjects) {
      saleCalculation = saleCalculation.addPayableObject(payableObject);
    }

    navigate(R.id.finalConfirmation);
  }

  @OnClick(R.id.screenshot_button_4)
  public void onButtonPhotoTaker() {
    Bundle args = new Bundle();
    // This handler reads no global variables, so it works even before the first delivery.
    args.putBoolean("photo_taker_fixed_image", true);

    navigate(R.id.photoTaker, args);
  }

  /**
   * All three conditions must hold. Because && short-circuits, getGiftItem runs only when both
   * website flags are true.
   */
  public boolean hasGiftScreenshot() {
    return globalVariables.websiteInfo.hasGiftItem()
        && globalVariables.websiteInfo.hasGiftItemMail()
        && ConstsFake.getGiftItem(globalVariables, false, true, true) != null;
  }

  /**
   * Returns null when the site has services turned off. Otherwise it returns whatever
   * ConstsFake.getService gives, which callers null-check as well.
   */
  public Service getMyService() {
    if (globalVariables.websiteInfo.displayServices()) {
      return ConstsFake.getService(globalVariables);
    } else {
      return null;
    }
  }

}
