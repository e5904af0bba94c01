/*
 * Shows every playable video of one MediaStore bucket in a three-column grid. onCreate reads the
 * title and bucket id from the intent and launches loadVideos on the IO dispatcher in the
 * activity's lifecycle scope. Afterwards the spinner hides, and either the empty view shows or a
 * VideoAdapter is set.
 */
package com.er.universal.remote.control.all.tv.ENDVideos

import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.LottieListBinding
import app.model.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.adapters.VideoAdapter
import java.io.File

/**
 * The videos of one album (extras photoAlbumName and albumId, the MediaStore bucket id), newest
 * first.
 */
class ENDAlbumVideosActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LottieListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.headerTitle.text = intent.getStringExtra("photoAlbumName")
        binding.headerTitle.setOnClickListener { finish() }
        binding.weakProgressBar.visibility = View.VISIBLE
        binding.rvContent.layoutManager = GridLayoutManager(this, 3)
        val albumId = intent.getStringExtra("albumId")
        lifecycleScope.launch {
            // Only the query leaves the main thread. The view updates that follow run on the main
            // thread, and are skipped if the activity is destroyed first.
            val videos = withContext(Dispatchers.IO) { loadVideos(albumId) }
            binding.weakProgressBar.visibility = View.GONE
            if (videos.isEmpty()) {
                binding.relativeLayout.visibility = View.VISIBLE
            } else {
                binding.rvContent.adapter = VideoAdapter(this@ENDAlbumVideosActivity, videos, false)
            }
        }
    }

    private fun loadVideos(albumId: String?): ArrayList<VideoItem> {
        val videos = ArrayList<VideoItem>()
        // BUCKET_ID is matched through a bound argument, and DATE_TAKEN DESC yields the newest
        // first. The projection order fixes the cursor indexes used below: 0 is the id, 2 the
        // duration and 5 the path.
        contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATA
            ),
            MediaStore.Video.Media.BUCKET_ID + " = ?",
            arrayOf(albumId),
            MediaStore.Video.Media.DATE_TAKEN + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // A row without a file path is skipped, since the item's Uri is built from the
                // path.
                val path = cursor.getString(5) ?: continue
                // As in the All Videos tab, a video of zero or unknown duration is left out.
                if (cursor.getLong(2) <= 0) continue
                // A missing title, bucket name or size becomes Unknown, Internal Storage or 0. The
                // duration in column 2 is read again here and is above zero by this point.
                videos.add(
                    VideoItem(
                        cursor.getString(0), cursor.getString(1) ?: "Unknown", cursor.getLong(2),
                        cursor.getString(3) ?: "Internal Storage", cursor.getString(4) ?: "0",
                        path, Uri.fromFile(File(path))
                    )
                )
            }
        }
        return videos
    }
}
