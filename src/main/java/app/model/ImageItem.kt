package app.model

import android.graphics.Bitmap
import android.net.Uri

/**
 * One image row of the MediaStore. The date, thumbnail, bucket name and size slots are passed by
 * callers but not read.
 */
class ImageItem(
    val id: String,
    val title: String,
    dateTaken: Long = 0,
    thumbnail: Bitmap? = null,
    bucketName: String,
    size: String,
    val path: String,
    val uri: Uri?
)
