/*
 * Tests the IR brand list screen. The search box filters the RecyclerView and toggles the
 * no-result view, and the manual-add dialog stays open until a brand name is typed. Closing an IR
 * remote also finishes the brand list, and tapping a brand starts the add screen while holding
 * that brand's picker intent in a static field. row forces a measure and layout pass so view
 * holders exist before a row's text is read, and text changes are read only after the main looper
 * idles.
 */
package ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.IR_Activities.ENDMainIRActivity;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDSelectTVBrands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The IR brand list: search filter and a brand tap. */
@RunWith(RobolectricTestRunner.class)
public class SelectTvBrandsTest {

    /**
     * Measures with zero specs and lays out into a 1000 by 4000 box so the RecyclerView binds the
     * rows that fit; a position outside that area has no holder and fails with
     * NullPointerException, and each row's item view must be a TextView.
     */
    static String row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString();
    }

    @Test
    public void searchKeepsMatchingBrandsAndShowsNoTvFound() {
        ENDSelectTVBrands a = Robolectric.buildActivity(ENDSelectTVBrands.class).setup().get();
        RecyclerView list = a.findViewById(R.id.brand_recyclerview_new);
        // Unfiltered, the first row is the single-letter header "A", not a brand.
        assertEquals("A", row(list, 0));
        EditText search = a.findViewById(R.id.search_input_box);
        search.setText("so");
        // Idles the main looper so any work posted by the text change runs before the item count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Prefix match, any case, headers dropped: Soniq and SONY.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Soniq", row(list, 0));
        assertEquals(View.GONE, a.findViewById(R.id.one_tv_found).getVisibility());
        // A query matching no brand empties the list and brings back the one_tv_found view.
        search.setText("zz");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.one_tv_found).getVisibility());
    }

    @Test
    public void addManuallySavesOnlyWithABrandName() {
        ENDSelectTVBrands a = Robolectric.buildActivity(ENDSelectTVBrands.class).setup().get();
        a.findViewById(R.id.add_manually).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Saving while the brand field is blank leaves the dialog showing.
        d.findViewById(R.id.save_btn).performClick();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.brand_input_box)).setText("Foo");
        // With a name typed, the same button dismisses the dialog.
        d.findViewById(R.id.save_btn).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void doneOnAnIrRemoteClosesTheBrandList() {
        ENDSelectTVBrands a = Robolectric.buildActivity(ENDSelectTVBrands.class).setup().get();
        // The remote screen is started directly with a brand_name extra, without going through the
        // brand list.
        Activity remote = Robolectric.buildActivity(ENDMainIRActivity.class,
                new Intent().putExtra("brand_name", "LG")).setup().get();
        remote.findViewById(R.id.ir_close).performClick();
        // Idles so the work posted by the close runs and the brand list can react before both
        // activities are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(remote.isFinishing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void brandTapQueuesItsPickerAndOpensAddScreen() {
        ENDSelectTVBrands a = Robolectric.buildActivity(ENDSelectTVBrands.class).setup().get();
        RecyclerView list = a.findViewById(R.id.brand_recyclerview_new);
        ((EditText) a.findViewById(R.id.search_input_box)).setText("zen");
        shadowOf(Looper.getMainLooper()).idle();
        // Called only for its layout pass, so the holder at position 0 exists before it is
        // clicked.
        row(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue of started intents.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().endsWith(".ENDAddremote.ENDAddToRecentActivity"));
        assertEquals("IR", started.getStringExtra("tv_type"));
        assertEquals("Zenith", started.getStringExtra("brand_name"));
        // The picker intent is not started here; it is held in the static pendingRemoteIntent,
        // whose target class name is checked by suffix.
        assertTrue(ENDSelectTVBrands.pendingRemoteIntent.getComponent().getClassName().endsWith("ENDZENITH_MODELS"));
    }
}
