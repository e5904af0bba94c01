/*
 * Drives the instruction pager and checks where its final button leads, which depends on how the
 * screen was opened. Each test builds the activity through setup, clicks views by id, then polls
 * with TestSupport.until for the activity to finish before reading the next started intent from
 * its shadow. JUnit makes a new instance per test, so the initializer block resets preferences
 * before every test; the screencast test depends on this when it reads the screen-mirroring intro
 * flag. Opened with "isFromSplash" the last page goes to the start screen, opened from the
 * screencast screen it goes back there, and otherwise it only closes.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.er.universal.remote.control.all.tv.ENDScreencast.ENDScreencastActivity;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDInstructionActivity;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDStartRemoteActivity;

import app.support.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testkit.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    { TestSupport.freshPrefs(); }

    /**
     * Sets the given extra to true on the intent; a key the screen does not look for, such as
     * "unused", gives the plain how-to-use mode.
     */
    ENDInstructionActivity open(String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ENDInstructionActivity.class).putExtra(extra, true);
        // setup() runs create, start and resume, so the pager and buttons are laid out before any
        // click.
        return Robolectric.buildActivity(ENDInstructionActivity.class, intent).setup().get();
    }

    /** Next, previous and skip move the pages; the last page's button hands on to the start screen. */
    @Test
    public void pagesThenStartScreen() {
        ENDInstructionActivity activity = open("isFromSplash");
        ViewPager pager = activity.findViewById(R.id.pager);
        Button action = activity.findViewById(R.id.actionButton);
        // Next moves from item 0 to item 1, which is also where the prev button shows.
        activity.findViewById(R.id.next).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prev).getVisibility());
        activity.findViewById(R.id.prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Skip jumps straight from page 0 to index 2, the last page, where the action button
        // appears with the get_started label.
        activity.findViewById(R.id.skip).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals(activity.getString(R.string.get_started), action.getText().toString());

        action.performClick();
        // Polled rather than asserted at once, so a hand-off that finishes after the click returns
        // still passes.
        TestSupport.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ENDStartRemoteActivity.class.getName(), next.getComponent().getClassName());
        // Masked because the intent may carry other flags as well; only the no-animation bit is
        // required.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
    }

    /** The screencast screen's "how to" opens the screencast onboarding, which hands back to a cast screen once. */
    @Test
    public void screencastHowToHandsBack() {
        // The cast button's intent is read first because getNextStartedActivity hands out started
        // intents oldest first; skipping it would make the next read return the cast settings
        // intent instead of the how-to one.
        ENDScreencastActivity cast = Robolectric.buildActivity(ENDScreencastActivity.class).setup().get();
        cast.findViewById(R.id.btnScreencast).performClick();
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(cast).getNextStartedActivity().getAction());
        cast.findViewById(R.id.icInstruction).performClick();
        Intent howTo = shadowOf(cast).getNextStartedActivity();
        // The intent the cast screen started is fed unchanged into a new instruction activity, so
        // its extras alone pick the mode: privacy row hidden and the screencast_done label.
        ENDInstructionActivity activity = Robolectric.buildActivity(ENDInstructionActivity.class, howTo).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.myPrivacy).getVisibility());
        Button action = activity.findViewById(R.id.actionButton);
        assertEquals(activity.getString(R.string.screencast_done), action.getText().toString());
        // Skip lands on the last page so the action button acts as the finishing one.
        activity.findViewById(R.id.skip).performClick();
        action.performClick();
        TestSupport.until(activity::isFinishing);
        assertEquals(ENDScreencastActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Finishing this flow leaves the first-time screen-mirroring intro flag reading false.
        assertFalse(PrefsManager.getInstance(activity).getIsFirstTimeScreenMirroringIntro());
    }

    /** "How to use" (not from the splash) only closes when done. */
    @Test
    public void howToUseJustCloses() {
        ENDInstructionActivity activity = open("unused");
        activity.findViewById(R.id.skip).performClick();
        Button action = activity.findViewById(R.id.actionButton);
        assertEquals(activity.getString(R.string.done), action.getText().toString());
        action.performClick();
        TestSupport.until(activity::isFinishing);
        // Closing from this mode starts no other activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
