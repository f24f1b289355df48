/*
 * Formats timestamps in the default zone and locale. formatRelativeDate shows today as a time,
 * yesterday as a localized word, older dates this year as abbreviated month and day, and earlier
 * years as a numeric date with year; formatShortDate gives weekday, month and day, adding the year
 * for other years, and isSameYear backs both formatters while isSameDay compares two calendar
 * days.
 */
package uikit.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.sendbird.uikit.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class DateFormatUtils {
    public static String formatRelativeDate(Context context, long when) {
        boolean isSameDay = DateUtils.isToday(when);
        if (isSameDay) {
            return DateUtils.formatDateTime(context, when, DateUtils.FORMAT_SHOW_TIME);
        } else {
            Calendar yesterday = Calendar.getInstance();
            Calendar targetDay = Calendar.getInstance();

            targetDay.setTimeInMillis(when);
            // Field 5 is Calendar.DATE, so this steps back one calendar day and rolls month and
            // year as needed, e.g. 1 March becomes 28 February in a non-leap year.
            yesterday.add(5, -1);
            isSameDay = yesterday.get(Calendar.YEAR) == targetDay.get(Calendar.YEAR) &&
                    yesterday.get(Calendar.MONTH) == targetDay.get(Calendar.MONTH) &&
                    yesterday.get(Calendar.DAY_OF_MONTH) == targetDay.get(Calendar.DAY_OF_MONTH);

            if (isSameDay) {
                return context.getString(R.string.sb_text_yesterday);
            } else {
                boolean sameYear = isSameYear(when);
                if (sameYear) {
                    return DateUtils.formatDateTime((Context) null,
                            when,
                            DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
                } else {
                    return DateUtils.formatDateTime((Context) null,
                            when,
                            DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
                }
            }
        }
    }

    public static boolean isSameDay(long when1, long when2) {
        // Compares both instants as yyyyMMdd strings in the default time zone, so 23:59 and 00:01
        // the next day differ though only two minutes apart.
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String date1 = targetFormat.format(Long.valueOf(when1));
        String date2 = targetFormat.format(Long.valueOf(when2));
        return date1.equals(date2);
    }

    public static String formatShortDate(long when) {
        boolean isSameYear = isSameYear(when);
        return isSameYear ?
                DateUtils.formatDateTime((Context) null,
                        when,
                        DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH) :
                DateUtils.formatDateTime((Context) null,
                        when,
                        DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    public static boolean isSameYear(long when) {
        Calendar current = Calendar.getInstance();
        Calendar targetDay = Calendar.getInstance();
        targetDay.setTimeInMillis(when);
        // Field 1 is Calendar.YEAR; only the calendar year is compared, so any date last year
        // differs, however recent.
        return current.get(1) == targetDay.get(1);
    }
}
