/*
 * Declares a closeable store of events grouped by TransportContext, with per-context lookup,
 * counts, cursors, bulk saves and deletes, and a per-context timestamp setter; implementations
 * must be closed when done.
 */
package app.injection;

import transport.Priority;
import transport.TransportContext;

import java.io.Closeable;

public interface EventStore extends Closeable {
  /**
   * Returns a cursor over the events of one context at the given priority.
   */
  EventCursor getCursor(
      TransportContext transportContext, Priority priority);

  boolean exists(TransportContext transportContext);
  int count();
  long countFor(TransportContext transportContext);
  void saveAll(Iterable events);
  Iterable loadEvents(TransportContext transportContext);
  Iterable getAll();
  void deleteBatch(Iterable hashes);
  void setLastTimestamp(TransportContext batch, long timestamp);
}
