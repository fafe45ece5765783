/*
 * Wraps a java.util.Calendar built either from a Calendar or from a day/month/year string, and
 * renders it as day.month.year. Null or malformed input leaves calendar null, so the getters and
 * getDateString need a calendar to have been set first.
 */
package app.core;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 *  Hält ein Datum als Calendar und formatiert es.
 */
public class CalendarDate {
    public Calendar calendar       = null;

    public CalendarDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }

        this.calendar = calendar;
    }

    /**
     * Expects day/month/year: "24/12/2020" gives 24 December 2020 at midnight in the default time
     * zone. Parts after the third are ignored.
     */
    public CalendarDate(String date) {
        if (date == null)                   { return; }
        String[] nodes                      = date.split("/");

        if (nodes.length < 3)               { return; }

        // All three parts are parsed before the calendar is created, so a non-numeric part leaves
        // calendar null.
        try {

            int day     = Integer.parseInt(nodes[0]);
            int mon     = Integer.parseInt(nodes[1]);
            int year    = Integer.parseInt(nodes[2]);

            calendar    = new GregorianCalendar(TimeZone.getDefault());
            calendar.set(Calendar.DATE, day);
            calendar.set(Calendar.MONTH, mon - 1);      // Since Jan -> 0 Dec -> 11
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);

        } catch (NumberFormatException exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Turns a dotted date such as "24.12.2020" into "24/12/2020", the form the string constructor
     * reads.
     */
    public static String toSlashDate(String date) {
        return date.replace(".", "/");
    }

    public void setCalendar(Calendar calendarInMillis) {
        if (calendarInMillis == null) {
            return;
        }

        this.calendar   = calendarInMillis;
    }

    /**
     * Fields are not zero-padded: 5 January 2020 gives "5.1.2020".
     */
    public String getDateString() {

        String result   = "" + calendar.get(Calendar.DATE)
                + "." + (calendar.get(Calendar.MONTH) + 1)
                + "." + calendar.get(Calendar.YEAR);
        return result;
    }

    public static String formatDate(Calendar calendar) {
        String result   = "" + calendar.get(Calendar.DATE)
                + "." + (calendar.get(Calendar.MONTH) + 1)
                + "." + calendar.get(Calendar.YEAR);
        return result;
    }

    public int getDay() {
        return this.calendar.get(Calendar.DATE);
    }

    /**
     * Zero-based like Calendar.MONTH, so December returns 11, unlike getDateString, which adds
     * one.
     */
    public int getMonth() {
        return this.calendar.get(Calendar.MONTH);
    }

    public int getYear() {
        return this.calendar.get(Calendar.YEAR);
    }

    @Override
    public void finalize() throws Throwable {
        this.calendar   = null;
        super.finalize();
    }
}
