/*
 * Shows a two-column grid of the device's image folders, built from the media store. When the view
 * is created, a coroutine on the IO dispatcher runs loadBuckets, which scans images from newest to
 * oldest taken date and keeps one FolderItem per new bucket display name in folders. It then
 * switches to the main thread and either swaps the progress bar for the grid or, when no folder
 * was found, shows relativeLayout instead. The folders list and loadJob are written by loadBuckets
 * and read by onViewCreated only after loadBuckets returns. Tapping the header title finishes the
 * host activity.
 */
package app.gallery

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumAdapter
import app.binding.LottieListBinding
import app.model.FolderItem
import app.model.ImageItem
import app.support.PrefsManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryFragment : BaseFragment(), AlbumAdapter.AlbumClickListener {
    private var binding: LottieListBinding? = null
    /**
     * Throws if called before onCreateView has assigned binding.
     */
    private fun requireBinding(): LottieListBinding = binding!!
    lateinit var recyclerView: RecyclerView
    /**
     * Stays null until the first load finishes, so on first creation onCreateView attaches no
     * adapter and the grid starts empty.
     */
    private var adapter: AlbumAdapter? = null
    private lateinit var prefHelper: PrefsManager
    /**
     * loadBuckets replaces this with a fresh list on each call, so folders from an earlier load
     * never carry over.
     */
    private var folders: ArrayList<FolderItem>? = null
    private var loadJob: Job? = null
    /**
     * Cancelled before each relaunch and in onDestroyView; it is the only handle that stops the
     * load, because its scope is not tied to the fragment lifecycle.
     */
    private var viewJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LottieListBinding.inflate(inflater, container, false)
        val rootView = requireBinding().root
        recyclerView = requireBinding().rvContent
        recyclerView.adapter = adapter
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefHelper = PrefsManager.getInstance(requireActivity())
        requireBinding().headerTitle.setOnClickListener {
            requireActivity().finish()
        }
        // onCreateView always assigns recyclerView before this runs, so the check passes whenever
        // the view came from onCreateView.
        if (this::recyclerView.isInitialized) {
            requireBinding().weakProgressBar.visibility = View.VISIBLE
            requireBinding().rvContent.visibility = View.GONE
            // Cancelling the previous run keeps two loads from writing folders and the views at
            // the same time.
            viewJob?.cancel()
            viewJob = CoroutineScope(Dispatchers.IO).launch {
                loadBuckets()
                withContext(Dispatchers.Main) {
                    // loadBuckets awaits loadJob before returning, so by this point the job is
                    // complete, whether it succeeded or failed.
                    if (loadJob?.isCompleted!!) {
                        // loadBuckets always sets folders to a new list, so it is non-null here.
                        if (folders?.isNotEmpty()!!) {
                            try {
                                requireBinding().weakProgressBar.visibility = View.GONE
                                requireBinding().rvContent.visibility = View.VISIBLE
                                val gridLayoutManager = GridLayoutManager(context, 2)
                                requireBinding().rvContent.layoutManager = gridLayoutManager
                                adapter = AlbumAdapter(
                                    requireContext(), folders!!, prefHelper, this@GalleryFragment
                                )
                                requireBinding().rvContent.adapter = adapter
                                adapter!!.notifyDataSetChanged()
                            } catch (ise: IllegalStateException) {
                                ise.printStackTrace()
                            } catch (cce: ClassCastException) {
                                cce.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            requireBinding().weakProgressBar.visibility = View.GONE
                            requireBinding().rvContent.visibility = View.GONE
                            // With no folders, relativeLayout is shown in place of the grid.
                            requireBinding().relativeLayout.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling before the view is destroyed stops the main-thread block from touching views
        // that no longer exist, provided it has not started yet.
        viewJob?.cancel()
        viewJob = null
        super.onDestroyView()
    }

    private suspend fun loadBuckets() {
        // The same string is used in the projection and in the column lookup, so the two stay in
        // step.
        var displayName = "bucket_display_name"
        // The sort is newest first, so the first row seen for a bucket gives that folder's cover.
        // Example: Camera images taken at 300 and 100 put the 300 image on the cover.
        val orderColumn = MediaStore.Images.Media.DATE_TAKEN
        folders = ArrayList()
        // Duplicates are removed by display name, not by bucket id, so two buckets with the same
        // name become one folder carrying the first bucket's id.
        val folderNames = ArrayList<String>()
        // Collects an ImageItem for each row whose file exists on disk.
        val deleteImageModel = ArrayList<ImageItem>()
        try {
            // coroutineScope waits for the async child and rethrows its failure, which the outer
            // catch then logs.
            coroutineScope {
                loadJob = async {
                    val projection = arrayOf(
                        MediaStore.Images.Media.TITLE,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media._ID,
                        displayName,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.BUCKET_ID
                    )

                    val orderBy = "$orderColumn DESC"
                    val cr: ContentResolver? = requireActivity().contentResolver
                    val cursor: Cursor? =
                        cr?.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            null,
                            null,
                            orderBy
                        )
                    // On a fresh cursor, the first moveToNext lands on the first row. An empty
                    // result skips the loop and leaves folders empty, which leads to the
                    // empty-state layout.
                    if (cursor != null && cursor.moveToNext()) {
                        do {
                            val title = cursor.getString(
                                cursor.getColumnIndex(projection[0])
                            ) ?: "Unknown"
                            val id = cursor.getString(cursor.getColumnIndex(projection[2]))
                                ?: "Unknown"
                            // A missing bucket name falls back to "Internal Storage", which the
                            // check below excludes, so such images never create a folder.
                            val name = cursor.getString(
                                cursor.getColumnIndex(displayName)
                            ) ?: "Internal Storage"
                            val bucketId = cursor.getString(
                                cursor.getColumnIndex(projection[6])
                            ) ?: "Unknown"
                            val fileSize = cursor.getString(
                                cursor.getColumnIndex(projection[1])
                            ) ?: "0"
                            val dataPath = cursor.getString(
                                cursor.getColumnIndex(projection[4])
                            ) ?: "Unknown"
                            // Each row has its own catch, so one bad row is logged and skipped
                            // without ending the scan.
                            try {
                                val file = File(dataPath)
                                // The URI is built from the file path with the file scheme, not as
                                // a media store content URI.
                                val thumbUri: Uri = Uri.fromFile(file)
                                val fileModel = ImageItem(
                                    id,
                                    title,
                                    bucketName = name,
                                    size = fileSize,
                                    path = dataPath,
                                    uri = thumbUri
                                )
                                if (file.exists()) {
                                    deleteImageModel.add(fileModel)
                                }
                                // contains is a substring match, so any bucket whose name includes
                                // "Internal Storage" is skipped as well.
                                if (!folderNames.contains(name) && !name.contains(
                                        "Internal Storage"
                                    )
                                ) {
                                    folderNames.add(name)
                                    folders?.add(
                                        FolderItem(
                                            bucketId,
                                            name,
                                            thumbUri,
                                            "",
                                        ),
                                    )

                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } while (cursor.moveToNext())
                    }
                    cursor?.close()
                }
                (loadJob as Deferred<*>).await()
            }
        } catch (e: Exception) {
            // Failures are only logged, so loadBuckets returns normally and the caller still
            // updates the UI with whatever folders held by then.
            e.printStackTrace()
        }
    }
}
