/*
 * Serializes work per file name. Threads using the same name share one ReentrantLock from the
 * companion map. When lockFile is set, the .lck file lock is also held while the work runs.
 */
package app.filelock

import java.util.concurrent.locks.ReentrantLock

public class FileMutex internal constructor(
    filename: String, lockFile: Boolean
) {
    private val lock = getLock(filename)
    private val fileLock = if (lockFile) createFileLock(filename) else null

    public companion object {
        private val locks = mutableMapOf<String, ReentrantLock>()

        internal fun getLock(filename: String): ReentrantLock =
            synchronized(this) {
                locks.getOrPut(filename) { ReentrantLock() }
            }

        internal fun createFileLock(filename: String): FileLockHandle = FileLockHandle(filename)
    }

    public fun <T> withLock(onLocked: () -> T, onLockError: (Throwable) -> Nothing): T {
        lock.lock()
        var locked = false
        try {
            fileLock?.acquire()
            // locked marks that both locks were taken. Exceptions from onLocked are then rethrown,
            // while a failed acquire goes to onLockError. The in-process lock is released either
            // way.
            locked = true
            try {
                return onLocked()
            } finally {
                fileLock?.release()
            }
        } catch (e: Throwable) {
            if (locked)
                throw e
            return onLockError(e)
        } finally {
            lock.unlock()
        }
    }
}
