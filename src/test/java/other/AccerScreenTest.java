package other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.er.universal.remote.control.all.tv.ENDTVs.ENDAccer_Act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccerScreenTest {
    @Test
    public void startsAndShowsItsLayout() {
        ENDAccer_Act activity = Robolectric.buildActivity(ENDAccer_Act.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertFalse(activity.isFinishing());
    }
}
