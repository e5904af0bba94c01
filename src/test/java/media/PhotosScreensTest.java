/*
 * Tests the photo screens against FakeMediaStore: the all-photos and albums tabs of the photos
 * activity, a single album's screen, the empty state and the full-screen preview. Each test fills
 * the store, builds an activity with Robolectric, taps a row obtained through TestSupport.row and
 * waits with until for the intent that the tap starts. mediaStore installs the store and sets the
 * static DebouncedClickListener.lastClickTime to -10_000 before each test, since a static value
 * would otherwise carry over from the previous test.
 */
package media;

import static media.MediaTestSupport.fragment;
import static testkit.TestSupport.row;
import static testkit.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.gallery.GalleryFragment;
import app.gallery.PhotosFragment;
import app.support.DebouncedClickListener;
import com.er.universal.remote.control.all.tv.ENDPhotos.ENDAlbumPhotosActivity;
import com.er.universal.remote.control.all.tv.ENDPhotos.ENDImageViewActivity;
import com.er.universal.remote.control.all.tv.ENDPhotos.ENDPhotosActivity;
import com.er.universal.remote.control.all.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotosScreensTest {
    @Before
    public void mediaStore() {
        FakeMediaStore.install();
        // The static click time outlives each test in the same JVM, so it is set to -10_000 again
        // before every test.
        DebouncedClickListener.lastClickTime = -10_000L;
    }

    /**
     * Creates two albums: Camera (bucket 11) with beach, taken at 3000, and sunset, taken at 1000;
     * and Pets (bucket 22) with cat, taken at 2000. A duration of -1 makes each row an image.
     */
    private void threePhotosInTwoAlbums() {
        FakeMediaStore.add("beach", "11", "Camera", "/sdcard/DCIM/Camera/beach.jpg", 3000, -1);
        FakeMediaStore.add("cat", "22", "Pets", "/sdcard/Pictures/Pets/cat.jpg", 2000, -1);
        FakeMediaStore.add("sunset", "11", "Camera", "/sdcard/DCIM/Camera/sunset.jpg", 1000, -1);
    }

    @Test
    public void allPhotosTabListsEveryPhotoNewestFirstAndATapOpensIt() throws Exception {
        threePhotosInTwoAlbums();
        ENDPhotosActivity activity = Robolectric.buildActivity(ENDPhotosActivity.class).setup().get();
        RecyclerView grid = fragment(activity, PhotosFragment.class).requireView().findViewById(R.id.media_photos_recycler);

        // Newest first by datetaken puts beach (3000) at row 0, ahead of cat (2000) and sunset
        // (1000).
        row(grid, 0).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(3, grid.getAdapter().getItemCount());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ENDImageViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/Camera/beach.jpg", started.getStringExtra("photoPath"));
        assertEquals("beach", started.getStringExtra("photoName"));
    }

    @Test
    public void pullToRefreshPicksUpANewPhoto() throws Exception {
        threePhotosInTwoAlbums();
        ENDPhotosActivity activity = Robolectric.buildActivity(ENDPhotosActivity.class).setup().get();
        // The fragment's root view is itself the SwipeRefreshLayout.
        SwipeRefreshLayout root = (SwipeRefreshLayout) fragment(activity, PhotosFragment.class).requireView();
        RecyclerView grid = root.findViewById(R.id.media_photos_recycler);
        // Waits for the first load to attach an adapter, so the photo added next is not part of
        // that load.
        until(() -> grid.getAdapter() != null);
        FakeMediaStore.add("dog", "22", "Pets", "/sdcard/Pictures/Pets/dog.jpg", 5000, -1);

        // mListener is private, so reflection reads it and calls its onRefresh the way a pull
        // gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        root.setRefreshing(true); // as the pull gesture does
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root)).onRefresh();
        // Each poll advances the main looper 200 ms until four photos are listed and the refresh
        // spinner has stopped.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the reload waits a second
            return grid.getAdapter().getItemCount() == 4 && !root.isRefreshing();
        });

        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void albumsTabGroupsPhotosByBucketAndATapOpensTheAlbum() throws Exception {
        threePhotosInTwoAlbums();
        FakeMediaStore.add("loose", "55", null, "/sdcard/loose.jpg", 4000, -1); // no bucket name: no album
        ENDPhotosActivity activity = Robolectric.buildActivity(ENDPhotosActivity.class).setup().get();
        // The gallery tab's grid, where each row is an album rather than a photo.
        RecyclerView grid = fragment(activity, GalleryFragment.class).requireView().findViewById(R.id.media_list_recycler);

        // Row 1 is expected to be the Pets album, as the assertions below confirm.
        View pets = row(grid, 1);
        Thread.sleep(450); // the album grid ignores taps in its first 400 ms
        pets.performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Pets", ((TextView) pets.findViewById(R.id.media_album_name)).getText().toString());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ENDAlbumPhotosActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Pets", started.getStringExtra("photoAlbumName"));
        assertEquals("22", started.getStringExtra("albumId"));
        // position carries the index of the tapped row, 1.
        assertEquals(1, started.getIntExtra("position", -1));
    }

    @Test
    public void albumScreenShowsOnlyThatAlbumsPhotos() throws Exception {
        threePhotosInTwoAlbums();
        // Opens the Camera album directly by its bucket id 11, without going through the albums
        // tab.
        Intent open = new Intent().putExtra("albumId", "11").putExtra("photoAlbumName", "Camera");
        ENDAlbumPhotosActivity activity = Robolectric.buildActivity(ENDAlbumPhotosActivity.class, open).setup().get();
        RecyclerView grid = activity.findViewById(R.id.media_list_recycler);

        // Row 1 of the Camera album is sunset, after beach; cat belongs to bucket 22 and is not
        // listed.
        row(grid, 1).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.media_title)).getText().toString());
        assertEquals("/sdcard/DCIM/Camera/sunset.jpg",
                shadowOf(activity).getNextStartedActivity().getStringExtra("photoPath"));
    }

    @Test
    public void noPhotosShowsTheEmptyViewsOnBothTabs() throws Exception {
        // The store is installed but holds no rows.
        ENDPhotosActivity activity = Robolectric.buildActivity(ENDPhotosActivity.class).setup().get();
        View photosEmpty = fragment(activity, PhotosFragment.class).requireView().findViewById(R.id.media_photos_empty);
        View albumsEmpty = fragment(activity, GalleryFragment.class).requireView().findViewById(R.id.media_list_empty);

        // Each tab loads on its own, so the test waits until both empty views are visible.
        until(() -> photosEmpty.getVisibility() == View.VISIBLE && albumsEmpty.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.media_photos_recycler).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.media_lottie_progress).getVisibility());
    }

    @Test
    public void previewShowsThePhotoAndItsNameAndBackCloses() throws Exception {
        // Writes a real 8 by 8 PNG to a temporary file so the preview has an image to decode.
        File photo = File.createTempFile("beach", ".png");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent open = new Intent().putExtra("photoPath", photo.getPath()).putExtra("photoName", "beach");
        ENDImageViewActivity activity = Robolectric.buildActivity(ENDImageViewActivity.class, open).setup().get();
        ImageView shown = activity.findViewById(R.id.media_preview_image);

        // The image is set asynchronously; the wait ends once the ImageView holds a drawable.
        until(() -> shown.getDrawable() != null);
        assertEquals("beach", ((TextView) activity.findViewById(R.id.media_preview_name)).getText().toString());
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
