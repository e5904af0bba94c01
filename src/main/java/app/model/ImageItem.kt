package app.model

import android.graphics.Bitmap
import android.net.Uri

/**
 * One image row of the MediaStore. The date and thumbnail slots are passed by callers but not read.
 */
class ImageItem(
    val id: String,
    val title: String,
    dateTaken: Long = 0,
    thumbnail: Bitmap? = null,
    val bucketName: String,
    val size: String,
    val path: String,
    val uri: Uri?
)
