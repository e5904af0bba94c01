package smoke;
import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void prefs() {
    app.support.PrefsManager p = app.support.PrefsManager.getInstance(RuntimeEnvironment.getApplication());
    assertNotNull(p);
    assertEquals("TV Remote", RuntimeEnvironment.getApplication().getString(com.er.universal.remote.control.all.tv.R.string.app_name));
  }
}
