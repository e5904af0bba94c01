package com.er.universal.remote.control.all.tv.ENDRoomDb;

import R0.u_2;

import dao.TaskDao;

/**
 * getTaskDao is implemented in ENDAppDatabase_Impl, which extends this class.
 */
public abstract class ENDAppDatabase extends u_2 {

    public abstract TaskDao getTaskDao();

}
