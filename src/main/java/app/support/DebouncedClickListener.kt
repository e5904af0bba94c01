package app.support

import android.os.SystemClock
import android.view.View

abstract class DebouncedClickListener : View.OnClickListener {

    companion object ClickCompanion {
        // Shared by all listeners, so any click within 1.5 s of the last one is ignored
        @JvmField
        var lastClickTime: Long = 0L
    }

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Strict comparison: a click exactly 1500 ms after the last accepted one is still dropped.
        if (now - lastClickTime > 1500L) {
            lastClickTime = now
            onDebouncedClick(v)
        }
    }

    abstract fun onDebouncedClick(v: View)
}
