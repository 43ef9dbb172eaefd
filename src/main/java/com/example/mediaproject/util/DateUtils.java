/*
 * Date helpers for "yyyy-MM-dd" strings that share one static SimpleDateFormat, plus two methods
 * with their own "yyyy-MM-dd HH:mm:ss" formatter. Day differences subtract epoch milliseconds and
 * divide by 86,400,000. getYearMonthDayDiff splits a span into years, months and days with
 * Calendar, addDate shifts a date by a typed amount, and getCountdown breaks the time left in a
 * three-day window into parts. Parse failures are caught, and each method then returns a fixed
 * fallback such as null, 0, "", "none" or true.
 */
package com.example.mediaproject.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类
 */
public class DateUtils {
    /**
     * Used by every yyyy-MM-dd method here, getToday included, so all of them parse and format in
     * the default time zone.
     */
    private final static SimpleDateFormat dateFormat;

    static {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * 获取时间戳
     */
    public static String getCurrentTimestamp() {
        // Formatting to whole seconds and parsing back drops the milliseconds, so the returned
        // epoch value ends in 000. "none" is returned only if that parse fails.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ctime = df.format(System.currentTimeMillis());
        String result = "none";
        try {
            Date d = df.parse(ctime);
            long t = d.getTime();
            result = t + "";
        } catch (ParseException e) {
        }
        return result;
    }


    /**
     * 返回值int[0]表示年之间的差值，month表示月之间的差值，day表示天之间的差值。
     * <p/>
     * 获取两个日期时间之间相差的天数，年数，月数
     *
     * @param strDate     较小的日期
     * @param strendDate： 较大的日期
     */
    public static int[] getYearMonthDayDiff(String strDate,
                                            String strendDate) {

        Calendar calendar = Calendar.getInstance();
        java.util.Date date = null;
        java.util.Date endDate = null;
        try {
            date = dateFormat.parse(strDate);
            endDate = dateFormat.parse(strendDate);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        int day1, day2, year1, year2, month1, month2, maxDay1, maxDay2, lday, lmonth, lyear;
        calendar.setTime(date);
        year1 = calendar.get(Calendar.YEAR);
        month1 = calendar.get(Calendar.MONTH);
        day1 = calendar.get(Calendar.DAY_OF_MONTH);
        maxDay1 = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        calendar.setTime(endDate);
        year2 = calendar.get(Calendar.YEAR);
        month2 = calendar.get(Calendar.MONTH);
        day2 = calendar.get(Calendar.DAY_OF_MONTH);
        maxDay2 = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Runs after both dates are read but before any arithmetic, returning null when the end
        // precedes the start. Equal dates give {0,0,0}.
        if (endDate.compareTo(date) < 0) {
            return null;
        }
        lday = day2 - day1;
        // Borrowing a month, traced: start on day 31 of a 31-day month and end on day 15 two
        // months later. lday is -16, so month2 drops by one and lday becomes 15; totalMonths is
        // then 1 and the result is {0,1,15}.
        if (lday < 0) {
            month2 -= 1;
            lday += maxDay1;
        }
        // A day difference equal to the end month's length is carried as one whole month.
        if (lday == maxDay2) {// 天数满一个整月时进位到月
            month2 += 1;
            lday = 0;
        }

        // Zero-based month indices cancel in the difference. Years and months then come from
        // division and remainder by 12.
        int totalMonths = month2 - month1 + (year2 - year1) * 12;
        lyear = totalMonths / 12;
        lmonth = totalMonths % 12;

        LogUtil.debug("lyear==" + lyear);
        LogUtil.debug("lmonth==" + lmonth);
        LogUtil.debug("lday==" + lday);

        return new int[]{lyear, lmonth, lday};
    }

    // 两个日期的 相差天数
    public static int daysBetween(String tartgetDate, String endDate) {
        java.util.Date date = null;
        java.util.Date endDates = null;
        int days = 0;
        try {
            date = dateFormat.parse(tartgetDate);
            endDates = dateFormat.parse(endDate);

            long m = date.getTime();
            long n = endDates.getTime();

            // The result is the first date minus the second, truncated toward zero. The 10th and
            // the 1st of one month give 9, or -9 when reversed; a parse failure leaves 0.
            days = (int) ((m - n) / (24 * 60 * 60 * 1000)); // 86400000=1天的时间戳数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    //当前日期距某个日期相差的天数
    public static int daysSinceDate(String dateStr) {
        int days = 0;
        try {
            java.util.Date date = dateFormat.parse(getToday());
            java.util.Date endDate = dateFormat.parse(dateStr);

            long m = date.getTime();
            long n = endDate.getTime();

            // Today minus dateStr, so the result is positive when dateStr is in the past.
            days = (int) ((m - n) / (24 * 60 * 60 * 1000)); // 86400000=1天的时间戳数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    //某个日期距当前日期相差的天数
    public static int daysUntilDate(String dateStr) {
        int days = 0;
        try {
            java.util.Date date = dateFormat.parse(dateStr);
            java.util.Date endDate = dateFormat.parse(getToday());
            long startDateTime = date.getTime();
            long endDateTime = endDate.getTime();
            // dateStr minus today, so the result is positive when dateStr is in the future.
            days = (int) ((startDateTime - endDateTime) / (24 * 60 * 60 * 1000)); // 86400000=1天的时间戳数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    public static String getToday() {
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    /**
     * 计算几个月后的时间
     *
     * @param dateStr  时间，格式：yyyy-MM-dd
     * @param timeNum  时间值
     * @param timeType 时间类型，1：月，2：季度，4：天，其他：年
     */

    public static String addDate(String dateStr, int timeNum, String timeType) {
        String dateResult = "";
        try {
            java.util.Date date = dateFormat.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // timeType "1" adds months, "2" adds quarters as three months each, "4" adds days, and
            // any other string adds years as twelve months. Calendar clamps the day, so one month
            // after the 31st of a month that is followed by a 30-day month lands on the 30th.
            if (timeType.equals("1")) {
                calendar.add(Calendar.MONTH, timeNum);
            } else if (timeType.equals("2")) {
                calendar.add(Calendar.MONTH, timeNum * 3);
            } else if (timeType.equals("4")) {
                calendar.add(Calendar.DAY_OF_MONTH, timeNum);
            } else {
                calendar.add(Calendar.MONTH, timeNum * 12);
            }
            date = calendar.getTime();
            dateResult = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateResult;
    }

    /**
     * 根据当前时间与订单时间计算距３天期限的剩余时间（天、时、分、秒）
     */
    public static long[] getCountdown(String currTime, String orderTime) {

        LogUtil.debug("currTime=" + currTime);
        LogUtil.debug("orderTime=" + orderTime);

        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        try {
            Date one = myFmt.parse(currTime);
            LogUtil.debug("one=" + one);
            Date two = myFmt.parse(orderTime);
            long time1 = one.getTime();
            long time2 = two.getTime();
            LogUtil.debug("time1=" + time1);
            // The remaining time is the three-day window of 259,200,000 ms minus the elapsed time.
            // For example, 26h30m15s elapsed leaves 45h29m45s, split as 1 day, 21 h, 29 min and 45
            // s. Past the deadline every part is zero or negative, since Java's remainder keeps
            // the sign of the dividend.
            long diff = (3 * 24 * 3600 * 1000) - (time1 - time2);
            day = diff / (24 * 60 * 60 * 1000);
            hour = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            min = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
            sec = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        LogUtil.debug("day==" + day);
        LogUtil.debug("hour==" + hour);
        LogUtil.debug("min==" + min);
        LogUtil.debug("sec==" + sec);
        // If either time fails to parse, all four parts stay 0.
        long[] countDown = new long[4];
        countDown[0] = day;
        countDown[1] = hour;
        countDown[2] = min;
        countDown[3] = sec;
        return countDown;
    }

    // 判断日期1是否大于或者等于日期2
    public static boolean isNotEarlier(String tartgetDate, String endDate) {
        java.util.Date date = null;
        java.util.Date endDates = null;
        // Starts true, so the method returns true when the first date is the same day or later,
        // and also when either string fails to parse.
        boolean result = true;
        try {
            date = dateFormat.parse(tartgetDate);
            endDates = dateFormat.parse(endDate);

            long m = date.getTime();
            long n = endDates.getTime();

            if (m > n) {
                result = true;
            } else if (m == n) {
                result = true;
            } else if (m < n) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
