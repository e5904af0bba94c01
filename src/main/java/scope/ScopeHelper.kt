package scope

import android.view.View
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The main-thread scope a view's work runs in: that of the view's lifecycle owner once the view is
 * attached under one, else a fresh main scope (Glide's into() needs the main thread).
 */
object ScopeHelper {
    fun scopeOf(view: View): CoroutineScope =
        ViewTreeLifecycleOwner.get(view)?.lifecycleScope ?: MainScope()
}
