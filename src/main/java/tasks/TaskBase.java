package tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * A small background task in the shape of AsyncTask: doInBackground runs on AsyncTask's serial
 * executor, so it runs after any AsyncTask queued before it (a save, then the reload it signals),
 * and onPostExecute then runs on the main thread with its result.
 */
public abstract class TaskBase<Params, Progress, Result> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(Params... params) {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            Result result = doInBackground(params);
            mainHandler.post(() -> onPostExecute(result));
        });
    }
}
