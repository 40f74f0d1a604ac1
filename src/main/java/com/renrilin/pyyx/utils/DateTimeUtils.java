/*
 * Turns millisecond timestamps and Dates into Chinese display strings, either absolute dates or
 * relative phrases, in the default time zone. The relative formatters first check whether the time
 * falls in the current year and then bucket the seconds elapsed since now. isToday and isYesterday
 * compare against day ranges that are rebuilt from the current clock on each call. Every call
 * creates its own SimpleDateFormat or Calendar, so no formatter state is shared between calls.
 */
package com.renrilin.pyyx.utils;

import android.support.v4.util.Pair;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateTimeUtils {
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getDateTime(long currentTimeMillis) {
        // The default locale and time zone are used, so the same millisecond value prints
        // differently on devices set to different zones.
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat df = new SimpleDateFormat(format);
        Date date = new Date(currentTimeMillis);
        return df.format(date);
    }

    /**
     * Compares the four-digit year strings in the default zone, so two instants one second apart
     * across New Year's midnight count as different years.
     */
    public static boolean isSameYear(long time1, long time2) {
        String pattern = "yyyy";
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        String str1 = df.format(new Date(time1));
        String str2 = df.format(new Date(time2));

        return str1.equals(str2);
    }

    public static String formatTime(Date date) {

        // A null date gives an empty string instead of an exception.
        return date == null ? "" : formatTime(date.getTime());
    }

    public static String formatTime(long timestamp) {
        String timeStr;
        /*
         * 不同年，显示**年**月**日；同一年：超过7天显示**月**日，超过1天显示**天前，
         * 超过1小时显示**小时前，超过1分钟显示**分钟前，否则显示刚刚
         */
        long curTime = DateTimeUtils.getCurrentTime();
        /** 若是同一年 */
        if (DateTimeUtils.isSameYear(curTime, timestamp)) {
            /** 该时间距离当前时间，已经过了多少秒 */
            long timeGap = (curTime - timestamp) / 1000;
            // timeGap is whole seconds, and a timestamp later than now gives a negative gap that
            // falls through to 刚刚. Example: 3 days 5 hours ago is 277200 s, which is above 86400
            // but not above 604800, so the result is 277200 / 86400 = 3天前. Exactly 604800 s still
            // reads 7天前 because the test is strict.
            if (timeGap > 7 * 24 * 3600) {
                timeStr = new SimpleDateFormat("M月d日").format(new Date(timestamp));
            } else if (timeGap > 24 * 3600) {
                timeStr = timeGap / (24 * 3600) + "天前";
            } else if (timeGap > 3600) {
                timeStr = timeGap / 3600 + "小时前";
            } else if (timeGap > 60) {
                timeStr = timeGap / 60 + "分钟前";
            } else {
                timeStr = "刚刚";
            }
        } else {
            // Any other year, past or future, shows the full date, even for a time only minutes
            // ago across New Year.
            timeStr = new SimpleDateFormat("yyyy年M月d日").format(new Date(timestamp));
        }
        return timeStr;
    }

    /**
     * 时间的展示规则：
     * 1、不是同一年，显示**年**月**日
     * 2、是同一年，并且大于1天的，显示**月**日 时分
     * 2、是同一年，并且小于1天，大于1小时的，显示今天 时分，或者显示**月**日 时分
     * 3、是同一年，并且小于1小时,大于1分钟的，显示**分钟前
     * 3、是同一年，并且小于1分钟的，显示：刚刚
     */
    public static String formatIMMesasgeTime(long timestamp) {
        String timeStr;
        long curTime = DateTimeUtils.getCurrentTime();
        // 若是同一年
        if (DateTimeUtils.isSameYear(curTime, timestamp)) {
            //该时间距离当前时间，已经过了多少秒
            long timeGap = (curTime - timestamp) / 1000;
            if (timeGap > 24 * 3600) {
                timeStr = DateFormat.format("M月d日 HH:mm", new Date(timestamp)).toString();
            } else if (timeGap > 3600) {
                // Example: at 00:30, a message from 22:00 the day before is 9000 s old, so it
                // takes this branch, fails isToday and shows the 月日 22:00 form. On 1 January the
                // same case goes to the other-year branch instead.
                if (isToday(new Date(timestamp))) {
                    timeStr = DateFormat.format("今天 HH:mm", new Date(timestamp)).toString();
                } else {
                    timeStr = DateFormat.format("M月d日 HH:mm", new Date(timestamp)).toString();
                }
            } else if (timeGap > 60) {
                timeStr = timeGap / 60 + "分钟前";
            } else {
                timeStr = "刚刚";
            }
        } else {

            timeStr = new SimpleDateFormat("yyyy年M月d日").format(new Date(timestamp));
        }
        return timeStr;
    }

    public static String formatTimeToHourAndMinute(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    /**
     * 判断两个时间戳（毫秒）的间隔是否小于5分钟
     *
     * @param datetime1 datetime1
     * @param datetime2 datetime2
     * @return 间隔是否小于5分钟
     */
    public static boolean isCloseEnough(long datetime1, long datetime2) {
        // The absolute difference makes argument order irrelevant, and exactly 300000 ms apart
        // returns false because the comparison is strict.
        long duration = Math.abs(datetime1 - datetime2);
        long TIME_INTERVAL_TICKET_LAST_REPONSE = 300000; // 5 * 60 * 1000，5分钟
        return duration < TIME_INTERVAL_TICKET_LAST_REPONSE;
    }

    public static boolean isToday(Date date){
        Pair<Date, Date> dateRange = getTodayTimeRange();
        // Both ends are inclusive because before and after are strict, so today's midnight and
        // 23:59:59.999 both count.
        if (date.before(dateRange.first) || date.after(dateRange.second)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isSameDay(Date smallDate, Date bigDate) {
        // Year, month and day-of-month are compared in the default zone in either argument order;
        // the time of day is ignored.
        if(smallDate.getYear() == bigDate.getYear() && smallDate.getMonth() == bigDate.getMonth() && smallDate.getDate() == bigDate.getDate()) {
            return true;
        }

        return false;
    }

    private static boolean isYesterday(Date date){
        Pair<Date, Date> dateRange = getYesterdayTimeRange();
        if (date.before(dateRange.first) || date.after(dateRange.second)) {
            return false;
        } else {
            return true;
        }
    }

    public static String getTimestampString(Date date){
        String pattern;
        if(isToday(date)){
            Calendar c = GregorianCalendar.getInstance();
            c.setTime(date);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            // Buckets by the 24-hour clock: 18 to 23 is 晚上, 12 to 17 is 下午, 0 to 6 is 凌晨 and 7 to
            // 11 is 上午. Today's patterns use the 12-hour hh, so 14:05 prints 下午 02:05, while
            // yesterday and older dates use the 24-hour HH.
            if(hour > 17){
                pattern = "晚上 hh:mm";
            }else if(hour > 11 && hour <= 17){
                pattern = "下午 hh:mm";
            }else if(hour >= 0 && hour <= 6){
                pattern = "凌晨 hh:mm";
            }else{
                pattern = "上午 hh:mm";
            }
        }else if(isYesterday(date)){
            pattern = "昨天 HH:mm";
        }else{
            pattern = "M月d日 HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(date);
    }

    private static Pair<Date, Date> getTodayTimeRange(){
        Calendar calendar = Calendar.getInstance();
        // 今天开始时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date beginTime = calendar.getTime();
        // 今天结束时间, 设置成当天的最后一刻
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        Date endTime = calendar.getTime();

        return new Pair<>(beginTime, endTime);
    }

    private static Pair<Date, Date> getYesterdayTimeRange(){
        Calendar calendar = Calendar.getInstance();
        // The day is stepped back before the fields are set, so Calendar handles month and year
        // rollover; on 1 March the range covers the last day of February.
        calendar.add(Calendar.DATE, -1);
        // 昨天开始时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date beginTime = calendar.getTime();
        // 昨天结束时间
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        Date endTime = calendar.getTime();

        return new Pair<>(beginTime, endTime);
    }

}
