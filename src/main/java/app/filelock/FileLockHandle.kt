/*
 * Holds an exclusive lock on a sibling file named after filename with a .lck suffix, through a
 * FileChannel kept open between acquire and release.
 */
package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

internal class FileLockHandle(
    filename: String
) {
    private val lockFilePath: String = "$filename.lck"
    private var channel: FileChannel? = null

    fun acquire() {
        if (channel != null)
            return
        try {
            val file = File(lockFilePath)
            file.parentFile?.mkdirs()
            channel = FileOutputStream(file).channel
            // lock() waits until no other process holds the lock; on any failure the channel is
            // closed and cleared, so a later acquire can retry.
            channel?.lock()
        } catch (e: Throwable) {
            channel?.close()
            channel = null
            throw IllegalStateException("Unable to lock file: '$lockFilePath'.", e)
        }
    }

    fun release() {
        val channel = channel ?: return
        try {
            channel.close()
        } finally {
            this.channel = null
        }
    }
}
