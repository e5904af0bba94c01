/*
 * Room database base class that exposes a single DAO; the subclass supplies getTaskDao, and every
 * alias below simply delegates to it.
 */
package com.er.universal.remote.control.all.tv.ENDRoomDb;

import androidx.room.RoomDatabase;

import dao.TaskDao;

public abstract class ENDAppDatabase extends RoomDatabase {

    public abstract TaskDao getTaskDao();

    // The saved-remotes DAO under the names its callers use.
    public TaskDao deviceDao() {
        return getTaskDao();
    }

    public TaskDao getDeviceDao() {
        return getTaskDao();
    }

    public TaskDao remoteDao() {
        return getTaskDao();
    }

    public TaskDao recentRemoteDao() {
        return getTaskDao();
    }

}
