/*
 * Handles the interstitial result for a tapped album. A successful ad resets the stored user
 * action counter to zero. Either way, it starts the album photos activity with the row position,
 * album name and album id as extras.
 */
package app.album

import android.content.Intent

import androidx.core.content.ContextCompat

import app.ads.InterstitialManager

import app.model.FolderItem

import com.er.universal.remote.control.all.tv.ENDPhotos.ENDAlbumPhotosActivity

internal class AlbumOpenCallback(
    private val adapter: AlbumAdapter,
    private val position: Int,
    private val album: FolderItem
) : InterstitialManager.InterstitialCallback {

    override fun onResult(success: Boolean) {
        if (success) {
            adapter.prefHelper.setUserActionCounter(0)
        }
        val intent = Intent(adapter.context, ENDAlbumPhotosActivity::class.java).apply {
            putExtra("position", position)
            putExtra("photoAlbumName", album.name)
            putExtra("albumId", album.id)
        }
        ContextCompat.startActivity(adapter.context, intent, null)
    }
}
