/*
 * Finds an attached fragment of a given class in an activity, for the media screen tests.
 */
package media;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Finds the tab fragments of the media screens. */
final class MediaTestSupport {
    private MediaTestSupport() {}

    /**
     * Returns the first match in the manager's fragment list; throws AssertionError when no
     * fragment matches.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
