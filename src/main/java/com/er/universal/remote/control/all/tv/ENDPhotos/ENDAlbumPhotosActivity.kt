/*
 * Shows every photo of one MediaStore bucket in a three-column grid. onCreate reads the title and
 * bucket id from the intent, shows a spinner and launches loadPhotos on the IO dispatcher in the
 * activity's lifecycle scope. The result then either reveals the empty view or fills a
 * PhotoGridAdapter, which also gets the shared PrefsManager and this activity as click listener.
 */
package com.er.universal.remote.control.all.tv.ENDPhotos

import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.album.AlbumAdapter
import app.binding.LottieListBinding
import app.gallery.PhotoGridAdapter
import app.model.ImageItem
import app.support.PrefsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The photos of one album (extras photoAlbumName and albumId, the MediaStore bucket id), newest
 * first.
 */
class ENDAlbumPhotosActivity : AppCompatActivity(), AlbumAdapter.AlbumClickListener {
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
            // Only the query runs off the main thread. The view updates after it run back on the
            // main thread, and not at all if the activity is destroyed first.
            val photos = withContext(Dispatchers.IO) { loadPhotos(albumId) }
            binding.weakProgressBar.visibility = View.GONE
            if (photos.isEmpty()) {
                binding.relativeLayout.visibility = View.VISIBLE
            } else {
                binding.rvContent.adapter = PhotoGridAdapter(
                    this@ENDAlbumPhotosActivity, PrefsManager.getInstance(this@ENDAlbumPhotosActivity),
                    photos, this@ENDAlbumPhotosActivity
                )
            }
        }
    }

    private fun loadPhotos(albumId: String?): ArrayList<ImageItem> {
        val photos = ArrayList<ImageItem>()
        // The bucket id is matched through a bound selection argument, and DATE_TAKEN DESC puts
        // the newest photo first. The projection order fixes the cursor indexes read below, with 4
        // being the file path.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATA
            ),
            MediaStore.Images.Media.BUCKET_ID + " = ?",
            arrayOf(albumId),
            MediaStore.Images.Media.DATE_TAKEN + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // The item's Uri is built from the file path, so a row without a path is skipped.
                val path = cursor.getString(4) ?: continue
                // A missing title, bucket name or size falls back to Unknown, Internal Storage or
                // 0; the size stays the string the cursor returns.
                photos.add(
                    ImageItem(
                        cursor.getString(0),
                        cursor.getString(1) ?: "Unknown",
                        bucketName = cursor.getString(2) ?: "Internal Storage",
                        size = cursor.getString(3) ?: "0",
                        path = path,
                        uri = Uri.fromFile(File(path))
                    )
                )
            }
        }
        return photos
    }
}
