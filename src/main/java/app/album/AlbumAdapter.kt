/*
 * Shows folder items in a RecyclerView, each row with a name, a count and a Glide-loaded thumbnail
 * whose progress bar GlideImageListener manages. A tap is throttled, stored as selectedAlbum and
 * passed to InterstitialManager to show an ad. AlbumOpenCallback then opens the album screen when
 * the ad flow reports back. That callback reads the adapter's context and prefHelper, so both stay
 * internal.
 */
package app.album

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.ads.InterstitialManager
import app.binding.AlbumItemBinding
import app.model.FolderItem
import scope.ScopeHelper
import app.support.DebouncedClickListener
import app.support.PrefsManager

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kotlinx.coroutines.launch

class AlbumAdapter(
    internal val context: Context,
    private var albumList: ArrayList<FolderItem>,
    internal val prefHelper: PrefsManager,
    private var albumClickListener: AlbumClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at construction time, so taps within 400 ms of creating the adapter are ignored as
     * well.
     */
    private var lastClickTime = System.currentTimeMillis()
    private val clickDelayMillis = 400L
    /**
     * Set on each accepted tap before the ad is shown, and null until the first one.
     */
    public var selectedAlbum: FolderItem? = null

    override fun getItemCount(): Int {
        return albumList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // onCreateViewHolder only creates AlbumViewHolder, so this cast matches; any exception
            // while binding is logged by the catch below.
            val albumViewHolder = holder as AlbumViewHolder
            albumViewHolder.albumName.text = albumList[position].name
            albumViewHolder.albumCount.text = albumList[position].count

            // The load runs in the scope ScopeHelper gives for the image view; GlideImageListener
            // handles the result and sets the image itself.
            ScopeHelper.scopeOf(albumViewHolder.imageView).launch {
                Glide.with(context)
                    .load(albumList[position].path)
                    .centerCrop()
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .listener(GlideImageListener(albumViewHolder))
                    .into(albumViewHolder.imageView)

            }

            albumViewHolder.root.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View) {
                            val clickTime = System.currentTimeMillis()
                            // Example: taps at 1000 ms and 1300 ms differ by 300, which is under
                            // 400, so the second returns without an ad or navigation.
                            if (clickTime - lastClickTime < clickDelayMillis) {
                                return
                            }
                            lastClickTime = clickTime
                            val album = albumList[position]
                            selectedAlbum = album
                            // The ad result reaches AlbumOpenCallback, which opens the album
                            // whether or not the ad succeeded.
                            InterstitialManager.getInstance().showFirstAd(
                                context as Activity,
                                AlbumOpenCallback(this@AlbumAdapter, position, album)
                            )

                        }
                    })

        } catch (e: Exception) {
            Log.e("Catch", e.localizedMessage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AlbumItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return AlbumViewHolder(binding)
    }

    class AlbumViewHolder(binding: AlbumItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val albumName: TextView = binding.albumName
        val albumCount: TextView = binding.albumCount
        val imageView: ImageView = binding.iv
        val progressBar: ProgressBar = binding.progressItem
        val root: ConstraintLayout = binding.root
    }

    public interface AlbumClickListener
}
