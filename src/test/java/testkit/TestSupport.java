package testkit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.remote.ui.DeviceAdapter;
import app.support.BillingManager;
import app.support.PrefsManager;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDiscovery.DiscoveryManager;
import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;
import com.er.universal.remote.control.all.tv.R;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What several test classes share: fresh static state, waits for other threads, rows, discovery. */
public final class TestSupport {
    private TestSupport() {}

    /**
     * This test's preferences and purchase news: both are static, so an earlier test's values (and
     * screens still listening) would otherwise carry over.
     */
    public static void freshPrefs() {
        PrefsManager.prefs = null;
        PrefsManager.instance = null;
        PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        BillingManager.INSTANCE.liveState = new MutableLiveData<>();
    }

    /**
     * Runs the main looper, its clock in step with the wall clock, until the condition holds (answers
     * come from other threads, timers from the app's own delays); fails after 30 s.
     */
    public static void until(BooleanSupplier condition) {
        until(condition, "condition");
    }

    public static void until(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                // Sleep before running the looper: a callback posted by a network thread then
                // runs after that thread has left its own locks (the LG stand-in's disconnect
                // and its socket's close handler take the same two locks in opposite orders).
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs database work off the main thread, as the app does, and returns its result. */
    public static <T> T off(Callable<T> work) {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            worker.shutdown();
        }
    }

    /** Binds row {@code position} of the list's adapter as the RecyclerView would, and returns its view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int position) {
        until(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The phone is on Wi-Fi. */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /**
     * On Wi-Fi, opens the discovery screen (pointed at a fake TV by the caller), waits out its 8 s
     * search, taps the first TV it lists and returns the screen.
     */
    public static ENDRemoteMainScreen tapFirstDiscoveredTv() {
        onWifi();
        // The list's one-second tap lock is static: an earlier test's tap may have left it set.
        DeviceAdapter.sClickLocked = false;
        ENDRemoteMainScreen discovery = Robolectric.buildActivity(ENDRemoteMainScreen.class).setup().get();
        until(() -> !discovery.discoveredDevices.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        RecyclerView list = discovery.deviceList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lg_device_connect).performClick();
        return discovery;
    }

    /** Discovery pointed at a fake TV's SSDP port: taps the one TV listed and returns the screen the tap starts. */
    public static Intent openDiscoveredTv(int ssdpPort) {
        System.setProperty(DiscoveryManager.SSDP_PORT_PROPERTY, String.valueOf(ssdpPort));
        try {
            ENDRemoteMainScreen discovery = tapFirstDiscoveredTv();
            until(() -> shadowOf(discovery).peekNextStartedActivity() != null);
            return shadowOf(discovery).getNextStartedActivity();
        } finally {
            System.clearProperty(DiscoveryManager.SSDP_PORT_PROPERTY);
        }
    }
}
