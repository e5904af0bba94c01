/*
 * Lists the device's video folders as a two-column grid of tiles. onViewCreated shows a spinner,
 * then loadAlbums queries MediaStore on the IO dispatcher and groups the rows by bucket. Back on
 * the main thread the spinner hides, and either the empty view shows or an AlbumAdapter is set,
 * with this fragment as its click listener.
 */
package app.video

import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.LottieListBinding
import app.gallery.BaseFragment
import app.support.PrefsManager
import com.er.universal.remote.control.all.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.adapters.AlbumAdapter
import model.AlbumItem

/**
 * The video albums tab: one tile per MediaStore video bucket, its newest video as the thumbnail.
 */
class VideoListFragment : BaseFragment(), AlbumAdapter.AlbumClickListener {
    /**
     * Set in onCreateView and read by onViewCreated, which runs after it, so the non-null
     * assertions hold there.
     */
    private var binding: LottieListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LottieListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.headerTitle.setText(R.string.video_albums)
        b.headerTitle.setOnClickListener { requireActivity().finish() }
        b.weakProgressBar.visibility = View.VISIBLE
        b.rvContent.layoutManager = GridLayoutManager(context, 2)
        // The load is tied to the view lifecycle, so it is cancelled if the view is destroyed
        // before the query returns, and the steps that touch the binding then never run.
        viewLifecycleOwner.lifecycleScope.launch {
            val albums = withContext(Dispatchers.IO) { loadAlbums() }
            b.weakProgressBar.visibility = View.GONE
            if (albums.isEmpty()) {
                b.relativeLayout.visibility = View.VISIBLE
            } else {
                b.rvContent.adapter = AlbumAdapter(
                    requireContext(), albums, PrefsManager.getInstance(requireContext()), this@VideoListFragment
                )
            }
        }
    }

    private fun loadAlbums(): ArrayList<AlbumItem> {
        // Keyed by bucket id. The linked map keeps first-seen order, so with newest-first rows the
        // tiles follow each folder's newest video: rows A, B, A give tiles A then B.
        val albums = LinkedHashMap<String, AlbumItem>()
        requireContext().contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA
            ),
            null,
            null,
            MediaStore.Video.Media.DATE_TAKEN + " DESC"
        )?.use { cursor ->
            // Rows come newest first, so the first row of a bucket gives its thumbnail.
            while (cursor.moveToNext()) {
                // A row with no bucket id cannot be grouped and is skipped.
                val bucketId = cursor.getString(0) ?: continue
                if (!albums.containsKey(bucketId)) {
                    albums[bucketId] = AlbumItem(bucketId, cursor.getString(1) ?: "Internal Storage", cursor.getString(2))
                }
            }
        }
        return ArrayList(albums.values)
    }
}
