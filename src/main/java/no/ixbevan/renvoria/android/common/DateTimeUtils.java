/*
 * Turns timestamps, durations, counts and HTTP dates into display strings, using the default
 * locale and the app's string resources. The three display date formats are built lazily. Each
 * public formatter calls initFormats when its format is null, and initFormats rebuilds every
 * format from the locale's best pattern plus a 12- or 24-hour time pattern. The relative texts
 * compare against the current clock and choose singular, plural, short or condensed resource
 * strings.
 */
package no.ixbevan.renvoria.android.common;

import android.content.res.Resources;
import android.text.format.DateFormat;

import com.renvoria.kids.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.android.TextKtKt;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;

public abstract class DateTimeUtils {

    private static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);

    /**
     * Stay null until initFormats runs, so they reflect the locale and hour setting at that
     * moment.
     */
    private static SimpleDateFormat dateTimeFormat;
    private static SimpleDateFormat dayTimeFormat;
    private static SimpleDateFormat dayFormat;
    private static DecimalFormat numberFormat;
    private static SimpleDateFormat monthYearFormat;
    private static SimpleDateFormat fullDateFormat;

    /**
     * Joins the locale's best month-and-day pattern to the time pattern, for example "MMM d,
     * HH:mm" on a 24-hour device.
     */
    private static SimpleDateFormat buildDayMonthTimeFormat() {
        String pattern =  DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM d");
        pattern = TextKtKt.format("%s, %s", pattern, buildTimePattern());
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    private static SimpleDateFormat buildDateFormat(String pattern) {
        return buildPatternFormat(pattern, false);
    }

    /**
     * includeTime appends ", " plus the time pattern to the localized date pattern.
     */
    private static SimpleDateFormat buildPatternFormat(String pattern, boolean includeTime) {
        pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), pattern);
        if (includeTime) {
            pattern += ", " + buildTimePattern();
        }
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Builds a new formatter per call, with English day and month names in GMT, the layout used by
     * HTTP date headers.
     */
    public static String formatHttpDate(Date date) {
        SimpleDateFormat sdf= new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    /**
     * Returns null for a null time; otherwise gives a short locale date computed in GMT, so the
     * day shown is the GMT day.
     */
    public static String formatDate(Long time) {
        if (time != null) {
            java.text.DateFormat format = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.format(new Date(time));
        }
        return null;
    }

    public static String formatDayTime(long timestamp) {
        if (dayTimeFormat == null) initFormats();
        return formatWith(dayTimeFormat, timestamp);
    }

    private static String formatWith(SimpleDateFormat format, long timestamp) {
        return format.format(new Date(timestamp));
    }

    public static String formatDateTime(long timestamp) {
        if (dateTimeFormat == null) initFormats();
        return formatWith(dateTimeFormat, timestamp);
    }

    public static String formatDay(long timestamp) {
        if (dayFormat == null) initFormats();
        return formatWith(dayFormat, timestamp);
    }

    /**
     * Returns the finished text when the target is not in the future. Otherwise it splits the
     * remaining seconds. For 90061 s, minutes is 1501 - 25*60 = 1, hours 25 and days 1. The full
     * form then gives 1 day, 1 hour, 1 min, and the condensed form gives only 1 day.
     */
    public static String formatTimeUntil(long timestamp, boolean isShort, boolean isCondensed) {
        Resources res = RenvoriaApplication.getAppContext().getResources();
        long timeDiff = timestamp - Calendar.getInstance().getTimeInMillis();

        int remaining = (int) (timeDiff / 1000L);
        if (remaining <= 0) {
            return res.getString(R.string.finished);
        }

        int minutes = remaining / 60;
        // Drops whole hours so minutes stay within 0..59.
        minutes -= ((remaining / 3600) * 60);
        int hours = remaining / 3600;
        int days = remaining / 86400;

        int dayRes = isShort ? R.string.mastery_overview_locked_days_short :
                R.string.mastery_overview_locked_days;
        int hourRes = isShort ? R.string.mastery_overview_locked_hours_short : R.string.mastery_overview_locked_hours;
        int minRes = isShort ? R.string.mastery_overview_locked_minutes_short : R.string.mastery_overview_locked_minutes;
        int secRes = isShort ? R.string.time_less_than_min_short : R.string.time_less_than_min;

        if (!isCondensed) {
            String thinSpace = isShort ? " " : "  ";
            String string = "";
            if (days > 0) {
                string += TextKtKt.format(res.getString(dayRes) + thinSpace, days);
                // Hours are reduced to the part beyond whole days only here; the condensed branch
                // reads hours only when days is 0.
                hours -= (days * 24);
            }
            string += TextKtKt.format(res.getString(hourRes) + thinSpace, hours) + TextKtKt.format(res.getString(minRes), minutes);
            return string;
        } else {
            if (days > 0) {
                return TextKtKt.format(res.getString(dayRes, days));
            } else if (hours > 0) {
                return TextKtKt.format(res.getString(hourRes, hours));
            } else if (minutes > 0) {
                return TextKtKt.format(res.getString(minRes, minutes));
            } else {
                // Under a full minute, the condensed form falls back to the less-than-a-minute
                // text with 1.
                return TextKtKt.format(res.getString(secRes, 1));
            }

        }
    }

    /**
     * Times more than an hour ahead read as in the future, and up to an hour ahead or exactly now
     * read as just now. Past times use the largest unit that fits, with months counted as 30 days
     * and years as 365. For 7200 s, remaining becomes 2 and the plural hours text is chosen.
     */
    public static String formatTimeAgo(long timestamp) {
        Resources res = RenvoriaApplication.getAppContext().getResources();
        long timeDiff = Calendar.getInstance().getTimeInMillis() - timestamp;
        int remaining = (int) (timeDiff / 1000L);

        if (remaining < -3600) {
            return res.getString(R.string.ago_in_the_future);
        } else if (remaining <= 0) {
            return res.getString(R.string.ago_just_now);
        }

        int id;
        if (remaining < 60) {
            id = remaining > 1 ? R.string.ago_seconds : R.string.ago_second;
        } else if (remaining < 3600) {
            remaining /= 60;
            id = remaining > 1 ? R.string.ago_minutes : R.string.ago_minute;
        } else if (remaining < 86400) {
            remaining /= 3600;
            id = remaining > 1 ? R.string.ago_hours : R.string.ago_hour;
        } else if (remaining < 2592000) { // 30 days
            remaining /= 86400;
            id = remaining > 1 ? R.string.ago_days : R.string.ago_day;
        } else if (remaining < 31536000) { // 365 days
            remaining /= 2592000;
            id = remaining > 1 ? R.string.ago_months : R.string.ago_month;
        } else {
            remaining /= 31536000;
            id = remaining > 1 ? R.string.ago_years : R.string.ago_year;
        }

        return TextKtKt.format(res.getString(id), remaining);
    }

    /**
     * Cuts at the first '#' only when it is past index 0: "a#b" gives "a", while "#b" is returned
     * unchanged.
     */
    public static String stripHashSuffix(String string) {
        if (string == null) {
            return null;
        }

        int hashIndex = string.indexOf('#');
        if (hashIndex > 0) {
            return string.substring(0, hashIndex);
        }

        return string;
    }

    /**
     * Follows the device's 24-hour setting from the application context.
     */
    private static String buildTimePattern() {
        return DateFormat.is24HourFormat(RenvoriaApplication.getAppContext()) ?
                "HH:mm" : "hh:mm a";
    }

    /**
     * Below 1000 returns the plain number. Otherwise exp is the floor of log base 1000, and the
     * scaled value is truncated: 1500 gives "1k" and 2,500,000 gives "2M".
     */
    public static String formatCount(long count) {
        if (count < 1000) {
            return TextKtKt.format("%d", count);
        }

        int exp = (int) (Math.log(count) / Math.log(1000));

        if (numberFormat == null) numberFormat = new DecimalFormat("#.#");
        return TextKtKt.format("%s%c", TextKtKt.format("%d", (int) (count / Math.pow(1000, exp))),
                "kMGTPE".charAt(exp - 1));
    }

    /**
     * Rebuilds every format at once; the lazy null checks only build them the first time.
     */
    public static void initFormats() {
        dateTimeFormat = buildPatternFormat("MMMM dd, yyyy", true);
        dayTimeFormat = buildDayMonthTimeFormat();
        dayFormat = buildDateFormat("EEE d MMM");
        monthYearFormat = buildDateFormat("MMMM yyyy");
        fullDateFormat = buildDateFormat("MMMM dd, yyyy");
    }
}
