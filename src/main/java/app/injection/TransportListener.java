/*
 * Callback contract for the transport layer. It reports a dropped event with its time, reason and
 * payload, flushes pending work, and exposes the current ClientMetrics snapshot.
 */
package app.injection;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface TransportListener {

    void logEvent(long eventTime, LogEventDropped.Reason reason, String payload);

    void flush();

    ClientMetrics getState();
}
