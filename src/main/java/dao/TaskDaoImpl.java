/*
 * Stores saved remotes as rows of the ENDTask table using hand-written SQL. Each method hands a
 * block to DBUtil.performBlocking, which lends a connection; reads ask for read-only access with
 * no transaction, and writes ask for a write transaction. readRow reads rows back in COLUMNS
 * order, and insert writes the new row id back into the item so a later delete can find it.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import database.DeviceItem;
import kotlin.reflect.KClass;

/**
 * TaskDao over the ENDTask table, in the form of Room's generated DAOs: each call runs its SQL on a
 * connection that Room lends. Values are always bound as parameters.
 */
public final class TaskDaoImpl implements TaskDao {

    /**
     * readRow reads these columns by position, so the order here and the indexes there must change
     * together.
     */
    private static final String COLUMNS =
            "id, name, display_name, remote_type, smart_remote_type, smart_remote_ip, remote_icon, icon_color";

    private final RoomDatabase db;

    public TaskDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    /**
     * No type converters are needed, because every column is bound and read as text or integer.
     */
    public static List<KClass<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public DeviceItem findByName(String name) {
        // The lookup is on display_name, the column insert fills from getDeviceName. It returns
        // the first match, or null when step finds no row.
        String sql = "SELECT " + COLUMNS + " FROM ENDTask WHERE display_name = ? LIMIT 1";
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement stmt = connection.prepare(sql)) {
                bindText(stmt, 1, name);
                return stmt.step() ? readRow(stmt) : null;
            }
        });
    }

    @Override
    public List<DeviceItem> getAll() {
        String sql = "SELECT " + COLUMNS + " FROM ENDTask ORDER BY id";
        return DBUtil.performBlocking(db, true, false, connection -> {
            List<DeviceItem> rows = new ArrayList<>();
            try (SQLiteStatement stmt = connection.prepare(sql)) {
                while (stmt.step()) {
                    rows.add(readRow(stmt));
                }
            }
            return rows;
        });
    }

    @Override
    public void insert(DeviceItem item) {
        String sql = "INSERT INTO ENDTask (name, display_name, remote_type, smart_remote_type, smart_remote_ip,"
                + " remote_icon, icon_color) VALUES (?, ?, ?, ?, ?, ?, ?)";
        // The insert and the rowid query share this connection, so last_insert_rowid gives this
        // insert's id.
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare(sql)) {
                bindText(stmt, 1, item.getBrandName());
                bindText(stmt, 2, item.getDeviceName());
                bindText(stmt, 3, item.getConnectionType());
                bindText(stmt, 4, item.getDeviceType());
                bindText(stmt, 5, item.getIpAddress());
                stmt.bindLong(6, item.getIconResId());
                bindText(stmt, 7, item.getIconColor());
                stmt.step();
            }
            // The rowid is narrowed to int; lastInsertId gives 0 if its query yields no row.
            item.setDeviceId((int) lastInsertId(connection));
            return null;
        });
    }

    @Override
    public void delete(DeviceItem item) {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare("DELETE FROM ENDTask WHERE id = ?")) {
                stmt.bindLong(1, item.getDeviceId());
                stmt.step();
            }
            return null;
        });
    }

    @Override
    public void trimRecent() {
        String sql = "DELETE FROM ENDTask WHERE id NOT IN (SELECT id FROM ENDTask ORDER BY id DESC LIMIT ?)";
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare(sql)) {
                // The subquery keeps the MAX_RECENT - 1 = 9 highest ids and deletes the rest. With
                // ids 1 to 12 stored, rows 1 to 3 go, which leaves room for one insert to bring
                // the count back to 10.
                stmt.bindLong(1, MAX_RECENT - 1);
                stmt.step();
            }
            return null;
        });
    }

    private static void bindText(SQLiteStatement stmt, int index, String value) {
        // A null value is bound as SQL NULL instead of being passed to bindText.
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindText(index, value);
        }
    }

    private static long lastInsertId(SQLiteConnection connection) {
        try (SQLiteStatement stmt = connection.prepare("SELECT last_insert_rowid()")) {
            return stmt.step() ? stmt.getLong(0) : 0;
        }
    }

    private static DeviceItem readRow(SQLiteStatement stmt) {
        DeviceItem item = new DeviceItem();
        // Columns that may be NULL are checked first so they come back as null. The id and icon
        // are read as longs and narrowed to int.
        item.setDeviceId((int) stmt.getLong(0));
        item.setBrandName(stmt.isNull(1) ? null : stmt.getText(1));
        item.setRemoteName(stmt.isNull(2) ? null : stmt.getText(2));
        item.setTvType(stmt.isNull(3) ? null : stmt.getText(3));
        item.setSmartTvType(stmt.isNull(4) ? null : stmt.getText(4));
        item.setSmartTvIp(stmt.isNull(5) ? null : stmt.getText(5));
        item.setIconRes((int) stmt.getLong(6));
        item.setIconColor(stmt.isNull(7) ? null : stmt.getText(7));
        return item;
    }
}
