/*
 * Receives Glide load events for one album row and updates that row's progress bar and image
 * directly.
 */
package app.album

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class GlideImageListener(
    private val viewHolder: AlbumAdapter.AlbumViewHolder
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning true tells Glide the failure is handled, so Glide sets no error drawable; the
        // view keeps its old image while the progress bar shows.
        viewHolder.progressBar.visibility = View.VISIBLE
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        viewHolder.progressBar.visibility = View.GONE
        // A BitmapDrawable is set as its bitmap; any other drawable type is set as it is.
        val bitmap = (resource as? BitmapDrawable)?.bitmap
        if (bitmap != null) {
            viewHolder.imageView.setImageBitmap(bitmap)
        } else {
            viewHolder.imageView.setImageDrawable(resource)
        }
        // Returning true stops Glide from setting the resource on the target itself, which is why
        // the image is set above.
        return true
    }
}
