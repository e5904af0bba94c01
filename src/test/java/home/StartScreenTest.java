/*
 * Exercises ENDStartRemoteActivity, built afresh as a field for each test together with its
 * ShadowActivity. With reset preferences, setup starts ThirdPremiumScreen, so a test that reads
 * later launches asserts or discards that intent first. The tests cover start remote, the drawer
 * rows, the lost-remote dialog, the reaction to a purchase pushed through BillingManager's live
 * state, and the back-press exit prompt.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.er.universal.remote.control.all.tv.ENDFaq.faq_activity.FAQActivity;
import com.er.universal.remote.control.all.tv.ENDInappScreens.ThirdPremiumScreen;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDHomeActivity;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDStartRemoteActivity;

import app.support.BillingManager;
import app.support.PurchaseEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testkit.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    { TestSupport.freshPrefs(); }

    /**
     * Declared after the freshPrefs block, and Java runs initializers in text order, so the
     * activity is built on reset preferences.
     */
    ENDStartRemoteActivity activity = Robolectric.buildActivity(ENDStartRemoteActivity.class).setup().get();
    ShadowActivity shadow = shadowOf(activity);

    /**
     * Consumes the oldest unread started intent; if none was started this throws a
     * NullPointerException.
     */
    String next() {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    /** A free user first meets the premium screen; start remote then goes on to the home hub. */
    @Test
    public void startRemoteOpensHome() {
        // The premium screen is the first launch, made during setup before any click.
        assertEquals(ThirdPremiumScreen.class.getName(), next());
        activity.findViewById(R.id.start_remote_tv_button).performClick();
        TestSupport.until(activity::isFinishing);
        assertEquals(ENDHomeActivity.class.getName(), next());
    }

    /** FAQ, privacy, share and the feedback mail. */
    @Test
    public void drawerActions() {
        // Discards the premium screen intent so each later read matches its own click.
        shadow.getNextStartedActivity();
        activity.findViewById(R.id.faq_button).performClick();
        assertEquals(FAQActivity.class.getName(), next());

        activity.findViewById(R.id.privacy_button).performClick();
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(ENDPrivacyPolicy.class.getName(), privacy.getComponent().getClassName());
        // The privacy screen receives its title through the "act_title" extra.
        assertEquals("Privacy Policy", privacy.getStringExtra("act_title"));

        activity.findViewById(R.id.share_app_button).performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text sits in the intent wrapped inside the chooser, not in the chooser
        // itself.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        activity.findViewById(R.id.feedback_drawer_option).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feedback_sheet_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.feedback_input)).setText("keys lag");
        activity.findViewById(R.id.send_feedback_button).performClick();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail intent is pinned to one package, which is what the no-mail-app case below
        // relies on.
        assertEquals("com.google.android.gm", mail.getPackage());
        // Only the end is checked because the typed text comes after other content in the body.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("keys lag"));
        assertEquals(View.GONE, activity.findViewById(R.id.feedback_sheet_layout).getVisibility());

        // Without that mail app the user is told so.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric fail starting an intent no installed activity
        // handles, as with the pinned mail package here.
        activity.findViewById(R.id.feedback_drawer_option).performClick();
        ((EditText) activity.findViewById(R.id.feedback_input)).setText("keys lag");
        activity.findViewById(R.id.send_feedback_button).performClick();
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
    }

    /** The lost-remote report asks for a brand, then thanks the user and closes. */
    @Test
    public void lostRemoteReport() {
        activity.findViewById(R.id.lost_remote_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The name label starts hidden in the dialog.
        assertFalse(dialog.findViewById(R.id.tvName).isShown());
        // With an empty brand the dialog shows the validation toast and stays open.
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(activity.getString(R.string.tv_brand_name_validation_txt), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.tv_brand_name)).setText(" LG Smart ");
        // A padded brand is accepted: a different toast, and the dialog closes.
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(activity.getString(R.string.tv_brand_validation_txt), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    /** A purchase shows the congrats panel once and drops the pro offer. */
    @Test
    public void congratsAfterPurchase() {
        // The purchase event goes into the live state the activity observes; the wait allows for
        // delivery after this call.
        BillingManager.INSTANCE.getLiveState().setValue(PurchaseEvent.PURCHASED_SUCCESSFULLY);
        TestSupport.until(() -> activity.findViewById(R.id.purchase_success_layout).getVisibility() == View.VISIBLE);
        // The pro offer animation is hidden once the congrats panel shows.
        assertEquals(View.GONE, activity.findViewById(R.id.pro_animation).getVisibility());
        activity.findViewById(R.id.btn_thank_you).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.purchase_success_layout).getVisibility());
    }

    /** Back shows the exit prompt over an open rate sheet: the sheet closes, the drawer keeps its rate row. */
    @Test
    public void exitPromptClosesRateSheet() {
        activity.findViewById(R.id.rate_us_item).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rate_layout).getVisibility());
        // Back while the rate sheet is open shows the exit prompt and closes the sheet in the same
        // step.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_exit_screen).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rate_layout).getVisibility());
        // The drawer's rate row stays visible after the sheet closes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rate_us_item).getVisibility());
        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
