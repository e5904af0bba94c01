/*
 * Checks the widget configuration screen when it is started with an appWidgetId extra of 7. It
 * lists the saved devices and starts with a cancelled result. A tap on the only row stores that
 * device's id, sets RESULT_OK and finishes. Before the screen opens, the test stores an id that
 * matches no saved device; the list still holds just the one saved device, and the pick overwrites
 * that id.
 */
package other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity.AppWidgetConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rokumodels.RemoteDevice;
import rokuutils.DeviceIdStore;
import rokuutils.DeviceSaver;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetConfigureTest {
    @Test
    public void pickingASavedRokuConfiguresTheWidgetForIt() {
        RemoteDevice device = new RemoteDevice();
        device.deviceId = "roku-1";
        device.userDeviceName = "Bedroom Roku";
        device.url = "http://127.0.0.1:8060/";
        DeviceSaver.saveDevice(RuntimeEnvironment.getApplication(), device);
        DeviceIdStore.saveDeviceId(RuntimeEnvironment.getApplication(), "roku-0"); // an earlier pick is no saved TV

        Intent start = new Intent().putExtra("appWidgetId", 7);
        AppWidgetConfigure activity = Robolectric.buildActivity(AppWidgetConfigure.class, start).setup().get();
        assertEquals(7, activity.appWidgetId);
        // Before any pick, the result code is RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        ListView list = findList(activity);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Idling lets any work posted by the click finish before the stored id and the result are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("roku-1", DeviceIdStore.getDeviceId(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Only direct children of the content frame are searched, so a ListView nested any deeper
     * makes this helper throw AssertionError.
     */
    private static ListView findList(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ListView) return (ListView) content.getChildAt(i);
        }
        throw new AssertionError("no device list");
    }
}
