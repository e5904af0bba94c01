/*
 * Shows a grid of albums, each cell loading its thumbnail with Glide inside a coroutine launched
 * from the scope ScopeHelper gives for the cell's root view. Large decoded thumbnails are shrunk
 * before display. A tap is throttled through the adapter-wide lastClickTime and records
 * selectedAlbum. It then asks InterstitialManager to show an ad, and its callback opens
 * ENDAlbumVideosActivity with the album's position, id and name. The album list is read by index
 * both when a row is bound and later when it is clicked.
 */
package media.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.InterstitialManager
import app.binding.AlbumItemBinding
import app.support.DebouncedClickListener
import app.support.PrefsManager
import scope.ScopeHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.er.universal.remote.control.all.tv.ENDVideos.ENDAlbumVideosActivity
import kotlinx.coroutines.launch
import model.AlbumItem

/**
 * prefs may be null at construction, but it is dereferenced with !! whenever the ad callback
 * reports success.
 */
class AlbumAdapter(val context: Context, var albumList: ArrayList<AlbumItem>,
    var prefs: PrefsManager?, var listener: AlbumClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface AlbumClickListener {

    }
    /**
     * Set on every accepted click, before the ad is requested, so it holds the last album tapped
     * even if no activity opens.
     */
    var selectedAlbum: AlbumItem? = null
    /**
     * Starts at construction time rather than zero, so a tap within 1200 ms of the adapter being
     * created is ignored.
     */
    private var lastClickTime = System.currentTimeMillis()
    private val debounceMs = 1200L

    /**
     * Caches the binding's views so onBindViewHolder does not look them up again on each bind.
     */
    class AlbumViewHolder(binding: AlbumItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val thumbnail: ImageView = binding.iv
        val albumName: TextView = binding.albumName
        val progress = binding.progressItem
        val container = binding.root
    }

    // Bitmaps larger than about 1 MB are shrunk to a tenth of their size
    fun scaleBitmap(image:Bitmap):Bitmap {
        // Example: a 4000x3000 bitmap at 4 bytes per pixel is 48,000,000 bytes, so it becomes
        // 400x300, a hundredth of the pixels.
        val width: Int = image.getWidth()
        val height: Int = image.getHeight()
        val newW = width/10
        val newH = height/10
        // At or below 1,000,000 bytes the same Bitmap instance is returned, and the computed sizes
        // are not used.
        if (image.getByteCount() <= 1000000){
            return image
        }
        // Passing false turns off bilinear filtering, so pixels are sampled without smoothing.
        val b = Bitmap.createScaledBitmap(image, newW, newH, false)
        return b
    }
    override fun getItemCount(): Int {
        return albumList.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
                // Holds only because onCreateViewHolder creates nothing but AlbumViewHolder; any
                // exception here is caught and logged by the outer catch.
                val albumHolder = holder as AlbumViewHolder
                // Stays visible until one of the two Glide callbacks below hides it.
                albumHolder.progress.visibility = View.VISIBLE
                try {
                    ScopeHelper.scopeOf(albumHolder.container).launch {
                        // DATA keeps the fetched source bytes on disk, and the memory cache is
                        // left on.
                        Glide.with(context).
                        load(albumList[position].getThumbImgPath())
                            .fitCenter()
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .skipMemoryCache(false).addListener(object :
                                RequestListener<Drawable?> {
                                override fun onLoadFailed(
                                    e: GlideException?, model: Any?,
                                    target: Target<Drawable?>,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    albumHolder.progress.visibility = View.GONE
                                    // Returning false leaves Glide to run its usual failure
                                    // handling on the target.
                                    return false
                                }
                                override fun onResourceReady(
                                    resource: Drawable?, model: Any?,
                                    target: Target<Drawable?>?, dataSource: DataSource?,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    albumHolder.progress.visibility = View.GONE
                                    val bitmap = (resource as BitmapDrawable?)!!.bitmap
                                    albumHolder.thumbnail.setImageBitmap(scaleBitmap(bitmap))
                                    return false
                                }
                            }).into(albumHolder.thumbnail)
                        // Runs inside the coroutine after the load is queued, so the name is set
                        // in the same launch as the image request.
                        albumHolder.albumName.text = albumList[position].albumName
                    }
                }
                catch (_: Exception) {
                }
                // A new listener is set on each bind, and it captures the position of this bind
                // for use when tapped.
                albumHolder.container.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    try {
                        val currentTime = System.currentTimeMillis()
                        // lastClickTime is shared by all rows, so a tap on any album blocks taps
                        // on every album for the next 1200 ms.
                        if (currentTime - lastClickTime < debounceMs) return // Ignore fast clicks
                        lastClickTime = currentTime

                        val album = albumList[position]
                        selectedAlbum = album

                        // context must be an Activity. The next screen opens inside the callback
                        // whether or not the ad was shown.
                        InterstitialManager.getInstance().showFirstAd(
                            context as Activity,
                            object : InterstitialManager.InterstitialCallback {
                                override fun onResult(success: Boolean) {
                                    // The action counter is cleared only when the ad manager
                                    // reports success.
                                    if (success) { prefs!!.userActionCounter = 0}
                                    ContextCompat.startActivity(
                                        context, Intent(context, ENDAlbumVideosActivity::class.java)
                                            .putExtra("position", position)
                                            .putExtra("albumId", album.albumId)
                                            .putExtra("photoAlbumName", album.albumName), null
                                    )
                                }
                            }
                        )
                    } catch (e: Exception) {
                        Log.e("Catch", "Album click failed", e)
                    }
                }
            })

        } catch (e: Exception) {
            Log.e("Catch", e.localizedMessage)
        }
    }



    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
        AlbumItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return AlbumViewHolder(binding)
    }
}
