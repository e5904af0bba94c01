/*
 * Counts active holders under this object's monitor and refuses new holders once closed.
 */
package app.filelock

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class Blocker(private val closeAction: () -> Unit) {
    private val blockCount = AtomicInteger(0)
    private val closed = AtomicBoolean(false)

    val isClosed: Boolean get() = closed.get()

    /**
     * Returns false without counting once closed, so callers should call unblock only after a true
     * result.
     */
    fun block(): Boolean = synchronized(this) {
        if (isClosed) return false
        blockCount.incrementAndGet()
        return true
    }

    fun unblock(): Unit = synchronized(this) {
        blockCount.decrementAndGet()
        // Example: one block followed by two unblocks leaves the count at -1 and throws.
        if (blockCount.get() < 0)
            throw IllegalStateException("Unbalanced call to unblock() detected.")
    }
}
