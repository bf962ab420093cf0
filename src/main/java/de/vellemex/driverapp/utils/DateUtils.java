package de.vellemex.driverapp.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Hilfsfunktion zur Formatierung von {@link Date}.
     * @param date Das Datum als solches.
     * @return Das formatierte Datum.
     */
    public static String formatDate(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("date cannot be null.");
        }
        // Uses the device's default locale and time zone.
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    /**
     * Hilfsfunktion zur Formatierung von {@link Date}.
     * @param date Das Datum als solches.
     * @return Das formatierte Datum.
     */
    public static String formatDateTime(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("date cannot be null.");
        }
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
    }

    /**
     * Ermittelt ein {@link Date} anhand zweier Strings.
     * @param date Das Datum im Format dd.MM.yyyy
     * @param time Die Uhrzeit im Format HH:mm
     * @return Das Datum im Format {@link Date}.
     */
    public static Date createDateFromString(String date, String time) {
        // Returns null instead of throwing, unlike the other methods here.
        if (date == null || time == null) {
            return null;
        }
        try {
            String datePattern = "dd.MM.yyyy HH:mm";
            String dateTime = date + " " + time;
            // Parsing is lenient by default, so out-of-range fields such as day 32 roll into the
            // next month instead of failing. Unparseable input yields null.
            return new SimpleDateFormat(datePattern, Locale.GERMANY).parse(dateTime);
        } catch (ParseException ignored) {
            return null;
        }
    }

    /**
     * Vergleicht ein {@link Date} tagesgenau mit dem aktuellen Datum.
     *
     * @param date Das zu vergleichende {@link Date}.
     * @return {@code true}, wenn das Datum abgelaufen ist.
     * <p> {@code false}, wenn das Datum in der Gegenwart / Zukunft liegt.
     */
    public static boolean isDateExpired(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("date cannot be null.");
        }
        Calendar today = Calendar.getInstance();
        Calendar otherDate = Calendar.getInstance();
        otherDate.setTime(date);
        // Compares calendar days, not instants. A date on day 40 of the current year is expired
        // when today is day 41, but not later on day 40. Any date from an earlier year is always
        // expired.
        return today.get(Calendar.YEAR) > otherDate.get(Calendar.YEAR)
                || (today.get(Calendar.YEAR) == otherDate.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) > otherDate.get(Calendar.DAY_OF_YEAR));
    }

}
