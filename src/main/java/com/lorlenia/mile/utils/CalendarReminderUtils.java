/*
 * Adds a timed event with a popup reminder to the device calendar through CalendarContract.
 * addCalendarEvent first gets a calendar id from getOrCreateCalendar, which reuses the first
 * calendar the provider lists or creates a local one named by ACCOUNT_NAME. It then inserts the
 * event row, and finally a reminder row keyed by the new event's id. Any failed insert becomes a
 * false result. The calendar permissions must already be granted, because the provider throws
 * SecurityException otherwise.
 */
package com.lorlenia.mile.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 向系统日历添加带提醒的日程
 */
public class CalendarReminderUtils {

    private static final String ACCOUNT_NAME = "mile";
    /**
     * Fixed event length: 10 × 60 × 1000 = 600000 ms, so every event ends ten minutes after it
     * starts.
     */
    private static final long EVENT_DURATION = 10 * 60 * 1000L;

    /**
     * @param startTime     日程开始时间（毫秒）
     * @param remindMinutes 提前提醒的分钟数
     * @return 是否添加成功
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long startTime, int remindMinutes) {
        ContentResolver resolver = context.getContentResolver();
        // -1 means no calendar existed and creating one failed.
        long calendarId = getOrCreateCalendar(resolver);
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, startTime + EVENT_DURATION);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider needs a time zone for a non-recurring event, so the device default is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // The returned URI ends in the new event's row id, which links the reminder to the event.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // If only this insert fails, the method reports false while the event row stays in the
        // calendar.
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    private static long getOrCreateCalendar(ContentResolver resolver) {
        // There is no selection, so calendars of every account are listed and the first row's id
        // is taken as it is.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Only a sync adapter may create a calendar row. The URI therefore carries the
        // caller-is-syncadapter flag, plus the account name and local account type, which must
        // match the values above.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
