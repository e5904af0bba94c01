/*
 * Shows a list of video thumbnails, each loaded by Glide inside a coroutine launched from the
 * scope ScopeHelper returns for the thumbnail view. Every bind first shows a progress bar, which
 * is hidden whether the load fails or succeeds. A tap goes to onItemClick, which asks
 * InterstitialManager for an ad. When the ad manager calls back, it starts ENDVideoPlayActivity
 * with the file path of the item tapped. Items are read from videoList by position, both when
 * bound and when clicked.
 */
package media.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ads.InterstitialManager
import app.binding.VideoItemBinding
import app.support.PrefsManager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.er.universal.remote.control.all.tv.ENDVideos.ENDVideoPlayActivity
import scope.ScopeHelper
import kotlinx.coroutines.launch
import app.model.VideoItem

class VideoAdapter(
    val context: Context,
    var videoList: ArrayList<VideoItem>,
    private val enabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Fetched from the PrefsManager singleton when the adapter is built. The ad callback
     * dereferences it with !!.
     */
    var prefs: PrefsManager? = PrefsManager.getInstance(context)
    /**
     * Holds the root, image and progress views taken from the binding for reuse across binds.
     */
    class VideoViewHolder(binding: VideoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val container = binding.root
        val thumbnail: ImageView = binding.videosIvItem
        val progress: ProgressBar = binding.progressItem
    }
    override fun getItemCount(): Int {
        return videoList.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast sits outside the try, so a wrong holder type is not caught by the catch below.
        val viewHolder = holder as VideoViewHolder
        try {
            viewHolder.progress.visibility= View.VISIBLE
            // The thumbnail comes from getUri(), while a tap passes getPath() to the player.
            val uri = videoList[position].getUri()
            // The scope is taken from the thumbnail view, not from the row root.
            ScopeHelper.scopeOf(viewHolder.thumbnail).launch {
                Glide.with(context)
                    .load(uri)
                    .fitCenter()
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(false)
                    .addListener(object :
                        RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean,
                        ): Boolean
                        {
                            // Returning false lets Glide go on with its normal failure handling
                            // after the spinner is hidden.
                            viewHolder.progress.visibility = View.GONE
                            return false
                        }
                        override fun onResourceReady(
                            resource: Drawable?, model: Any?,
                            target: Target<Drawable?>?, dataSource: DataSource?,
                            isFirstResource: Boolean,
                        ): Boolean
                        {
                            // The resource is cast to BitmapDrawable, and its bitmap is set
                            // directly without scaling.
                            viewHolder.progress.visibility = View.GONE
                            val bitmap = (resource as BitmapDrawable?)!!.bitmap
                            viewHolder.thumbnail.setImageBitmap(bitmap)
                            return false
                        }
                    }).into(viewHolder.thumbnail)
            }
            // There is no debounce here, so each tap calls onItemClick with the position captured
            // at this bind.
            viewHolder.container.setOnClickListener { v: View? ->
                this.onItemClick(position, v)
            }
        } catch (e: Exception) {
            Log.e("Catch", e.localizedMessage)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
        VideoItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return VideoViewHolder(binding)
    }
    /**
     * Uses the ad manager singleton. The player starts from the ad callback, not right after the
     * tap.
     */
    private fun onItemClick(position: Int, v: View?) {
        val interstitialManager = InterstitialManager.getInstance()

        interstitialManager.showFirstAd((context as Activity), object : InterstitialManager.InterstitialCallback {
            override fun onResult(success: Boolean) {
                // The user action counter is reset only when the ad manager reports success.
                if (success) {
                    prefs!!.userActionCounter = 0
                }
// Action perform karein, chahe ad dikhe ya nahi
                (context as Activity).startActivity(
                    Intent(context, ENDVideoPlayActivity::class.java).putExtra(
                        "videoPath",
                        videoList[position].getPath())
                )
            }
        })
    }
}
