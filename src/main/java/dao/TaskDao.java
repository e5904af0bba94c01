package dao;

import java.util.List;

import database.DeviceItem;

/**
 * The saved remotes (table ENDTask). Every call blocks, so callers run it off the main thread.
 */
public interface TaskDao {

    /** The remote saved under this name, or null. */
    DeviceItem findByName(String name);

    /** All saved remotes, oldest first. */
    List<DeviceItem> getAll();

    void insert(DeviceItem item);

    void delete(DeviceItem item);

    /** Drops the oldest remotes so that one more fits in the list of the last MAX_RECENT. */
    void trimRecent();

    int MAX_RECENT = 10;
}
