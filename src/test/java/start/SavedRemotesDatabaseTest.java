/*
 * Inserts more saved remotes than the limit, trims the table, and reads the names back. All of
 * this runs on a worker thread through TestSupport.off.
 */
package start;

import static org.junit.Assert.assertEquals;
import static testkit.TestSupport.off;

import dao.TaskDao;
import database.DatabaseClient;
import database.DeviceItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved-remotes table's limit, as the add screen trims it before it saves one more. */
@RunWith(RobolectricTestRunner.class)
public class SavedRemotesDatabaseTest {

    /**
     * Builds a row that is not yet saved; the name becomes the remote name and is also put into
     * the brand.
     */
    static DeviceItem remote(String name, String type) {
        DeviceItem item = new DeviceItem();
        item.setBrandName("Brand " + name);
        item.setRemoteName(name);
        item.setTvType(type);
        return item;
    }

    private final TaskDao dao = DatabaseClient.getInstance(RuntimeEnvironment.getApplication())
            .getAppDatabase().deviceDao();

    @Test
    public void trimRecentKeepsTheNewestSoThatOneMoreFits() {
        List<String> names = off(() -> {
            for (int i = 1; i <= TaskDao.MAX_RECENT + 2; i++) {
                dao.insert(remote("r" + i, "IR"));
            }
            dao.trimRecent();
            List<String> out = new ArrayList<>();
            for (DeviceItem d : dao.getAll()) out.add(d.getDeviceName());
            return out;
        });
        // With MAX_RECENT + 2 inserts, trimming leaves MAX_RECENT - 1 rows, which is room for one
        // more. For example, a limit of 10 means 12 rows inserted and 9 kept: r1 to r3 go, so r4
        // comes first and r12 last.
        assertEquals(TaskDao.MAX_RECENT - 1, names.size());
        assertEquals("r4", names.get(0));
        assertEquals("r" + (TaskDao.MAX_RECENT + 2), names.get(names.size() - 1));
    }
}
