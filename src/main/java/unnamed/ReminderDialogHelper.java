package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Sale reminders in the device's calendar: an event over the sale window with an alarm
 * {@code minutesBefore} its start, written to the first calendar there is.
 */
public final class ReminderDialogHelper {

    private ReminderDialogHelper() {
    }

    /** Whether an event already covers exactly this sale window. */
    public static boolean isReminderScheduled(Context context, long start, long stop) {
        try (Cursor c = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.DTSTART + "=? AND " + CalendarContract.Events.DTEND + "=?",
                new String[]{String.valueOf(start), String.valueOf(stop)}, null)) {
            return c != null && c.getCount() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Adds the event and its alarm; false when the device has no calendar or refuses. */
    public static boolean show(Context context, String title, String description, long start, long stop,
                               int minutesBefore) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, c.getLong(0));
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, stop);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, java.util.TimeZone.getDefault().getID());
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return false;
            }
            ContentValues alarm = new ContentValues();
            alarm.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            alarm.put(CalendarContract.Reminders.MINUTES, minutesBefore);
            alarm.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, alarm);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
