/*
 * Checks the two lists of saved remotes, RecentRemotesActivity's recycler and the recent tab of
 * ENDHomeActivity, which both read the same deviceDao table. saved() inserts rows through
 * TestSupport.off, and each test polls with TestSupport.until until rows are bound before clicking
 * them. A row click is judged by the class of the activity it starts, which follows from the
 * stored tv type, smart tv type and brand. Deleting goes through each list's own confirm panel and
 * is confirmed against the database. The Roku case runs a FakeRokuTv and expects a device-info
 * request before the Roku remote opens.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.TestSupport.off;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.IR_Activities.ENDMainIRActivity;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDOrion_Models;
import com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity.MainActivity;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDHomeActivity;
import com.er.universal.remote.control.all.tv.RemoteActivities.RecentRemotesActivity;
import com.er.universal.remote.control.all.tv.ENDUpdatedremote.ENDRemoteActivity;

import database.DatabaseClient;
import database.DeviceItem;

import faketv.FakeRokuTv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import testkit.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class RecentRemotesTest {

    { TestSupport.freshPrefs(); }

    /**
     * Built per test instance, after the preferences reset in the block above.
     */
    Application app = RuntimeEnvironment.getApplication();

    void saved(String name, String brand, String type, String smartType) {
        DeviceItem item = new DeviceItem();
        item.setRemoteName(name);
        item.setBrandName(brand);
        item.setTvType(type);
        item.setSmartTvType(smartType);
        // The loopback address lets the Roku test reach the FakeRokuTv running on this machine.
        item.setSmartTvIp("127.0.0.1");
        item.setIconRes(R.drawable.home_ic_saved_remote);
        // TestSupport.off takes a value-returning lambda, hence the return null around the insert.
        off(() -> { DatabaseClient.getInstance(app).getDatabase().deviceDao().insert(item); return null; });
    }

    /**
     * getChildAt counts laid-out children, so row indexes match list order only for rows on
     * screen, which holds for the two to four rows used here.
     */
    TextView name(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.textViewDeviceName);
    }

    /** Newest first, each on its own screen (IR brand, Android TV), in both lists; deleted after a yes in either. */
    @Test
    public void listsReopensAndDeletes() {
        saved("Orion Bedroom", "Orion", "IR", "");
        // Inserted second, after the Orion row, so the newest-first order puts it at row 0.
        saved("Living room TV", "Living room TV", "WIFI", "android");
        RecentRemotesActivity recent = Robolectric.buildActivity(RecentRemotesActivity.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.recent_device_recycler);
        TestSupport.until(() -> list.getChildCount() == 2);
        assertEquals("Living room TV", name(list, 0).getText().toString());
        // A WIFI row with smart type "android" opens ENDRemoteActivity; the IR Orion row below
        // opens the Orion model screen instead.
        list.getChildAt(0).performClick();
        assertEquals(ENDRemoteActivity.class.getName(), shadowOf(recent).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(1).performClick();
        assertEquals(ENDOrion_Models.class.getName(), shadowOf(recent).getNextStartedActivity().getComponent().getClassName());

        // The row's menu button shows a confirm layout inside the activity, a view rather than a
        // Dialog; confirming removes the Living room TV row and hides the layout again.
        list.getChildAt(0).findViewById(R.id.buttonRecent).performClick();
        assertEquals(View.VISIBLE, recent.findViewById(R.id.recent_remotes_dialog_layout).getVisibility());
        recent.findViewById(R.id.confirm_dialog_remove_btn).performClick();
        TestSupport.until(() -> list.getChildCount() == 1);
        assertEquals("Orion Bedroom", name(list, 0).getText().toString());
        assertEquals(View.GONE, recent.findViewById(R.id.recent_remotes_dialog_layout).getVisibility());

        // Built after the delete, so its tab reads a table holding only Orion Bedroom.
        ENDHomeActivity home = Robolectric.buildActivity(ENDHomeActivity.class).setup().get();
        home.findViewById(R.id.recent_remote_tab).performClick();
        // findViewById may return null until the tab's content is shown, hence the null check
        // before the cast.
        TestSupport.until(() -> home.findViewById(R.id.remotes_rv) != null
                && ((RecyclerView) home.findViewById(R.id.remotes_rv)).getChildCount() == 1);
        RecyclerView tab = home.findViewById(R.id.remotes_rv);
        assertEquals("Orion Bedroom", ((TextView) tab.getChildAt(0).findViewById(R.id.ren_device_name)).getText().toString());
        tab.getChildAt(0).findViewById(R.id.ren_device_action).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.deleteSheet).getVisibility());
        home.findViewById(R.id.delete_btn).performClick();
        // The "Deleted" toast is the signal the delete ran; the row count read afterwards shows
        // the table is empty.
        TestSupport.until(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, (int) off(() -> DatabaseClient.getInstance(app).getDatabase().deviceDao().getAll().size()));
        assertEquals(View.GONE, home.findViewById(R.id.deleteSheet).getVisibility());
    }

    /** The brand screen's own spellings of four brands reopen their IR remote from both lists. */
    @Test
    public void brandScreenSpellingsReopen() {
        // Each brand is saved as an IR remote under its own name, with no smart type.
        for (String brand : new String[] {"Samsung", "Sony", "Hisense", "Skyworth"}) saved(brand, brand, "IR", "");
        RecentRemotesActivity recent = Robolectric.buildActivity(RecentRemotesActivity.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.recent_device_recycler);
        ENDHomeActivity home = Robolectric.buildActivity(ENDHomeActivity.class).setup().get();
        home.findViewById(R.id.recent_remote_tab).performClick();
        // Both lists must hold all four rows before the loop indexes into them.
        TestSupport.until(() -> list.getChildCount() == 4 && home.findViewById(R.id.remotes_rv) != null
                && ((RecyclerView) home.findViewById(R.id.remotes_rv)).getChildCount() == 4);
        RecyclerView tab = home.findViewById(R.id.remotes_rv);
        for (int row = 0; row < 4; row++) {
            // Each click's intent is consumed before the next click, so every assertion reads the
            // intent of its own row.
            list.getChildAt(row).performClick();
            assertEquals(ENDMainIRActivity.class.getName(), shadowOf(recent).getNextStartedActivity().getComponent().getClassName());
            tab.getChildAt(row).performClick();
            assertEquals(ENDMainIRActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A saved Roku remote asks the TV for its details first, then opens the Roku remote. */
    @Test
    public void rokuRemoteReopensThroughTheTv() throws Exception {
        // Port 8060 is the port Roku's external control protocol listens on.
        FakeRokuTv tv = new FakeRokuTv(8060);
        tv.start();
        try {
            saved("Bedroom Roku", "Bedroom Roku", "WIFI", "roku");
            RecentRemotesActivity recent = Robolectric.buildActivity(RecentRemotesActivity.class).setup().get();
            RecyclerView list = recent.findViewById(R.id.recent_device_recycler);
            TestSupport.until(() -> list.getChildCount() == 1);
            list.getChildAt(0).performClick();
            // Peek does not consume the intent, so the wait leaves it for the read below; the
            // intent only appears after the TV has answered.
            TestSupport.until(() -> shadowOf(recent).peekNextStartedActivity() != null);
            Intent roku = shadowOf(recent).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), roku.getComponent().getClassName());
            // The stored IP reaches the Roku remote as the "ipAd" extra.
            assertEquals("127.0.0.1", roku.getStringExtra("ipAd"));
            assertTrue(tv.log.toString().contains("device-info"));
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            tv.stop();
        }
    }
}
