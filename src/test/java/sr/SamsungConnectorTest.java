package sr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.tvconnect.PairingListener;
import app.tvconnect.TvConnector;
import faketv.FakeSamsungTv;

@RunWith(RobolectricTestRunner.class)
public class SamsungConnectorTest {
    FakeSamsungTv tv = new FakeSamsungTv(8002, 8001);

    @After
    public void stopTv() throws Exception {
        TvConnector.getInstance().reset();
        tv.stop();
    }

    @Test
    public void connectorReachesTheTvAndKeysArrive() throws Exception {
        tv.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] ready = new boolean[1];
        TvConnector.getInstance().connect(activity, "127.0.0.1", new PairingListener() {
            @Override public void onReady() { ready[0] = true; }
            @Override public void onError() { }
        });
        Waits.until(() -> ready[0]);
        TvConnector.getInstance().getSocket().send("{\"method\":\"ms.remote.control\",\"params\":{\"Cmd\":\"Click\",\"DataOfCmd\":\"KEY_VOLUP\",\"Option\":false,\"TypeOfRemote\":\"SendRemoteKey\"}}");
        Waits.until(() -> tv.requests().contains("KEY_VOLUP"));
        assertTrue(tv.requests().get(0).startsWith("open /api/v2/channels/samsung.remote.control?name="));
    }
}
