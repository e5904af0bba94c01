package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dao.TaskDao;
import database.DatabaseClient;
import database.DeviceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved-remotes table as the add screen and the recent lists use it (off the main thread). */
@RunWith(RobolectricTestRunner.class)
public class SavedRemotesDatabaseTest {

    static <T> T off(Callable<T> work) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } finally {
            worker.shutdown();
        }
    }

    static DeviceItem remote(String name, String type) {
        DeviceItem item = new DeviceItem();
        item.setBrandName("Brand " + name);
        item.setRemoteName(name);
        item.setTvType(type);
        item.setSmartTvType("WIFI".equals(type) ? "lg" : null);
        item.setSmartTvIp("WIFI".equals(type) ? "127.0.0.1" : null);
        item.setIconRes(7);
        return item;
    }

    private final TaskDao dao = DatabaseClient.getInstance(RuntimeEnvironment.getApplication())
            .getAppDatabase().deviceDao();

    @Test
    public void savedRemoteIsFoundByItsNameAndDeletedAgain() throws Exception {
        DeviceItem found = off(() -> {
            dao.insert(remote("Living room", "WIFI"));
            dao.insert(remote("Bedroom", "IR"));
            return dao.findByName("Living room");
        });
        assertEquals("Brand Living room", found.getBrand());
        assertEquals("WIFI", found.getConnectionType());
        assertEquals("lg", found.getDeviceType());
        assertEquals("127.0.0.1", found.getIpAddress());
        assertEquals(7, found.getIconResId());
        assertNull(off(() -> dao.findByName("Kitchen")));

        List<DeviceItem> left = off(() -> {
            dao.delete(found);
            return dao.getAll();
        });
        assertEquals(1, left.size());
        assertEquals("Bedroom", left.get(0).getDeviceName());
    }

    @Test
    public void trimRecentKeepsTheNewestSoThatOneMoreFits() throws Exception {
        List<String> names = off(() -> {
            for (int i = 1; i <= TaskDao.MAX_RECENT + 2; i++) {
                dao.insert(remote("r" + i, "IR"));
            }
            dao.trimRecent();
            List<String> out = new ArrayList<>();
            for (DeviceItem d : dao.getAll()) out.add(d.getDeviceName());
            return out;
        });
        assertEquals(TaskDao.MAX_RECENT - 1, names.size());
        assertEquals("r4", names.get(0));
        assertEquals("r" + (TaskDao.MAX_RECENT + 2), names.get(names.size() - 1));
    }
}
