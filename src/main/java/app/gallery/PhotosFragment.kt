/*
 * Reads every image on external storage from MediaStore, newest first by DATE_TAKEN, turns each
 * row into an ImageItem and shows the items in a three-column grid through PhotoGridAdapter.
 * onViewCreated starts the first load on an IO coroutine kept in viewJob. loadPhotos appends rows
 * to the shared photos list and keeps the query's Deferred in loadJob. Once loading ends, the
 * grid, progress bar and topBarBackground views are switched on the main thread. Pull-to-refresh
 * runs the same load with a fresh list, but only once the previous loadJob has completed.
 */
package app.gallery

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.album.AlbumAdapter
import app.binding.RefreshableListBinding
import app.model.ImageItem
import app.support.PrefsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The fragment passes itself to PhotoGridAdapter as the album click listener.
 */
class PhotosFragment : BaseFragment(), AlbumAdapter.AlbumClickListener {

    /**
     * Replaced with a new adapter after each load that returns at least one photo; stays null
     * while no load has produced rows.
     */
    private var adapter: PhotoGridAdapter? = null
    private lateinit var prefHelper: PrefsManager

    private lateinit var binding: RefreshableListBinding

    /**
     * The refresh path and both completion checks read this with !!, so they rely on loadPhotos
     * having assigned it first.
     */
    private var loadJob: Deferred<Unit>? = null

    /**
     * Filled on an IO thread by loadPhotos and then handed to the adapter on the main thread, so
     * the same list is shared by both.
     */
    private var photos: ArrayList<ImageItem>? = null
    /**
     * The outer load coroutine, kept so that onDestroyView and a new onViewCreated can cancel it.
     */
    private var viewJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RefreshableListBinding.inflate(inflater, container, false)
        val view = binding.root
        // The root layout is the pull-to-refresh container; a swipe calls refreshPhotos.
        view.setOnRefreshListener { refreshPhotos() }
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // prefHelper is set here before the load starts, because the adapter built after loading
        // needs it.
        prefHelper = PrefsManager.getInstance(requireActivity())

        binding.rvContent.visibility = View.GONE
        binding.weakProgressBar.visibility = View.VISIBLE

        viewJob?.cancel()
        // The query runs on Dispatchers.IO, and all view changes are moved to Main through
        // withContext.
        viewJob = CoroutineScope(Dispatchers.IO).launch {
            loadPhotos()
            withContext(Dispatchers.Main) {
                // loadPhotos has already awaited loadJob at this point, so this check gates the
                // view update on the query having finished.
                if (loadJob!!.isCompleted) {
                    //hide progress
                    if (photos!!.isNotEmpty()) {
                        try {

                            binding.rvContent.visibility = View.VISIBLE
                            binding.weakProgressBar.visibility = View.GONE
                            if (photos!!.isNotEmpty()) {
                                // Stops the pull-to-refresh spinner in case a swipe started it
                                // while the first load was running.
                                binding.root.isRefreshing = false
                                val layoutManager = GridLayoutManager(context, 3)
                                binding.rvContent.layoutManager = layoutManager
                                adapter = PhotoGridAdapter(
                                    requireContext(),
                                    prefHelper,
                                    photos!!,
                                    this@PhotosFragment
                                )
                                binding.rvContent.adapter = adapter

                                adapter?.notifyDataSetChanged()
                            }
                        } catch (ex: IllegalStateException) {
                            ex.printStackTrace()
                        } catch (ex: ClassCastException) {
                            ex.printStackTrace()
                        }
                    } else {
                        // An empty result hides both the list and the progress view and shows
                        // topBarBackground, the empty view, instead.
                        binding.rvContent.visibility = View.GONE
                        binding.weakProgressBar.visibility = View.GONE
                        binding.topBarBackground.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Tapping the title closes the hosting activity.
        binding.title.setOnClickListener { view1: View -> closeActivity(view1) }
    }

    override fun onDestroyView() {
        // Cancelling here stops a running load from touching binding after the view is gone.
        viewJob?.cancel()
        viewJob = null
        super.onDestroyView()
    }

    /**
     * Suspends until the query has been read. Every exception is printed and not rethrown, so the
     * caller always goes on to its UI step with whatever rows were appended before the failure.
     */
    private suspend fun loadPhotos() {
        // A list is created here only when none exists yet; rows are appended to the current list,
        // which is later handed to the adapter.
        if (photos == null)
            photos = ArrayList<ImageItem>()

        try {
            // coroutineScope makes the async a child of this call, so loadPhotos returns only
            // after it finishes, and a failure inside it surfaces at await.
            coroutineScope {
                try {
                    // The async inherits the caller's dispatcher, which is IO in both callers.
                    loadJob = async {
                        val projection = arrayOf(
                            MediaStore.Images.Media.TITLE,
                            MediaStore.Images.Media.SIZE,
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.BUCKET_ID
                        )
                        var cursor: Cursor? = null
                        // requireActivity throws when the fragment is detached, and the
                        // surrounding try blocks catch that.
                        val contentResolver = requireActivity().contentResolver
                        if (contentResolver != null) {
                            // No selection is given, so every image row is returned, sorted by
                            // DATE_TAKEN descending.
                            cursor =
                                contentResolver.query(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    projection,
                                    null,
                                    null,
                                    MediaStore.Images.Media.DATE_TAKEN + " DESC"
                                )
                        }
                        // A null cursor adds no rows; photos then stays empty and the empty view
                        // is shown.
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                // Null columns fall back to placeholders: title and id to
                                // "Unknown", bucket to "Internal Storage", size to "0" and path to
                                // "Unknown".
                                val name =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE))
                                val finalName = name ?: "Unknown"

                                val id =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                                val finalId = id ?: "Unknown"

                                var bucket =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))

                                if (bucket == null) {
                                    bucket = "Internal Storage"
                                }

                                val bucketId =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))

                                var imageSize =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
                                if (imageSize == null)
                                    imageSize = "0"

                                var uri: Uri? = null
                                // projection[4] is the DATA column, which is the file path.
                                val paths = cursor.getString(cursor.getColumnIndex(projection[4]))
                                val finalPaths = paths ?: "Unknown"

                                try {
                                    // A failure while building the Uri or the item skips only this
                                    // row, and the loop goes on to the next one.
                                    uri = Uri.fromFile(File(finalPaths))
                                    val newItem =
                                        ImageItem(
                                            finalId,
                                            finalName,
                                            0,
                                            null,
                                            bucket,
                                            imageSize,
                                            finalPaths,
                                            uri
                                        )
                                    // Rows are appended in cursor order, so the list keeps the
                                    // newest-first sort.
                                    photos?.add(newItem)
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                        if (cursor != null) cursor.close()
                    }
                    // await rethrows a failure from the query body, and the catch below prints it.
                    loadJob!!.await()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs on the main thread from the swipe listener. The progress view is shown first, and then
     * a reload is started only if the previous one has finished.
     */
    private fun refreshPhotos() {

        //show progress
        binding.rvContent.visibility = View.GONE
        binding.weakProgressBar.visibility = View.VISIBLE
        binding.topBarBackground.visibility = View.GONE

        // When a load is still running, nothing more happens here. The progress view stays shown
        // until that load's own completion step updates the views.
        if (loadJob!!.isCompleted) {
            // The body only launches a coroutine in another scope, so runBlocking returns as soon
            // as the launch is made.
            runBlocking {
                // Drops cached item views before the data set changes, so old views are not
                // rebound.
                binding.rvContent.recycledViewPool.clear()
                adapter?.notifyDataSetChanged()
                // The refresh coroutine is stored in viewJob, so onDestroyView also cancels it.
                viewJob = CoroutineScope(Dispatchers.IO).launch {
                    // A new list is used because loadPhotos appends to the existing list and only
                    // creates one when it is null. Without this, every refresh would duplicate all
                    // rows, and the list held by the visible adapter would change off the main thread.
                    photos = ArrayList<ImageItem>()
                    loadPhotos()
                    withContext(Dispatchers.Main) {
                        if (loadJob!!.isCompleted) {
                            //hide progress
                            delay(1000)
                            try {
                                binding.rvContent.visibility = View.VISIBLE
                                binding.weakProgressBar.visibility = View.GONE
                                if (photos!!.isNotEmpty()) {
                                    Log.e("PhotosSize", photos?.size.toString())
                                    binding.root.isRefreshing = false
                                    // The grid layout is created only when the first load returned
                                    // nothing and therefore never set one.
                                    if (binding.rvContent.layoutManager == null)
                                        binding.rvContent.layoutManager = GridLayoutManager(context, 3)
                                    adapter =
                                        PhotoGridAdapter(
                                            requireContext(),
                                            prefHelper,
                                            photos!!,
                                            this@PhotosFragment
                                        )
                                    binding.rvContent.adapter = adapter

                                    adapter?.notifyDataSetChanged()
                                } else {
                                    // An empty refresh stops the spinner and shows
                                    // topBarBackground in place of the grid.
                                    binding.root.isRefreshing = false
                                    binding.rvContent.visibility = View.GONE
                                    binding.weakProgressBar.visibility = View.GONE
                                    binding.topBarBackground.visibility = View.VISIBLE
                                }
                            } catch (ex: IllegalStateException) {
                                ex.printStackTrace()
                            } catch (ex: ClassCastException) {
                                ex.printStackTrace()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun closeActivity(view: View) {
        requireActivity().finish()
    }
}
