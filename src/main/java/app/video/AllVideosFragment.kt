/*
 * Lists the device's videos in a three-column grid. onViewCreated shows a progress bar and starts
 * an IO coroutine that calls loadVideos. loadVideos queries MediaStore for external videos and
 * fills the shared videos list with a VideoItem for each row that has a positive duration. The
 * coroutine then switches to the main thread and shows either the grid or the empty view. loadJob
 * and videos are written on the IO thread and read on the main thread only after loadVideos
 * returns, and onDestroyView cancels viewLoadJob.
 */
package app.video

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentAllVideosBinding
import app.gallery.BaseFragment
import app.model.VideoItem
import app.support.PrefsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.adapters.VideoAdapter
import java.io.File

class AllVideosFragment : BaseFragment() {

    // late init variables are going to be initialized at the time we use it, lateinit can only be used on var
    lateinit var binding: FragmentAllVideosBinding
    /**
     * Replaced by a fresh empty list at the start of each load, so a reload never appends to old
     * results.
     */
    private var videos: ArrayList<VideoItem>? = null
    /**
     * Holds the query block's Deferred, and the main-thread step only fills the views when it
     * reports isCompleted.
     */
    private var loadJob: Job? = null
    /**
     * Holds the outer load coroutine, which is the only handle for stopping it when the view is
     * destroyed.
     */
    private var viewLoadJob: Job? = null
    private var adapter: VideoAdapter? = null
    private var pageHelper: PrefsManager? = null

    /**
     * Returns only after every row has been processed, because the async block is awaited inside
     * coroutineScope; a thrown exception is printed and leaves videos empty or partly filled.
     */
    private suspend fun loadVideos() {
        videos = ArrayList()
        try {
            coroutineScope {
                loadJob = async {
                    val projection = arrayOf(
                        MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.BUCKET_ID
                    )

                    //Puts new video to the starting of the recycler view : new video appears first
                    val orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC"
                    // With no selection, every video row on the external volume is returned; if
                    // contentResolver is null, the cursor is null and the list stays empty.
                    val cursor: Cursor? = requireActivity().contentResolver?.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        null,
                        null,
                        orderBy
                    )
                    try {
                        // On a fresh cursor, the first moveToNext moves to row one, so the
                        // do-while body runs only when at least one row exists.
                        if (cursor != null && cursor.moveToNext()) {
                            do {
                                val title =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE))
                                        ?: "Unknown"
                                val id =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                                        ?: "Unknown"
                                // A row with no bucket name is labelled "Internal Storage".
                                var album =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME))
                                if (album == null) album = "Internal Storage"
                                val bucketId =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID))
                                        ?: "null"
                                // Size stays a string and becomes "0" when the column is null.
                                var size =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE))
                                if (size == null) size = "0"
                                var path =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                                        ?: "Unknown"
                                // A null duration becomes 0L; a non-numeric value throws outside
                                // the inner try, is caught by the outer catch, and stops reading
                                // all remaining rows.
                                val duration =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))
                                        ?.toLong() ?: 0L
                                try {
                                    val uri = Uri.fromFile(File(path))
                                    // Rows are skipped unless their duration is positive, so a row
                                    // reporting 0 never reaches the grid.
                                    if (duration > 0) {
                                        val video = VideoItem(
                                            id,
                                            title,
                                            duration,
                                            album ,
                                            size,
                                            path,
                                            uri
                                        )
                                        videos?.add(video)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } while (cursor.moveToNext())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Closes the cursor whether the loop finished or threw.
                        cursor?.close()
                    }
                }
                (loadJob as Deferred<*>).await()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroyView() {
        // Cancelling here stops the IO work before the binding's views go away.
        viewLoadJob?.cancel()
        viewLoadJob = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentAllVideosBinding.inflate(inflater,container,false)
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pageHelper = PrefsManager.getInstance(requireActivity())
        // The grid stays hidden and the spinner stays visible until the main-thread step below
        // runs.
        binding.recyclerView.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        // This scope is not tied to the fragment lifecycle, so viewLoadJob is the only way to
        // cancel it.
        viewLoadJob = CoroutineScope(Dispatchers.IO).launch {
            loadVideos()
            withContext(Dispatchers.Main) {
                // If the load did not complete, nothing changes and the spinner keeps showing.
                if (loadJob!!.isCompleted) {
                    try {
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.GONE
                        if (videos != null) {
                            // An empty result hides both the grid and the spinner and shows
                            // emptyView instead.
                            if (videos!!.isNotEmpty()) {
                                val layoutManager: RecyclerView.LayoutManager =
                                    GridLayoutManager(context, 3)
                                binding.recyclerView.layoutManager = layoutManager
                                adapter = VideoAdapter(requireContext(), videos!!, false)
                                if (adapter != null) binding.recyclerView.adapter = adapter
                                adapter?.notifyDataSetChanged()
                            } else {
                                binding.recyclerView.visibility = View.GONE
                                binding.progressBar.visibility = View.GONE
                                binding.emptyView.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    } catch (e: ClassCastException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
