/*
 * Checks how DateUtils reads a day.month.year date with an hour:minute time, its rule for when a
 * date has expired, and how DataBinder reads a settings field as an int.
 */
package de.vellemex.driverapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The date rules and the settings fields' reading.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void deliveryDatesAreReadAsDayMonthYearAndTime() {
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 24, 18, 30).getTime(),
                DateUtils.createDateFromString("24.12.2026", "18:30"));
        // Any other date layout, or a null date, gives null rather than an exception.
        assertNull(DateUtils.createDateFromString("2026-12-24", "18:30"));
        assertNull(DateUtils.createDateFromString(null, "18:30"));
    }

    @Test
    public void onlyDaysBeforeTodayAreExpired() {
        // Now is not expired, yesterday is, and the day a year after yesterday is not, so a moment
        // already past today still counts as not expired.
        Calendar day = Calendar.getInstance();
        assertFalse(DateUtils.isDateExpired(day.getTime()));
        day.add(Calendar.DAY_OF_YEAR, -1);
        assertTrue(DateUtils.isDateExpired(day.getTime()));
        day.add(Calendar.YEAR, 1);
        assertFalse(DateUtils.isDateExpired(day.getTime()));
    }

    @Test
    public void fieldsThatHoldNoNumberReadAsZero() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // A leading plus sign still reads as 45, but an inner space makes the text no number,
        // which reads as 0.
        field.setText("+45");
        assertEquals(45, DataBinder.getValue(field));
        field.setText("4 5");
        assertEquals(0, DataBinder.getValue(field));
    }
}
