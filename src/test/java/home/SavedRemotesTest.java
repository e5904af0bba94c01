/*
 * Saves remotes through ENDAddToRecentActivity and checks the table, the generated name, and the
 * hand-off to the remote queued in ENDSelectTVBrands.pendingRemoteIntent. save() opens the add
 * screen for a brand as IR, taps a room chip and save, then waits for the screen to finish. A
 * RecentRemotesActivity opened before any save must show the new rows without being rebuilt.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.IR_Activities.ENDOrion_Models;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDAddremote.ENDAddToRecentActivity;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDSelectTVBrands;
import com.er.universal.remote.control.all.tv.RemoteActivities.RecentRemotesActivity;

import database.DatabaseClient;

import testkit.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedRemotesTest {

    { TestSupport.freshPrefs(); }

    Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts stored rows through TestSupport.off, the same path the other tests use for database
     * reads.
     */
    int rows() {
        return TestSupport.off(() -> DatabaseClient.getInstance(app).getDatabase().deviceDao().getAll().size());
    }

    /** Saves through the add screen (room chip, save, then the queued IR remote), and returns the screen. */
    ENDAddToRecentActivity save(String brand, int room) {
        // The brand and tv type arrive as extras, exactly as the brand list would send them.
        Intent intent = new Intent(app, ENDAddToRecentActivity.class).putExtra("brand_name", brand).putExtra("tv_type", "IR");
        ENDAddToRecentActivity add = Robolectric.buildActivity(ENDAddToRecentActivity.class, intent).setup().get();
        // The room chip fills the name field from brand and room, e.g. "Orion" with the bedroom
        // chip gives "Orion Bedroom".
        add.findViewById(room).performClick();
        add.findViewById(R.id.add_to_recent_save_btn).performClick();
        TestSupport.until(add::isFinishing);
        return add;
    }

    /** The add screen saves a name once (room chip, save), opens the IR remote queued by the brand list; an open list refreshes. */
    @Test
    public void savesOnceThenOpensQueuedRemote() {
        RecentRemotesActivity recent = Robolectric.buildActivity(RecentRemotesActivity.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.recent_device_recycler);
        // The static queue is filled before saving; the first save starts this intent and clears
        // the field to null.
        ENDSelectTVBrands.pendingRemoteIntent = new Intent(app, ENDOrion_Models.class);
        ENDAddToRecentActivity first = save("Orion", R.id.add_to_recent_bedroom_btn);
        assertEquals("Orion Bedroom", ((EditText) first.findViewById(R.id.add_to_recent_ed_name)).getText().toString());
        assertEquals(ENDOrion_Models.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertNull(ENDSelectTVBrands.pendingRemoteIntent);
        // Same brand and room again: three saves end with two rows, so the repeated Orion Bedroom
        // adds nothing.
        save("Orion", R.id.add_to_recent_bedroom_btn);
        save("Sony", R.id.add_to_recent_kitchen_btn);
        // Checks the adapter count, not laid-out children, of the list opened before the saves, so
        // it must have refreshed.
        TestSupport.until(() -> rows() == 2 && list.getAdapter().getItemCount() == 2);
    }
}
