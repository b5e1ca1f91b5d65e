/*
 * Formats dates and durations for display. It covers fixed and resource-based date patterns,
 * clock-style durations, and relative labels (today, yesterday, minutes, hours or days ago) built
 * from string resources and Android DateUtils.
 */
package net.alvatro.circle.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

import net.alvatro.circle.R;

public class TimeFormat {
  private static final String[] monthNames = {
      "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"
  };

  public static CharSequence formatFullDate(Context context, Date time) {
    if (time == null)
      return null;

    return DateFormat.format(context.getString(R.string.time_format_day), time);
  }

  public static CharSequence formatYmd(Date time) {
    if (time == null)
      return null;

    return DateFormat.format("yyyy.MM.dd", time);
  }

  /**
   * Works in whole seconds and drops the leftover milliseconds. For example, 3,725,000 ms is 3725
   * s, which gives 1 h, 2 min, 5 s and "1:02:05". 65,000 ms gives "01:05", because the hour field
   * appears only when it is nonzero.
   */
  public static String formatDuration(int ms) {
    int totalSeconds = ms / 1000;

    int seconds = totalSeconds % 60;
    int minutes = (totalSeconds / 60) % 60;
    int hours = totalSeconds / 3600;

    StringBuilder sb = new StringBuilder();
    Formatter mFormatter = new Formatter(sb, Locale.getDefault());
    sb.setLength(0);
    return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes,
        seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
  }

  /**
   * A null context falls back to Date.toString. A date counts as yesterday when adding one day
   * makes it today; older dates show only the date.
   */
  public static String formatRelativeDay(Context context, Date date, boolean showTime) {
    String text;
    if (context == null) {
      text = date.toString();
    } else {
      long time = date.getTime();

      if (DateUtils.isToday(time)) {
        text = showTime ? DateUtils.formatDateTime(context, time,
            DateUtils.FORMAT_SHOW_TIME) : "今天";
      } else if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
        text = "昨天";
      } else {
        text = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE);
      }
    }

    return text;
  }


  /**
   * Compares whole days counted from the epoch in UTC, since the millisecond values are divided by
   * the day length with no time zone offset.
   */
  public static boolean isSameDay(Date now, Date date2) {
    long day1 = now.getTime() / DateUtils.DAY_IN_MILLIS;
    long day2 = date2.getTime() / DateUtils.DAY_IN_MILLIS;
    return (day1 == day2);
  }

  public static String formatTimeAgo(Context context, Date date) {
    Date now = new Date();

    long milliseconds = now.getTime() - date.getTime();
    long seconds = 1000;
    // The truncated minute count picks the label: under 1 is "just now", under 60 shows minutes,
    // under 24 hours shows hours, under 7 days shows days, and anything older shows the date. For
    // example, 90 minutes gives 1 hour. A future date gives negative minutes and takes the minutes
    // branch.
    int minutes = (int) (milliseconds / seconds / 60);
    String text;
    if (minutes == 0) {
      text = context.getString(R.string.just_time_ago_format);
    } else if (minutes < 60) {
      text = context.getString(R.string.minute_time_ago_format, minutes);
    } else {
      int hours = minutes / 60;

      if (hours < 24) {
        text = context.getString(R.string.hour_time_ago_format, hours);
      } else {
        int days = hours / 24;
        if (days < 7) {
          text = context.getString(R.string.day_time_ago_format, days);
        } else {
          text = DateUtils.formatDateTime(context, date.getTime(),
              DateUtils.FORMAT_SHOW_DATE);
        }
      }
    }

    return text;
  }

  public static boolean isToday(Date date) {
    Date now = new Date();
    return isSameDay(now, date);
  }

  public static String formatPostedTime(Context context, Date date) {
    String text;
    Date now = new Date();
    long milliseconds = now.getTime() - date.getTime();
    int minutes = (int) (milliseconds / DateUtils.SECOND_IN_MILLIS / 60);
    long time = date.getTime();
    if (DateUtils.isToday(time)) {
      text = context.getString(R.string.posted_time_today_format);
    } else if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
      text = context.getString(R.string.posted_time_yesterday_format);
    } else {
      // Days are truncated, so a date 50 hours ago gives 2.
      int days = minutes / 60 / 24;
      text = context.getString(R.string.day_time_ago_format, days);
    }
    return text;
  }

}
