/*
 * Opens the policy screen with a page address and a heading passed as intent extras. It then
 * checks that the title view shows the heading and that the web view was given that address.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void showsThePageAndHeadingItIsGiven() {
        // The extra keys must match the ones the screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ENDPrivacyPolicy.class)
                .putExtra("url_link", "https://app-site.example/terms_of_use.html")
                .putExtra("act_title", "Terms & Conditions");
        ENDPrivacyPolicy screen = Robolectric.buildActivity(ENDPrivacyPolicy.class, intent).setup().get();
        assertEquals("Terms & Conditions", ((TextView) screen.findViewById(R.id.policy_title)).getText().toString());
        WebView page = screen.findViewById(R.id.policy_web_view);
        // Robolectric's shadow WebView records the last URL passed to it without fetching the
        // page.
        assertEquals("https://app-site.example/terms_of_use.html", shadowOf(page).getLastLoadedUrl());
    }
}
