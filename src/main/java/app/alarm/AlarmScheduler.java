/*
 * Schedules and cancels exact alarms that fire a service intent for a work spec id. A
 * per-workSpecId system id is stored in the work database and used as the PendingIntent request
 * code. setAlarm looks that id up: it reuses the id after cancelling the existing alarm, or
 * allocates and stores a new one, then calls setExactAlarm. cancelWorkAlarms cancels the alarm and
 * deletes the stored entry, so a later setAlarm for the same workSpecId allocates a fresh id.
 * cancelAlarm and setExactAlarm build the intent the same way and use systemId as the request
 * code, which is how a cancel finds the alarm set earlier.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.CommandHandler;

import storage.SystemIdEntry;
import storage.SystemIdEntryDao;

import utils.IdGenerator;

import work.WorkRuntime;

public abstract class AlarmScheduler {
    public static final String TAG = Logger.tagWithPrefix("Alarms");

    /**
     * Does nothing when no id is stored for workSpecId. The alarm is cancelled before the entry is
     * removed, because the stored id is needed to rebuild the matching PendingIntent.
     */
    public static void cancelWorkAlarms(final Context context, final WorkRuntime workManager, final String workSpecId) {
        final SystemIdEntryDao dao = workManager.getWorkDatabase().W();
        final SystemIdEntry systemIdInfo = dao.getSystemIdEntry(workSpecId);
        if (systemIdInfo != null) {
            cancelAlarm(context, workSpecId, systemIdInfo.systemId);
            Logger.get().a(TAG, String.format("Removing SystemIdInfo for workSpecId (%s)", workSpecId));
            dao.removeSystemIdEntry(workSpecId);
        }
    }

    public static void cancelAlarm(final Context context, final String workSpecId, final int systemId) {
        final AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
        final Intent intent = CommandHandler.b(context, workSpecId);
        final PendingIntent pendingIntent = PendingIntent.getService(context, systemId, intent, 603979776);
        // When getService yields null, or no AlarmManager is available, nothing is cancelled or
        // logged.
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().a(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, systemId));
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void setAlarm(final Context context, final WorkRuntime workManager, final String workSpecId, final long triggerAt) {
        final WorkDatabase workDatabase = workManager.getWorkDatabase();
        final SystemIdEntryDao dao = workDatabase.W();
        final SystemIdEntry systemIdInfo = dao.getSystemIdEntry(workSpecId);
        // The stored id is kept so the database entry stays valid. Cancelling first drops any
        // alarm registered under that id before the new trigger time is set.
        if (systemIdInfo != null) {
            cancelAlarm(context, workSpecId, systemIdInfo.systemId);
            setExactAlarm(context, workSpecId, systemIdInfo.systemId, triggerAt);
        }
        else {
            // The new id is stored before the alarm is set, so a later cancelAlarm or
            // cancelWorkAlarms for this workSpecId can find it.
            final int alarmId = new IdGenerator(workDatabase).nextAlarmId();
            dao.insertSystemIdEntry(new SystemIdEntry(workSpecId, alarmId));
            setExactAlarm(context, workSpecId, alarmId, triggerAt);
        }
    }

    public static void setExactAlarm(final Context context, final String workSpecId, final int systemId, final long triggerAt) {
        final AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
        final Intent intent = CommandHandler.b(context, workSpecId);
        final PendingIntent pendingIntent = PendingIntent.getService(context, systemId, intent, 201326592);
        // triggerAt goes unchanged to setExact with alarm type 0. When no AlarmManager is
        // available, no alarm is set and no error is reported.
        if (alarmManager != null) {
            alarmManager.setExact(0, triggerAt, pendingIntent);
        }
    }
}
