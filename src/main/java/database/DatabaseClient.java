/*
 * Keeps a single Room database handle for the app. The private constructor builds it, and the
 * synchronized getInstance creates it on first use and hands it out.
 */
package database;

import android.content.Context;

import androidx.room.Room;

import com.er.universal.remote.control.all.tv.ENDRoomDb.ENDAppDatabase;

/**
 * The one saved-remotes database of the app, opened once per application. getAppDatabase and
 * getDatabase give the same database.
 */
public class DatabaseClient {

    private static DatabaseClient instance;

    private final Context context;
    private final ENDAppDatabase appDatabase;

    private DatabaseClient(Context context) {
        this.context = context;
        appDatabase = Room.databaseBuilder(context, ENDAppDatabase.class, "end_remotes.db").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        // The application context is both compared and stored, so any Context from the same app
        // maps to the same instance and the instance never holds an activity.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DatabaseClient(app);
        }
        return instance;
    }

    public ENDAppDatabase getAppDatabase() {
        return appDatabase;
    }

    public ENDAppDatabase getDatabase() {
        return appDatabase;
    }
}
