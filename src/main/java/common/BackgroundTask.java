package common;

import android.os.AsyncTask;

/**
 * Work done off the main thread whose result is handed back on it.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {
}
