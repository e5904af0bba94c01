/*
 * Serves MediaStore's authority in tests through a ContentProvider backed by an in-memory SQLite
 * database with one table for images and one for video. install registers the provider with
 * Robolectric. add builds a row and inserts it through the app's ContentResolver, and query and
 * insert map each URI to a table by its second path segment. delete and update change nothing and
 * return 0, and getType returns null.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The phone's MediaStore for tests: images and videos in an in-memory SQLite table each. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Created in onCreate and held for as long as this provider instance exists.
     */
    private SQLiteDatabase db;

    /**
     * Registers a provider instance under MediaStore.AUTHORITY; tests call it before add so that
     * inserts reach a provider.
     */
    static void install() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Inserts an image (duration < 0) or a video through the ContentResolver. */
    static void add(String title, String bucketId, String bucket, String path, long taken, long duration) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("bucket_id", bucketId);
        v.put("bucket_display_name", bucket);
        v.put("_data", path);
        v.put("_size", 100);
        v.put("datetaken", taken);
        // date_added is stored in seconds by integer division: a taken value of 3000 becomes 3.
        v.put("date_added", taken / 1000);
        // Images get no duration column, which leaves it NULL; a duration of 0 is still stored and
        // marks a video.
        if (duration >= 0) v.put("duration", duration);
        // A negative duration selects the images URI and any other value selects the video URI.
        RuntimeEnvironment.getApplication().getContentResolver().insert(duration < 0
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Override public boolean onCreate() {
        // Passing null to create gives a database that lives only in memory.
        db = SQLiteDatabase.create(null);
        for (String t : new String[] {"images", "video"}) {
            db.execSQL("CREATE TABLE " + t + " (_id INTEGER PRIMARY KEY, title TEXT, bucket_id TEXT,"
                    + " bucket_display_name TEXT, _data TEXT, _size INTEGER, datetaken INTEGER,"
                    + " date_added INTEGER, duration INTEGER)");
        }
        return true;
    }

    private static String table(Uri uri) {
        // For the external images URI the path segments are external, images and media, so get(1)
        // is "images"; for video it is "video". Both match the tables created in onCreate.
        return uri.getPathSegments().get(1);
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // No group-by or having clauses; the selection, arguments and sort order are passed
        // straight to SQLite.
        return db.query(table(uri), projection, selection, args, null, null, sort);
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        // The row id returned by SQLite is appended to the request URI.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
