/*
 * Drives the Wi-Fi brand picker. A search field filters a list of 136 brands, and a brand row
 * opens ENDRemoteMainScreen. A search with no match shows a not-found layout, whose button opens a
 * dialog for naming a missing brand. Filtering is awaited with TestSupport.until because the
 * adapter count does not change as soon as setText returns. The dialog rejects an empty name with
 * a toast and stays open. A non-empty name closes the dialog with a toast and is written to the
 * log.
 */
package other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.TestSupport.row;
import static testkit.TestSupport.until;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDSelectWifiBrand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectWifiBrandTest {
    @Test
    public void searchFiltersByPrefixAndABrandOpensTheWifiRemote() throws Exception {
        ENDSelectWifiBrand activity = Robolectric.buildActivity(ENDSelectWifiBrand.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.wifi_brands_rec_view);
        assertEquals(136, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.tv_brand_name)).setText("dA");
        until(() -> list.getAdapter().getItemCount() == 1);
        View brand = row(list, 0);
        assertEquals("Daewoo", ((TextView) brand).getText().toString());
        // The clear-search icon is visible once the field holds text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_search_iv).getVisibility());
        brand.performClick();

        assertEquals(ENDRemoteMainScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noMatchShowsNotFoundAndTheNamedBrandIsOnlyLogged() throws Exception {
        ENDSelectWifiBrand activity = Robolectric.buildActivity(ENDSelectWifiBrand.class).setup().get();
        ((EditText) activity.findViewById(R.id.tv_brand_name)).setText("zz");
        until(() -> activity.findViewById(R.id.not_found_layout).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.btn_cant_find).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This first OK is pressed with the name field untouched, which produces the empty-name
        // toast and keeps the dialog open.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Enter a brand name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_wifi)).setText(" Zz Vision ");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Brand saved", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(ShadowLog.getLogsForTag("AnalyticsStandIn").stream()
                .anyMatch(l -> l.msg.startsWith("required_brand_Zz_Vision ")));
        // The list keeps the zz filter after the dialog closes, so it still has no rows.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.wifi_brands_rec_view)).getAdapter().getItemCount());
    }
}
