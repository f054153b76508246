package com.pelbedex.flexyandroid.util;

import com.pelbedex.flexyandroid.model.PriceableObject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers: prices and discounts in French, and days as "yyyyMMdd" strings.
 */
public class StringKit {
    private static final String LOGTAG = StringKit.class.getSimpleName();

    private static final String PATTERN_DAY_ID = "yyyyMMdd";

    // region prices

    public static String getStrPrice(float price) {
        return getStrPrice(price, " €");
    }

    /**
     * Two decimals with a comma, then the symbol: 12.5 gives "12,50 €", or "12,50" with "".
     */
    public static String getStrPrice(float price, String symbol) {
        return String.format(Locale.FRANCE, "%.2f", price) + symbol;
    }

    /**
     * 10.5 gives "-10,5%".
     */
    public static String getStrDiscount(float discountPercent) {
        return "-" + new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.FRANCE)).format(discountPercent) + "%";
    }

    /**
     * The price less discountPercent, rounded to the cent: 40 at 25 gives 30.
     */
    public static float getFixedPrice(float price, float discountPercent) {
        return Math.round(price * (100 - discountPercent)) / 100f;
    }

    /**
     * The discount in percent from the original price to the final one; 0 without an original price.
     */
    public static float computeDiscount(PriceableObject priceableObject) {
        float originalPrice = priceableObject.getOriginalPrice();
        if (originalPrice <= 0) {
            return 0;
        }
        return Math.round((originalPrice - priceableObject.getFinalPrice()) * 1000 / originalPrice) / 10f;
    }

    public static boolean hasDiscount(PriceableObject priceableObject) {
        return priceableObject.getDiscount() > 0;
    }

    /**
     * Reads an amount typed with a comma or a dot; anything else gives 0.
     */
    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim().replace(',', '.').replace("€", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // endregion

    // region dates

    public static Date getNowDate() {
        return new Date();
    }

    public static long getNowMs() {
        return System.currentTimeMillis();
    }

    public static Date convertToDate(String dayId) {
        try {
            return new SimpleDateFormat(PATTERN_DAY_ID, Locale.FRANCE).parse(dayId);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a day id : " + dayId, e);
        }
    }

    public static Date convertToDate(long ms) {
        return new Date(ms);
    }

    public static String convertToDateyyyyMMdd(Date date) {
        return new SimpleDateFormat(PATTERN_DAY_ID, Locale.FRANCE).format(date);
    }

    public static DateTime getDateTime(String dayId) {
        return DateTimeFormat.forPattern(PATTERN_DAY_ID).parseDateTime(dayId);
    }

    /**
     * "14/01/2019".
     */
    public static String convertToDateUx(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(date);
    }

    /**
     * "Lundi 14 janvier 2019".
     */
    public static String convertToDateCompleteUx(Date date) {
        String text = new SimpleDateFormat("EEEE d MMMM yyyy", Locale.FRANCE).format(date);
        return text.substring(0, 1).toUpperCase(Locale.FRANCE) + text.substring(1);
    }

    /**
     * The day as the API writes it, "2019-01-14"; null stays null.
     */
    public static String convertToDateApi(Long ms) {
        return ms == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).format(new Date(ms));
    }

    public static Date add(Date date, int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendarField, amount);
        return calendar.getTime();
    }

    /**
     * The seven days, Monday to Sunday, of the week holding dayId.
     */
    public static List<String> getWeekDates(String dayId) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(convertToDate(dayId));
        calendar.add(Calendar.DATE, -((7 + calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY) % 7));
        List<String> result = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            result.add(convertToDateyyyyMMdd(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }
        return result;
    }

    public static Date getCurrentMonday() {
        return convertToDate(getWeekDates(convertToDateyyyyMMdd(getNowDate())).get(0));
    }

    /**
     * A gift voucher is valid one year from today.
     */
    public static Date getValidationDate() {
        return add(getNowDate(), Calendar.YEAR, 1);
    }

    public static long getValidationDateLong() {
        return getValidationDate().getTime();
    }

    // endregion

    /**
     * (4, " semaine") gives "4 semaines", (1, " semaine") gives "1 semaine".
     */
    public static String conjugate(int number, String word) {
        return number + word + (number > 1 ? "s" : "");
    }

    public static boolean containsLowerCase(String text, String part) {
        return text != null && part != null && text.toLowerCase(Locale.FRANCE).contains(part.toLowerCase(Locale.FRANCE));
    }
}
