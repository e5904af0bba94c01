/*
 * Opens ENDMainIRActivity for a brand and presses keys found by view tag, reading what reached
 * FakeIrService, installed in place of the phone's IR service. Expected frames are built with the
 * same encoder classes and wrapped by FakeIrService.frame, so the assertions compare carrier
 * frequency and pattern exactly. setUp resets preferences and installs a new fake before each
 * test, so ir.sent starts empty. The cases cover LG on NEC1, theme tint with haptic feedback, and
 * a brand without its own set.
 */
package ir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import com.er.universal.remote.control.all.tv.IR_Activities.ENDMainIRActivity;
import com.er.universal.remote.control.all.tv.R;

import app.support.PrefsManager;

import app.support.ir.NecEncoder;
import app.support.ir.Rc5Encoder;
import app.support.ir.Sony12Encoder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testkit.TestSupport;

/** A brand with a single remote: ENDMainIRActivity's keys send the brand's set 1. */
@RunWith(RobolectricTestRunner.class)
public class MainIrActivityTest {

    FakeIrService ir;

    @Before
    public void setUp() {
        TestSupport.freshPrefs();
        ir = FakeIrService.install();
    }

    static Activity open(String brand) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ENDMainIRActivity.class)
                .putExtra("brand_name", brand).putExtra("showAd", true);
        // The brand_name extra picks the code set the keys send.
        return Robolectric.buildActivity(ENDMainIRActivity.class, i).setup().get();
    }

    static void press(Activity a, String key) {
        View v = a.getWindow().getDecorView().findViewWithTag(key);
        // Fails with the key's name if the key is disabled, so a greyed key is never clicked
        // unnoticed.
        assertTrue(key, v.isEnabled());
        v.performClick();
    }

    @Test
    public void lgKeysSendTheirNec1Frames() {
        Activity a = open("LG");
        press(a, "POWER");
        press(a, "VOL_UP");
        NecEncoder nec1 = new NecEncoder(16, true);
        assertEquals(2, ir.sent.size());
        // POWER sends function 8 and VOL_UP function 2, both on device 4.
        assertArrayEquals(FakeIrService.frame(38000, nec1.encode(4, -1, 8)), ir.sent.get(0));
        assertArrayEquals(FakeIrService.frame(38000, nec1.encode(4, -1, 2)), ir.sent.get(1));
    }

    @Test
    public void themeTintsKeysAndVibrationGivesHapticFeedback() {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        // Theme "r" tints keys with R.color.ir_key_r, and the vibration setting turns on haptic
        // feedback on each press.
        prefs.setTheme("r");
        prefs.setVibration(true);
        Activity a = open("LG");
        View power = a.getWindow().getDecorView().findViewWithTag("POWER");
        assertEquals(a.getColor(R.color.ir_key_r), power.getBackgroundTintList().getDefaultColor());
        power.performClick();
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(power).lastHapticFeedbackPerformed());
    }

    @Test
    public void brandWithoutSetUsesGenericThomsonSetAndGreysMissingKeys() {
        Activity a = open("Vizio");
        press(a, "MUTE");
        press(a, "MUTE");
        // THOMSON set 1, RC5 device 0: MUTE is function 35; the toggle bit differs between presses.
        Rc5Encoder rc5 = new Rc5Encoder();
        int[] t0 = FakeIrService.frame(36000, rc5.encode(0, -1, 35));
        // The second encode on the same encoder carries the flipped toggle; the activity's own
        // toggle may start at either value, so only the order of the two frames is left open.
        int[] t1 = FakeIrService.frame(36000, rc5.encode(0, -1, 35));
        boolean t0First = Arrays.equals(t0, ir.sent.get(0));
        assertArrayEquals(t0First ? t0 : t1, ir.sent.get(0));
        assertArrayEquals(t0First ? t1 : t0, ir.sent.get(1));
        // HOME is disabled because this set has no code for it.
        assertFalse(a.getWindow().getDecorView().findViewWithTag("HOME").isEnabled());
    }
}
