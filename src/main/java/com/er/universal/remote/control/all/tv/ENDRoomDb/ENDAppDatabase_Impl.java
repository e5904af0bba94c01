/*
 * Concrete Room database for the single ENDTask table. createOpenDelegate gives Room schema
 * version 3, the identity hashes, the SQL that creates and drops the table, and a validation step
 * that compares the live table with the expected columns. The invalidation tracker and
 * clearAllTables both name ENDTask, so the table list must be kept the same in all of these
 * places. getTaskDao builds one TaskDaoImpl lazily under double-checked locking, and no
 * auto-migrations are declared.
 */
package com.er.universal.remote.control.all.tv.ENDRoomDb;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import dao.TaskDao;
import dao.TaskDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.JvmClassMappingKt;

public final class ENDAppDatabase_Impl extends ENDAppDatabase {

    /**
     * Volatile, so threads reading on the unlocked fast path see a DAO that was fully built inside
     * the synchronized block.
     */
    public volatile TaskDao taskDao;

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        // Version 3 plus the identity hashes that Room compares against the value stored in
        // room_master_table.
        return new RoomOpenDelegate(3, "dcad31e08fd46291dd41078834a25b81", "4bf103f7241cd9960494ed150e6243c9") {
            @Override
            public void createAllTables(SQLiteConnection db) {
                // These columns must match onValidateSchema exactly, or opening the database fails
                // validation.
                SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `ENDTask` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `display_name` TEXT, `remote_type` TEXT, `smart_remote_type` TEXT, `smart_remote_ip` TEXT, `remote_icon` INTEGER NOT NULL, `icon_color` TEXT)");
                SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must stay identical to the first string passed to RoomOpenDelegate above.
                SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dcad31e08fd46291dd41078834a25b81')");
            }

            @Override
            public void dropAllTables(SQLiteConnection db) {
                // Only ENDTask is dropped; room_master_table is left in place.
                SQLite.execSQL(db, "DROP TABLE IF EXISTS `ENDTask`");
            }

            @Override
            public void onOpen(SQLiteConnection db) {
                // Attaches the invalidation tracker to the open connection so observers are told
                // about changes to ENDTask.
                ENDAppDatabase_Impl.this.internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SQLiteConnection db) {
                // Room's standard step before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }
            
            @Override
            public void onCreate(SQLiteConnection db) {

            }

            @Override
            public void onPostMigrate(SQLiteConnection db) {

            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
                Map<String, TableInfo.Column> taskInfo = new HashMap<>(8);
                // Column arguments are name, type, not-null and primary-key position; only id and
                // remote_icon are NOT NULL, and id is key position 1.
                taskInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                taskInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                taskInfo.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
                taskInfo.put("remote_type", new TableInfo.Column("remote_type", "TEXT", false, 0, null, 1));
                taskInfo.put("smart_remote_type", new TableInfo.Column("smart_remote_type", "TEXT", false, 0, null, 1));
                taskInfo.put("smart_remote_ip", new TableInfo.Column("smart_remote_ip", "TEXT", false, 0, null, 1));
                taskInfo.put("remote_icon", new TableInfo.Column("remote_icon", "INTEGER", true, 0, null, 1));
                taskInfo.put("icon_color", new TableInfo.Column("icon_color", "TEXT", false, 0, null, 1));
                HashSet foreignKeys = new HashSet<>(0);
                HashSet indices = new HashSet<>(0);
                TableInfo expectedTaskInfo = new TableInfo("ENDTask", taskInfo, foreignKeys, indices);
                TableInfo infoTask = TableInfo.read(db, "ENDTask");
                // Any difference in a column's name, type, nullability or key position fails, and
                // the message shows both the expected and the found table.
                if (!expectedTaskInfo.equals(infoTask)) {
                    return new RoomOpenDelegate.ValidationResult(false, "ENDTask(com.er.universal.remote.control.all.tv.ENDRoomDb.ENDTask).\n Expected:\n" + expectedTaskInfo + "\n Found:\n" + infoTask);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    public Map getRequiredTypeConverterClasses() {
        Map daoList = new HashMap<>();
        // Keys the DAO's Kotlin class to the converter classes that TaskDaoImpl reports.
        daoList.put(JvmClassMappingKt.getKotlinClass(TaskDao.class), TaskDaoImpl.getRequiredConverters());
        return daoList;
    }

    @Override
    public Set getRequiredAutoMigrationSpecClasses() {
        return new HashSet<>();
    }

    @Override
    public List createAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTableNames = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only ENDTask is observed; there are no shadow tables and no views.
        return new InvalidationTracker(this, shadowTableNames, viewTables, "ENDTask");
    }

    @Override
    public void clearAllTables() {
        // False because the schema declares no foreign keys.
        super.performClear(false, "ENDTask");
    }

    @Override
    public TaskDao getTaskDao() {
        // Fast path without the lock; the second null check inside it stops two racing threads
        // from each creating a DAO.
        if (taskDao != null) {
            return taskDao;
        } else {
            synchronized (this) {
                if (taskDao == null) {
                    taskDao = new TaskDaoImpl(this);
                }
                return taskDao;
            }
        }
    }
}
