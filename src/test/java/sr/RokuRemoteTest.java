package sr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity.ConfigureDeviceActivity;
import com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity.DeviceInfoActivity;
import com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity.MainActivity;
import com.er.universal.remote.control.all.tv.R;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import client.RokuClient;
import endpoints.ServiceEndpoint;
import faketv.FakeRokuTv;
import parsers.ResponseParser;
import rokumodels.RemoteDevice;
import rokutasks.CommandCallback;
import rokutasks.CommandTask;
import rokutasks.RokuDeviceFinder;
import rokuutils.DeviceIdStore;
import rokuutils.DeviceSaver;
import rokuutils.RokuCommand;

@RunWith(RobolectricTestRunner.class)
public class RokuRemoteTest {
    FakeRokuTv tv = new FakeRokuTv(8060);
    Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopTv() {
        tv.stop();
    }

    Intent remoteIntent() {
        return new Intent(app, MainActivity.class).putExtra("ipAd", "127.0.0.1").putExtra("dName", "Living Room Roku");
    }

    /** Query and save as the discovery screen does, then open the remote and press keys. */
    @Test
    public void queriedSavedAndDriven() throws Exception {
        tv.start();
        String url = "http://127.0.0.1:8060";
        RemoteDevice[] answer = new RemoteDevice[1];
        new CommandTask(new RokuClient(new ServiceEndpoint(url), new ResponseParser()), new CommandCallback() {
            @Override public void onSuccess(RokuCommand command, CommandTask.Result result) { answer[0] = (RemoteDevice) result.data; }
            @Override public void onError(CommandTask.Result result) { }
        }).execute(RokuCommand.query_device_info);
        Waits.until(() -> answer[0] != null);
        answer[0].setUrl(url);
        DeviceSaver.saveDevice(app, answer[0]);
        DeviceIdStore.saveDeviceId(app, answer[0].getDeviceId());
        assertEquals("FAKE0000SR01", DeviceSaver.getDevice(app, "SR0000000001").getSerialNumber());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, remoteIntent()).setup().get();
        LinearLayout apps = activity.findViewById(R.id.roku_apps);
        Waits.until(() -> apps.getChildCount() == 2);
        assertEquals("Connected", ((TextView) activity.findViewById(R.id.roku_status)).getText().toString());
        activity.findViewById(R.id.roku_home).performClick();
        activity.findViewById(R.id.roku_up).performClick();
        activity.findViewById(R.id.roku_ok).performClick();
        activity.findViewById(R.id.roku_vol_up).performClick();
        apps.getChildAt(0).performClick();
        Waits.until(() -> tv.requests().contains("POST /launch/12"));
        List<String> log = tv.requests();
        assertEquals(List.of("GET /query/device-info", "GET /query/device-info", "GET /query/apps", "POST /keypress/Home",
                "POST /keypress/Up", "POST /keypress/Select", "POST /keypress/VolumeUp", "POST /launch/12"), log);

        activity.findViewById(R.id.roku_device_info).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals("FAKE0000SR01", info.getStringExtra("serial_number"));
        assertEquals("127.0.0.1", info.getStringExtra("host"));
        DeviceInfoActivity infoScreen = Robolectric.buildActivity(DeviceInfoActivity.class, info).setup().get();
        TextView text = infoScreen.findViewById(R.id.device_info_text);
        Waits.until(() -> text.getText().toString().contains("Model: Fake Roku TV"));
    }

    /** An unreachable TV opens the configure screen; its refresh asks again once the TV is back. */
    @Test
    public void unreachableTvOpensConfigureAndRefreshReconnects() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, remoteIntent()).setup().get();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent configure = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ConfigureDeviceActivity.class.getName(), configure.getComponent().getClassName());
        assertEquals("The TV does not answer", ((TextView) activity.findViewById(R.id.roku_status)).getText().toString());

        tv.start();
        ConfigureDeviceActivity screen = Robolectric.buildActivity(ConfigureDeviceActivity.class, configure).setup().get();
        screen.findViewById(R.id.refresh_button).performClick();
        Waits.until(() -> "Connected".equals(((TextView) activity.findViewById(R.id.roku_status)).getText().toString()));
        assertTrue(tv.requests().contains("GET /query/device-info"));
    }

    /** Discovery asks only the configured host (this machine by default). */
    @Test
    public void finderAsksTheConfiguredHost() throws Exception {
        assertTrue(new RokuDeviceFinder(app).call().isEmpty());
        tv.start();
        List<RemoteDevice> found = new RokuDeviceFinder(app).call();
        assertEquals(1, found.size());
        assertEquals("127.0.0.1", found.get(0).getHost());
        assertEquals("Living Room Roku", found.get(0).getName());
    }
}
