/*
 * Stands for the Service class of Samsung's TV search SDK (not served): one Samsung TV found on
 * the network, with the URI of its REST API ("http://<ip>:8001/api/v2/") and its name.
 */
package samsung;

import android.content.Context;
import android.net.Uri;

public class TvService {

    public final Uri uri;
    public final String name;

    public TvService(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    /**
     * A search for Samsung TVs; call start on it.
     */
    public static TvSearch search(Context context) {
        return new TvSearch(context);
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }
}
