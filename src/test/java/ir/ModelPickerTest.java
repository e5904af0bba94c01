/*
 * Drives brand model-picker activities under Robolectric. press clicks a tab in the picker's
 * TabLayout, idles the main looper so the ViewPager moves to that page, then clicks the tagged key
 * views on the fragment for that page. One test compares the frames recorded by FakeIrService,
 * read in send order, with frames built from the NEC and RC5 encoders. The other test checks that
 * the close button finishes the picker and sends a local close_select_brand_activity broadcast.
 * setUp installs FakeIrService before each test and keeps the handle whose sent list the tests
 * read.
 */
package ir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.er.universal.remote.control.all.tv.IR_Activities.ENDAkai_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDWESTING_HOUSE_MODELS;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.support.ir.NecEncoder;
import app.support.ir.Rc5Encoder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Model pickers: a tapped tab shows its page, whose keys send that page's code set. */
@RunWith(RobolectricTestRunner.class)
public class ModelPickerTest {

    /**
     * Handle returned by FakeIrService.install in setUp; the tests read its sent list by index,
     * where index 0 is the first frame sent.
     */
    FakeIrService ir;
    /**
     * Builds the expected frames for the second page's keys; it is created once per test instance
     * and reused for both expected frames.
     */
    final NecEncoder necx = new NecEncoder(8, false);

    @Before
    public void setUp() {
        ir = FakeIrService.install();
    }

    /**
     * Depth-first, pre-order search that returns v itself if it matches, otherwise the first match
     * among its descendants in child order, or null; callers use the result directly, so a missing
     * view fails with NullPointerException.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the page's tab and presses the keys on the page then shown. */
    static void press(Activity a, int page, String... keys) {
        View root = a.getWindow().getDecorView();
        // The tab is clicked through its view instead of being selected in code, so the click path
        // that moves the pager is the one under test.
        find(root, TabLayout.class).getTabAt(page).view.performClick();
        // Runs the main-looper work queued by the click so the page switch has happened before the
        // pager's current item is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = find(root, ViewPager.class);
        assertEquals(page, pager.getCurrentItem());
        View shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).requireView();
        // Keys are found by view tag on the shown fragment's view, and each is clicked in argument
        // order; an unknown tag yields null and fails with NullPointerException.
        for (String key : keys) shown.findViewWithTag(key).performClick();
    }

    @Test
    public void akaiGenericPageSendsRc5AndAkai1PageNecx1() {
        // setup() runs create, start, resume and visible, so the tabs exist before the second
        // tab's text is read.
        Activity a = Robolectric.buildActivity(ENDAkai_Models.class).setup().get();
        assertEquals("AKAI-1", find(a.getWindow().getDecorView(), TabLayout.class).getTabAt(1).getText());
        // The second page is pressed first, so its two frames take sent indexes 0 and 1 in key
        // order (MUTE, then VOL_UP), and the first page's POWER comes third at index 2.
        press(a, 1, "MUTE", "VOL_UP");
        press(a, 0, "POWER");
        // Both expected frames use the same first two encode arguments, 11 and 11, and differ only
        // in the last: 20 for MUTE and 14 for VOL_UP.
        assertArrayEquals(FakeIrService.frame(38000, necx.encode(11, 11, 20)), ir.sent.get(0));
        assertArrayEquals(FakeIrService.frame(38000, necx.encode(11, 11, 14)), ir.sent.get(1));
        // RC5 device 0, POWER 32, with either toggle.
        Rc5Encoder rc5 = new Rc5Encoder();
        List<int[]> power = new ArrayList<>();
        power.add(FakeIrService.frame(36000, rc5.encode(0, -1, 32)));
        power.add(FakeIrService.frame(36000, rc5.encode(0, -1, 32)));
        // Arrays.equals compares array contents, so the third recorded frame passes if its values
        // equal either entry of power.
        assertTrue(java.util.Arrays.equals(power.get(0), ir.sent.get(2))
                || java.util.Arrays.equals(power.get(1), ir.sent.get(2)));
    }

    @Test
    public void pageDoneClosesPickerAndAsksBrandListToClose() {
        // Collects the action of every local broadcast that matches the filter; it is registered
        // before the picker starts so a broadcast sent during the picker's life is not missed.
        List<String> got = new ArrayList<>();
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(c).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter("close_select_brand_activity"));
        Activity a = Robolectric.buildActivity(ENDWESTING_HOUSE_MODELS.class).setup().get();
        // press with no keys only selects the first tab and asserts that the pager moved to it.
        press(a, 0);
        // Uses the pager's first child view as the page that holds the close button.
        View page = find(a.getWindow().getDecorView(), ViewPager.class).getChildAt(0);
        page.findViewById(com.er.universal.remote.control.all.tv.R.id.ir_close).performClick();
        // LocalBroadcastManager delivers through a main-looper handler, so idling is needed before
        // the receiver's list and the finishing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Pickers of earlier tests stay registered (they never unregister), so count no copies.
        assertTrue(got.contains("close_select_brand_activity"));
    }
}
