package x3;

/**
 * Outcome of the last remote command: whether it went out, a code and a short text.
 */
public class ActionStatus {
    public final boolean success;
    public final int code;
    public final String message;

    public ActionStatus() {
        this(false, 0, "");
    }

    public ActionStatus(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
