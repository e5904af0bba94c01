/*
 * Shows the photos list as a grid of VideoItemBinding tiles, loading each thumbnail with Glide and
 * hiding the tile's spinner once the load finishes or fails. The adapter reads the photos list by
 * position and stores it without copying, so whoever changes that list must notify the adapter. A
 * tap goes through InterstitialManager and then starts ENDImageViewActivity with the photo's path
 * and title as extras.
 */
package app.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.InterstitialManager
import app.album.AlbumAdapter
import app.binding.VideoItemBinding
import app.model.ImageItem
import app.support.PrefsManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.er.universal.remote.control.all.tv.ENDPhotos.ENDImageViewActivity
import kotlinx.coroutines.launch
import scope.ScopeHelper

/**
 * The photo grid: one thumbnail per image. A tap tries the interstitial, then opens the photo full
 * screen whether or not an ad showed.
 */
class PhotoGridAdapter(
    private val context: Context,
    private val prefHelper: PrefsManager,
    private val photos: ArrayList<ImageItem>,
    listener: AlbumAdapter.AlbumClickListener
) : RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder>() {

    /**
     * Reuses the video tile layout for photos; thumbnail and progress are taken once here, so
     * binding does not look them up again.
     */
    class PhotoViewHolder(binding: VideoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val thumbnail = binding.videosIvItem
        val progress = binding.progressItem
    }

    override fun getItemCount(): Int = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
        PhotoViewHolder(VideoItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = photos[position]
        // Shown on every bind because a recycled holder may still have it hidden from the previous
        // photo's load.
        holder.progress.visibility = View.VISIBLE
        // Glide.with(context) ties the request to the lifecycle of that context; the load itself
        // is started from the coroutine launched here.
        ScopeHelper.scopeOf(holder.thumbnail).launch {
            Glide.with(context)
                .load(photo.uri)
                .centerCrop()
                .listener(object : RequestListener<Drawable> {
                    // Both callbacks return false, so Glide goes on with its default handling and
                    // sets the image or error drawable on the target; the listener only hides the
                    // spinner.
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.progress.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?, model: Any?, target: Target<Drawable>?,
                        dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        holder.progress.visibility = View.GONE
                        return false
                    }
                })
                .into(holder.thumbnail)
        }
        // Replaced on every bind, so a recycled holder opens the photo now at this position, not
        // the one it showed before.
        holder.itemView.setOnClickListener { openPhoto(photo) }
    }

    private fun openPhoto(photo: ImageItem) {
        // context is cast to Activity here, so an adapter built with a non-Activity context throws
        // ClassCastException on the first tap.
        InterstitialManager.getInstance().showFirstAd(context as Activity) { success ->
            // Only a shown ad resets the counter; the photo opens either way.
            if (success) prefHelper.userActionCounter = 0
            context.startActivity(
                Intent(context, ENDImageViewActivity::class.java)
                    .putExtra("photoPath", photo.path)
                    .putExtra("photoName", photo.title)
            )
        }
    }
}
