package sr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDiscovery.DiscoveryManager;
import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;
import com.er.universal.remote.control.all.tv.R;

import app.remote.ui.DeviceAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (network answers come from other threads). */
final class Waits {
    /**
     * Opens the discovery screen with its SSDP search pointed at a fake TV's port, taps the one TV
     * it lists, and returns the screen that the tap starts.
     */
    static Intent tapDiscoveredTv(int ssdpPort) {
        System.setProperty(DiscoveryManager.SSDP_PORT_PROPERTY, String.valueOf(ssdpPort));
        // The phone is on Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // The list's one-second tap lock is static: an earlier test's tap may have left it set.
        DeviceAdapter.sClickLocked = false;
        try {
            ENDRemoteMainScreen discovery = Robolectric.buildActivity(ENDRemoteMainScreen.class).setup().get();
            until(() -> !discovery.discoveredDevices.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            RecyclerView list = discovery.deviceList;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lg_device_connect).performClick();
            until(() -> shadowOf(discovery).peekNextStartedActivity() != null);
            return shadowOf(discovery).getNextStartedActivity();
        } finally {
            System.clearProperty(DiscoveryManager.SSDP_PORT_PROPERTY);
        }
    }

    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
