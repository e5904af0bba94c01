package rokutasks;

import rokuutils.RokuCommand;

/**
 * Hears how a CommandTask ended, on the main thread.
 */
public interface CommandCallback {
    void onSuccess(RokuCommand command, CommandTask.Result result);

    void onError(CommandTask.Result result);
}
