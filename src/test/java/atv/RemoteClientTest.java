package atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.commands.RemoteCommands;
import faketv.FakeAndroidTv;
import pairing.PairingClient;
import remote.RemoteClient;
import remote.RemoteConnectionCallback;

/** The Android TV client against the fake TV on 127.0.0.1: pairing by PIN, then keys and app links. */
@RunWith(RobolectricTestRunner.class)
public class RemoteClientTest {
    private final BlockingQueue<String> events = new ArrayBlockingQueue<>(10);
    private FakeAndroidTv tv;
    private RemoteClient client;

    @Before
    public void connect() throws Exception {
        tv = new FakeAndroidTv(0, 0);
        tv.start();
        RemoteClient.remotePort = tv.getRemotePort();
        PairingClient.pairingPort = tv.getPairingPort();
        client = new RemoteClient(RuntimeEnvironment.getApplication());
        client.connect("127.0.0.1", new RemoteConnectionCallback() {
            public void promptPin() { events.add("pin"); }
            public void onConnected() { events.add("connected"); }
            public void onError(String message) { events.add("error " + message); }
        });
        // The TV does not know the app's certificate yet, so the client pairs first.
        assertEquals("pin", events.poll(20, TimeUnit.SECONDS));
    }

    @After
    public void stopTv() {
        tv.stop();
    }

    @Test
    public void rightPinPairsThenKeysAndAppLinksReachTheTv() throws Exception {
        client.submitPin(tv.getPin());
        assertEquals("connected", events.poll(20, TimeUnit.SECONDS));
        client.sendKey(RemoteCommands.RemoteCommand.KEYCODE_VOLUME_UP, RemoteCommands.PressType.SHORT);
        client.launchUrl("https://www.netflix.com/title.*");
        assertTrue(tv.awaitLog("key 24 SHORT", 5000));
        assertTrue(tv.awaitLog("app link https://www.netflix.com/title.*", 5000));
    }

    @Test
    public void wrongPinFailsBeforeAnythingReachesTheTv() throws Exception {
        String pin = tv.getPin();
        client.submitPin((pin.charAt(0) == '0' ? "1" : "0") + pin.substring(1));
        assertEquals("error Wrong code", events.poll(20, TimeUnit.SECONDS));
        assertFalse(tv.getLog().contains("paired"));
        client.sendKey(RemoteCommands.RemoteCommand.KEYCODE_HOME, RemoteCommands.PressType.SHORT);
        Thread.sleep(200);
        assertFalse(tv.getLog().contains("key 3 SHORT"));
    }
}
