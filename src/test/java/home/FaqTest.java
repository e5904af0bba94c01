/*
 * Checks under Robolectric that the FAQ screen lists eleven questions and that tapping the first
 * row expands its answer. Preferences are reset in an instance initializer, which runs before the
 * activity is built.
 */
package home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.ENDFaq.faq_activity.FAQActivity;
import com.er.universal.remote.control.all.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testkit.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    { TestSupport.freshPrefs(); }

    /** The eleven questions are listed; a tap shows the answer under its question. */
    @Test
    public void questionsOpenTheirAnswers() {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        RecyclerView list = faq.findViewById(R.id.rv_faq);
        // The list fills and lays out its rows after setup, so both the adapter and a first child
        // are waited for.
        TestSupport.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(11, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // Answers start hidden with GONE.
        assertEquals(View.GONE, row.findViewById(R.id.home_faq_answer).getVisibility());
        row.performClick();
        // Row 0 is looked up again on every poll, since the list may rebind or replace it after
        // the tap.
        TestSupport.until(() -> list.getChildAt(0).findViewById(R.id.home_faq_answer).getVisibility() == View.VISIBLE);
    }
}
