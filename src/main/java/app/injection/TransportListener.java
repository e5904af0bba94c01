package app.injection;

import events.EventLog;
import events.State;

public interface TransportListener {

    void logEvent(long eventTime, EventLog.Reason reason, String payload);

    void flush();

    State getState();
}
