package rokutasks;

import android.os.AsyncTask;

import client.RokuClient;
import rokuutils.RokuCommand;

/**
 * Runs one ECP query off the main thread and hands the answer to its callback on the main thread.
 * Only the first command given to execute is run.
 */
public class CommandTask extends AsyncTask<RokuCommand, Void, CommandTask.Result> {

    public final RokuClient client;
    public final CommandCallback callback;

    public CommandTask(RokuClient client, CommandCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Result doInBackground(RokuCommand... commands) {
        Result result = new Result();
        result.command = commands[0];
        try {
            result.data = client.execute(commands[0]);
        } catch (Exception e) {
            result.error = e;
        }
        return result;
    }

    @Override
    public void onPostExecute(Result result) {
        if (result.error == null) {
            callback.onSuccess(result.command, result);
        } else {
            callback.onError(result);
        }
    }

    /**
     * The answer (data) or the failure (error) of one command.
     */
    public static class Result {
        public RokuCommand command;
        public Object data;
        public Exception error;
    }
}
