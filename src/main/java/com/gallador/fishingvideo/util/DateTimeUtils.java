package com.gallador.fishingvideo.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;

import com.mcxiaoke.next.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import jodd.datetime.JDateTime;

public class DateTimeUtils {
    public static final String TAG = DateTimeUtils.class.getSimpleName();

    /**
     * Used by formatDate(Date, SimpleDateFormat) when its format argument is null.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    /**
     * Underscores separate every field, which keeps the text usable as a file name;
     * formatDateFileName uses it.
     */
    private static final SimpleDateFormat FILENAME_DATE_FORMAT =
            new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);

    private static final SimpleDateFormat DATE_ONLY_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private static final SimpleDateFormat TIME_ONLY_FORMAT =
            new SimpleDateFormat("HH:mm:ss", Locale.US);

    public static final String LOG_DATE_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss.SSS Z";
    public static final String DATE_FORMAT_SHORT_STRING = "yyyy-MM-dd";
    public static final String DATE_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss";
    private static final String SIMPLE_DATE_FORMAT_STRING = "yyyy-MM-dd HH:mm";
    private static final String DATE_ONLY_FORMAT_STRING = "yyyy-MM-dd";
    private static final String TIME_ONLY_FORMAT_STRING = "HH:mm:ss";
    private static final String FILENAME_DATE_FORMAT_STRING = "yyyy_MM_dd_HH_mm_ss";

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final String DATE_FORMAT_CN = "%1$d年%2$d月%3$d日";
    private static final String DATE_FORMAT_CN_NO_YEAR = "%1$d月%2$d日";

    private static final String DATE_FORMAT_DATE_AND_TIME_TEXT = "yyyy-MM-dd HH:mm";
    private static final String DATE_FORMAT_DATE_AND_TIME_TEXT_NO_YEAR = "MM-dd HH:mm";
    private static final String DATE_FORMAT_DATE_ONLY_TEXT = "yyyy-MM-dd";
    private static final String DATE_FORMAT_TIME_ONLY_TEXT = "HH:mm";

    /**
     * This is a JDateTime pattern, not a SimpleDateFormat one, so YYYY and DD are read by jodd's
     * own formatter in getPrestoDate.
     */
    public static final String PRESTO_API_FORMAT = "YYYY-MM-DD";
    public static final String PRESTO_HEADER_FORMAT = "DD MMS";
    /**
     * Index 0 is empty so a 1-based month number indexes the array directly, as getHeaderDateSpan
     * does with getMonth().
     */
    public static final String[] MONTHS = {
            "", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"
    };

    /**
     * Units in seconds for getInterval: MIN is 60, HOUR 3600, DAY 86400 and WEEK 604800.
     */
    private static final long MIN = 60;
    private static final long HOUR = MIN * 60;
    private static final long DAY = HOUR * 24;
    private static final long WEEK = DAY * 7;

    /**
     * A fixed offset with no daylight rule, so parseDate and formatDate(Date) read and write UTC+8
     * wall time whatever the device zone is.
     */
    public static final TimeZone TIME_ZONE_CHINA = TimeZone.getTimeZone("GMT+8");

    /**
     * SimpleDateFormat keeps mutable state, so each thread builds its own instance on its first
     * get().
     */
    private static final ThreadLocal<DateFormat> DATE_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_STRING, Locale.US);
            // Only this ThreadLocal formatter sets a zone; the others use the device default zone.
            sdf.setTimeZone(TIME_ZONE_CHINA);
            return sdf;
        }
    };

    private static final ThreadLocal<DateFormat> LOG_DATE_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // Includes milliseconds and a numeric zone offset such as +0800; getNow and getTime
            // use it.
            return new SimpleDateFormat(LOG_DATE_FORMAT_STRING, Locale.US);
        }
    };

    private static final ThreadLocal<DateFormat> DATE_FORMAT_SHORT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat(DATE_FORMAT_SHORT_STRING, Locale.US);
        }
    };

    private static final ThreadLocal<DateFormat> DATE_FORMAT_DATE_ONLY = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat(DATE_FORMAT_DATE_ONLY_TEXT, Locale.US);
        }
    };

    private static final ThreadLocal<DateFormat> DATE_FORMAT_TIME_ONLY = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat(DATE_FORMAT_TIME_ONLY_TEXT, Locale.US);
        }
    };

    private static final ThreadLocal<DateFormat>
            DATE_FORMAT_DATE_AND_TIME_NO_YEAR = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat(DATE_FORMAT_DATE_AND_TIME_TEXT_NO_YEAR, Locale.US);
        }
    };

    private static final ThreadLocal<DateFormat> DATE_FORMAT_DATE_AND_TIME
            = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {

            return new SimpleDateFormat(DATE_FORMAT_DATE_AND_TIME_TEXT, Locale.US);
        }
    };

    /**
     * 根据不同时间段，显示不同时间
     *
     * @param mDate
     * @return
     */
    public static String getDateDiff(String mDate) {
        String time = "";
        if (mDate == null || mDate.equals("") || mDate.equals("null")) {
            return time;
        }
        // Slash-separated input is normalised so both "/" and "-" dates match the pattern below.
        mDate = mDate.replace("/", "-");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date begin = new Date();
        Date end = new Date();
        // If parsing fails, begin keeps the Date taken above, so between is about zero and the
        // result is "刚刚".
        try {
            begin = dfs.parse(mDate);
            // Formatting and reparsing now drops its milliseconds, so both sides have whole-second
            // precision.
            end = dfs.parse(dfs.format(end));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        long between = (end.getTime() - begin.getTime()) / 1000;//除以1000是为了转换成秒

        // Example: between = 90061 s gives day1 = 1, hour1 = 1, minute1 = 1, so the month-day
        // branch is taken.
        long day1 = between / (24 * 3600);
        long hour1 = between % (24 * 3600) / 3600;
        long minute1 = between % 3600 / 60;
        // Default label; a future time gives zero or negative parts that fall into this value or
        // no branch below.
        time = "刚刚";
        if (day1 == 0 && hour1 == 0) {
            // One minute or less counts as just now; minute1 is always under 60 here because hour1
            // is 0.
            if (minute1 <= 1) {
                time = "刚刚";
            } else if (minute1 < 60) {
                time = minute1 + "分钟前";
            }
        } else if (day1 == 0 && hour1 > 0) {
            time = hour1 + "小时前";
        } else if (day1 >= 1) {
            // One day or more shows the month and day of begin, in the device zone.
            SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
            time = df.format(begin);
        }

        return time;
    }

    /**
     * 计算相差小时
     *
     * @param mDate
     * @return
     */
    public static long getDateHour(String mDate) {
        long time = 0;
        if (mDate == null || mDate.equals("") || mDate.equals("null")) {
            return time;
        }
        if (mDate.contains("/")) {
            mDate = mDate.replace("/", "-");
        }
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date begin = new Date();
        Date end = new Date();
        try {
            // A parse failure leaves begin near now, so the result is 0.
            begin = dfs.parse(mDate);
            end = dfs.parse(dfs.format(end));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        long between = (end.getTime() - begin.getTime()) / 1000;//除以1000是为了转换成秒

        long day1 = between / (24 * 3600);
        long hour1 = between % (24 * 3600) / 3600;
        // Whole hours elapsed; example: 90061 s gives 1 * 24 + 1 = 25.
        time = day1 * 24 + hour1;
        return time;
    }

    /**
     * 获取系统当前时间
     *
     * @return
     */
    public static String getNowDate() {
        String mDate = null;
        // Device default zone, second precision.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date end = new Date();
        try {
            mDate = dfs.format(end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDate;
    }

    /**
     * 获取格式化的日期字符串
     *
     * @return 日期字符串，未指定格式时为"yyyy-MM-dd HH:mm"
     */
    public static String formatDate(Date date, SimpleDateFormat format) {
        // A null date gives "" rather than an exception; a null format falls back to "yyyy-MM-dd
        // HH:mm".
        if (date == null) {
            return "";
        } else if (format == null) {
            return SIMPLE_DATE_FORMAT.format(date);
        } else {
            return format.format(date);
        }
    }

    public static String formatDateFileName(Date date) {
        return formatDate(date, FILENAME_DATE_FORMAT);
    }

    public static String formatDateOnly(Date date) {
        return formatDate(date, DATE_ONLY_FORMAT);
    }

    /**
     * Goes through the UTC+8 formatter, not the device zone.
     */
    public static String formatDate(long mills) {
        return formatDate(new Date(mills));
    }

    /**
     * No null check: a null date or format is passed straight to the formatter.
     */
    public static String formatDate(DateFormat dateFormat, Date date) {
        return dateFormat.format(date);
    }

    public static String formatDate(Date date) {
        return DATE_FORMAT.get().format(date);
    }

    public static String formatShortDate(Date date) {
        return DATE_FORMAT_SHORT.get().format(date);
    }

    private static String formatTimeOnly(Date date) {
        return DATE_FORMAT_TIME_ONLY.get().format(date);
    }

    /**
     * 获取相对时间
     *
     * @param date 日期
     * @return 相对时间文本
     */
    public static String getInterval(Date date) {
        if (date == null) {
            return "";
        }
        // A future date gives negative seconds, which is below 3 and so reads "刚刚".
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        // Buckets by seconds; example: 5000 s is at least HOUR and below DAY, giving 5000 / 3600 =
        // "1小时前". A week or more prints the full UTC+8 date and time.
        return seconds < 3
                ? "刚刚"
                : seconds < MIN
                ? seconds + "秒钟前"
                : seconds < HOUR
                ? (seconds / MIN) + "分钟前"
                : seconds < DAY
                ? (seconds / HOUR) + "小时前"
                : seconds < WEEK
                ? (seconds / DAY) + "天前"
                : formatDate(date);

    }

    /**
     * 距今的秒数（按东八区时间计算）
     *
     * @param date
     * @return
     */
    private static long interval(Date date) {
        // getTimeInMillis is epoch-based, so subtracting gives whole elapsed seconds truncated
        // toward zero.
        Calendar calendar = Calendar.getInstance(TIME_ZONE_CHINA);
        long seconds = (calendar.getTimeInMillis() - date.getTime()) / 1000;
        return seconds;
    }

    public static String getDate(String str) {
        SimpleDateFormat fm1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        SimpleDateFormat fm2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = "";
        long time = 0;
        try {
            // str is expected as epoch seconds; if it is not a number, time stays 0 and epoch zero
            // is formatted.
            time = Long.parseLong(str) * 1000;
        } catch (Exception e) {// 抛出NumberFormatException
            System.out.println("String转换Long错误，请确认数据可以转换！");
        }

        try {
            // The value is formatted as day/month/year, parsed back and reformatted as yyyy-MM-dd
            // HH:mm:ss, all in the device zone; the result is also printed to standard output.
            date = fm1.format(time);
            date = fm2.format(fm1.parse(date));
        } catch (Exception e) {
            System.out.println("String转换Date错误，请确认数据可以转换！");
        }
        System.out.println(date);
        return date;
    }

    /**
     * 获得一个随机时间戳
     * Timestamp Counter
     *
     * @return
     */
    public static long getTimestamp() throws ParseException {
        Date date1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2009/12/11 00:00:00");
        Date date2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("1970/01/01 08:00:00");
        long timestamp;
        if ((date1.getTime() - date2.getTime()) > 0) {
            timestamp = date1.getTime() - date2.getTime();
        } else {
            timestamp = date2.getTime() - date1.getTime();
        }
        // The returned value is Math.random() scaled to [0, 1000) and truncated, so it is 0 to
        // 999.
        timestamp = (int) (Math.random() * 1000);

        return timestamp;
    }

    /**
     * 时间字符串转换成long类型
     *
     * @param dateString
     * @return
     * @throws ParseException
     */
    public static long string2Timestamp(String dateString) throws ParseException {
        // Read in the device zone; text not matching the pattern from its start throws
        // ParseException to the caller.
        Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);


        return date1.getTime();
    }

    public static String getSimpleDate(long timestamp) {
        Date date = new Date(timestamp);
        // Formats in UTC+8 as yyyy-MM-dd HH:mm:ss.
        return formatDate(date);
    }

    /**
     * 获得距今已过去时间的描述
     *
     * @param timestamp
     * @return
     */
    public static String getElapseDes(long timestamp) {
        long now = System.currentTimeMillis();
        long interval = now - timestamp;
        // Thresholds are in milliseconds; example: 90 000 ms is under an hour and gives 90 000 /
        // 60 000 = "1分钟前".
        if (interval < 60 * 1000) {
            return interval / 1000 + "秒前";
        } else if (interval < 60 * 60 * 1000) {
            return interval / (60 * 1000) + "分钟前";
        } else if (interval < 24 * 60 * 60 * 1000) {
            return interval / (60 * 60 * 1000) + "小时前";
        } else if (interval < 30 * 24 * 60 * 60 * 1000l) {
            return interval / (24 * 60 * 60 * 1000) + "天前";
        } else {
            return "一个月前";
        }
    }

    /**
     * 解析字符串为日期
     *
     * @param dateString 日期字符串
     * @return 日期
     */
    public static Date parseDate(final String dateString) {
        // Parsing starts at index 0; the text must follow yyyy-MM-dd HH:mm:ss and is read as UTC+8
        // wall time.
        final ParsePosition position = new ParsePosition(0);
        // With a ParsePosition, a failed parse returns null instead of throwing. Callers such as
        // getShortDateStr then return "".
        return DATE_FORMAT.get().parse(dateString, position);
    }

    /**
     * 日期格式化
     *
     * @param date
     * @param format
     * @return
     */
    public static String formatDateTime(Date date, String format) {
        if (date == null) {
            // Unlike formatDate(Date, SimpleDateFormat), a null date gives null here; the
            // formatter uses the device zone and default locale.
            return null;
        }
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 智能格式化时间显示
     *
     * @param date
     * @return
     */
    public static String formatSmartDateTime(Date date, String format) {
        if (date == null) {
            return "";
        }
        final Date now = new Date();
        // Midnight of today is built by formatting with a fixed 00:00:00 time and parsing the
        // result back, both in the device zone that the text below is shown in.
        final String todayStartStr = formatDateTime(now, "yyyy-MM-dd 00:00:00");
        final Date todayStart = new SimpleDateFormat(DATE_FORMAT_STRING).parse(todayStartStr, new ParsePosition(0));
        // The comparison is strict, so a time exactly at midnight falls through to the yesterday
        // check, and future times read as today.
        if (date.getTime() > todayStart.getTime()) {
            return formatDateTime(date, "今天 HH:mm");
        }
        // Subtracting one day (86 400 000 ms) from now and truncating to midnight gives
        // yesterday's start.
        final String yesterdayStartStr = formatDateTime(new Date(now.getTime() - DateUtils.DAY_IN_MILLIS), "yyyy-MM-dd 00:00:00");
        final Date yesterdayStart = new SimpleDateFormat(DATE_FORMAT_STRING).parse(yesterdayStartStr, new ParsePosition(0));
        if (date.getTime() > yesterdayStart.getTime()) {
            return formatDateTime(date, "昨天 HH:mm");
        }
        // Anything before yesterday's midnight uses the caller's pattern.
        return formatDateTime(date, format);
    }

    public static String formatSmartTime(Date date, String format) {
        if (date == null) {
            return null;
        }
        // Ten minutes or less reads "刚刚", 10 to 59 minutes give minutes, 1 to 23 hours give hours;
        // example: 150 minutes gives "2小时前".
        final long minutes = (System.currentTimeMillis() - date.getTime()) / DateUtils.MINUTE_IN_MILLIS;
        if (minutes > 59) {
            final long hours = (System.currentTimeMillis() - date.getTime()) / DateUtils.HOUR_IN_MILLIS;
            if (hours > 23) {
                // A day or more uses the caller's pattern.
                return formatDateTime(date, format);
            }
            return hours + "小时前";
        }
        return minutes <= 9 ? "刚刚" : minutes + "分钟前";
    }

    public static CharSequence getCurrentHeaderDateSpan(final JDateTime trainDateTime) {
        // Day at 32 and month at 14 density-independent pixels; getPastHeaderDateSpan uses 18 and
        // 14.
        return getHeaderDateSpan(trainDateTime, 32, 14);
    }

    private static CharSequence getHeaderDateSpan(final JDateTime trainDateTime,
                                                  final int dd, final int mm) {
        final int day = trainDateTime.getDayOfMonth();
        // Zero-padded to two digits; example: day 5 of month 9 gives "05 Sept".
        final String textDay = String.format("%02d", day);
        final String textMonth = MONTHS[trainDateTime.getMonth()];

        final SpannableStringBuilder sb = new SpannableStringBuilder();

        final SpannableString ssdd = new SpannableString(textDay);
        // The true flag makes the sizes dip values; exclusive flags stop text inserted at either
        // edge from taking the size.
        ssdd.setSpan(new AbsoluteSizeSpan(dd, true), 0, ssdd.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final SpannableString ssmm = new SpannableString(textMonth);
        ssmm.setSpan(new AbsoluteSizeSpan(mm, true), 0, ssmm.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appending Spannables keeps their spans, so day and month keep their own sizes in one
        // sequence.
        sb.append(ssdd);
        sb.append(" ");
        sb.append(ssmm);

        return sb;
    }


    public static String getNow() {
        final DateFormat dateFormat = LOG_DATE_FORMAT.get();
        return dateFormat.format(new Date());
    }

    public static CharSequence getPastHeaderDateSpan(final JDateTime trainDateTime) {
        return getHeaderDateSpan(trainDateTime, 18, 14);
    }

    public static String getPrestoDate(JDateTime dateTime) {
        return dateTime.toString(PRESTO_API_FORMAT);
    }

    public static String getShortDateStr(String dateStr) {
        if (dateStr == null) {
            return "";
        }
        final Date date = parseDate(dateStr);
        // Parsed as UTC+8 but the date part is formatted in the device zone.
        return date == null ? "" : formatShortDate(date);
    }

    public static String getShortTimeStr(String dateStr) {
        if (dateStr == null) {
            return "";
        }
        final Date date = parseDate(dateStr);
        // DATE_FORMAT_TIME_ONLY gives HH:mm, with no seconds.
        final String time = date == null ? "" : formatDate(DATE_FORMAT_TIME_ONLY.get(), date);
        // time holds only digits and a colon, or is empty, so String.format returns it unchanged.
        return String.format(time);
    }

    /**
     * 获取智能的时间描述：刚刚、几分钟前、今天、昨天、前天、日期
     *
     * @param dateStr
     * @return
     */
    public static String getSmartDateStr(String dateStr) {
        // Text that does not match "yyyy-MM-dd HH:mm:ss" gives no date and, like empty text, "".
        if (StringUtils.isEmpty(dateStr)) {
            return "";
        }
        final Date date = parseDate(dateStr);
        if (date == null) {
            return "";
        }
        final JDateTime dateTime = new JDateTime(date);
        final JDateTime nowDateTime = new JDateTime();
        // A date in another year, past or future, shows only yyyy-MM-dd.
        final boolean sameYear = nowDateTime.getYear() == dateTime.getYear();
        final StringBuilder sb = new StringBuilder();
        if (!sameYear) {
            sb.append(formatShortDate(date));
        } else {
            // A future time in the same year gives a negative duration, below a minute, and so
            // reads "刚刚".
            final long duration = nowDateTime.getTimeInMillis() - date.getTime();
            // Less than an hour. Example: 20 minutes ago gives "20分钟前".
            final boolean sameHour = duration < DateUtils.HOUR_IN_MILLIS;
            if (duration < DateUtils.MINUTE_IN_MILLIS) {
                sb.append("刚刚");
            } else if (sameHour) {
                sb.append(duration / DateUtils.MINUTE_IN_MILLIS).append("分钟前");
            } else {
                // Day-of-year difference picks the label; example: now on day 100 at 09:00 and a
                // date on day 99 at 20:00 gives a 13-hour duration and "昨天 20:00".
                switch (nowDateTime.getDayOfYear() - dateTime.getDayOfYear()) {
                    case 0:
                        sb.append("今天 ");
                        sb.append(formatTimeOnly(date));
                        break;
                    case 1:
                        sb.append("昨天 ");
                        sb.append(formatTimeOnly(date));
                        break;
                    case 2:
                        sb.append("前天 ");
                        sb.append(formatTimeOnly(date));
                        break;
                    default:
                        sb.append(formatShortDate(date));
                        break;
                }
            }
        }

        return sb.toString();
    }

    public static String getTime(final long millis) {
        return LOG_DATE_FORMAT.get().format(new Date(millis));
    }

    public static boolean isSameDay(final Date d1, final Date d2) {
        JDateTime jdt1 = new JDateTime(d1);
        JDateTime jdt2 = new JDateTime(d2);
        // Same year and same day of year means the same calendar day as JDateTime reads them.
        return jdt1.getYear() == jdt2.getYear() && jdt1.getDayOfYear() == jdt2.getDayOfYear();
    }

    public static boolean isSameYear(final Date d1, final Date d2) {
        JDateTime jdt1 = new JDateTime(d1);
        JDateTime jdt2 = new JDateTime(d2);
        return jdt1.getYear() == jdt2.getYear();
    }
}
