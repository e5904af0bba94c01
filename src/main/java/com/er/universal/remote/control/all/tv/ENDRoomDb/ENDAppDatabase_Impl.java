package com.er.universal.remote.control.all.tv.ENDRoomDb;

import R0.y_2;

import X0.o_2;

import androidx.room.InvalidationTracker;

import dao.TaskDao;
import dao.TaskDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SQL in o() and the column map in j() must describe the same ENDTask table, or j returns a
 * failure showing what was expected and what was found.
 */
public final class ENDAppDatabase_Impl extends ENDAppDatabase {

    public volatile TaskDao taskDao;

    @Override
    public y_2 o() {
        return new y_2(3, "dcad31e08fd46291dd41078834a25b81", "4bfa85e4a0e7787d689ea9f5ea82dfcc") {
            @Override
            public void a(a1.b_2 db) {
                // Only id and remote_icon are NOT NULL, and every other column accepts null.
                a1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `ENDTask` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `display_name` TEXT, `remote_type` TEXT, `smart_remote_type` TEXT, `smart_remote_ip` TEXT, `remote_icon` INTEGER NOT NULL, `icon_color` TEXT)");
                a1.a_2.a(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must stay identical to the first string passed to y_2 above.
                a1.a_2.a(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dcad31e08fd46291dd41078834a25b81')");
            }

            @Override
            public void b(a1.b_2 db) {
                // Only ENDTask is dropped, and room_master_table is kept.
                a1.a_2.a(db, "DROP TABLE IF EXISTS `ENDTask`");
            }

            @Override
            public void g(a1.b_2 db) {
                ENDAppDatabase_Impl.this.I(db);
            }

            @Override
            public void i(a1.b_2 db) {
                X0.b_2.a(db);
            }
            
            @Override
            public void f(a1.b_2 db) {

            }

            @Override
            public void h(a1.b_2 db) {

            }

            @Override
            public y_2.a_2 j(a1.b_2 db) {
                // These entries must match the CREATE TABLE. id and remote_icon are the only ones
                // marked true, matching their NOT NULL. The foreign key and index sets are empty,
                // so adding either to the table needs them listed here too.
                Map<String, o_2.a_2> taskInfo = new HashMap<>(8);
                taskInfo.put("id", new o_2.a_2("id", "INTEGER", true, 1, null, 1));
                taskInfo.put("name", new o_2.a_2("name", "TEXT", false, 0, null, 1));
                taskInfo.put("display_name", new o_2.a_2("display_name", "TEXT", false, 0, null, 1));
                taskInfo.put("remote_type", new o_2.a_2("remote_type", "TEXT", false, 0, null, 1));
                taskInfo.put("smart_remote_type", new o_2.a_2("smart_remote_type", "TEXT", false, 0, null, 1));
                taskInfo.put("smart_remote_ip", new o_2.a_2("smart_remote_ip", "TEXT", false, 0, null, 1));
                taskInfo.put("remote_icon", new o_2.a_2("remote_icon", "INTEGER", true, 0, null, 1));
                taskInfo.put("icon_color", new o_2.a_2("icon_color", "TEXT", false, 0, null, 1));
                HashSet foreignKeys = new HashSet<>(0);
                HashSet indices = new HashSet<>(0);
                o_2 expectedTaskInfo = new o_2("ENDTask", taskInfo, foreignKeys, indices);
                o_2 infoTask = o_2.a(db, "ENDTask");
                if (!expectedTaskInfo.equals(infoTask)) {
                    return new y_2.a_2(false, "ENDTask(com.er.universal.remote.control.all.tv.ENDRoomDb.ENDTask).\n Expected:\n" + expectedTaskInfo + "\n Found:\n" + infoTask);
                }
                return new y_2.a_2(true, null);
            }
        };
    }

    @Override
    public Map B() {
        Map daoList = new HashMap<>();
        daoList.put(TaskDao.class, TaskDaoImpl.getRequiredConverters());
        return daoList;
    }

    @Override
    public Set y() {
        return new HashSet<>();
    }

    @Override
    public List s(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public InvalidationTracker n() {
        HashMap<String, String> shadowTableNames = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only ENDTask is tracked, with no shadow tables or views.
        return new InvalidationTracker(this, shadowTableNames, viewTables, "ENDTask");
    }

    @Override
    public TaskDao getTaskDao() {
        // The volatile field lets this unlocked read see a fully built TaskDaoImpl. The lock is
        // taken only while the field is null, so each database object creates at most one.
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
