/*
 * Shows one week of bookable time slots, Monday to Sunday, with a month header, seven day numbers,
 * a best-discount badge per day and the slot list for the selected day. onViewCreated starts two
 * asynchronous loads: global variables from MainActivityViewModel, and booking times per date for
 * currentMonday from BookDateViewModel. refreshBookingTimes does nothing until both flags are set,
 * then fills the adapter, day colours and badges. Week navigation moves currentMonday by seven
 * days inside a window that starts at today's week and is capped by nbBookingWeeks; refresh() then
 * clears the screen and reloads. Tapping a slot fetches a booking view and either saves a
 * rescheduled booking or fills the basket.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.MainActivity;
import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.BookDateViewModel;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.BookDateAdapter;
import com.pelbedex.flexyandroid.api.ApiResponse;
import com.pelbedex.flexyandroid.model.Booking;
import com.pelbedex.flexyandroid.model.BookingAvailabilityChoiceResponse;
import com.pelbedex.flexyandroid.model.BookingCollection;
import com.pelbedex.flexyandroid.model.BookingTime;
import com.pelbedex.flexyandroid.model.BookingViewResponse;
import com.pelbedex.flexyandroid.model.HumanResource;
import com.pelbedex.flexyandroid.model.SaleCalculation;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.StringKit;
import com.pelbedex.flexyandroid.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class BookDateFragment extends CustomFragment {
    private static final String LOGTAG = "BookDateFragment";
    /**
     * Passed to every two-argument toggleIsLoading call, so the same user-interaction mode is used
     * while a week or a slot loads.
     */
    private final static MainActivity.UserInteraction BOOK_DATE_CHANGE_USER_INTERACTION = MainActivity.UserInteraction.ALLOW;

    @BindView(R.id.book_date_month)
    TextView monthTextView;
    @BindView(R.id.book_date_dayNb1)
    TextView dayNb1TextView;
    @BindView(R.id.book_date_dayNb2)
    TextView dayNb2TextView;
    @BindView(R.id.book_date_dayNb3)
    TextView dayNb3TextView;
    @BindView(R.id.book_date_dayNb4)
    TextView dayNb4TextView;
    @BindView(R.id.book_date_dayNb5)
    TextView dayNb5TextView;
    @BindView(R.id.book_date_dayNb6)
    TextView dayNb6TextView;
    @BindView(R.id.book_date_dayNb7)
    TextView dayNb7TextView;
    /**
     * Built in onCreateView. Index 0 is the Monday at currentMonday and index 6 is the Sunday;
     * discountTextViews and discountGroups use the same order.
     */
    private TextView[] dayNbTextViews;

    @BindView(R.id.book_date_discount_day1)
    TextView discountDay1TextView;
    @BindView(R.id.book_date_discount_day2)
    TextView discountDay2TextView;
    @BindView(R.id.book_date_discount_day3)
    TextView discountDay3TextView;
    @BindView(R.id.book_date_discount_day4)
    TextView discountDay4TextView;
    @BindView(R.id.book_date_discount_day5)
    TextView discountDay5TextView;
    @BindView(R.id.book_date_discount_day6)
    TextView discountDay6TextView;
    @BindView(R.id.book_date_discount_day7)
    TextView discountDay7TextView;
    private TextView[] discountTextViews;

    @BindView(R.id.book_date_discount_group_day1)
    Group discountGroupDay1;
    @BindView(R.id.book_date_discount_group_day2)
    Group discountGroupDay2;
    @BindView(R.id.book_date_discount_group_day3)
    Group discountGroupDay3;
    @BindView(R.id.book_date_discount_group_day4)
    Group discountGroupDay4;
    @BindView(R.id.book_date_discount_group_day5)
    Group discountGroupDay5;
    @BindView(R.id.book_date_discount_group_day6)
    Group discountGroupDay6;
    @BindView(R.id.book_date_discount_group_day7)
    Group discountGroupDay7;
    private Group[] discountGroups;

    @BindView(R.id.book_date_selector)
    View selectorView;
    @BindView(R.id.book_date_container)
    ConstraintLayout container;
    @BindView(R.id.book_date_group)
    Group group;
    @BindView(R.id.book_date_recycler_view)
    RecyclerView myRecyclerView;
    BookDateAdapter bookDateAdapter;

    @BindView(R.id.book_date_none)
    TextView noneTextView;

    /**
     * Index 0 to 6 of the selected day within the week starting at currentMonday.
     */
    private int currentDayNb;
    /**
     * The four date strings use the yyyyMMdd form from StringKit.convertToDateyyyyMMdd.
     * firstPossibleMonday is the lower bound for week navigation, and firstPossibleDay is today.
     */
    private String firstPossibleMonday;
    private String firstPossibleDay;
    private String currentMonday;
    View rootView;

    /**
     * Read by animate(): when true, the selector moves with a transition and the flag is reset to
     * false.
     */
    boolean shouldAnimateDaySelector;
    HumanResource humanResourceFromExtras;
    HashMap<String, List<BookingTime>> fakeBookingTimesFromExtras;
    /**
     * Set once a week with at least one slot has been found. Until then, checkIsReady rejects day,
     * week and slot clicks, and the loading state stays on.
     */
    private boolean hasFoundFirstAvailableDay;
    /**
     * Set when the first loaded week has no slot at all; refreshBookingTimes reads it to advance
     * one week.
     */
    private boolean shouldGoToNextMondayWhenReady;

    private boolean globalVariablesDone;
    /**
     * Maps day id to its slots: a null entry means the day is not loaded yet, and an empty list
     * means it is loaded but has no availability.
     */
    private HashMap<String, List<BookingTime>> bookingTimesPerDate;
    private boolean bookingTimesPerDateDone;

    private Booking futureBookingFromExtras;
    private MainActivityViewModel mainActivityViewModel;
    BookDateViewModel bookDateViewModel;
    private GlobalVariables globalVariables;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.book_date_fragment, container, false);
        ButterKnife.bind(this, rootView);

        dayNbTextViews = new TextView[]{dayNb1TextView, dayNb2TextView, dayNb3TextView, dayNb4TextView, dayNb5TextView, dayNb6TextView, dayNb7TextView};
        discountTextViews = new TextView[]{discountDay1TextView,
                discountDay2TextView,
                discountDay3TextView,
                discountDay4TextView,
                discountDay5TextView,
                discountDay6TextView,
                discountDay7TextView
        };

        discountGroups = new Group[] {discountGroupDay1, discountGroupDay2, discountGroupDay3, discountGroupDay4, discountGroupDay5, discountGroupDay6, discountGroupDay7};
        shouldAnimateDaySelector = true;
        // ViewModelProviders.of(this) scopes both view models to this fragment, not to the
        // activity.
        mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        bookDateViewModel = ViewModelProviders.of(this).get(BookDateViewModel.class);
        
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogMe.i(LOGTAG, "onViewCreated()");
        
        // Configure adapter
        setExtraVariables();
        // Must run before the view model request below, which reads firstPossibleDay and
        // currentMonday.
        initCurrentMonday();
        bookDateAdapter = new BookDateAdapter(this, new ArrayList<>(), null);
        setAdapter(myRecyclerView, bookDateAdapter, this::onItemClick);
        // Fake data path: the map and readiness flags are preset and the fifth day (index 4) is
        // selected. No click listeners or loads are set up, and hasFoundFirstAvailableDay stays
        // false, so checkIsReady still rejects slot clicks.
        if (fakeBookingTimesFromExtras != null) {
            bookingTimesPerDate = fakeBookingTimesFromExtras;
            globalVariablesDone = true;
            bookingTimesPerDateDone = true;
            currentDayNb = 4;
            LogMe.d(LOGTAG, "Call refreshBookingTimes() from fake");

            refreshBookingTimes();
            refreshCalendar();
            return;
        }

        // Configure day click listeners
        for (int i=0; i<7; i++) {
            // Copied into a final local so each lambda keeps its own index.
            int finalI = i;
            dayNbTextViews[i].setOnClickListener(v -> {
                if (!checkIsReady()) {
                    return;
                }
                shouldAnimateDaySelector = true;
                refreshForDayNb(finalI);
            });
        }

        // Stays on until refreshBookingTimes runs with hasFoundFirstAvailableDay set.
        toggleIsLoading(true, BOOK_DATE_CHANGE_USER_INTERACTION);
        // observeOnce handles only the first emission, so later customer-info updates do not reach
        // this screen.
        mainActivityViewModel.getGlobalVariablesLiveData()
                .refreshCustomerInfo()
                .observeOnce(getViewLifecycleOwner(), globalVariables -> {
                    LogMe.i(LOGTAG, "Global variables is set !");

                    this.globalVariables = globalVariables;
                    globalVariablesDone = true;
                    LogMe.d(LOGTAG, "Call refreshBookingTimes() from globalVariables");
                    refreshBookingTimes();
                });

        List<Service> services = MyApp.getPrefKit().getSaleCalculation().getBufferedServices();
        bookDateViewModel.getBookingTimeLiveData(firstPossibleDay, 
                services, 
                humanResourceFromExtras == null ? null : humanResourceFromExtras.id,
                currentMonday
        )
                .observe(getViewLifecycleOwner(), dateAndBookingTimePerDate -> {
                    // Results for any week other than currentMonday are dropped, so a late
                    // response from an earlier week cannot overwrite the displayed one.
                    if (dateAndBookingTimePerDate.dateDone.equals(currentMonday)) {
                        bookingTimesPerDate = dateAndBookingTimePerDate.bookingTimesPerDate;
                        bookingTimesPerDateDone = true;
                        // The first-available search runs only until a day is found; after that
                        // the user's selection is kept. For example, a week with slots only on
                        // Wednesday selects index 2.
                        if (!hasFoundFirstAvailableDay) {
                            int firstAvailableDay = getFirstAvailableDayInWeek();
                            if (firstAvailableDay >= 0) {
                                shouldAnimateDaySelector = true;
                                currentDayNb = firstAvailableDay;
                                hasFoundFirstAvailableDay = true;
                            }
                            else {
                                shouldGoToNextMondayWhenReady = true;
                            }
                        }

                        LogMe.d(LOGTAG, "Call refreshBookingTimes() from bookingTimeLiveData");
                        refreshBookingTimes();
                    }
                });

        // Starts the first load for currentMonday through bookDateViewModel.refreshBookingTimes.
        refresh();
    }

    /**
     * Returns the first index 0 to 6 whose list is non-null and non-empty, or -1 when every day is
     * empty or not yet loaded.
     */
    private int getFirstAvailableDayInWeek() {
        for (int dayNb=0; dayNb < 7; dayNb++) {
            List<BookingTime> bookingTimes = bookingTimesPerDate.get(getDayId(dayNb));
            if (bookingTimes != null && !bookingTimes.isEmpty()) {
                LogMe.i(LOGTAG, "Found availability for day : " + dayNb + " (" + getDayId(dayNb) + ")");
                return dayNb;
            }
        }

        return -1;
    }

    public void refreshForDayNb(int dayNb) {
        LogMe.i(LOGTAG, "refreshForDayNb : " + dayNb);
        currentDayNb = dayNb;
        LogMe.d(LOGTAG, "Call refreshBookingTimes() from refreshForDayNb");
        refreshBookingTimes();
    }

    /**
     * Looks up index i in the week list StringKit.getWeekDates builds from currentMonday; callers
     * pass only 0 to 6.
     */
    private String getDayId(int i) {
        return StringKit.getWeekDates(currentMonday).get(i);
    }

    private String getDayId() {
        return getDayId(currentDayNb);
    }

    /**
     * Ignored until the data is ready. If the move is refused, nothing is refreshed and the
     * current week stays on screen.
     */
    @OnClick(R.id.book_date_next_week)
    public void onNextWeek() {
        if (!checkIsReady()) {
            return;
        }
        if (moveCurrentMonday(7)) {
            shouldAnimateDaySelector = true;
            refresh();
        }
    }

    @OnClick(R.id.book_date_previous_week)
    public void onPreviousWeek() {
        if (!checkIsReady()) {
            return;
        }
        if (moveCurrentMonday(-7)) {
            shouldAnimateDaySelector = true;
            refresh();
        }
    }

    /**
     * Uses Monday's date, so a week spanning two months shows the month of its Monday. The first
     * letter is upper-cased because French month names print in lower case.
     */
    public void refreshCalendar() {
        LogMe.i(LOGTAG, "Current monday = " + currentMonday);
        DateTime mondayDateTime = StringKit.getDateTime(currentMonday);
        String month = DateTimeFormat.forPattern("MMMM YYYY").withLocale(Locale.FRENCH).print(mondayDateTime);
        month = month.substring(0,1).toUpperCase() + month.substring(1);
        monthTextView.setText(month + "");
        
        for (int i=0; i<7; i++) {
            DateTime currentDay = mondayDateTime.plusDays(i);
            dayNbTextViews[i].setText("" + currentDay.getDayOfMonth());
        }
    }
    
    /**
     * Clearing bookingTimesPerDateDone blocks clicks and makes refreshBookingTimes return early
     * until the observer delivers the new week. The empty map paints every day black, and the day
     * groups stay hidden until data arrives.
     */
    public void refresh() {
        toggleIsLoading(true,BOOK_DATE_CHANGE_USER_INTERACTION);
        bookingTimesPerDateDone = false;
        refreshCalendar();
        bookDateAdapter.replaceItems(new ArrayList<>());
        refreshDayNbs(new HashMap<>());

        bookDateViewModel.refreshBookingTimes(currentMonday);
        group.setVisibility(View.GONE);
        for (Group g : discountGroups) {
            g.setVisibility(View.GONE);
        }
        noneTextView.setVisibility(View.GONE);
    }

    /**
     * All three flags are required, so nothing is clickable before the first week with a slot has
     * been found.
     */
    private boolean checkIsReady() {
        if (!globalVariablesDone || !bookingTimesPerDateDone || !hasFoundFirstAvailableDay) {
            LogMe.i(LOGTAG, "Not ready yet (globalVariablesDone = " + globalVariablesDone + " ; bookingTimesPerDateDone = " + bookingTimesPerDateDone + " ! => do nothing");
            return false;
        }
        return true;
    }

    private boolean moveCurrentMonday(int nbDays) {
        return moveCurrentMonday(nbDays, true);
    }

    /**
     * Checks the target Monday against the window without changing state when it is refused.
     * Moving back from firstPossibleMonday gives diffDays -7 and fails. With nbBookingWeeks 4, a
     * Monday 28 days ahead is allowed and one 35 days ahead fails, because 35 > 28.
     * globalVariables must already be set.
     */
    private boolean moveCurrentMonday(int nbDays, boolean shouldToastErrorIfImpossible) {
        Date nextMonday = StringKit.add(StringKit.convertToDate(currentMonday), Calendar.DATE, nbDays);
        Date firstPossibleMondayDate = StringKit.convertToDate(firstPossibleMonday);
        long diffMillis = nextMonday.getTime() - firstPossibleMondayDate.getTime();
        long diffDays = TimeUnit.DAYS.convert(diffMillis, TimeUnit.MILLISECONDS);
        if (diffDays < 0) {
            return false;
        }

        if (!MyApp.shouldSkipMaxDate() && diffDays > globalVariables.websiteInfo.nbBookingWeeks() * 7) {
            if (shouldToastErrorIfImpossible) {
                MyApp.toastOnUiThread("Il n'est pas possible de réserver plus de " + StringKit.conjugate(globalVariables.websiteInfo.nbBookingWeeks(), " semaine") + " à l'avance");
            }
            return false;
        }

        // Only the field changes here; callers must call refresh() to reload.
        currentMonday = StringKit.convertToDateyyyyMMdd(nextMonday);
        return true;
    }

    /**
     * Reads the optional arguments "current_item", "future_booking" and "fake_booking_times"; with
     * no bundle, all three stay null.
     */
    public void setExtraVariables() {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            humanResourceFromExtras = (HumanResource) bundle.getSerializable("current_item");
            futureBookingFromExtras = (Booking) bundle.getSerializable("future_booking");
            fakeBookingTimesFromExtras = (HashMap<String, List<BookingTime>>) bundle.getSerializable("fake_booking_times");
            LogMe.i(LOGTAG, "Human resource from extras = " + humanResourceFromExtras + " is rescheduling appointment " + (futureBookingFromExtras != null));
        }
    }

    /**
     * The calendar is switched to Europe/Paris before its fields are read, so today and its
     * weekday follow that zone.
     */
    private void initCurrentMonday() {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
        firstPossibleDay = StringKit.convertToDateyyyyMMdd(calendar.getTime());

        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this maps Monday to 0 and Sunday to
        // (7+1-2)%7 = 6. For Wednesday (4) it gives 2, and stepping back 2 days reaches Monday;
        // today becomes the selected day.
        int calendarDayToDayNb = (7 + calendar.get(Calendar.DAY_OF_WEEK) - 2) % 7;
        calendar.add(Calendar.DATE, -calendarDayToDayNb);
        currentMonday = StringKit.convertToDateyyyyMMdd(calendar.getTime());
        firstPossibleMonday = currentMonday;
        currentDayNb = calendarDayToDayNb;
    }

    /**
     * A day turns gray only when it is loaded with an empty list; an unloaded day (null) stays
     * black. The background is cleared so the pre-KitKat circle leaves the previous day before
     * animate() marks the selected one.
     */
    private void refreshDayNbs(HashMap<String, List<BookingTime>> bookingTimesPerDate) {
        LogMe.i(LOGTAG, "refreshForDayNbs");
        for (int i = 0; i<7; i++) {
            boolean hasNoAvailability = bookingTimesPerDate.get(getDayId(i)) != null && bookingTimesPerDate.get(getDayId(i)).isEmpty();
            int textColor = MyApp.getResourceColor(hasNoAvailability ? R.color.gray : R.color.black);
            dayNbTextViews[i].setBackground(null);
            dayNbTextViews[i].setTextColor(textColor);
        }
        animate(currentDayNb);
    }

    /**
     * Each of the three callers may arrive first, so this returns until both inputs are present.
     */
    private void refreshBookingTimes() {
        if (!bookingTimesPerDateDone || !globalVariablesDone) {
            return;
        }

        // The auto-advance is one-shot per flag. If the week can be moved, the screen reloads
        // without animation and the observer retries the search. If the window limit is hit, a
        // dialog offers going back from either button, and the empty week below is still rendered.
        if (shouldGoToNextMondayWhenReady) {
            shouldGoToNextMondayWhenReady = false;
            if (moveCurrentMonday(7, false)) {
                shouldAnimateDaySelector = false;
                refresh();
                return;
            }
            else {
                Util.getAlertDialog(getContext(), "Aucune disponibilité n'a pu être trouvée !", () -> {
                    goBack();
                }, null, () -> {
                    goBack();
                }, "OK", null).show();
            }
        }

        // Any unloaded day aborts the whole render; the discount loop below relies on every list
        // being non-null.
        for (int i=0; i<7; i++) {
            if (bookingTimesPerDate.get(getDayId(i)) == null) {
                LogMe.i(LOGTAG, "Should not occur !!At least one day (i = " + i + ") does not have the bookingTimes yet");
                return;
            }
        }

        // While the first-available search is still advancing weeks, the loading state is kept on.
        if (hasFoundFirstAvailableDay) {
            toggleIsLoading(false, BOOK_DATE_CHANGE_USER_INTERACTION);
        }
        List<BookingTime> bookingTimesForSelectedDay = bookingTimesPerDate.get(getDayId());
        if (bookingTimesForSelectedDay == null) {
            return;
        }
        
        // When rescheduling, each slot's internal price is set to 0 on the shared list objects
        // before display.
        if (futureBookingFromExtras != null) {
            for (BookingTime b : bookingTimesForSelectedDay) {
                b.setInternalPrice(0);
            }
        }
        // Clears any slot list left from the previous day before showing this one.
        bookDateAdapter.replaceItems(bookingTimesForSelectedDay);

        refreshDayNbs(bookingTimesPerDate);
        
        group.setVisibility(bookingTimesForSelectedDay.isEmpty() ? View.GONE : View.VISIBLE);
        noneTextView.setVisibility(bookingTimesForSelectedDay.isEmpty() ? View.VISIBLE : View.GONE);
        
        // Update discount percent
        for (int i = 0; i < 7; i++) {
            float max = 0;
            for (BookingTime b : bookingTimesPerDate.get(getDayId(i))) {
                max = Math.max(max, b.discountPercent);
            }
            discountGroups[i].setVisibility(max > 0 && futureBookingFromExtras == null ? View.VISIBLE : View.GONE);
            discountTextViews[i].setText(StringKit.getStrDiscount(max));
        }
    }

    /**
     * Builds the availability choice from the basket's services, the selected day, the optional
     * human resource and the slot start, then asks the API for the matching booking view.
     */
    private void onItemClick (BookingTime bookingTime, String id) {
        LogMe.i(LOGTAG, "Item clicked !");
        if (!checkIsReady()) {
            return;
        }

        SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
        
        BookingAvailabilityChoiceResponse bookingAvailabilityChoiceResponse = new BookingAvailabilityChoiceResponse();
        bookingAvailabilityChoiceResponse.serviceId = Service.getServiceIds(saleCalculation.getBufferedServices());
        bookingAvailabilityChoiceResponse.dayId = getDayId();
        bookingAvailabilityChoiceResponse.hrId = humanResourceFromExtras == null ? null : humanResourceFromExtras.id;
        bookingAvailabilityChoiceResponse.startTime = bookingTime.start;

        toggleIsLoading(true, BOOK_DATE_CHANGE_USER_INTERACTION);

        new ApiResponse<BookingViewResponse>(true)
                .customCall(ApiResponse.getApi().getBookingView(bookingAvailabilityChoiceResponse), new CustomFragmentApiInterface<BookingViewResponse>() {
                    @Override
                    public void onSuccess(BookingViewResponse bookingView) {
                        LogMe.i(LOGTAG, "Booking view = " + bookingView);

                        // Rescheduling path: the existing booking is modified with the new view,
                        // saved as a collection, and the screen moves to the confirmation page
                        // flagged as a modification.
                        if (futureBookingFromExtras != null) {
                            Booking booking = futureBookingFromExtras.getModifiedBooking(bookingView);
                            BookingCollection bookingCollection = new BookingCollection(booking);
                            new ApiResponse<BookingCollection>(false)
                                    .customCall(ApiResponse.getApi().saveBookingTransaction(bookingCollection), new CustomFragmentApiInterface<BookingCollection>() {
                                        @Override
                                        public void onSuccess(BookingCollection bookingCollection) {
                                            LogMe.i(LOGTAG, "Booking Collection  = " + bookingCollection);

                                            toggleIsLoading(false);
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("is_success", true);
                                            bundle.putBoolean("is_modify_future_booking", true);
                                            navigate(R.id.bookDateToPaymentConfirmation, bundle);
                                        }
                                    });
                        }
                        else {
                            // Basket path order: apply the slot's discount to the final price,
                            // re-apply the payment and cure rules to the buffered services and the
                            // view, save, then replace the basket services with the view. It then
                            // logs the add-to-cart event and opens the basket tab.
                            LogMe.i(LOGTAG, "Save basket");
                            bookingView.fixFinalPrice(bookingTime.discountPercent);
                            SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
                            List<Service> bufferedServices = saleCalculation.getBufferedServices();
                            Service.fixHasBookingPaymentMandatoryAndCure(globalVariables, bufferedServices);
                            saleCalculation.recreateBufferedServices(bufferedServices);
                            bookingView.fixHasBookingPaymentMandatoryAndCure(globalVariables);
                            saleCalculation.saveBufferedServices();
                            saleCalculation.replaceServices(bookingView);
                            logEventsFireBase.logAddToCart(Util.castListToPayableObjects(bookingView.getSaleServices()));
                            toggleIsLoading(false);
                            selectTabBasket(true);
                        }
                    }
                });
    }

    /**
     * Without animation, the selected day is only coloured white, relying on the selector staying
     * where it was. With animation on KitKat and later, the selector shrinks to its minimum size
     * and is pinned to the day's four edges. A UI-thread task then grows it to the maximum size
     * under a 200 ms AutoTransition on the container. Earlier versions draw a circle background on
     * the day instead.
     */
    private void animate(int i) {
        LogMe.d(LOGTAG, "Animate to " + i + " ; shouldAnimateDaySelector = " + shouldAnimateDaySelector);

        if (!shouldAnimateDaySelector) {
            dayNbTextViews[i].setTextColor(MyApp.getResourceColor(R.color.white));
            return;
        }

        shouldAnimateDaySelector = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = selectorView.getLayoutParams();

            params.height = params.width = getResources().getDimensionPixelSize(R.dimen.book_date_min_size);
            selectorView.setLayoutParams(params);
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) selectorView.getLayoutParams();
            constraintParams.topToTop = dayNbTextViews[i].getId();
            constraintParams.startToStart = dayNbTextViews[i].getId();
            constraintParams.endToEnd= dayNbTextViews[i].getId();
            constraintParams.bottomToBottom= dayNbTextViews[i].getId();
            selectorView.setLayoutParams(constraintParams);

            MyApp.executeOnUiThread(() -> {

                AutoTransition transition = new AutoTransition();
                transition.setDuration(200);
                TransitionManager.beginDelayedTransition(container, transition);

                ViewGroup.LayoutParams params1 = selectorView.getLayoutParams();
                params1.height = params1.width = getResources().getDimensionPixelSize(R.dimen.book_date_max_size);
                selectorView.setLayoutParams(params1);
                dayNbTextViews[i].setTextColor(MyApp.getResourceColor(R.color.white));
            });
        }
        else {
            dayNbTextViews[i].setBackground(MyApp.getResourceDrawable(R.drawable.a_circle));
        }
    }
}
