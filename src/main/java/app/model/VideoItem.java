package app.model;

import android.net.Uri;

/**
 * One video row of the MediaStore; the grid loads its frame from the uri and plays its path. The
 * id, title, duration, album and size are passed by the caller but not read.
 */
public class VideoItem {
    private final String path;
    private final Uri uri;

    public VideoItem(String id, String title, long duration, String album, String size, String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }
}
