package app.model

import android.net.Uri

/**
 * One photo album (a MediaStore bucket): its bucket id, its name, the uri of its newest image (the
 * thumbnail) and the text shown as its count.
 */
class FolderItem(val id: String, val name: String, val path: Uri, val count: String)
