/*
 * Tests the video screens against FakeMediaStore: the all-videos and album tabs of the videos
 * activity, one album's screen and the player. Before each test the store holds three videos:
 * party (bucket 33, duration 5000), empty (bucket 33, duration 0) and clip (bucket 44, duration
 * 1000). The listing screens are expected to leave out the zero-duration video. As in the photo
 * tests, the static DebouncedClickListener.lastClickTime is reset to -10_000 so it does not carry
 * over between tests.
 */
package media;

import static media.MediaTestSupport.fragment;
import static testkit.TestSupport.row;
import static testkit.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.DebouncedClickListener;
import app.video.AllVideosFragment;
import app.video.VideoListFragment;
import com.er.universal.remote.control.all.tv.ENDVideos.ENDAlbumVideosActivity;
import com.er.universal.remote.control.all.tv.ENDVideos.ENDVideoPlayActivity;
import com.er.universal.remote.control.all.tv.ENDVideos.ENDVideosActivity;
import com.er.universal.remote.control.all.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideosScreensTest {
    @Before
    public void mediaStore() {
        FakeMediaStore.install();
        DebouncedClickListener.lastClickTime = -10_000L;
        FakeMediaStore.add("party", "33", "Movies", "/sdcard/Movies/party.mp4", 3000, 5000);
        FakeMediaStore.add("empty", "33", "Movies", "/sdcard/Movies/empty.mp4", 2500, 0);
        FakeMediaStore.add("clip", "44", "WhatsApp Video", "/sdcard/WhatsApp/clip.mp4", 2000, 1000);
    }

    /**
     * Peeks without taking, so the intent stays queued for a later getNextStartedActivity.
     */
    private static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void allVideosTabListsPlayableVideosAndATapPlaysOne() throws Exception {
        ENDVideosActivity activity = Robolectric.buildActivity(ENDVideosActivity.class).setup().get();
        RecyclerView grid = fragment(activity, AllVideosFragment.class).requireView().findViewById(R.id.media_videos_recycler);

        // With the zero-duration video left out, two rows remain, and row 1 is expected to be
        // clip.
        row(grid, 1).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(2, grid.getAdapter().getItemCount()); // the zero-length video is left out
        assertEquals(ENDVideoPlayActivity.class.getName(), startedClass(activity));
        assertEquals("/sdcard/WhatsApp/clip.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("videoPath"));
    }

    @Test
    public void videoAlbumsTabGroupsVideosByBucketAndATapOpensTheAlbum() throws Exception {
        ENDVideosActivity activity = Robolectric.buildActivity(ENDVideosActivity.class).setup().get();
        RecyclerView grid = fragment(activity, VideoListFragment.class).requireView().findViewById(R.id.media_list_recycler);

        // Row 1 is the bucket-44 album; the bucket-33 album holds party and empty.
        View whatsApp = row(grid, 1);
        Thread.sleep(1250); // the album grid ignores taps in its first 1200 ms
        // Idles after the sleep so main-looper work that became due in the meantime runs before
        // the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        whatsApp.performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("WhatsApp Video", ((TextView) whatsApp.findViewById(R.id.media_album_name)).getText().toString());
        assertEquals(ENDAlbumVideosActivity.class.getName(), startedClass(activity));
        // Album intents carry the name under the photoAlbumName key, the same key the photo album
        // screen reads.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("44", started.getStringExtra("albumId"));
        assertEquals("WhatsApp Video", started.getStringExtra("photoAlbumName"));
    }

    @Test
    public void albumScreenShowsOnlyThatAlbumsVideos() throws Exception {
        Intent open = new Intent().putExtra("albumId", "33").putExtra("photoAlbumName", "Movies");
        // Opens bucket 33 directly; it holds party and the zero-duration empty, and only party is
        // listed.
        ENDAlbumVideosActivity activity = Robolectric.buildActivity(ENDAlbumVideosActivity.class, open).setup().get();
        RecyclerView grid = activity.findViewById(R.id.media_list_recycler);

        row(grid, 0).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(1, grid.getAdapter().getItemCount()); // the zero-length video is left out, as in All Videos
        assertEquals("/sdcard/Movies/party.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("videoPath"));
    }

    @Test
    public void playerPlaysThePathItIsGivenAndBackCloses() {
        Intent open = new Intent().putExtra("videoPath", "/sdcard/Movies/party.mp4");
        ENDVideoPlayActivity activity = Robolectric.buildActivity(ENDVideoPlayActivity.class, open).setup().get();
        // The shadow records the path and the playback state that the activity set on the
        // VideoView.
        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.media_video_view));

        assertEquals("/sdcard/Movies/party.mp4", player.getVideoPath());
        // START is the state the shadow records after start() is called on the view.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // The title shows the last segment of the given path, party.mp4.
        assertEquals("party.mp4", ((TextView) activity.findViewById(R.id.media_screen_title)).getText().toString());
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
